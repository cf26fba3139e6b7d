/*
 * Binds one announcement result attachment: the attachment's type sets the background colour of
 * the progress layout, and its length, passed through FileUtils.readableFileSize, becomes the
 * file-size text. setAttachment sets dirty bit 0x1 and invalidateAll sets 0x2, and each requests a
 * rebind; executeBindings takes and clears the flags under the lock. Work that reads the
 * attachment runs for either bit. Tinting the delete and thumbnail icons white and setting the two
 * fonts run only on a full rebind. The colour is picked in two stages linked by the local bit
 * 0x10.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.ui.view.RatioImageView;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AnnouncementResultAttachmentBindingImpl extends AnnouncementResultAttachmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 6 to 11 come from view ids and slots 0 to 5 are found through binding tags, for 12
        // slots in total.
        sViewsWithIds.put(R.id.attachmentLayout, 6);
        sViewsWithIds.put(R.id.icon, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.progressLayout, 9);
        sViewsWithIds.put(R.id.progress, 10);
        sViewsWithIds.put(R.id.actionLayout, 11);
    }// views

    // 0x1: attachment changed, 0x2: full rebind
    private long mDirtyFlags = -1L;
    /**
     * The root row, the coloured progress layout and the size label are private to this class and
     * are bound only in executeBindings below.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout progressLayout;
    @NonNull
    private final TextView fileSizeText;

    /**
     * mapBindings scans the inflated tree once and fills a 12-slot array for the private
     * constructor.
     */
    public AnnouncementResultAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }// constructor

    private AnnouncementResultAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] boundIds) {
        // Order must match the base constructor. Slot 5 feeds the public actionText, while
        // fileSizeText (slot 4) shows the file size.
        super(bindingComponent, root, 0
                , (LinearLayout) boundIds[11]
                , (FrameLayout) boundIds[6]
                , (ImageView) boundIds[2]
                , (ImageView) boundIds[7]
                , (RatioImageView) boundIds[8]
                , (ImageView) boundIds[3]
                , (ProgressBar) boundIds[10]
                , (FrameLayout) boundIds[9]
                , (TextView) boundIds[5]
        );
        // Clears the binding tags used to find the delete and thumbnail icons, which get a white
        // tint on a full rebind.
        this.deleteIcon.setTag(null);
        this.thumbnailIcon.setTag(null);
        // rootLayout is slot 0, progressLayout slot 1 and fileSizeText slot 4; each view's tag is
        // cleared once the view is held.
        this.rootLayout = (LinearLayout) boundIds[0];
        this.rootLayout.setTag(null);
        this.progressLayout = (FrameLayout) boundIds[1];
        this.progressLayout.setTag(null);
        this.fileSizeText = (TextView) boundIds[4];
        this.fileSizeText.setTag(null);
        this.actionText.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then overwrites the
        // all-ones initial flags with 0x2, so the first pass binds everything.
        setRootTag(root);
        invalidateAll();
    }// constructor

    @Override
    public void invalidateAll() {
        // A plain assignment is enough: 0x2 passes every 0x2 and 0x3 test below, so a dropped 0x1
        // does no harm.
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
        // Writes the base class's attachment field before setting the dirty bit, so the next
        // executeBindings reads the new value.
        this.attachment = attachment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }// setter

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed in one locked step, so a concurrent setter's bit is kept
        // for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        AnnouncementMessage.Attachment attachment = this.attachment;
        int typeDocument = 0;
        boolean typeEquals3 = false;
        int bindingColor = 0;
        int progressLayoutMdBlue300VeryLightGrey = 0;
        String attachmentFileSizeAttachmentLong0L = null;
        boolean typeDocumentEos4Size = false;
        int progressLayoutMdOrange300 = 0;

        // Entered for a new attachment or a full rebind. With a null attachment the length and
        // type stay 0, so the size text is readableFileSize(0) and the colour resolves to
        // very_light_grey.
        if ((dirtyFlags & 0x3L) != 0) {

            long attachmentFileSize = 0;

            if (attachment != null) {
                // read attachment.fileSize
                attachmentFileSize = attachment.getLength();
                // read attachment.type
                typeDocument = attachment.getType();
            }


            // read FileUtils.readableFileSize(attachment.fileSize)
            attachmentFileSizeAttachmentLong0L = FileUtils.readableFileSize(attachmentFileSize);
            // read (attachment.type) == 4
            typeDocumentEos4Size = (typeDocument) == 4;
            // Bit 0x10 means the type is not 4, so the blue-or-grey check must run. Bits 0x20, 0x8
            // and 0x4 are set, but nothing reads them.
            if ((dirtyFlags & 0x3L) != 0) {
                if (typeDocumentEos4Size) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Runs only when the type is not 4, so for type 4 no blue or grey colour resource is
        // looked up.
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
            progressLayoutMdBlue300VeryLightGrey = typeEquals3 ? getColorFromResource(progressLayout, R.color.md_blue_300) : getColorFromResource(progressLayout, R.color.very_light_grey);
        }
        // Example: type 4 gives md_orange_300, type 3 gives md_blue_300 and type 5 gives
        // very_light_grey, each resolved against the progress layout.
        if ((dirtyFlags & 0x3L) != 0) {

            // read (attachment.type) == 4 ? @color/md_orange_300 : the colour chosen above
            progressLayoutMdOrange300 = typeDocumentEos4Size ? getColorFromResource(progressLayout, R.color.md_orange_300) : progressLayoutMdBlue300VeryLightGrey;
            bindingColor = ((progressLayoutMdOrange300));
        }
        // These calls depend on no variable, so they run only on a full rebind and are skipped
        // when just the attachment changes.
        if ((dirtyFlags & 0x2L) != 0) {
            // getBuildSdkInt() reports the device's API level; below 8 no colour filter is set on
            // either icon.
            if (getBuildSdkInt() >= 8) {

                this.deleteIcon.setColorFilter(getColorFromResource(deleteIcon, android.R.color.white));
                this.thumbnailIcon.setColorFilter(getColorFromResource(thumbnailIcon, android.R.color.white));
            }

            // actionText is the public view from slot 5, separate from the private fileSizeText
            // styled just before it.
            FontBindings.setFont(this.fileSizeText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.actionText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The background and the size text are both refreshed whenever the attachment changes
            // or a full rebind runs.
            ViewBindingAdapter.setBackground(this.progressLayout, Converters
                    .convertColorToDrawable(bindingColor));
            TextViewBindingAdapter.setText(this.fileSizeText, attachmentFileSizeAttachmentLong0L);
        }
    }// function

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered (the count passed to the base is 0), so change
        // callbacks never cause a rebind.
        switch (localFieldId) {
        }// switch
        return false;
    }// function
}// class
