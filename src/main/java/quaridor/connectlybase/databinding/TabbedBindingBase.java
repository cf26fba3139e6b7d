/*
 * Exposes the tabbed screen's six views as public final fields, assigned once from the
 * constructor's arguments. TabbedBinding supplies the casted slots in the parameter order below.
 * The fields are the only way callers reach the views, because this class has no binding logic.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.CustomTabLayout;

import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class TabbedBindingBase extends android.databinding.ViewDataBinding {
    public final android.support.design.widget.FloatingActionButton addButton;
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final CustomTabLayout tabLayout;
    public final Toolbar toolbar;
    public final android.widget.TextView toolbarTitle;
    public final android.support.v4.view.ViewPager viewPager;

    /**
     * Parameters run add button, app bar, tab layout, toolbar, toolbar title and view pager.
     * TabbedBinding fills them from slots 6, 1, 4, 2, 3 and 5.
     */
    protected TabbedBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.support.design.widget.FloatingActionButton addButton
            , android.support.design.widget.AppBarLayout appBarLayout
            , CustomTabLayout tabLayout
            , Toolbar toolbar
            , android.widget.TextView toolbarTitle
            , android.support.v4.view.ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewPager = viewPager;
    }
}
