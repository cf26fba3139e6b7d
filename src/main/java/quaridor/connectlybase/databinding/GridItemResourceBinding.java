/*
 * Abstract binding for a grid item that shows one resource. It holds ten views, among them square
 * images, title, name, count and more-categories text, a selection icon and its container. It also
 * declares three bindable variables: a label, a view type and the resource itself. Subclasses such
 * as ResourceVideoItemBinding implement the setters and decide which variables trigger a rebind,
 * while the inflate helpers build the tree from grid_item_resource.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.ui.view.SquareImageView;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class GridItemResourceBinding extends ViewDataBinding {

    public final SquareImageView imageView;
    public final LinearLayout categoriesLayout;
    public final TextView titleText;
    public final SquareImageView image;
    public final ImageView selectedIcon;
    public final TextView countText;
    public final TextView moreCategoriesText;
    public final FrameLayout selectedContainer;
    public final TextView nameText;
    public final SquareImageView videoImage;
    @Bindable
    protected String label;
    /**
     * Boxed, so it may be null; ResourceVideoItemBinding unboxes it with safeUnbox, which turns
     * null into 0.
     */
    @Bindable
    protected Integer viewType;
    @Bindable
    protected Resource resource;

    /**
     * Subclass constructors must pass their cast views in exactly this parameter order, or a view
     * lands in the wrong field.
     */
    protected GridItemResourceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SquareImageView imageView, LinearLayout categoriesLayout, TextView titleText, SquareImageView image, ImageView selectedIcon, TextView countText, TextView moreCategoriesText, FrameLayout selectedContainer, TextView nameText, SquareImageView videoImage) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.categoriesLayout = categoriesLayout;
        this.titleText = titleText;
        this.image = image;
        this.selectedIcon = selectedIcon;
        this.countText = countText;
        this.moreCategoriesText = moreCategoriesText;
        this.selectedContainer = selectedContainer;
        this.nameText = nameText;
        this.videoImage = videoImage;
    }

    public abstract void setLabel(String label);

    public abstract void setViewType(Integer viewType);

    public abstract void setResource(Resource resource);

    public static GridItemResourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the new root is added to root at once; when false, root only
        // supplies layout parameters and the caller adds the view later, as RecyclerView item
        // views require.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GridItemResourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
         return (GridItemResourceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.grid_item_resource, root, attachToRoot, bindingComponent);
    }
}
