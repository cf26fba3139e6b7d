/*
 * Base binding that exposes a single TextView, stored by its constructor; the root view and
 * observable field count go to ViewDataBinding.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextOnlyBinding extends ViewDataBinding {
    public final TextView textView;


    protected TextOnlyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView view) {
        super(bindingComponent, root, localFieldCount);
        this.textView = view;
    }
}
