/*
 * Binds a Message onto the post result layout: setMessage stores it and flags bit 0x1,
 * invalidateAll flags 0x2 for a full refresh, and executeBindings later turns the flags into view
 * writes. Message values (counts as text, like icon and tint, unread indicator) are rewritten
 * under mask 0x3. Fonts and the fixed grey tint on signActionCount are applied only under 0x2.
 * mDirtyFlags is shared between the setter and the binding pass and is accessed only under the
 * instance lock.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ResultPostBindingImpl extends ResultPostBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id go to slots 11 and 12; slots 0 to 10 are the views whose tags the
     * constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutMessageCount, 11);
        sViewsWithIds.put(R.id.attachments, 12);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final android.support.v4.widget.NestedScrollView scrollView;
    /**
     * Private view for the personal response count, taken from slot 10.
     */
    private final android.widget.TextView yourResponseCountText;

    /**
     * Resolves 13 slots, 0 to 12, from the inflated tree; the private constructor unpacks them by
     * fixed index.
     */
    public ResultPostBindingImpl(android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the eleven public views up in parameter order, clears each bound view's tag, keeps the
     * root scroll view, and ends with invalidateAll so the first pass applies fonts and message
     * values together.
     */
    private ResultPostBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            );
        this.bodyText.setTag(null);
        this.bodyText2.setTag(null);
        this.thumbIcon.setTag(null);
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.yourResponseCountText = (android.widget.TextView) bindings[10];
        this.yourResponseCountText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.countText.setTag(null);
        this.signActionCount.setTag(null);
        this.titleText.setTag(null);
        this.userImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x2, which lies inside both the font mask 0x2 and the message mask 0x3, so a full
     * refresh writes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from setMessage or invalidateAll until the next executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.message and returns false otherwise; an object of the wrong type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable  Object variable) {
        boolean variableSet = true;
            if (BR.message == variableId) {
                setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setMessage(@android.support.annotation.Nullable quaridor.connectlybase.data.api.model.message.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset together under the lock, so a setMessage during this pass flags a
            // new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Message message = mMessage;
        long messageDirty = dirtyFlags & 0x3L;
        // Starts at null and 0, which is View.VISIBLE; the unread indicator switches to GONE below
        // only when nothing is unread.
        String yourResponseCountString = null;
        int unreadVisibility = 0;
        Drawable likeDrawable;
        String totalResponseCountString;
        String likesCountString;
        int likeTint;
        if (messageDirty != 0L) {
            int yourResponseCount;
            boolean liked;
            long totalResponseCount;
            long likesCount;
            long unreadCount;
            boolean liked1;
            // A null message becomes zero counts and not liked, so the views show "0", the outline
            // icon, grey tint and a hidden indicator.
            if (message != null) {
                yourResponseCount = message.getPersonalResourceCount();
                liked = message.isLiked();
                totalResponseCount = message.getMessageCount();
                likesCount = message.getLikesCount();
                unreadCount = message.getUnreadCount();
                liked1 = message.isLiked();
            } else {
                totalResponseCount = 0L;
                likesCount = 0L;
                unreadCount = 0L;
                liked1 = false;
                yourResponseCount = 0;
                liked = false;
            }
            // record which branch of each conditional was taken
            if (messageDirty != 0L) {
                if (liked) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (liked1) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            yourResponseCountString = String.valueOf(yourResponseCount);
            ImageView likeIconView;
            int likeDrawableId;
            // Both branches look the resource up through thumbIcon; liked picks the filled
            // drawable, otherwise the outline one.
            if (liked) {
                likeIconView = this.thumbIcon;
                likeDrawableId = R.drawable.ic_thumb_up_filled_grey600_24dp;
            } else {
                likeIconView = this.thumbIcon;
                likeDrawableId = R.drawable.ic_thumb_up_grey600_24dp;
            }
            likeDrawable = getDrawableFromResource(likeIconView, likeDrawableId);
            totalResponseCountString = String.valueOf(totalResponseCount);
            likesCountString = String.valueOf(likesCount);
            // For example, unreadCount 2 keeps unreadVisibility at VISIBLE, while 0 sets it to
            // GONE.
            boolean hasUnread = unreadCount > 0L;
            ImageView tintedView;
            int tintColorId;
            if (liked1) {
                tintedView = this.thumbIcon;
                tintColorId = R.color.md_blue_600;
            } else {
                tintedView = this.thumbIcon;
                tintColorId = R.color.md_grey_600;
            }
            // Blue when liked, grey otherwise; applied at the end only on API 21 or later.
            likeTint = getColorFromResource(tintedView, tintColorId);
            if ((dirtyFlags & 0x3L) != 0L) {
                if (hasUnread) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (!hasUnread) {
                unreadVisibility = View.GONE;
            }
        } else {
            likeDrawable = null;
            totalResponseCountString = null;
            likesCountString = null;
            likeTint = 0;
        }
        // Fonts and the grey_600 tint for signActionCount depend on no variable, so only a full
        // refresh applies them.
        if ((dirtyFlags & 0x2L) != 0L) {
            FontBindings.setFont(this.bodyText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.bodyText2, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.timeText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.countText, "OpenSans-Semibold.ttf");
            ImageBindings.setTint(this.signActionCount,
                    getColorFromResource(this.signActionCount, R.color.grey_600));
        }
        // Counts go to yourResponseCountText, titleText and subtitleText as text; for example, a
        // likes count of 7L shows "7" in subtitleText.
        if ((dirtyFlags & 0x3L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.thumbIcon, likeDrawable);
            TextViewBindingAdapter.setText(this.yourResponseCountText, yourResponseCountString);
            TextViewBindingAdapter.setText(this.titleText, totalResponseCountString);
            TextViewBindingAdapter.setText(this.subtitleText, likesCountString);
            this.userImage.setVisibility(unreadVisibility);
            // setImageTintList needs API 21, so earlier versions show the drawable without this
            // tint.
            if(getBuildSdkInt() >= 21) {
                this.thumbIcon.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
    }

    /**
     * No observed fields exist, so a field change never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
