/*
 * Abstract base for the list_item_user_introduction_result binding, holding a name text, a time
 * text and a LinearLayout that a subclass passes in. Static inflate overloads call
 * DataBindingUtil.inflate with R.layout.list_item_user_introduction_result. bind wraps an existing
 * view, and the default component is used when none is given.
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
import android.widget.TextView;

/**
 * Binding for the list_item_user_introduction_result layout: the views and variables its screen uses.
 */
public abstract class UserIntroductionResultBinding extends ViewDataBinding {
    /**
     * nameView and timeView are TextViews and rootLayout is a LinearLayout, all final and set once
     * from the constructor arguments in that order.
     */
    public final TextView nameView;
    public final TextView timeView;
    public final LinearLayout rootLayout;

    protected UserIntroductionResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView nameView
            , TextView timeView
            , LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.timeView = timeView;
        this.rootLayout = rootLayout;
    }

    public static UserIntroductionResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserIntroductionResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserIntroductionResultBinding>inflate(inflater, R.layout.list_item_user_introduction_result, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the row is not attached and its layout
     * params are not resolved against a container.
     */
    public static UserIntroductionResultBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<UserIntroductionResultBinding>inflate(inflater, R.layout.list_item_user_introduction_result, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static UserIntroductionResultBinding bind(View view) {
        return DataBindingUtil.<UserIntroductionResultBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
