/*
 * Holds a container and two text views for a subclass. The constructor stores them in container,
 * subtitle, title order, and a subclass must pass its views in that order.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class TextPairBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout containerLayout;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;

    protected TextPairBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout containerLayout
        , android.widget.TextView subtitleView
        , android.widget.TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
