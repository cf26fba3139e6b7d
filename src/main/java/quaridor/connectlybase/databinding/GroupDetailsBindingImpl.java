/*
 * Binds a User, its mute Setting and a group name onto the group-details views. Each setter stores
 * its value, raises its own bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears the bits under the instance lock, then reruns only the view updates whose mask
 * overlaps that snapshot. invalidateAll raises the static bit 0x8, which every mask contains, so
 * the first pass, started from the constructor, sets fonts and applies all three values at once.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class GroupDetailsBindingImpl extends GroupDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Maps a view id to its slot in the bindings array. Slots 13 to 28 hold views found by
        // these ids; mapBindings fills slots 0 to 12 without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.layoutTitle, 15);
        sViewsWithIds.put(R.id.layoutDetails, 16);
        sViewsWithIds.put(R.id.groupInviteLayout, 17);
        sViewsWithIds.put(R.id.acceptInvite, 18);
        sViewsWithIds.put(R.id.rejectInvite, 19);
        sViewsWithIds.put(R.id.notificationsLayout, 20);
        sViewsWithIds.put(R.id.muteItem, 21);
        sViewsWithIds.put(R.id.tablayout, 22);
        sViewsWithIds.put(R.id.tabLayoutDivider, 23);
        sViewsWithIds.put(R.id.viewPager, 24);
        sViewsWithIds.put(R.id.groupProfileLayout, 25);
        sViewsWithIds.put(R.id.groupProfileContainerLayout, 26);
        sViewsWithIds.put(R.id.editGroupProfile, 27);
        sViewsWithIds.put(R.id.groupProfileContainer, 28);
    }
    /**
     * Bound views that have no public field: the root layout and three text views whose only
     * binding is their font.
     */
    private final android.support.design.widget.CoordinatorLayout boundView0;
    private final TextView boundView12;
    private final TextView boundView5;
    private final TextView boundView7;

    /**
     * 29 is the slot count, covering indexes 0 to 28, the highest slot mapped above.
     */
    public GroupDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, includedLayouts, sViewsWithIds));
    }
    /**
     * Casts each slot to the type of the matching superclass parameter; a slot holding a different
     * view class throws ClassCastException here.
     */
    private GroupDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[27]
            , (TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[25]
            , (com.github.florent37.diagonallayout.DiagonalLayout) bindings[13]
            , (TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[21]
            , (android.support.v7.widget.SwitchCompat) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (com.flaviofaria.kenburnsview.KenBurnsView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (TextView) bindings[3]
            , (android.view.View) bindings[23]
            , (android.support.design.widget.TabLayout) bindings[22]
            , (android.support.v7.widget.Toolbar) bindings[14]
            , (quaridor.connectlybase.ui.view.WrapContentViewPager) bindings[24]
            );
        // Resets the tag on each bound view once mapping is done, so the views no longer carry the
        // marker mapBindings matched them by.
        this.acceptTextview.setTag(null);
        this.memberCount.setTag(null);
        this.memberCountTitle.setTag(null);
        this.boundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView12 = (TextView) bindings[12];
        this.boundView12.setTag(null);
        this.boundView5 = (TextView) bindings[5];
        this.boundView5.setTag(null);
        this.boundView7 = (TextView) bindings[7];
        this.boundView7.setTag(null);
        this.muteSwitch.setTag(null);
        this.muteText.setTag(null);
        this.nickName.setTag(null);
        this.cardviewImage.setTag(null);
        this.groupProfile.setTag(null);
        this.groupName.setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // Runs last because the first pass reads the view fields assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, yet the masks 0x9, 0xa and 0xc in executeBindings all
                // contain it, so one invalidation also refreshes the setting, user and group-name
                // views. Assigning instead of OR-ing drops earlier bits, which this pass covers
                // anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters write under, so a bit set on another
        // thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable by its BR id to the typed setter. It returns false for an id this
     * binding does not handle, and a value of the wrong class makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.setting == variableId) {
            setSetting((quaridor.connectlybase.data.api.model.User.Setting) variable);
        }
        else if (BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.User) variable);
        }
        else if (BR.groupName == variableId) {
            setGroupName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetting(quaridor.connectlybase.data.api.model.User.Setting Setting) {
        // The field is written before the bit is raised, so any pass that sees the bit also sees
        // the new value.
        this.mSetting = Setting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the property changed; requestRebind then
        // schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.setting);
        super.requestRebind();
    }
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setGroupName(String GroupName) {
        this.mGroupName = GroupName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.groupName);
        super.requestRebind();
    }

    /**
     * No observable fields are watched, because the constructor passes a count of 0, so no field
     * change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. A setter that runs after this raises a
        // fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works from one consistent set
        // of values.
        quaridor.connectlybase.data.api.model.User.Setting setting = mSetting;
        quaridor.connectlybase.data.api.model.User user = mUser;
        String groupField = mGroupName;
        // 0x9 is the setting bit plus the static bit. For example, after invalidateAll, 0x8 & 0x9
        // = 0x8, which is nonzero, so the mute views are rebuilt even if setSetting was never
        // called.
        long settingDirty = dirtyFlags & 0x9L;
        boolean muteActive;
        int muteTextVisibility;
        String muteUntilText;
        if (settingDirty != 0) {
            long muteUntilTime;
            // A null setting reads as not muted, with a time of 0.
            if (setting != null) {
                muteUntilTime = setting.getMuteUntilTime();
                muteActive = setting.isMuteActive();
            }
            else {
                muteUntilTime = 0;
                muteActive = false;
            }
            if (settingDirty != 0) {
                if (muteActive) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // The formatted time is filled into the group_mute_until_date string from muteText's
            // own resources, and muteText is visible only while muted.
            String formattedTime = TimeUtils2.formatYesterdayOrTime(muteUntilTime);
            muteTextVisibility = muteActive ? View.VISIBLE : View.GONE;
            muteUntilText = this.muteText.getResources().getString(R.string.group_mute_until_date, formattedTime);
        }
        else {
            // Placeholders only: the view update below uses the same 0x9 mask, so these values
            // never reach a view.
            muteActive = false;
            muteTextVisibility = View.VISIBLE;
            muteUntilText = null;
        }
        // 0xa is the user bit plus the static bit. With dirtyFlags 0x2 and a null user, the
        // nickname and image URL become null and are still pushed to the views below.
        long userDirty = dirtyFlags & 0xaL;
        String imageUrl;
        String userNickName;
        if (userDirty != 0 && user != null) {
            imageUrl = user.getImageUrl();
            userNickName = user.getNickName();
        }
        else {
            userNickName = null;
            imageUrl = null;
        }
        // 0xc is the group-name bit plus the static bit.
        long groupNameDirty = dirtyFlags & 0xcL;
        // Fonts depend on no variable, so they are set only on a pass where invalidateAll has
        // raised 0x8.
        if ((dirtyFlags & 0x8L) != 0) {
            FontBindings.setFont(this.acceptTextview, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.memberCount, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.memberCountTitle, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.boundView12, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.boundView5, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.boundView7, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.nickName, "Lato-Light.ttf");
            FontBindings.setFont(this.groupName, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The switch state, the text and its visibility are written in one block, so they
            // always reflect the same setting.
            CompoundButtonBindingAdapter.setChecked(this.muteSwitch, muteActive);
            TextViewBindingAdapter.setText(this.muteText, muteUntilText);
            this.muteText.setVisibility(muteTextVisibility);
        }
        if (userDirty != 0) {
            TextViewBindingAdapter.setText(this.nickName, userNickName);
            // The same URL feeds both the full header image and the round profile image.
            ImageBindings.loadImageUrl(this.cardviewImage, imageUrl);
            ImageBindings.loadCircleImageUrl(this.groupProfile, imageUrl);
        }
        if (groupNameDirty != 0) {
            // groupField may be null; it is passed to the adapter as it is.
            TextViewBindingAdapter.setText(this.groupName, groupField);
        }
    }
    // dirty flag bits: 0x1 setting, 0x2 user, 0x4 groupName, 0x8 static (non-variable) bindings,
    // 0x10 / 0x20 mute inactive / active
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
