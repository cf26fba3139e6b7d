/*
 * Exposes a layout's topLine view as a public final field, assigned once by the subclass
 * constructor that locates it.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public abstract class ViewBaseBinding extends android.databinding.ViewDataBinding {
    public final View topLine;
    protected ViewBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , View topLine
        ) {
        super(bindingComponent, root, localFieldCount);
        this.topLine = topLine;
    }
}
