/*
 * Abstract base for the list_item_task binding, holding a label, a check box and an icon that a
 * subclass supplies through the constructor. All inflate overloads end in DataBindingUtil.inflate
 * with R.layout.list_item_task. bind wraps an existing view, and both use the default component
 * when none is given.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for the list_item_task layout: the views and variables its screen uses.
 */
public abstract class TaskItemBinding extends ViewDataBinding {
    /**
     * label, checkBox and icon are final and are filled only by the constructor, in that argument
     * order.
     */
    public final TextView label;
    public final CheckBox checkBox;
    public final ImageView icon;

    protected TaskItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView label
            , CheckBox checkBox
            , ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.checkBox = checkBox;
        this.icon = icon;
    }

    /**
     * Delegates to the four-argument overload, so every inflate path with a parent ends in the
     * same DataBindingUtil call.
     */
    public static TaskItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TaskItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TaskItemBinding>inflate(inflater, R.layout.list_item_task, root, attachToRoot, bindingComponent);
    }

    public static TaskItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<TaskItemBinding>inflate(inflater, R.layout.list_item_task, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static TaskItemBinding bind(View view) {
        return DataBindingUtil.<TaskItemBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
