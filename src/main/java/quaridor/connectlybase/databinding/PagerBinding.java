/*
 * Exposes the toolbar, pager and title text of the activity_preview_image layout as final fields.
 * Static factories either inflate that layout or bind an existing view through DataBindingUtil
 * with the default component. A subclass finds the views and hands them to the constructor, so
 * this type only holds references and declares no bindable variables.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the activity_preview_image layout: the views and variables its screen uses.
 */
public abstract class PagerBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ViewPager pager;
    public final TextView titleText;

    /**
     * Views arrive already resolved by the subclass and are stored without null checks.
     * localFieldCount is passed through to ViewDataBinding to size its observed-field tracking.
     */
    protected PagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , ViewPager pager
            , TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.pager = pager;
        this.titleText = titleText;
    }

    public static PagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PagerBinding>inflate(inflater, R.layout.activity_preview_image, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    public static PagerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<PagerBinding>inflate(inflater, R.layout.activity_preview_image, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PagerBinding bind(View view) {
        return DataBindingUtil.<PagerBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
