/*
 * Declares the two image views and the name variables of a join-form field row. Callers inflate it
 * through the static methods, which load list_item_join_form_field via DataBindingUtil. They then
 * set firstName and lastName through the abstract setters a subclass implements.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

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

public abstract class JoinFormFieldBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView deleteButton;
  @NonNull
  public final ImageView fieldIcon;

  // variables
  @Bindable
  protected String lastName;
  @Bindable
  protected String firstName;

  /**
   * Only the two image views are public here; JoinFormFieldBindingImpl holds the name text view
   * privately.
   */
  protected JoinFormFieldBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView deleteButton,
      ImageView fieldIcon) {
    super(bindingComponent, root, localFieldCount);
    this.deleteButton = deleteButton;
    this.fieldIcon = fieldIcon;
  }

  @NonNull
  public static JoinFormFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static JoinFormFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<JoinFormFieldBinding>inflate(inflater, R.layout.list_item_join_form_field, root,
        attachToRoot, component);
  }

  public abstract void setLastName(@Nullable String lastName);

  public abstract void setFirstName(@Nullable String firstName);
}
