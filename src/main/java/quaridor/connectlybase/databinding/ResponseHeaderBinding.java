/*
 * Typed binding for one layout that exposes its leftContainer view. The static helpers inflate or
 * bind that layout through DataBindingUtil and cast the result. The three-argument inflate uses
 * the default DataBindingComponent, and the one-argument form inflates with no parent and no
 * attach.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Binding for the activity_poll_view_response layout: the views and variables its screen uses.
 */
public abstract class ResponseHeaderBinding extends ViewDataBinding {
    public final LinearLayout leftContainer;

    protected ResponseHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout leftContainer) {
        super(bindingComponent, root, localFieldCount);
        this.leftContainer = leftContainer;
    }

    public static ResponseHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast follows from the layout resource, since DataBindingUtil picks the concrete binding
     * class registered for it.
     */
    public static ResponseHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ResponseHeaderBinding>inflate(inflater, R.layout.activity_poll_view_response, root, attachToRoot, bindingComponent);
    }

    public static ResponseHeaderBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ResponseHeaderBinding>inflate(inflater, R.layout.activity_poll_view_response, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated, so the view has to come from this layout for the
     * returned type to fit.
     */
    public static ResponseHeaderBinding bind(View view) {
        return DataBindingUtil.<ResponseHeaderBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
