/*
 * Holds the two LinearLayouts of the common-groups layout and inflates that layout into a binding.
 * A concrete subclass supplies the views through the protected constructor. The static inflate
 * methods build the binding through DataBindingUtil and use the default binding component when
 * none is given.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

public abstract class CommonGroupsBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout groupList;
    public final android.widget.LinearLayout headerLayout;

    protected CommonGroupsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout groupList
        , android.widget.LinearLayout headerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.groupList = groupList;
        this.headerLayout = headerLayout;
    }

    public static CommonGroupsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommonGroupsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToParent false, so the caller must add the root view
        // to a container itself.
        return (CommonGroupsBinding)DataBindingUtil.inflate(inflater, R.layout.layout_user_common_groups, null, false, bindingComponent);
    }

}
