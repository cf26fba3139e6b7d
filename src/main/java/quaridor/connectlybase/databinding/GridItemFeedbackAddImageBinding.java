/*
 * Abstract binding for the grid_item_feedback_add_image layout that exposes its picked image, add
 * image and description text as final fields, filled once by a subclass constructor. The static
 * inflate and bind methods all go through DataBindingUtil, which builds the concrete binding for
 * the layout. The shorter overloads supply the default DataBindingComponent, and the one-argument
 * inflate uses no parent and does not attach.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for the grid_item_feedback_add_image layout: the views and variables its screen uses.
 */
public abstract class GridItemFeedbackAddImageBinding extends ViewDataBinding {
    public final ImageView pickedImage;
    public final ImageView addImage;
    public final TextView description;

    /**
     * localFieldCount is the number of observable fields the subclass watches; the three views
     * arrive already cast to ImageView and TextView.
     */
    protected GridItemFeedbackAddImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView pickedImage
            , ImageView addImage
            , TextView description) {
        super(bindingComponent, root, localFieldCount);
        this.pickedImage = pickedImage;
        this.addImage = addImage;
        this.description = description;
    }

    public static GridItemFeedbackAddImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GridItemFeedbackAddImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GridItemFeedbackAddImageBinding>inflate(inflater, R.layout.grid_item_feedback_add_image, root, attachToRoot, bindingComponent);
    }

    public static GridItemFeedbackAddImageBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<GridItemFeedbackAddImageBinding>inflate(inflater, R.layout.grid_item_feedback_add_image, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static GridItemFeedbackAddImageBinding bind(View view) {
        return DataBindingUtil.<GridItemFeedbackAddImageBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
