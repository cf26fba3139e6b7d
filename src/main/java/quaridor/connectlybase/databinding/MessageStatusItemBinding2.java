/*
 * Binds one row of a message's status list from a single UserInfo: the name, an uppercase initial,
 * a round avatar, and seen and delivered times that show only when nonzero. setUserInfo stores the
 * model, sets bit 0x1 of pendingFlags and requests a rebind. executeBindings swaps the flags out
 * under the lock, derives every string and visibility from the snapshot, then writes them all in
 * one block. Bit 0x2 marks a full refresh, set by invalidateAll at construction, and it is the
 * only case that also applies the fonts.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class MessageStatusItemBinding2 extends MessageStatusItemBinding {

    /**
     * viewIds assigns slots 6 and 7 to views found by id, and mapBindings fills the rest of the 8
     * slots.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.userProfile, 6);
        viewIds.put(R.id.layoutInfo, 7);
    }
    private final TextView nameText;
    private final TextView seenTimeText;
    private final TextView deliveredTimeText;

    /**
     * 0x1 marks userInfo as changed and 0x2 marks a full refresh. The field starts at -1L until
     * the constructor's invalidateAll replaces it with 0x2.
     */
    private long pendingFlags = -1L;
    public MessageStatusItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }
    private MessageStatusItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 1, 2, 7, 0 and 6, and this class keeps slots 3 to 5 as its
        // own text views.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.statusView.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.seenTimeText = (android.widget.TextView) bindings[4];
        this.seenTimeText.setTag(null);
        this.deliveredTimeText = (android.widget.TextView) bindings[5];
        this.deliveredTimeText.setTag(null);
        this.rightLayout.setTag(null);
        setRootTag(root);
        // This runs after all view fields are set, so the first pass can reach every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask in executeBindings, so a full refresh also
                // recomputes every value, not just the fonts.
                pendingFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            setUserInfo((quaridor.connectlybase.data.api.model.MessageStatusHistory.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(quaridor.connectlybase.data.api.model.MessageStatusHistory.UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to swap the flags, so a
            // change made during a pass is either seen by it or kept for the next one.
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        quaridor.connectlybase.data.api.model.MessageStatusHistory.UserInfo userInfo = this.userInfo;
        java.lang.String userInfoDisplayName = null;
        java.lang.String userInfoImageUrl = null;
        java.lang.String seenTimeTextGetResourcesGetStringSeen = null;
        java.lang.String deliveredTimeTextGetResourcesGetStringMessageDeliveredDeliveredTime = null;
        java.lang.String userInfoDisplayNameInitialToUpperCase = null;
        int seenTimeTextVisibility = 0;
        int deliveredTimeTextVisibility = 0;

        // Both a userInfo change and a full refresh recompute everything. A null userInfo leaves
        // both times at 0 and the name and URL null, so both time lines become GONE and the
        // initial is null.
        if ((dirtyFlags & 0x3L) != 0L) {
            long seenTime = 0;
            long deliveredTime = 0;

            if (userInfo != null) {
                // read userInfo.seenTime
                seenTime = userInfo.getSeenTime();
                // read userInfo.deliveredTime
                deliveredTime = userInfo.getDeliveredTime();
                // read userInfo.imageUrl
                userInfoImageUrl = userInfo.getImageUrl();
                // read userInfo.displayName
                userInfoDisplayName = userInfo.getDisplayName();
            }

            // Times are formatted even when they are zero. The zero checks below hide those lines,
            // so the formatted text is set but not visible.
            java.lang.String formattedSeenTime = TimeUtils2.formatTimeOrDate(seenTime);
            // read userInfo.seenTime == 0
            boolean userInfoSeenTimeEqual0 = (seenTime == 0);
            // read userInfo.deliveredTime == 0
            boolean userInfoDeliveredTimeEqual0 = (deliveredTime == 0);
            java.lang.String formattedDeliveredTime = TimeUtils2.formatTimeOrDate(deliveredTime);
            if((dirtyFlags & 0x3L) != 0) {
                if(userInfoSeenTimeEqual0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userInfoDeliveredTimeEqual0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // A null or empty name gives a null initial. Any other name gives its first character
            // via substring(0, 1); "alice" gives "a", shown as "A".
            java.lang.String userInfoDisplayNameInitial = (userInfoDisplayName) != null && !(userInfoDisplayName).isEmpty() ? (userInfoDisplayName).substring(0, 1) : null;
            // Example: seenTime 0 still yields a message_seen_time string, but
            // seenTimeTextVisibility becomes GONE, which also removes the view's layout space.
            seenTimeTextGetResourcesGetStringSeen = seenTimeText.getResources().getString(R.string.message_seen_time, formattedSeenTime);
            // read userInfo.seenTime == 0 ? View.GONE : View.VISIBLE
            seenTimeTextVisibility = ((userInfoSeenTimeEqual0) ? (View.GONE) : (View.VISIBLE));
            // read userInfo.deliveredTime == 0 ? View.GONE : View.VISIBLE
            deliveredTimeTextVisibility = ((userInfoDeliveredTimeEqual0) ? (View.GONE) : (View.VISIBLE));
            deliveredTimeTextGetResourcesGetStringMessageDeliveredDeliveredTime = deliveredTimeText.getResources().getString(R.string.message_delivered_time, formattedDeliveredTime);
            // toUpperCase() without an argument uses the default locale.
            userInfoDisplayNameInitialToUpperCase = userInfoDisplayNameInitial != null ? userInfoDisplayNameInitial.toUpperCase() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // statusView shows the uppercase initial. avatarImage receives the URL through
            // loadCircleImageUrl, even when the URL is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, userInfoDisplayNameInitialToUpperCase);
            quaridor.connectlybase.util.ImageBindings.loadCircleImageUrl(this.avatarImage, userInfoImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userInfoDisplayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.seenTimeText, seenTimeTextGetResourcesGetStringSeen);
            this.seenTimeText.setVisibility(seenTimeTextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deliveredTimeText, deliveredTimeTextGetResourcesGetStringMessageDeliveredDeliveredTime);
            this.deliveredTimeText.setVisibility(deliveredTimeTextVisibility);
        }
        // Fonts are applied only on a full refresh, never on setUserInfo alone.
        if ((dirtyFlags & 0x2L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.seenTimeText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.deliveredTimeText, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
