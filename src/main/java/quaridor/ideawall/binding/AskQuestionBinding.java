/*
 * Abstract binding for the question and answer input screen. It holds the toolbar, title, text
 * field, send button and progress bar as final fields, and its static methods inflate or bind that
 * layout through DataBindingUtil, which returns the concrete implementation.
 */
package quaridor.ideawall.binding;

import quaridor.ideawall.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding for the activity_ask_question_answer layout: the views and variables its screen uses.
 */
public abstract class AskQuestionBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final android.widget.EditText askQuestionAndAnswer;
    public final Button sendButton;
    public final ProgressBar progress;

    /**
     * Subclasses pass in the views found in the layout; localFieldCount is the number of
     * observable fields the base class tracks.
     */
    protected AskQuestionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView toolbarTitle
            , android.widget.EditText askQuestionAndAnswer
            , Button sendButton
            , ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.askQuestionAndAnswer = askQuestionAndAnswer;
        this.sendButton = sendButton;
        this.progress = progress;
    }

    /**
     * Uses the default binding component.
     */
    public static AskQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AskQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AskQuestionBinding>inflate(inflater, R.layout.activity_ask_question_answer, root, attachToRoot, bindingComponent);
    }

    public static AskQuestionBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no parent layout params.
        return DataBindingUtil.<AskQuestionBinding>inflate(inflater, R.layout.activity_ask_question_answer, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_ask_question_answer layout.
     */
    public static AskQuestionBinding bind(View view) {
        return DataBindingUtil.<AskQuestionBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
