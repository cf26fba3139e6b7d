/*
 * Holds the three views of layout_recycler_view: an empty-state label, a RecyclerViewEmptySupport
 * list and a SwipeRefreshLayout. It inflates that layout through DataBindingUtil. No bindable
 * variables are declared, so callers only use these final view fields after inflating.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class RecyclerViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyLabel;
    @NonNull
    public final RecyclerViewEmptySupport recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The concrete subclass supplies the views it found and the number of fields it observes.
     */
    protected RecyclerViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView emptyLabel
            , RecyclerViewEmptySupport recyclerView
            , SwipeRefreshLayout swipeRefresh
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyLabel = emptyLabel;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding DataBindingUtil builds for layout_recycler_view, cast to this type; the
     * shorter overload passes the default component.
     */
    @NonNull
    public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RecyclerViewBinding) DataBindingUtil.inflate(inflater, quaridor.connectlybase.R.layout.layout_recycler_view, root, attachToRoot, bindingComponent);
    }
}
