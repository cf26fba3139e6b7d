/*
 * Concrete binding for the group settings layout: it maps the inflated views into an array, hands
 * them to the abstract parent, and redraws the mute controls from the current Group.Setting.
 * Setters record change bits in mDirtyFlags under a lock and request a rebind. executeBindings
 * later takes and clears those bits and updates only the views they cover. A full invalidation
 * (bit 0x4) also applies fonts, while a setting change (bit 0x2) refreshes only the mute switch
 * and the mute-until text.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupSettingsBindingImpl extends GroupSettingsBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps layout ids to slots 8 to 12 of the binding array; slot 0 is the root and slots 1 to 7 are
   * the views found by their binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.rootLayout, 9);
    sViewsWithIds.put(R.id.muteItem, 10);
        sViewsWithIds.put(R.id.defaultSettings, 11);
        sViewsWithIds.put(R.id.settingsContainer, 12);
    }

  // views
  @NonNull
  private final CoordinatorLayout mboundView0;

  @NonNull
  private final TextView mboundView2;

  /**
   * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
   * invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public GroupSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 13 is the size of the binding array, one past the highest slot (12) read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private GroupSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[7],
        (TextView) bindings[5],
        (LinearLayout) bindings[10],
        (SwitchCompat) bindings[4],
        (TextView) bindings[3],
        (TextView) bindings[6],
        (LinearLayout) bindings[9],
        (Toolbar) bindings[8],
        (TextView) bindings[1]
                , (android.view.View) bindings[11]
                , (android.widget.LinearLayout) bindings[12]);
    // Clears the binding tags that mapBindings used to find these views, now that the references
    // are held directly.
    this.footerText.setTag(null);
    this.memberCountText.setTag(null);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.muteSwitch.setTag(null);
    this.muteUntilText.setTag(null);
    this.nameText.setTag(null);
    this.summaryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x4 is set, but executeBindings tests 0x6 for the mute views, so a full
        // invalidation also redraws them from the current setting.
        mDirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for the group and setting ids and false for any other id, so a caller can tell
    // whether this layout declares the variable.
    if (BR.group == variableId) {
      setGroup((BasicGroup) variable);
    }
    else if (BR.setting == variableId) {
      setSetting((Group.Setting) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroup(@Nullable BasicGroup Group) {
    this.mGroup = Group;
  }

  @Override
  public void setSetting(@Nullable Group.Setting Setting) {
    this.mSetting = Setting;
    synchronized(this) {
      // Bit 0x2 marks the setting as changed; it is set under the same lock executeBindings takes,
      // so a change made during a pass is kept for the next pass.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.setting);
    super.requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags in one locked step, so bits that setters add after this point
      // start a new pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean settingMuted = false;
    long settingMutedUntil = 0;
    String muteUntilString = null;
    int muteUntilVisibility = 0;
    Group.Setting setting = mSetting;
    String mutedUntilFormatted = null;

    if ((dirtyFlags & 0x6L) != 0) {



            // A null setting leaves muted false and muteUntil 0, so the switch ends up unchecked
            // and the mute-until line hidden.
            if (setting != null) {
                settingMutedUntil = setting.getMuteUntil();
                settingMuted = setting.isMuted();
            }
        if((dirtyFlags & 0x6L) != 0) {
            if(settingMuted) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // The string is built even when not muted; for example, muted false with muteUntil 0 still
        // formats a date, but the view is set to GONE.
        mutedUntilFormatted = TimeUtils2.formatYesterdayOrTime(settingMutedUntil);
        // the "muted until" line is shown only while the group is muted
        muteUntilVisibility = ((settingMuted) ? (View.VISIBLE) : (View.GONE));
        muteUntilString = this.muteUntilText.getResources().getString(R.string.group_mute_until_date, mutedUntilFormatted);
    }
    // Fonts are applied only on a full invalidation, not when setSetting alone sets bit 0x2.
    if ((dirtyFlags & 0x4L) != 0) {

        FontBindings.setFont(this.footerText, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.memberCountText, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.mboundView2, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.muteUntilText, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.summaryText, "Lato-Regular.ttf");
    }
    if ((dirtyFlags & 0x6L) != 0) {

        CompoundButtonBindingAdapter.setChecked(this.muteSwitch, settingMuted);
        TextViewBindingAdapter.setText(this.muteUntilText, muteUntilString);
        this.muteUntilText.setVisibility(muteUntilVisibility);
    }
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
