/*
 * Holds the views of the invites layout, and its static inflate methods build the binding from
 * R.layout.fragment_all_invites. The overload without a component passes DataBindingUtil's default
 * component to the other overload. That one inflates through DataBindingUtil and casts the result
 * to this type.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.CustomTabLayout;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class InvitesBindingBase extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final CustomTabLayout tabs;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final ViewPager pager;
    /**
     * The constructor only stores the views it is given; the subclass decides which view goes into
     * each parameter.
     */
    protected InvitesBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
        AppBarLayout appBar, CustomTabLayout tabs, Toolbar toolbar, TextView titleView, ViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.pager = pager;
    }
    public static InvitesBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static InvitesBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false the root is only used for layout parameters and the inflated
        // view is not added to it.
        return (InvitesBindingBase)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_all_invites, root, attachToRoot, bindingComponent);
    }
}
