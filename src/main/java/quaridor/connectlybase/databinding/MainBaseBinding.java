/*
 * Exposes the main screen's floating action button, app bar, CustomTabLayout, toolbar, title and
 * ViewPager as public final fields. A subclass constructor fills them once and forwards the root
 * and local field count.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.CustomTabLayout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public abstract class MainBaseBinding extends ViewDataBinding {

    public final FloatingActionButton fab;
    public final AppBarLayout appBarLayout;
    public final CustomTabLayout tabLayout;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final ViewPager viewPager;

    /**
     * Arguments map one-to-one onto the fields; MainBinding passes 0 local fields, so nothing here
     * is observed.
     */
    protected MainBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FloatingActionButton FAB, AppBarLayout appBarLayout, CustomTabLayout tabLayout,
            Toolbar toolbar, TextView titleView, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.fab = FAB;
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }
}
