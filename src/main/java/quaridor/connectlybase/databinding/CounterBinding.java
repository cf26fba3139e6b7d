/*
 * Abstract data-binding base that holds a bindable count and a visibility flag; it declares no
 * views and no setters of its own.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public abstract class CounterBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected int mCount;
    @android.databinding.Bindable
    protected boolean mVisible;

    protected CounterBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
