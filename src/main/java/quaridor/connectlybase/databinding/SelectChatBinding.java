/*
 * Declares the view handles for the chat selection layout and the static inflate helpers that
 * create its binding. It declares no bound variables or setters, so apart from the fonts the
 * subclass applies, the views are reached through these public fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

abstract public class SelectChatBinding extends android.databinding.ViewDataBinding  {

    /**
     * Delegates with DataBindingUtil's default component, which is null unless one was set.
     */
    @NonNull
    public static SelectChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates fragment_select_chat and returns its binding; the view is added to root only when
     * attachToRoot is true, and root may be null.
     */
    @NonNull
    public static SelectChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<quaridor.connectlybase.databinding.SelectChatBinding>inflate(inflater, R.layout.fragment_select_chat, root, attachToRoot, bindingComponent);
    }

    /**
     * Parameter order must match the order in which SelectChatBindingImpl passes its cast slots;
     * each view is kept in a final field.
     */
    protected SelectChatBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , @NonNull android.widget.LinearLayout actionLayout
        , @NonNull android.widget.TextView titleText
        , @NonNull android.support.design.widget.AppBarLayout appBarLayout
        , @NonNull android.widget.TextView subtitleText
        , @NonNull quaridor.connectlybase.ui.view.CustomTabLayout tabLayout
        , @NonNull android.support.v7.widget.Toolbar toolbar
        , @NonNull android.widget.TextView footerText
        , @NonNull android.support.v4.view.ViewPager viewPager
         ) {
        super(bindingComponent, root, localFieldCount);
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.appBarLayout = appBarLayout;
        this.subtitleText = subtitleText;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.viewPager = viewPager;
    }
    /**
     * Handles fixed at construction, for direct use by callers.
     */
    public final android.widget.LinearLayout actionLayout;
    public final android.widget.TextView titleText;
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.widget.TextView subtitleText;
    public final quaridor.connectlybase.ui.view.CustomTabLayout tabLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView footerText;
    public final android.support.v4.view.ViewPager viewPager;

}
