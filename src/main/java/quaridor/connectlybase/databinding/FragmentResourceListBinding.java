/*
 * Declares typed view fields for the resource list layout, namely a title, the feeds list and a
 * swipe-to-refresh container, along with static inflate methods that return this binding for
 * fragment_resource_list, optionally with a given binding component.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

public abstract class FragmentResourceListBinding extends android.databinding.ViewDataBinding {
    public final TextView title;
    public final RecyclerViewEmptySupport feeds;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Subclasses must pass their views in the order title, feeds, swipe layout.
     */
    protected FragmentResourceListBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView title
        , RecyclerViewEmptySupport feeds
        , SwipeRefreshLayout swipeRefreshLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.feeds = feeds;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public static FragmentResourceListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentResourceListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the inflated layout producing a binding of this type.
        return (FragmentResourceListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.fragment_resource_list, root, attachToRoot, bindingComponent);
    }
}
