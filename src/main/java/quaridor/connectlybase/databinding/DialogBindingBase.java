/*
 * Holds the six views of the dialog layout as public final fields, set once from the constructor's
 * arguments. A subclass such as DialogBinding must cast each bindings-array slot to the right type
 * and pass it in the parameter order below. Field names do not fix which slot fills them; the
 * caller's argument order does.
 */
package quaridor.connectlybase.databinding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class DialogBindingBase extends android.databinding.ViewDataBinding {
    public final Button cancelButton;
    public final LinearLayout fieldViewContainer;
    public final Button positiveButton;
    public final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView titleText;
    /**
     * Takes the views in the order cancel button, field container, positive button, root layout,
     * toolbar, title. DialogBinding passes slots 5, 4, 6, 2, 3 and 1 in that order.
     */
    protected DialogBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button cancelButton
            , LinearLayout fieldViewContainer
            , Button positiveButton
            , LinearLayout rootLayout
            , Toolbar toolbar
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.fieldViewContainer = fieldViewContainer;
        this.positiveButton = positiveButton;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
