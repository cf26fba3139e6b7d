/*
 * Holds the four views of a color picker layout as public final fields, so callers can reach them
 * without lookups. A subclass finds the views and passes them up along with the base binding
 * arguments.
 */
package quaridor.connectlybase.databinding;

import android.view.View;
import android.widget.EditText;

public abstract class ColorPickerBaseBinding extends android.databinding.ViewDataBinding {
    public final android.widget.TextView title;
    public final android.widget.ImageView icon;
    public final android.widget.TextView okButton;
    public final EditText colorInput;
    /**
     * Passes the component, root and count of observed fields to ViewDataBinding, then stores each
     * view once.
     */
    protected ColorPickerBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView title
        , android.widget.ImageView icon
        , android.widget.TextView okButton
        , EditText colorInput
        ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.icon = icon;
        this.okButton = okButton;
        this.colorInput = colorInput;
    }

}
