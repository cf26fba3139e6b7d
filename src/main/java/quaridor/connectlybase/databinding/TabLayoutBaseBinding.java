/*
 * Holds public final references to a tabbed screen's views: an AppBarLayout, a CustomTabLayout, a
 * Toolbar, a title TextView and a ViewPager. A subclass resolves the views and passes them in. The
 * constructor stores each one after giving ViewDataBinding the local field count, and performs no
 * binding itself.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.CustomTabLayout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public abstract class TabLayoutBaseBinding extends ViewDataBinding {

    // views
    public final AppBarLayout appBarLayout;

    public final CustomTabLayout tabLayout;

    public final Toolbar toolbar;

    public final TextView title;

    public final ViewPager viewPager;

    protected TabLayoutBaseBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, AppBarLayout appBarLayout, CustomTabLayout tabLayout,
            Toolbar toolbar, TextView title, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.title = title;
        this.viewPager = viewPager;
    }
}
