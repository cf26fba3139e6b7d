/*
 * Holds the toolbar, title, dueText, task input, task container, content view and progress bar of
 * the activity_task_response_single_checklist layout. The binding comes from DataBindingUtil,
 * which inflates that layout or attaches to a root already inflated from it. The result is the
 * concrete subclass that supplies these views to the protected constructor.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding for the activity_task_response_single_checklist layout: the views and variables its screen uses.
 */
public abstract class AbstractTaskEditBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView title;
    public final TextView dueText;
    public final EditText taskInput;
    public final LinearLayout taskContainer;
    public final View content;
    /**
     * Held as a reference only. Its visibility and progress stay as the layout sets them until a
     * caller changes them.
     */
    public final ProgressBar progressBar;

    /**
     * The argument order decides which view lands in which field. title and dueText are both
     * TextView, so a subclass that passes them in the wrong order still compiles and labels the
     * wrong view.
     */
    protected AbstractTaskEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView title
            , TextView dueText
            , EditText taskInput
            , LinearLayout taskContainer
            , View content
            , ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.title = title;
        this.dueText = dueText;
        this.taskInput = taskInput;
        this.taskContainer = taskContainer;
        this.content = content;
        this.progressBar = progressBar;
    }

    public static AbstractTaskEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractTaskEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AbstractTaskEditBinding>inflate(inflater, R.layout.activity_task_response_single_checklist, root, attachToRoot, bindingComponent);
    }

    /**
     * Has the same effect as inflate(inflater, null, false), but calls DataBindingUtil directly
     * instead of going through the four-argument overload.
     */
    public static AbstractTaskEditBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AbstractTaskEditBinding>inflate(inflater, R.layout.activity_task_response_single_checklist, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractTaskEditBinding bind(View view) {
        return DataBindingUtil.<AbstractTaskEditBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
