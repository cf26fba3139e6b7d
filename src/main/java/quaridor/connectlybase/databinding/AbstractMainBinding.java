/*
 * Exposes the toolbar, title, app bar, view pager, tab strip and floating action button of the
 * activity_subgroups layout as final fields. Instances come from DataBindingUtil, either by
 * inflating that layout or by binding an existing view from it. The two- and one-argument inflate
 * overloads fall back to the default binding component, while the four-argument form lets the
 * caller supply its own.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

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
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the activity_subgroups layout: the views and variables its screen uses.
 */
public abstract class AbstractMainBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView title;
    public final AppBarLayout appBarLayout;
    /**
     * The pager and the tab strip are stored separately. Linking them, for example with
     * TabLayout.setupWithViewPager, is left to the code that holds the binding.
     */
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    /**
     * Written with its full package name, because no import in this file names
     * FloatingActionButton.
     */
    public final android.support.design.widget.FloatingActionButton addGroup;

    protected AbstractMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView title
            , AppBarLayout appBarLayout
            , ViewPager viewPager
            , TabLayout tabLayout
            , android.support.design.widget.FloatingActionButton addGroup) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.title = title;
        this.appBarLayout = appBarLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.addGroup = addGroup;
    }

    public static AbstractMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AbstractMainBinding>inflate(inflater, R.layout.activity_subgroups, root, attachToRoot, bindingComponent);
    }

    public static AbstractMainBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AbstractMainBinding>inflate(inflater, R.layout.activity_subgroups, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes no layout id and resolves the layout from the view itself. The view must therefore be
     * the root of a layout inflated with data binding; bind cannot turn an ordinary view into this
     * binding.
     */
    public static AbstractMainBinding bind(View view) {
        return DataBindingUtil.<AbstractMainBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
