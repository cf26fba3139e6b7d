/*
 * Holds the views of the activity_task_response_multi_checklist layout. These are a toolbar,
 * title, the dueText label, an add button, a category input, a scroll view, a content view and a
 * container for category rows. The static factories inflate that layout or bind an existing root
 * through DataBindingUtil, which builds the concrete subclass that fills these final fields.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the activity_task_response_multi_checklist layout: the views and variables its screen uses.
 */
public abstract class AbstractTaskDetailBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView title;
    public final TextView dueText;
    public final android.support.design.widget.FloatingActionButton addButton;
    /**
     * Only the EditText is kept. Reading its text and reacting to the add button are done by
     * whatever code holds this binding.
     */
    public final EditText categoryInput;
    public final android.widget.ScrollView scrollView;
    /**
     * Typed as a plain View, so only View methods are reachable on it without a cast.
     */
    public final View content;
    /**
     * This binding creates no category rows. The container holds only the children the layout
     * itself declares until a caller adds more.
     */
    public final LinearLayout categoriesContainer;

    protected AbstractTaskDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView title
            , TextView dueText
            , android.support.design.widget.FloatingActionButton addButton
            , EditText categoryInput
            , android.widget.ScrollView scrollView
            , View content
            , LinearLayout categoriesContainer) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.title = title;
        this.dueText = dueText;
        this.addButton = addButton;
        this.categoryInput = categoryInput;
        this.scrollView = scrollView;
        this.content = content;
        this.categoriesContainer = categoriesContainer;
    }

    public static AbstractTaskDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload and the one-argument inflate each name the layout id separately. Pointing the
     * binding at another layout means changing both calls.
     */
    public static AbstractTaskDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AbstractTaskDetailBinding>inflate(inflater, R.layout.activity_task_response_multi_checklist, root, attachToRoot, bindingComponent);
    }

    public static AbstractTaskDetailBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AbstractTaskDetailBinding>inflate(inflater, R.layout.activity_task_response_multi_checklist, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractTaskDetailBinding bind(View view) {
        return DataBindingUtil.<AbstractTaskDetailBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
