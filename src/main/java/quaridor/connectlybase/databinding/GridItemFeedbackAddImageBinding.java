package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for the grid_item_feedback_add_image layout: the views and variables its screen uses.
 */
public abstract class GridItemFeedbackAddImageBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView titleView;
    public final RecyclerView images;
    public final TextView description;
    public final ImageView pickedImage;
    public final ImageView addImage;

    protected GridItemFeedbackAddImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView titleView
            , RecyclerView images
            , TextView description
            , ImageView pickedImage
            , ImageView addImage) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.images = images;
        this.description = description;
        this.pickedImage = pickedImage;
        this.addImage = addImage;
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

    public static GridItemFeedbackAddImageBinding bind(View view) {
        return DataBindingUtil.<GridItemFeedbackAddImageBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
