/*
 * Binds one group invite to a list row. Whenever the invite is replaced or the whole binding is
 * invalidated, executeBindings turns it into an attempt count, an uppercased initial of the group
 * name, a circular image and an elapsed-time label, and pushes them into the views held by
 * GroupInviteSummaryBinding. setInvite and invalidateAll only record bits in dirtyFlags under the
 * object lock and ask for a rebind. executeBindings later takes and clears those bits and updates
 * only the views they cover. Bit 0x1 stands for a new invite and bit 0x2 for a full refresh, and
 * only 0x2 reapplies the fonts.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class GroupInviteItemBindingImpl2 extends GroupInviteSummaryBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views that have an id but no binding expression are placed by this map into fixed slots 6
     * and 7 of the bindings array.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(quaridor.connectlybase.R.id.accept, 6);
        viewIdMap.put(quaridor.connectlybase.R.id.reject, 7);
    }

    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces it with
     * 0x2.
     */
    private long dirtyFlags = -1;
    private final android.widget.LinearLayout rootLayout;

    public GroupInviteItemBindingImpl2(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns one slot per view, eight here, and the private constructor casts
        // each slot by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
	private GroupInviteItemBindingImpl2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[4]
        );
        this.actionView.setTag(null);
        this.dateView.setTag(null);
        this.iconView.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty, so the first executeBindings fills every view even if
        // setInvite is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment, not OR, so a pending 0x1 is dropped; nothing is lost because
                // every check that 0x1 passes (mask 0x3) also passes with 0x2.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the invite variable is recognised; any other id leaves the binding untouched and
        // returns false.
        if (quaridor.connectlybase.BR.invite == variableId) {
            setInvite((quaridor.connectlybase.data.api.model.GroupInvite) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInvite(quaridor.connectlybase.data.api.model.GroupInvite Invite) {
        this.invite = Invite;
        synchronized(this) {
            // Raising 0x1 and requesting a rebind is all that happens here; the views change only
            // when executeBindings runs.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.invite);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits under the lock, so a setter called while this pass
        // runs raises fresh bits for the next pass instead of being cleared with these.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        quaridor.connectlybase.data.api.model.GroupInvite invite = this.invite;
        java.lang.String groupImage = null;
        java.lang.String groupNameSubstring0Null = null;
        java.lang.String groupNameInvite_attemptsAndroidStringInviteAttemptsInviteActivityCount = null;
        java.lang.String timeTxtAndroidStringInviteTime = null;
        java.lang.String timeTxtAndroidStringJust_now = null;
        boolean butUpdateTimeTime0 = false;
        long diff = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            int inviteCount = 0;
            long updateTime = 0;
            java.lang.String groupName = null;
            java.lang.String groupNameSubstring0 = null;
            if (invite != null) {
                groupImage = invite.getImageUrl();
                inviteCount = invite.getActivityCount();
                groupName = invite.getName();
                updateTime = invite.getUpdatedOn();
            }
            // The number shown is one more than the activity count: an activity count of 2 reads
            // as attempt 3, and a null invite reads as attempt 1.
            inviteCount = 1+inviteCount;
            // With a null invite, updateTime stays 0, so diff is the full value returned by
            // TimeUtils.now().
            diff = quaridor.connectlybase.util.TimeUtils.now() - updateTime;
            if (groupName != null && !groupName.isEmpty()) {
                groupNameSubstring0 = groupName.substring(0, 1);
            }
            groupNameInvite_attemptsAndroidStringInviteAttemptsInviteActivityCount = this.actionView.getResources().getString(quaridor.connectlybase.R.string.invite_attempts, inviteCount);
            // A positive diff sets bit 0x8, which makes the next block format the duration; a diff
            // of zero or less sets 0x4 and takes the just_now text.
            butUpdateTimeTime0 = diff > 0;
            if(butUpdateTimeTime0) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            // A null or empty group name leaves groupNameSubstring0Null null, and that null
            // becomes dateView's text.
            if (groupNameSubstring0 != null) {
                groupNameSubstring0Null = groupNameSubstring0.toUpperCase();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            java.lang.String timeTxt = quaridor.connectlybase.util.TimeUtils2.formatDuration(diff);
            timeTxtAndroidStringInviteTime = this.statusView.getResources().getString(quaridor.connectlybase.R.string.invite_time, timeTxt);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // An update stamped at or after now gives a diff of zero or less, so the row shows
            // just_now instead of a duration.
            timeTxtAndroidStringJust_now = butUpdateTimeTime0 ? timeTxtAndroidStringInviteTime : this.statusView.getResources().getString(quaridor.connectlybase.R.string.just_now);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, groupNameInvite_attemptsAndroidStringInviteAttemptsInviteActivityCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, groupNameSubstring0Null);
            quaridor.connectlybase.util.ImageBindings.loadCircleImageUrl(this.iconView, groupImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, timeTxtAndroidStringJust_now);
        }
        // The fonts depend on no variable, so only a full refresh (bit 0x2) reapplies them.
        if ((dirtyFlags & 0x2L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.actionView, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.nameView, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.statusView, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding was built with zero local fields, so there are no
        // observed fields to react to.
        return false;
    }
}
