/*
 * Abstract base for the list_item_task_checklist binding. It holds six views of one checklist row:
 * an icon, two text inputs, a check box, a progress bar and a container, all set once by the
 * constructor. Static inflate and bind methods obtain a concrete binding through DataBindingUtil
 * with R.layout.list_item_task_checklist. They fill in the default component when none is given.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the list_item_task_checklist binding: its views and variables; TaskItemBindingImpl does the binding.
 */
public abstract class TaskChecklistBinding extends ViewDataBinding {
    public final android.widget.ImageView icon;
    public final android.widget.EditText inputSecond;
    public final android.widget.CheckBox checkBox;
    public final android.widget.ProgressBar progress;
    public final android.widget.LinearLayout taskContainer;
    public final android.widget.EditText input;

    /**
     * Takes the views in the order icon, inputSecond, checkBox, progress, taskContainer, input. A
     * subclass must pass its mapped slots in this same order. Both inputs are EditText, so
     * swapping them would still compile and would only show up as wrong behaviour at run time.
     */
    protected TaskChecklistBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView icon
            , android.widget.EditText inputSecond
            , android.widget.CheckBox checkBox
            , android.widget.ProgressBar progress
            , android.widget.LinearLayout taskContainer
            , android.widget.EditText input) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.inputSecond = inputSecond;
        this.checkBox = checkBox;
        this.progress = progress;
        this.taskContainer = taskContainer;
        this.input = input;
    }

    public static TaskChecklistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TaskChecklistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TaskChecklistBinding>inflate(inflater, R.layout.list_item_task_checklist, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates detached, with no parent and the default component, which suits adapters that
     * attach rows themselves.
     */
    public static TaskChecklistBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<TaskChecklistBinding>inflate(inflater, R.layout.list_item_task_checklist, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static TaskChecklistBinding bind(View view) {
        return DataBindingUtil.<TaskChecklistBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
