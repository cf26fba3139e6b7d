/*
 * Declares the binding for the grid_item_image layout and exposes its two image views as fields.
 * Both inflate overloads end in DataBindingUtil.inflate with that layout, and the shorter one
 * supplies the default binding component.
 */
package quaridor.customformfield.binding;

import quaridor.customformfield.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class GridItemBinding extends ViewDataBinding {
  public final ImageView image;

  public final ImageView removeImage;

  /**
   * Receives the image views, already located by a subclass, and keeps them as final fields for
   * callers.
   */
  protected GridItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image, ImageView removeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.removeImage = removeImage;
  }

  public static GridItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static GridItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent component) {
    return DataBindingUtil.<GridItemBinding>inflate(inflater, R.layout.grid_item_image, root, attachToRoot, component);
  }
}
