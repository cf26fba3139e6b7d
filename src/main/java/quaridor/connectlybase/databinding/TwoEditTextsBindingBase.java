/*
 * Abstract binding that exposes two EditText references, first and second, to callers. A subclass
 * locates both in its layout and passes them to this constructor, which keeps them as final
 * fields.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class TwoEditTextsBindingBase extends ViewDataBinding {
  // views
    public final android.widget.EditText firstEditText;
    public final android.widget.EditText secondEditText;

    protected TwoEditTextsBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.EditText firstEditText
        , android.widget.EditText secondEditText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
    }
}
