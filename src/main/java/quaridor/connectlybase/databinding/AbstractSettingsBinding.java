/*
 * Binds the activity_sub_settings layout and keeps its toolbar and title views as final fields.
 * Its factories create the binding through DataBindingUtil, either by inflating the layout or by
 * binding an already inflated root. The object returned is a concrete subclass whose constructor
 * passes in the two views.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the activity_sub_settings layout: the views and variables its screen uses.
 */
public abstract class AbstractSettingsBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView title;

    /**
     * The class is abstract, so this constructor runs only while a concrete subclass is being
     * built. The toolbar and title arguments become the public fields unchanged.
     */
    protected AbstractSettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.title = title;
    }

    public static AbstractSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The explicit type argument lets DataBindingUtil's generic result be returned as this type
     * without a cast at the call site.
     */
    public static AbstractSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AbstractSettingsBinding>inflate(inflater, R.layout.activity_sub_settings, root, attachToRoot, bindingComponent);
    }

    public static AbstractSettingsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AbstractSettingsBinding>inflate(inflater, R.layout.activity_sub_settings, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractSettingsBinding bind(View view) {
        return DataBindingUtil.<AbstractSettingsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
