/*
 * Abstract binding for a grid item that shows one resource category. It keeps a container, count
 * text, a square image and title text, and declares a single bindable category whose setter
 * subclasses implement. ResourceCategoryItemBinding fills these views from the category's count,
 * name and image URL, and the inflate helpers build the tree from grid_item_resource_category.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.ui.view.SquareImageView;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class GridItemResourceCategoryBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView countText;
    public final SquareImageView imageView;
    public final TextView titleText;
    /**
     * In ResourceCategoryItemBinding only the setter marks the binding dirty; assigning this field
     * directly schedules no rebind.
     */
    @Bindable
    protected ResourceCategory category;

    protected GridItemResourceCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout container, TextView countText, SquareImageView imageView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.countText = countText;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    public abstract void setCategory(ResourceCategory category);

    public static GridItemResourceCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GridItemResourceCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
         // The cast assumes the binding created for this layout extends this class; root and
         // attachToRoot keep their usual LayoutInflater meaning.
         return (GridItemResourceCategoryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.grid_item_resource_category, root, attachToRoot, bindingComponent);
    }
}
