/*
 * Holds the toolbar, subtitle, button and form input views of a layout as public final fields, so
 * callers use them directly. A subclass finds the views and passes them to the constructor, which
 * forwards the binding arguments to ViewDataBinding and stores each view once.
 */
package quaridor.connectlybase.databinding;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class ToolbarFormBaseBinding extends android.databinding.ViewDataBinding {
    public final Button button;
    public final EditText input;
    public final TextInputLayout inputLayout;
    public final EditText secondInput;
    public final Toolbar toolbar;
    public final TextView subtitle;
    protected ToolbarFormBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button button
        , EditText input
        , TextInputLayout inputLayout
        , EditText secondInput
        , Toolbar toolbar
        , TextView subtitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.input = input;
        this.inputLayout = inputLayout;
        this.secondInput = secondInput;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
    }
}
