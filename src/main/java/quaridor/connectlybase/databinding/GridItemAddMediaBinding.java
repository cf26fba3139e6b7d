/*
 * Gives typed access to three views of the grid_item_add_media layout: a LinearLayout container
 * and two image views. Every static inflate and bind method goes through DataBindingUtil with
 * R.layout.grid_item_add_media, which creates the concrete binding. The constructor stores the
 * views in the order container, addImage, imageView.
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
import android.widget.LinearLayout;

/**
 * Binding for the grid_item_add_media layout: the views and variables its screen uses.
 */
public abstract class GridItemAddMediaBinding extends ViewDataBinding {
    /**
     * Final and assigned once in the constructor, like the two image fields below it.
     */
    public final LinearLayout container;
    public final ImageView addImage;
    public final ImageView imageView;

    /**
     * addImage and imageView share the ImageView type, so swapping their arguments still compiles
     * but points each field at the other view.
     */
    protected GridItemAddMediaBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout container
            , ImageView addImage
            , ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.addImage = addImage;
        this.imageView = imageView;
    }

    /**
     * Delegates to the four-argument overload with the default DataBindingComponent.
     */
    public static GridItemAddMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root provides layout parameters for the inflated view, and attachToRoot decides whether
     * the view is also added to it.
     */
    public static GridItemAddMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GridItemAddMediaBinding>inflate(inflater, R.layout.grid_item_add_media, root, attachToRoot, bindingComponent);
    }

    /**
     * A null parent and attachToRoot false leave attaching the returned view to the caller.
     */
    public static GridItemAddMediaBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<GridItemAddMediaBinding>inflate(inflater, R.layout.grid_item_add_media, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated grid_item_add_media hierarchy.
     */
    public static GridItemAddMediaBinding bind(View view) {
        return DataBindingUtil.<GridItemAddMediaBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
