/*
 * Abstract binding that exposes one public CheckBox to callers. A subclass finds the view in its
 * layout and passes it to this constructor, which stores it as a final field.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class CheckBoxBindingBase extends ViewDataBinding {
  // views
    public final android.widget.CheckBox checkBox;

    protected CheckBoxBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.CheckBox checkBox
        ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
    }
}
