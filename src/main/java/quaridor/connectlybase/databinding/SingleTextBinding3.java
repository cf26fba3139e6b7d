/*
 * Abstract base that exposes one TextView as the public final field text. A subclass constructor
 * supplies it along with the binding arguments, as SemiboldTextBinding does.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SingleTextBinding3 extends ViewDataBinding {
    public final android.widget.TextView text;
    protected SingleTextBinding3(DataBindingComponent bindingComponent, View root,
                int localFieldCount, android.widget.TextView text) {
            super(bindingComponent, root, localFieldCount);
            this.text = text;
    }
}
