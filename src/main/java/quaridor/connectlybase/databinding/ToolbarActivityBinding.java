/*
 * Holds direct references to the views of a toolbar activity layout: an icon, top and bottom
 * containers, the toolbar, and its title and subtitle texts. It declares no Bindable variables and
 * no inflate method, only the view references that a subclass passes in.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ToolbarActivityBinding extends ViewDataBinding {


    public final ImageView iconView;
    public final LinearLayout topContainer;
    public final LinearLayout bottomContainer;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;

    protected ToolbarActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     ImageView iconView, LinearLayout topContainer, LinearLayout bottomContainer,
                                     Toolbar toolbar, TextView titleText, TextView subtitleText) {

        // localFieldCount goes straight to ViewDataBinding. Each view field is final, so it stays
        // tied to the tree it was assigned from.
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
