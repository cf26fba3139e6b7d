/*
 * Binds a Message to the aggregation result layout. Three counts are shown as text, the like state
 * picks a thumb icon and its tint, and a footer icon is shown only when the message has likes. The
 * constructor resolves views into slots through the static id map, then invalidates everything so
 * that the first executeBindings applies fonts as well as data. setMessage and invalidateAll
 * record work in mDirtyFlags under the instance lock and request a rebind. executeBindings takes
 * and clears those flags and touches only the views whose group of bits is set.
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
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class ResultAggregationBinding extends FragmentResultAggregationBinding {

    /**
     * Null because no other binding layouts are included, so mapBindings resolves views only from
     * the layout's tags and the id map below.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slot indices in the array that mapBindings returns; slots 12 to 24 are
     * found by id, and slots not listed here are filled from the layout's own binding tags. The
     * constructor reads slots by these indices, so changing a number here means changing the
     * matching cast there.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.chartContainer, 12);
        viewIdMap.put(R.id.layoutMessageCount, 13);
        viewIdMap.put(R.id.myResponseLayout, 14);
        viewIdMap.put(R.id.myResponse, 15);
        viewIdMap.put(R.id.responseName, 16);
        viewIdMap.put(R.id.allResponseLayout, 17);
        viewIdMap.put(R.id.totalMember, 18);
        viewIdMap.put(R.id.topResponseName, 19);
        viewIdMap.put(R.id.closeAggregation, 20);
        viewIdMap.put(R.id.expireTime, 21);
        viewIdMap.put(R.id.layoutReminder, 22);
        viewIdMap.put(R.id.resultError, 23);
        viewIdMap.put(R.id.progressView, 24);
    }

    // 0x1: message changed, 0x2: full rebind
    private long mDirtyFlags = -1;
    /**
     * Kept private because neither belongs to the superclass field set: slot 0 is the root view
     * and slot 11 receives the personal resource count in executeBindings.
     */
    private final ScrollView scrollView;
    private final TextView messageCountText;

    /**
     * Entry point used when the layout is inflated; mapBindings walks the view tree into 25 slots,
     * one more than the highest index (24) read below.
     */
    public ResultAggregationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includedLayouts, viewIdMap));
    }

    /**
     * Slots are passed in the superclass constructor's parameter order, and each index is the slot
     * the layout gave that view. Many parameters share a type, so a reordering can compile and
     * still bind the wrong widget, or throw ClassCastException when the types differ.
     */
    private ResultAggregationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[20],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[21],
                (TextView) bindings[5],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[22],
                (ImageView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[15],
                (LinearLayout) bindings[14],
                (ProgressBar) bindings[24],
                (TextView) bindings[16],
                (TextView) bindings[23],
                (TextView) bindings[3],
                (ImageView) bindings[10],
                (TextView) bindings[1],
                (TextView) bindings[19],
                (TextView) bindings[18],
                (TextView) bindings[9],
                (ImageView) bindings[6]);

        // Clears the binding marker each bound view carried from the layout now that the view is
        // held in a field.
        this.resultTitle.setTag(null);
        this.resultSubtitle.setTag(null);
        this.resultDate.setTag(null);
        this.statusIcon.setTag(null);
        this.scrollView = (ScrollView)bindings[0];
        this.scrollView.setTag(null);
        this.messageCountText = (TextView)bindings[11];
        this.messageCountText.setTag(null);
        this.statusTitle.setTag(null);
        this.progressCount.setTag(null);
        this.progressIcon.setTag(null);
        this.footerTitle.setTag(null);
        this.footerDate.setTag(null);
        this.footerIcon.setTag(null);

        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Requests a full rebind, so fonts and tint are applied on the first pass even if no
        // message is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so a pending 0x1 is replaced; nothing is lost because
                // 0x2 also runs the whole data path in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the -1 the field starts with, which has every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.message is accepted; any other id returns false, so a generic caller can tell
        // the variable was not taken. A non-Message value for this id fails the cast.
        if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMessage(Message mMessage) {
        // Only the flag update is synchronized, and requestRebind defers executeBindings instead
        // of running it inside this call.
        this.mMessage = mMessage;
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
            // Snapshot and clear under the lock, so a setMessage that arrives during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Message mMessage = this.mMessage;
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

        // Runs on either 0x1 or 0x2. With a null message every count stays 0 and liked stays
        // false, so the views show "0", the outline thumb in md_grey_600, and a GONE footer icon.
        if ((dirtyFlags & 0x3L) != 0) {

                if (mMessage  != null) {
                    messagePersonalResourceCount = mMessage.getPersonalResourceCount();
                    messageLiked = mMessage.isLiked();
                    messageMessageCount = mMessage.getMessageCount();
                    messageUnreadCount = mMessage.getUnreadCount();
                    messageLikesCount = mMessage.getLikesCount();
                    messageLikedForTint = mMessage.isLiked();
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
                // Both resources are resolved against statusIcon; liked selects the filled thumb,
                // and anything else selects the outline.
                likeDrawable = messageLiked ? getDrawableFromResource(statusIcon, R.drawable.ic_thumb_up_filled_grey600_24dp) : getDrawableFromResource(statusIcon, R.drawable.ic_thumb_up_grey600_24dp);
                messageCountString = String.valueOf(messageMessageCount);
                unreadCountString = String.valueOf(messageUnreadCount);
                // Example: likesCount 3 gives hasLikes true and a VISIBLE footerIcon, while
                // likesCount 0 gives GONE, which removes the icon from layout rather than only
                // hiding it.
                boolean hasLikes = messageLikesCount > 0;
                likeTint = messageLikedForTint ? getColorFromResource(statusIcon, R.color.md_blue_600) : getColorFromResource(statusIcon, R.color.md_grey_600);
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
                quaridor.connectlybase.util.FontBindings.setFont(resultTitle, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(resultSubtitle, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(resultDate, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(progressCount, "OpenSans-Semibold.ttf");
                quaridor.connectlybase.util.ImageBindings.setTint(progressIcon, getColorFromResource(progressIcon, R.color.grey_600));
                quaridor.connectlybase.util.FontBindings.setFont(footerTitle, "OpenSans-Semibold.ttf");
        }
        if ((dirtyFlags & 0x3L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(statusIcon, likeDrawable);
                TextViewBindingAdapter.setText(messageCountText, personalResourceCountString);
                TextViewBindingAdapter.setText(statusTitle, messageCountString);
                TextViewBindingAdapter.setText(footerDate, unreadCountString);
                footerIcon.setVisibility(likesVisibility);
            // setImageTintList exists only from API 21, so older devices still switch the drawable
            // but keep its own colours.
            if (getBuildSdkInt() >= 21) {

                    statusIcon.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so there is never a field
        // change to react to.
        return false;
    }
}
