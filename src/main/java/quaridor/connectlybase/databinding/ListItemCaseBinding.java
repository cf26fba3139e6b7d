/*
 * Holds the views of the list_item_case layout as public fields, plus two bindable variables,
 * group and text, that a subclass stores. The two static inflate methods pass the layout resource
 * to DataBindingUtil, which builds the binding and returns it cast to this type. The constructor
 * only records views that a subclass has already located in the inflated tree. No method here
 * reads group or text; they exist so that binding ids for them are generated.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class ListItemCaseBinding extends ViewDataBinding {
    public final TextView countView;
    public final TextView descView;
    public final FrameLayout mediaFrame;
    public final android.support.v7.widget.RecyclerView mediaList;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;
    public final TextView emptyView;
    @Bindable
    protected BasicGroup group;
    @Bindable
    protected String text;

    /**
     * Views arrive already resolved by the subclass. localFieldCount is passed through to the base
     * class as the number of observable fields it tracks.
     */
    protected ListItemCaseBinding(DataBindingComponent bindingComponent, View root,
                                  int localFieldCount, TextView titleView, TextView subtitleView,
                                  TextView countView, TextView descView, FrameLayout mediaFrame,
                                  TextView timeView, RecyclerView mediaList, TextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.descView = descView;
        this.mediaFrame = mediaFrame;
        this.timeView = timeView;
        this.mediaList = mediaList;
        this.emptyView = emptyView;
    }

    public static ListItemCaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so no per-call component has to be supplied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on inflating list_item_case returning a binding of this type.
        return (ListItemCaseBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_case, root, attachToRoot, bindingComponent);
    }
}
