/*
 * Declares the initials and avatar views plus a bindable User for a liker list row. Callers
 * inflate it through the static methods, which load list_item_liker via DataBindingUtil, and then
 * pass the user through setUser, which a subclass implements.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.User;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class LikerItemBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView initialsText;
  @NonNull
  public final ImageView avatar;

  // variables
  @Bindable
  protected User user;

  /**
   * Only the initials and avatar views are exposed; LikerItemBindingImpl keeps the name text view
   * private.
   */
  protected LikerItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView initialsText, ImageView avatar) {
    super(bindingComponent, root, localFieldCount);
    this.initialsText = initialsText;
    this.avatar = avatar;
  }

  @NonNull
  public static LikerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LikerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LikerItemBinding>inflate(inflater, R.layout.list_item_liker, root,
        attachToRoot, component);
  }

  public abstract void setUser(@Nullable User user);
}
