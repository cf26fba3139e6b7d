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
    public final android.widget.ImageView actionButton;
    public final android.widget.EditText checkListName;
    public final android.widget.CheckBox checkbox;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.LinearLayout taskContainer;
    public final android.widget.EditText taskInput;

    protected TaskChecklistBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView actionButton
            , android.widget.EditText checkListName
            , android.widget.CheckBox checkbox
            , android.widget.ProgressBar progressBar
            , android.widget.LinearLayout taskContainer
            , android.widget.EditText taskInput) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.checkListName = checkListName;
        this.checkbox = checkbox;
        this.progressBar = progressBar;
        this.taskContainer = taskContainer;
        this.taskInput = taskInput;
    }

    public static TaskChecklistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TaskChecklistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TaskChecklistBinding>inflate(inflater, R.layout.list_item_task_checklist, root, attachToRoot, bindingComponent);
    }

    public static TaskChecklistBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<TaskChecklistBinding>inflate(inflater, R.layout.list_item_task_checklist, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static TaskChecklistBinding bind(View view) {
        return DataBindingUtil.<TaskChecklistBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
