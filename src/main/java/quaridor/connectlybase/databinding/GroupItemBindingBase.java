/*
 * Holds the state shared with the group-row binding: the @Bindable BasicGroup that executeBindings
 * reads and the public member-count TextView, passing root and local field count up to
 * ViewDataBinding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicGroup;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class GroupItemBindingBase extends ViewDataBinding {
    @Bindable
    protected BasicGroup mGroup;
    public final TextView memberCount;

    protected GroupItemBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView memberCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberCount = memberCount;

    }
}
