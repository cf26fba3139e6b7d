/*
 * Declares typed view fields for the resource category list layout, namely the category list, a
 * title and a swipe-to-refresh container, along with static inflate methods that return this
 * binding for that layout.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

public abstract class FragmentResourceCategoryListBinding extends android.databinding.ViewDataBinding {
    public final RecyclerViewEmptySupport categories;
    public final TextView title;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each view field is assigned once here and never changes; localFieldCount is passed through
     * to the base binding.
     */
    protected FragmentResourceCategoryListBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerViewEmptySupport categories
        , TextView title
        , SwipeRefreshLayout swipeRefreshLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.categories = categories;
        this.title = title;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public static FragmentResourceCategoryListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentResourceCategoryListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_resource_category_list, and the cast holds only if that layout
        // resolves to a binding of this type.
        return (FragmentResourceCategoryListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.fragment_resource_category_list, root, attachToRoot, bindingComponent);
    }
}
