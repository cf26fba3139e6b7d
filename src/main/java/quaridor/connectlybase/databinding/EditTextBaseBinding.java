/*
 * Exposes a layout's single EditText as a public final field, set once by the subclass constructor
 * that locates it.
 */
package quaridor.connectlybase.databinding;

import android.view.View;
import android.widget.EditText;

public abstract class EditTextBaseBinding extends android.databinding.ViewDataBinding {
    public final EditText editText;
    protected EditTextBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.EditText editText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
    }

}
