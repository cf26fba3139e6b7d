/*
 * Abstract data-binding holder for the group settings screen. It keeps final references to the
 * toolbar, the name, summary, member-count and footer texts, the mute row, the mute switch and the
 * mute-until text, plus two layout parts. It also declares the group and setting variables that a
 * concrete subclass turns into view updates. The subclass finds the views and passes them to the
 * constructor, and callers then supply values through setGroup and setSetting.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Group;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class GroupSettingsBinding2 extends ViewDataBinding {
    /**
     * Unlike the fields below, these two carry no annotation; the subclass fills them with the
     * views mapped under the defaultSettings and settingsContainer ids.
     */
    public final android.view.View defaultSettings;
    public final android.widget.LinearLayout settingsContainer;
  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView memberCountText;

  @NonNull
  public final LinearLayout muteItem;

  @NonNull
  public final TextView muteUntilText;

  @NonNull
  public final SwitchCompat muteSwitch;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView summaryText;

  /**
   * Bindable state written by the setters and read by the subclass when it binds views.
   */
  @Bindable
  protected BasicGroup mGroup;

  @Bindable
  protected Group.Setting mSetting;

  /**
   * Argument order must match the subclass's super call, which casts each entry of its mapped view
   * array to these parameters; swapping two views of the same type would still compile but bind
   * the wrong widget.
   */
  protected GroupSettingsBinding2(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView footerText, TextView memberCountText, LinearLayout muteItem,
      SwitchCompat muteSwitch, TextView muteUntilText, TextView nameText, LinearLayout rootLayout,
      Toolbar toolbar, TextView summaryText
            , android.view.View defaultSettings
            , android.widget.LinearLayout settingsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerText = footerText;
    this.memberCountText = memberCountText;
    this.muteItem = muteItem;
    this.muteSwitch = muteSwitch;
    this.muteUntilText = muteUntilText;
    this.nameText = nameText;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.summaryText = summaryText;
        this.defaultSettings = defaultSettings;
        this.settingsContainer = settingsContainer;
  }

  public abstract void setGroup(@Nullable BasicGroup group);

  public abstract void setSetting(@Nullable Group.Setting setting);
}
