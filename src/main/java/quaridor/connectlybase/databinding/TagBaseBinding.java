/*
 * Holds the four views of a tag layout for a subclass to fill. The protected constructor takes
 * them in the order icon, tag layout, label, cancel layout, which differs from the field order,
 * and stores each as given.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class TagBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout cancelLayout;
    public final android.widget.TextView labelView;
    public final android.widget.LinearLayout tagLayout;
    public final android.widget.ImageView iconView;

    protected TagBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconView
        , android.widget.LinearLayout tagLayout
        , android.widget.TextView labelView
        , android.widget.LinearLayout cancelLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.tagLayout = tagLayout;
        this.labelView = labelView;
        this.cancelLayout = cancelLayout;
    }
}
