/*
 * Renders a group subscriber row from four inputs. The user supplies the avatar, initial, status
 * text, display name and a block-time label; role picks an admin or manager tag; isCurrentUser
 * swaps the name for the "you" string; and canEdit together with a positive block time shows
 * actionsLayout. Setters raise bits 0x1 canEdit, 0x2 isCurrentUser, 0x4 role and 0x8 user in
 * mDirtyFlags under the lock, and invalidateAll sets 0x10, which the input masks 0x19, 0x1a, 0x14
 * and 0x18 all include. executeBindings takes and clears those bits, then adds branch bits that
 * later steps test to decide what to compute.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class GroupSubscriberItemBindingImpl extends GroupSubscriberItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // progressBar is found by its id and placed in slot 9, the last of the ten slots that
        // mapBindings fills.
        viewIdMap.put(quaridor.connectlybase.R.id.progressBar, 9);
    }

    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView lastSeenLabel;
    private final android.widget.ImageView removeIcon;
    private final android.widget.TextView roleLabel;
    private final android.widget.TextView tagLabel;

    public GroupSubscriberItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    private GroupSubscriberItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ProgressBar) bindings[9]);
        this.actionsLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.lastSeenLabel = (android.widget.TextView) bindings[3];
        this.lastSeenLabel.setTag(null);
        this.nameLabel.setTag(null);
        this.removeIcon = (android.widget.ImageView) bindings[6];
        this.removeIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roleLabel = (android.widget.TextView) bindings[4];
        this.roleLabel.setTag(null);
        this.tagLabel = (android.widget.TextView) bindings[8];
        this.tagLabel.setTag(null);
        this.timeLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x10, which reaches every block that the four
                // setters would.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (quaridor.connectlybase.BR.canEdit == variableId) {
            setCanEdit((boolean) variable);
        }
        else if (quaridor.connectlybase.BR.isCurrentUser == variableId) {
            setIsCurrentUser((boolean) variable);
        }
        else if (quaridor.connectlybase.BR.role == variableId) {
            // The cast unboxes an Integer, so a null value for this id throws.
            setRole((int) variable);
        }
        else if (quaridor.connectlybase.BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanEdit(boolean CanEdit) {
        this.mCanEdit = CanEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.canEdit);
        super.requestRebind();
    }
    @Override
    public void setIsCurrentUser(boolean IsCurrentUser) {
        this.mIsCurrentUser = IsCurrentUser;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.isCurrentUser);
        super.requestRebind();
    }
    @Override
    public void setRole(int Role) {
        this.mRole = Role;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.role);
        super.requestRebind();
    }
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean canEdit = mCanEdit;
        boolean isCurrentUser = mIsCurrentUser;
        int role = mRole;
        quaridor.connectlybase.data.api.model.User user = mUser;

        // Bit 0x1000 records canEdit true and 0x800 records false; 0x1000 later allows the
        // block-time check behind showActions.
        if ((dirtyFlags & 0x19L) != 0) {
            if(canEdit) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        // Bit 0x40000 records the current user and 0x20000 anyone else; the display name is
        // fetched only under 0x20000.
        if ((dirtyFlags & 0x1aL) != 0) {
            if(isCurrentUser) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
        }
        boolean isAdmin = false;
        // Role 1 selects the tag_admin text and sets 0x40 and 0x4000. Any other role sets 0x20 and
        // 0x2000, which run the manager check below.
        if ((dirtyFlags & 0x14L) != 0) {
            isAdmin = role == 1;
            if(isAdmin) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x2000L;
            }
        }
        long userBlockTime = 0;
        boolean userBlockTime3153600000000L = false;
        java.lang.String userFirstNameSubstring0Null = null;
        java.lang.String userImage = null;
        java.lang.String profileStatus = null;
        // A null user leaves the block time at 0, which is below the limit, so timeTxt becomes
        // formatDuration(0); the image, first name and status stay null.
        if ((dirtyFlags & 0x18L) != 0) {
            java.lang.String userFirstName = null;
            java.lang.String userFirstNameSubstring0 = null;
            if (user != null) {
                userBlockTime = user.getBlockTime();
                userImage = user.getImageUrl();
                userFirstName = user.getFirstName();
                profileStatus = user.getProfileStatus();
            }
            // durations of 100 years (in milliseconds) or more are shown as "forever"
            userBlockTime3153600000000L = userBlockTime >= 3153600000000L;
            if(userBlockTime3153600000000L) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            if (userFirstName != null && !userFirstName.isEmpty()) {
                userFirstNameSubstring0 = userFirstName.substring(0, 1);
            }
            if (userFirstNameSubstring0 != null) {
                userFirstNameSubstring0Null = userFirstNameSubstring0.toUpperCase();
            }
        }
        java.lang.String managerTag = null;
        boolean isManager = false;
        // Runs only for a role other than 1: role 2 yields the tag_manager text, and any other
        // role yields an empty string.
        if ((dirtyFlags & 0x2020L) != 0) {
            isManager = role == 2;
            if ((dirtyFlags & 0x2000L) != 0) {
                if(isManager) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            managerTag = (dirtyFlags & 0x2000L) != 0
                    ? isManager ? this.tagLabel.getResources().getString(quaridor.connectlybase.R.string.tag_manager) : "" : null;
        }
        boolean showActions = false;
        java.lang.String timeTxt = null;
        java.lang.String userDisplayName = null;
        // Entered when the user is not the current one (0x20000), canEdit is true (0x1000) or the
        // block time is below the limit (0x80), since each of these needs values from user.
        if ((dirtyFlags & 0x21080L) != 0) {
            if ((dirtyFlags & 0x1080L) != 0) {
                if (user != null) {
                    // The block time is read again because userBlockTime is loaded only when 0x18
                    // is dirty; after a change to canEdit alone it would still be 0 here.
                    userBlockTime = user.getBlockTime();
                }
                // For example, canEdit true with a block time of 60000 gives true, while a block
                // time of 0 gives false.
                showActions = (dirtyFlags & 0x1000L) != 0 && userBlockTime > 0;
                timeTxt = (dirtyFlags & 0x80L) != 0 ? quaridor.connectlybase.util.TimeUtils2.formatDuration(userBlockTime) : null;
            }
            userDisplayName = (dirtyFlags & 0x20000L) != 0 && user != null ? user.getDisplayName() : null;
        }
        java.lang.String tagText = null;
        int tagVisibility = 0;
        if ((dirtyFlags & 0x14L) != 0) {
            // An admin counts as a manager here, so the tag is visible for role 1 or 2: role 1
            // shows tag_admin, role 2 shows tag_manager, and any other role gets "" with the label
            // GONE.
            if (isAdmin) {
                isManager = true;
            }
            tagText = isAdmin ? this.tagLabel.getResources().getString(quaridor.connectlybase.R.string.tag_admin) : managerTag;
            if(isManager) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            tagVisibility = isManager ? View.VISIBLE : View.GONE;
        }
        // A block time at or over the limit replaces the formatted duration with the forever
        // string. When the user is not dirty, timeTxt is cleared, and timeLabel is not written in
        // that case.
        if ((dirtyFlags & 0x18L) != 0) {
            if (userBlockTime3153600000000L) {
                timeTxt = this.timeLabel.getResources().getString(quaridor.connectlybase.R.string.forever);
            }
        }
        else {
            timeTxt = null;
        }
        int actionsVisibility = 0;
        if ((dirtyFlags & 0x19L) != 0) {
            // A false canEdit overrides showActions, so actionsLayout is hidden whatever the block
            // time.
            if (!canEdit) {
                showActions = false;
            }
            if(showActions) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            actionsVisibility = showActions ? View.VISIBLE : View.GONE;
        }
        long nameDirty = dirtyFlags & 0x1aL;
        // The current user sees the you string; anyone else sees the display name, which is null
        // when user is null.
        java.lang.String lastSeenText = nameDirty != 0
                ? isCurrentUser ? this.lastSeenLabel.getResources().getString(quaridor.connectlybase.R.string.you) : userDisplayName : null;
        if ((dirtyFlags & 0x18L) != 0) {
            // nameLabel receives the uppercased first letter of the first name, or null when that
            // name is null or empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameLabel, userFirstNameSubstring0Null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeLabel, timeTxt);
            quaridor.connectlybase.util.ImageBindings.loadCircleImageUrl(this.avatarImage, userImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.roleLabel, profileStatus);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.timeLabel, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.lastSeenLabel, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.roleLabel, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.tagLabel, "OpenSans-Regular.ttf");
            // The grey tint on removeIcon is applied only when the build level is 8 or above.
            if (getBuildSdkInt() >= 8) {
                this.removeIcon.setColorFilter(getColorFromResource(this.removeIcon, quaridor.connectlybase.R.color.grey_500));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.actionsLayout.setVisibility(actionsVisibility);
        }
        if (nameDirty != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastSeenLabel, lastSeenText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagLabel, tagText);
            this.tagLabel.setVisibility(tagVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are observed; the binding was built with a field
        // count of 0.
        return false;
    }
}
