/*
 * Gives typed access to the category list, title text and swipe refresh container of the manage
 * resource categories layout, and provides static factories that create the binding. The inflate
 * overloads and bind end in DataBindingUtil, which returns the concrete subclass for this layout;
 * that constructor assigns the three final fields in parameter order. The text field here is
 * titleText rather than an empty-state view, so code built around other list screens cannot assume
 * an emptyText field.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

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
 * Binding for the fragment_manage_resource_categories layout: the views and variables its screen uses.
 */
public abstract class FragmentManageResourceCategoriesBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view under the categoriesList id.
     */
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport categoriesList;
    public final TextView titleText;
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected FragmentManageResourceCategoriesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport categoriesList
            , TextView titleText
            , SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.categoriesList = categoriesList;
        this.titleText = titleText;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Adds the default binding component and forwards to the four-argument overload.
     */
    public static FragmentManageResourceCategoriesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentManageResourceCategoriesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentManageResourceCategoriesBinding>inflate(inflater, R.layout.fragment_manage_resource_categories, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent and attachToRoot false, so the caller must place getRoot() in a hierarchy.
     */
    public static FragmentManageResourceCategoriesBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentManageResourceCategoriesBinding>inflate(inflater, R.layout.fragment_manage_resource_categories, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating another.
     */
    public static FragmentManageResourceCategoriesBinding bind(View view) {
        return DataBindingUtil.<FragmentManageResourceCategoriesBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
