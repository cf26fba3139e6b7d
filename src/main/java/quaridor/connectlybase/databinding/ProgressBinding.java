/*
 * Declares the holder for the progress list item. The layout exposes no views or variables, so the
 * class only adds the two static inflate overloads over ViewDataBinding. ProgressImplBinding is
 * the concrete binding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ProgressBinding extends ViewDataBinding {
    protected ProgressBinding(DataBindingComponent bindingComponent, View root
            , int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ProgressBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProgressBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates list_item_progress and casts the result. The cast succeeds only when that
        // layout's binding extends this class.
        return (ProgressBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_progress
                , root, attachToRoot, bindingComponent);
    }
}
