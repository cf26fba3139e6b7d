/*
 * Exposes the result aggregation list item's name, time and value text views and its layout to
 * screen code. No variables are declared, so callers write to the views directly through the
 * public final fields. A concrete subclass supplies the views to the protected constructor. Static
 * inflate and bind methods create the binding from the layout id through DataBindingUtil.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the list_item_result_aggregation layout: the views and variables its screen uses.
 */
public abstract class ListItemResultAggregationBinding extends ViewDataBinding {
    /**
     * Written directly by callers, since no bound variables exist to fill them.
     */
    public final TextView nameView;
    public final TextView timeView;
    public final TextView valueView;
    public final LinearLayout rootLayout;

    /**
     * The subclass passes the views in this order: name, time, value, then the layout.
     */
    protected ListItemResultAggregationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView nameView
            , TextView timeView
            , TextView valueView
            , LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.timeView = timeView;
        this.valueView = valueView;
        this.rootLayout = rootLayout;
    }

    public static ListItemResultAggregationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResultAggregationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves this layout id to the concrete binding.
        return DataBindingUtil.<ListItemResultAggregationBinding>inflate(inflater, R.layout.list_item_result_aggregation, root, attachToRoot, bindingComponent);
    }

    public static ListItemResultAggregationBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return DataBindingUtil.<ListItemResultAggregationBinding>inflate(inflater, R.layout.list_item_result_aggregation, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResultAggregationBinding bind(View view) {
        // Wraps an already inflated view from this layout.
        return DataBindingUtil.<ListItemResultAggregationBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
