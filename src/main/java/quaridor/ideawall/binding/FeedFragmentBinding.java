/*
 * Holds typed references to the feed screen's list, pull-to-refresh container and error text. Its
 * static factories either inflate fragment_feed or wrap an existing view through DataBindingUtil.
 * Every overload except the four-argument inflate fills in the default binding component.
 */
package quaridor.ideawall.binding;

import quaridor.ideawall.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the fragment_feed layout: the views and variables its screen uses.
 */
public abstract class FeedFragmentBinding extends ViewDataBinding {
    public final RecyclerView recycleview;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView errorText;

    /**
     * localFieldCount is the number of observable fields the subclass watches;
     * FeedFragmentBindingImpl passes 0 and hands over views it has already cast from its mapped
     * array.
     */
    protected FeedFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recycleview
            , SwipeRefreshLayout swipeRefreshLayout
            , TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.recycleview = recycleview;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.errorText = errorText;
    }

    public static FeedFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both overloads
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FeedFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FeedFragmentBinding>inflate(inflater, R.layout.fragment_feed, root, attachToRoot, bindingComponent);
    }

    public static FeedFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned
        // binding's root view to a parent itself.
        return DataBindingUtil.<FeedFragmentBinding>inflate(inflater, R.layout.fragment_feed, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FeedFragmentBinding bind(View view) {
        // Wraps a view already inflated from fragment_feed instead of inflating a new one.
        return DataBindingUtil.<FeedFragmentBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
