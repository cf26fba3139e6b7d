/*
 * Holds the container layout's frame, toolbar and title view as public final fields. A subclass
 * supplies them once, after forwarding the root view and local field count to ViewDataBinding.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class ContainerBaseBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final Toolbar toolbar;
    public final TextView titleView;

    protected ContainerBaseBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, FrameLayout container, Toolbar toolbar, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
