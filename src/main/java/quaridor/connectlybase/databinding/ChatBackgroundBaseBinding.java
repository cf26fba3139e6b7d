/*
 * Holds typed references to the seven views of the activity_frame_with_title layout and gives the
 * static entry points that inflate that layout or bind an existing view. Each inflate and bind
 * overload goes through DataBindingUtil, which creates a concrete subclass for the layout. That
 * subclass maps the views and passes them to the protected constructor, so each final field is set
 * once. Overloads that take no DataBindingComponent use the default one.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the activity_frame_with_title binding: its views and variables; ChatBackgroundBinding does the binding.
 */
public abstract class ChatBackgroundBaseBinding extends ViewDataBinding {
    public final android.widget.ImageView backgroundImage;
    public final quaridor.connectlybase.ui.view.TopAlignedImageView defaultBackground;
    public final android.widget.FrameLayout container;
    public final android.widget.LinearLayout titleContainer;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView toolbarTitle;

    /**
     * Called only from a subclass after it has mapped the layout's views. localFieldCount goes to
     * ViewDataBinding, which sizes its tracking of observable fields from it.
     */
    protected ChatBackgroundBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView backgroundImage
            , quaridor.connectlybase.ui.view.TopAlignedImageView defaultBackground
            , android.widget.FrameLayout container
            , android.widget.LinearLayout titleContainer
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView subtitleText
            , android.widget.TextView toolbarTitle) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.defaultBackground = defaultBackground;
        this.container = container;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Shorthand for the four-argument overload using the default component. With attachToRoot true
     * the inflated view is added to root.
     */
    public static ChatBackgroundBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ChatBackgroundBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id is fixed here, so every overload yields a binding for
        // activity_frame_with_title whatever the caller passes.
        return DataBindingUtil.<ChatBackgroundBaseBinding>inflate(inflater, R.layout.activity_frame_with_title, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller has to add the root view to a
     * container itself.
     */
    public static ChatBackgroundBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ChatBackgroundBaseBinding>inflate(inflater, R.layout.activity_frame_with_title, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_frame_with_title layout for the cast
     * result to be this type.
     */
    public static ChatBackgroundBaseBinding bind(View view) {
        return DataBindingUtil.<ChatBackgroundBaseBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
