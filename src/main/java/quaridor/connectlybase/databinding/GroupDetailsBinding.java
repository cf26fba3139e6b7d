/*
 * Declares the public side of the group-details screen binding: a final field for each view on the
 * screen, plus three bindable values (group name, user, mute setting) that a concrete subclass
 * turns into view updates. The views are passed in once through the protected constructor, so
 * callers read them as fields instead of looking them up, and the fields cannot be reassigned
 * afterwards. Callers push data through the three abstract setters. When and how that data reaches
 * the views is left to the subclass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.WrapContentViewPager;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Abstract because the setters and the binding pass come from a subclass; ViewDataBinding supplies
 * the rebind scheduling that subclass relies on.
 */
public abstract class GroupDetailsBinding extends ViewDataBinding {
  public final ImageView acceptInvite;

  public final LinearLayout editGroupProfile;

  public final TextView acceptTextview;

  public final LinearLayout groupInviteLayout;

  public final TextView memberCount;

  public final LinearLayout groupProfileContainer;

  public final LinearLayout groupProfileContainerLayout;

  public final FrameLayout groupProfileLayout;

  public final com.github.florent37.diagonallayout.DiagonalLayout headerLayout;

  public final TextView memberCountTitle;

  public final LinearLayout layoutDetails;

  public final LinearLayout layoutTitle;

  public final LinearLayout muteItem;

  public final android.support.v7.widget.SwitchCompat muteSwitch;

  public final TextView muteText;

  public final TextView nickName;

  public final LinearLayout notificationsLayout;

  public final com.flaviofaria.kenburnsview.KenBurnsView cardviewImage;

  public final ImageView groupProfile;

  public final ImageView rejectInvite;

  public final TextView groupName;

  public final View tabLayoutDivider;

  public final android.support.design.widget.TabLayout tablayout;

  public final Toolbar toolbar;

  public final WrapContentViewPager viewPager;

  /**
   * Last value given to setGroupName. This class never reads it; the subclass reads it during its
   * binding pass.
   */
  @Bindable
  protected String mGroupName;

  /**
   * Last User passed to setUser. It may be null, and the subclass then treats the user's image and
   * nickname as absent.
   */
  @Bindable
  protected quaridor.connectlybase.data.api.model.User mUser;

  /**
   * Mute setting last passed to setSetting. Null is allowed and reads as not muted in the
   * subclass.
   */
  @Bindable
  protected quaridor.connectlybase.data.api.model.User.Setting mSetting;

  /**
   * Takes every view already resolved by the caller, in the exact order of these parameters. Many
   * parameters share a type, so a subclass that passes two of them in the wrong order still
   * compiles but wires the wrong view to the field.
   */
  protected GroupDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
      , ImageView acceptInvite
      , LinearLayout editGroupProfile
      , TextView acceptTextview
      , LinearLayout groupInviteLayout
      , TextView memberCount
      , LinearLayout groupProfileContainer
      , LinearLayout groupProfileContainerLayout
      , FrameLayout groupProfileLayout
      , com.github.florent37.diagonallayout.DiagonalLayout headerLayout
      , TextView memberCountTitle
      , LinearLayout layoutDetails
      , LinearLayout layoutTitle
      , LinearLayout muteItem
      , android.support.v7.widget.SwitchCompat muteSwitch
      , TextView muteText
      , TextView nickName
      , LinearLayout notificationsLayout
      , com.flaviofaria.kenburnsview.KenBurnsView cardviewImage
      , ImageView groupProfile
      , ImageView rejectInvite
      , TextView groupName
      , View tabLayoutDivider
      , android.support.design.widget.TabLayout tablayout
      , Toolbar toolbar
      , WrapContentViewPager viewPager
      ) {
    // localFieldCount is the number of observable fields the binding watches; the shown subclass
    // passes 0.
    super(bindingComponent, root, localFieldCount);
    this.acceptInvite = acceptInvite;
    this.editGroupProfile = editGroupProfile;
    this.acceptTextview = acceptTextview;
    this.groupInviteLayout = groupInviteLayout;
    this.memberCount = memberCount;
    this.groupProfileContainer = groupProfileContainer;
    this.groupProfileContainerLayout = groupProfileContainerLayout;
    this.groupProfileLayout = groupProfileLayout;
    this.headerLayout = headerLayout;
    this.memberCountTitle = memberCountTitle;
    this.layoutDetails = layoutDetails;
    this.layoutTitle = layoutTitle;
    this.muteItem = muteItem;
    this.muteSwitch = muteSwitch;
    this.muteText = muteText;
    this.nickName = nickName;
    this.notificationsLayout = notificationsLayout;
    this.cardviewImage = cardviewImage;
    this.groupProfile = groupProfile;
    this.rejectInvite = rejectInvite;
    this.groupName = groupName;
    this.tabLayoutDivider = tabLayoutDivider;
    this.tablayout = tablayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
  /**
   * Each setter stores its value and schedules a rebind in the subclass; none of them writes to a
   * view directly.
   */
  public abstract void setSetting(quaridor.connectlybase.data.api.model.User.Setting Setting);
  public abstract void setUser(quaridor.connectlybase.data.api.model.User User);
  public abstract void setGroupName(String GroupName);
}
