/*
 * Binds one announcement attachment to its card: the attachment's type picks the background colour
 * of the icon frame, and the title gets FontBindings.setFont with OpenSans-Regular.ttf.
 * setAttachment stores the value, sets dirty bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings later takes and clears the flags under the object's lock and does
 * only the work those bits call for. The colour choice runs through local bits: a type other than
 * 4 sets 0x10, and that is what makes the type-3 check run. The title font is applied only on a
 * full rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.ui.view.RatioImageView;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AnnouncementAttachmentBindingImpl extends AnnouncementAttachmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps view ids to slots in the array mapBindings returns. Slots 0 to 2 are not listed
        // here and are found through the layout's binding tags, which gives 8 slots in all.
        sViewsWithIds.put(R.id.attachmentLayout, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.delete, 6);
        sViewsWithIds.put(R.id.attachment, 7);
    }// views

    // 0x1: attachment changed, 0x2: full rebind
    private long mDirtyFlags = -1L;
    /**
     * The card in slot 0 and the icon frame in slot 1 are kept as private fields rather than
     * passed to the base; only the icon frame is bound below.
     */
    @NonNull
    private final CardView cardView;
    @NonNull
    private final FrameLayout iconFrame;

    /**
     * mapBindings walks the inflated tree once and returns an 8-slot array, which the private
     * constructor unpacks.
     */
    public AnnouncementAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }// constructor

    /**
     * Slot 2 becomes the title and slot 7 the attachment frame; the other public views come from
     * the id-mapped slots 3 to 6.
     */
    private AnnouncementAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] boundIds) {
        super(bindingComponent, root, 0
                , (LinearLayout) boundIds[3]
                , (ImageView) boundIds[6]
                , (ImageView) boundIds[4]
                , (RatioImageView) boundIds[5]
                , (TextView) boundIds[2]
                , (android.widget.FrameLayout) boundIds[7]);
        this.cardView = (CardView) boundIds[0];
        // Clears the binding tag that mapBindings used to locate each of these views, leaving
        // their tags free.
        this.cardView.setTag(null);
        this.iconFrame = (FrameLayout) boundIds[1];
        this.iconFrame.setTag(null);
        this.title.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the all-ones
        // initial flags with 0x2, so the first executeBindings does a full bind.
        setRootTag(root);
        invalidateAll();
    }// constructor

    @Override
    public void invalidateAll() {
        // The flags are assigned, not ORed, so a pending 0x1 is dropped. Nothing is lost, because
        // 0x2 alone passes every 0x3 test in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }// function

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }// if
        }
        return false;
    }// function

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.attachment == variableId) {
            setAttachment((AnnouncementMessage.Attachment) variable);
        } else {
            variableSet = false;
        }// if
        return variableSet;
    }// function

    @Override
    public void setAttachment(@Nullable AnnouncementMessage.Attachment attachment) {
        // The field is written before the dirty bit is set, so the rebind that follows reads this
        // attachment.
        this.mAttachment = attachment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }// setter

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setter that runs during this
        // pass leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        AnnouncementMessage.Attachment attachment = this.mAttachment;
        int typeDocument = 0;
        boolean typeEquals3 = false;
        int bindingColor = 0;
        int iconFrameMdBlue300VeryLightGrey = 0;
        int iconFrameMdOrange300 = 0;
        boolean typeDocumentEos4Size = false;

        // Runs for a new attachment or a full rebind. With a null attachment typeDocument stays 0,
        // so neither 4 nor 3 matches and the frame gets very_light_grey.
        if ((dirtyFlags & 0x3L) != 0) {


            if (attachment != null) {
                // read attachment.type
                typeDocument = attachment.getType();
            }


            // read (attachment.type) == 4
            typeDocumentEos4Size = (typeDocument) == 4;
            // Only bit 0x10 is read afterwards; it marks that the type is not 4, so the
            // blue-or-grey choice is needed. Bits 0x20, 0x8 and 0x4 are set but never tested.
            if ((dirtyFlags & 0x3L) != 0) {
                if (typeDocumentEos4Size) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Skipped when the type is 4, so no blue or grey colour resource is looked up in that
        // case.
        if ((dirtyFlags & 0x10L) != 0) {

            // read (attachment.type) == 3
            typeEquals3 = (typeDocument) == 3;
            if ((dirtyFlags & 0x10L) != 0) {
                if (typeEquals3) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read (attachment.type) == 3 ? @color/md_blue_300 : @color/very_light_grey
            iconFrameMdBlue300VeryLightGrey = typeEquals3 ? getColorFromResource(iconFrame, R.color.md_blue_300) : getColorFromResource(iconFrame, R.color.very_light_grey);
        }
        // Example: type 4 gives md_orange_300 directly, type 3 takes md_blue_300 from the 0x10
        // step, and type 7 gives very_light_grey.
        if ((dirtyFlags & 0x3L) != 0) {

            // read (attachment.type) == 4 ? @color/md_orange_300 : the colour chosen above
            iconFrameMdOrange300 = typeDocumentEos4Size ? getColorFromResource(iconFrame, R.color.md_orange_300) : iconFrameMdBlue300VeryLightGrey;
            bindingColor = ((iconFrameMdOrange300));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The chosen colour int is wrapped in a colour drawable and set as the icon frame's
            // background.
            ViewBindingAdapter.setBackground(this.iconFrame, Converters
                    .convertColorToDrawable(bindingColor));
        }
        // The font depends on no variable, so it is set only on a full rebind and skipped when
        // just the attachment changes.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindings.setFont(this.title, "OpenSans-Regular.ttf");
        }
    }// function

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so every change callback
        // returns false.
        switch (localFieldId) {
        }// switch
        return false;
    }// function
}// class
