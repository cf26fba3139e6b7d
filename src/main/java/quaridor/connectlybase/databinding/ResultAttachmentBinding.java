/*
 * Binds a Message to the result attachment layout, filling the views declared by
 * ResultAnnouncementBinding. Three counts become text, the like state chooses the thumbnail's icon
 * and tint, and attachmentIcon is shown only when the message has likes. Construction maps the
 * layout into 25 slots, hands them to the superclass, clears view tags and calls invalidateAll.
 * setMessage and invalidateAll set bits in mDirtyFlags under the instance lock and request a
 * rebind. executeBindings then takes and clears the bits, refreshes data views on either bit, and
 * applies fonts and icon tint only on a full rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ResultAttachmentBinding extends ResultAnnouncementBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 15 to 24 are layouts and RecyclerViews looked up by id; this class stores the
     * RecyclerViews but writes no data to them.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.descriptionLayout, 15);
        viewIdMap.put(R.id.layoutMessageCount, 16);
        viewIdMap.put(R.id.allResponseLayout, 17);
        viewIdMap.put(R.id.attachmentLayout, 18);
        viewIdMap.put(R.id.imageLayout, 19);
        viewIdMap.put(R.id.attachmentImages, 20);
        viewIdMap.put(R.id.fileLayout, 21);
        viewIdMap.put(R.id.attachmentFiles, 22);
        viewIdMap.put(R.id.audioLayout, 23);
        viewIdMap.put(R.id.attachmentAudio, 24);
    }

    // 0x1: message changed, 0x2: full rebind
    private long mDirtyFlags = -1;
    /**
     * Slot 0 is the root ScrollView and slot 11 shows the personal resource count; neither belongs
     * to the superclass field set.
     */
    private final ScrollView scrollView;
    private final TextView messageCountText;

    public ResultAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        // 25 is the slot count and must exceed the highest index read in the private constructor,
        // which is 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includedLayouts, viewIdMap));
    }

    /**
     * Casts each slot to the type the matching superclass parameter expects, in parameter order;
     * for example, slot 2 becomes titleText and slot 1 becomes subtitleText. Index and order must
     * both match the layout.
     */
    private ResultAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[17],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (RecyclerView) bindings[24],
                (RecyclerView) bindings[22],
                (RecyclerView) bindings[20],
                (LinearLayout) bindings[18],
                (TextView) bindings[14],
                (LinearLayout) bindings[23],
                (TextView) bindings[4],
                (LinearLayout) bindings[15],
                (TextView) bindings[13],
                (LinearLayout) bindings[21],
                (TextView) bindings[5],
                (TextView) bindings[12],
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[16],
                (ImageView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[3],
                (ImageView) bindings[10],
                (TextView) bindings[9],
                (ImageView) bindings[6]);

        // Removes the binding marker left on each bound view now that the view is held in a field.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);
        this.fileCountText.setTag(null);
        this.dateText.setTag(null);
        this.footerText.setTag(null);
        this.headerText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.scrollView = (ScrollView)bindings[0];
        this.scrollView.setTag(null);
        this.messageCountText = (TextView)bindings[11];
        this.messageCountText.setTag(null);
        this.contentText.setTag(null);
        this.labelText.setTag(null);
        this.iconImage.setTag(null);
        this.valueText.setTag(null);
        this.attachmentIcon.setTag(null);

        // Associates this binding with the root view so it can be found from that view.
        setRootTag(root);
        // Starts with a full rebind so the first pass applies fonts and tint even with a null
        // message.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces a pending 0x1; this is harmless because 0x2
                // also drives the data path.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial -1, before the constructor's invalidateAll has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than BR.message, so a generic caller knows the variable
        // was not taken here.
        if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMessage(Message message) {
        // Writes the superclass field outside the lock; only the flag change is guarded, and the
        // rebind is only requested here, not performed.
        this.message = message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together means a setMessage during this pass leaves new bits
            // and a new rebind request behind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Message message = this.message;
        String personalResourceCountString = null;
        int likesVisibility = 0;
        Drawable likeDrawable = null;
        String messageCountString = null;
        String unreadCountString = null;
        int likeTint = 0;
        boolean messageLikedForTint = false;
        long messageUnreadCount = 0;
        int messagePersonalResourceCount = 0;
        long messageLikesCount = 0;
        long messageMessageCount = 0;
        boolean messageLiked = false;

        // With a null message the defaults hold: every string is "0", the thumb is the outline
        // icon in md_grey_600, and attachmentIcon is GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (message  != null) {
                    messagePersonalResourceCount = message.getPersonalResourceCount();
                    messageLiked = message.isLiked();
                    messageMessageCount = message.getMessageCount();
                    messageUnreadCount = message.getUnreadCount();
                    messageLikesCount = message.getLikesCount();
                    messageLikedForTint = message.isLiked();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(messageLiked) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(messageLikedForTint) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                personalResourceCountString = String.valueOf(messagePersonalResourceCount);
                // Liked true gives the filled thumb, and false gives the outline; the tint below
                // follows the same flag (md_blue_600 or md_grey_600). Both are resolved through
                // thumbnailImage's context.
                likeDrawable = messageLiked ? getDrawableFromResource(thumbnailImage, R.drawable.ic_thumb_up_filled_grey600_24dp) : getDrawableFromResource(thumbnailImage, R.drawable.ic_thumb_up_grey600_24dp);
                messageCountString = String.valueOf(messageMessageCount);
                unreadCountString = String.valueOf(messageUnreadCount);
                // Example: likesCount 5 makes attachmentIcon VISIBLE, while 0 makes it GONE so it
                // takes no space.
                boolean hasLikes = messageLikesCount > 0;
                likeTint = messageLikedForTint ? getColorFromResource(thumbnailImage, R.color.md_blue_600) : getColorFromResource(thumbnailImage, R.color.md_grey_600);
            if((dirtyFlags & 0x3L) != 0) {
                if(hasLikes) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                likesVisibility = hasLikes ? View.VISIBLE : View.GONE;
        }
        // fonts and the grey tint are only applied on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
                quaridor.connectlybase.util.FontBindings.setFont(titleText, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(subtitleText, "OpenSans-Semibold.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(captionText, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(fileCountText, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(dateText, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(footerText, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(headerText, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(labelText, "OpenSans-Semibold.ttf");
                quaridor.connectlybase.util.ImageBindings.setTint(iconImage, getColorFromResource(iconImage, R.color.grey_600));
        }
        // Writes the values computed above; on a full rebind with no message they reset the views
        // to the null-message defaults.
        if ((dirtyFlags & 0x3L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(thumbnailImage, likeDrawable);
                TextViewBindingAdapter.setText(messageCountText, personalResourceCountString);
                TextViewBindingAdapter.setText(contentText, messageCountString);
                TextViewBindingAdapter.setText(valueText, unreadCountString);
                attachmentIcon.setVisibility(likesVisibility);
            // setImageTintList exists only from API 21, so older devices get the drawable change
            // without the tint.
            if (getBuildSdkInt() >= 21) {

                    thumbnailImage.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
