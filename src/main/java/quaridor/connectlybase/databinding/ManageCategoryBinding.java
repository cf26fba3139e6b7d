/*
 * Gives typed access to the category text, delete icon and inner layout of a manage-category list
 * row; there are no bindable variables. The static inflate methods load
 * list_item_manage_resource_category through DataBindingUtil, and callers then read the public
 * view fields directly.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ManageCategoryBinding extends ViewDataBinding {
  public final TextView categoryText;
  @NonNull
  public final ImageView deleteIcon;
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootLayout here is the inner layout with id rootLayout, not the inflated root view; the
   * implementation keeps that separately.
   */
  protected ManageCategoryBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView categoryText,
      ImageView deleteIcon, LinearLayout rootLayout) {
    super(bindingComponent, root, localFieldCount);
    this.categoryText = categoryText;
    this.deleteIcon = deleteIcon;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ManageCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ManageCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ManageCategoryBinding>inflate(inflater,
        R.layout.list_item_manage_resource_category, root, attachToRoot, component);
  }

}
