/*
 * Holds four views of the view-pager layout as public final fields: action button, toolbar, title
 * text and pager. A subclass such as ViewPagerBinding fills them once through the constructor.
 */
package quaridor.connectlybase.databinding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ViewPagerBindingBase extends android.databinding.ViewDataBinding {
    public final Button actionButton;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final android.support.v4.view.ViewPager viewPager;

    /**
     * ViewPagerBinding passes slots 2, 3, 1 and 4 for the action button, toolbar, title and pager,
     * in that order.
     */
    protected ViewPagerBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button actionButton
            , Toolbar toolbar
            , TextView titleText
            , android.support.v4.view.ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
