/*
 * Abstract data-binding base holding one bindable selected flag; FlagBindingImpl implements
 * setSelected and maps that flag onto its views.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public abstract class FlagBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected boolean mSelected;

    protected FlagBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setSelected(boolean selected);
}
