package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import org.apmem.tools.layouts.FlowLayout;

/**
 * Base of the activity_add_resource binding: its views and variables; CategoryFormBinding does the binding.
 */
public abstract class ActivityFormBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final Button btnSave;
    public final FlowLayout categories;
    public final TextInputLayout layoutName;
    public final EditText inputText;
    public final Toolbar toolbar;
    public final TextView headingText;

    protected ActivityFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView iconView
            , Button btnSave
            , FlowLayout categories
            , TextInputLayout layoutName
            , EditText inputText
            , Toolbar toolbar
            , TextView headingText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.btnSave = btnSave;
        this.categories = categories;
        this.layoutName = layoutName;
        this.inputText = inputText;
        this.toolbar = toolbar;
        this.headingText = headingText;
    }

    public static ActivityFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityFormBinding>inflate(inflater, R.layout.activity_add_resource, root, attachToRoot, bindingComponent);
    }

    public static ActivityFormBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ActivityFormBinding>inflate(inflater, R.layout.activity_add_resource, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFormBinding bind(View view) {
        return DataBindingUtil.<ActivityFormBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
