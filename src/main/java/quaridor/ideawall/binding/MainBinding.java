/*
 * Holds typed references to the main screen's toolbar, title, app bar, pager, tab strip and
 * content area. Its static factories inflate activity_idea_wall or bind an existing view through
 * DataBindingUtil. Every path except the four-argument inflate uses the default binding component.
 */
package quaridor.ideawall.binding;

import quaridor.ideawall.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the activity_idea_wall layout: the views and variables its screen uses.
 */
public abstract class MainBinding extends ViewDataBinding {
    /**
     * Typed only as View, so callers must cast it to use anything beyond plain View methods.
     */
    public final android.view.View contentLayout;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final AppBarLayout appBarLayout;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;

    /**
     * Views are matched by parameter position, not field order: contentLayout comes last here,
     * which lines up with slot 6 in MainBindingImpl.
     */
    protected MainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView toolbarTitle
            , AppBarLayout appBarLayout
            , ViewPager viewPager
            , TabLayout tabLayout
            , android.view.View contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.appBarLayout = appBarLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MainBinding>inflate(inflater, R.layout.activity_idea_wall, root, attachToRoot, bindingComponent);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // Returns an unattached tree; attaching getRoot() to a parent is left to the caller.
        return DataBindingUtil.<MainBinding>inflate(inflater, R.layout.activity_idea_wall, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static MainBinding bind(View view) {
        // Binds a view already inflated from activity_idea_wall rather than creating one.
        return DataBindingUtil.<MainBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
