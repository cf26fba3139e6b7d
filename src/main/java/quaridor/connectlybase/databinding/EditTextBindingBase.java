/*
 * Abstract binding that exposes one public EditText to callers. A subclass finds the view in its
 * layout and hands it to this constructor, which stores it as a final field.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class EditTextBindingBase extends ViewDataBinding {
  // views
    public final android.widget.EditText editText;

    protected EditTextBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.EditText editText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
    }
}
