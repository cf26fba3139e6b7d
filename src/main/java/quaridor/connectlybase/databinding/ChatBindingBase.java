/*
 * Holds typed references to the eight views of the activity_discussion layout, among them a
 * GroupDrawerLayout and a TouchInterceptorLayout around the toolbar. It also gives static entry
 * points that inflate the layout or bind an already inflated view. Each of them goes through
 * DataBindingUtil, which creates a concrete subclass for the layout. That subclass maps the views
 * and hands them to the protected constructor. The fields are final, so the references stay fixed
 * for the life of the binding.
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
 * Base of the activity_discussion binding: its views and variables; ChatBinding does the binding.
 */
public abstract class ChatBindingBase extends ViewDataBinding {
    public final quaridor.connectlybase.ui.view.TopAlignedImageView chatBackground;
    public final android.widget.FrameLayout container;
    public final quaridor.connectlybase.ui.group.GroupDrawerLayout drawerLayout;
    public final android.widget.LinearLayout titleContainer;
    public final android.support.v7.widget.Toolbar toolbar;
    public final quaridor.connectlybase.ui.view.TouchInterceptorLayout toolbarContainer;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    /**
     * Invoked by a subclass once the views are mapped. The order of the view parameters must match
     * the order in which the subclass casts its bindings array.
     */
    protected ChatBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , quaridor.connectlybase.ui.view.TopAlignedImageView chatBackground
            , android.widget.FrameLayout container
            , quaridor.connectlybase.ui.group.GroupDrawerLayout drawerLayout
            , android.widget.LinearLayout titleContainer
            , android.support.v7.widget.Toolbar toolbar
            , quaridor.connectlybase.ui.view.TouchInterceptorLayout toolbarContainer
            , android.widget.TextView titleText
            , android.widget.TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.chatBackground = chatBackground;
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component.
     */
    public static ChatBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ChatBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Every path ends in activity_discussion, so callers can't pick another layout through
        // this type.
        return DataBindingUtil.<ChatBindingBase>inflate(inflater, R.layout.activity_discussion, root, attachToRoot, bindingComponent);
    }

    public static ChatBindingBase inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the result is detached and the caller adds its root
        // view where needed.
        return DataBindingUtil.<ChatBindingBase>inflate(inflater, R.layout.activity_discussion, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing activity_discussion root with the default component instead of inflating a
     * new view tree.
     */
    public static ChatBindingBase bind(View view) {
        return DataBindingUtil.<ChatBindingBase>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
