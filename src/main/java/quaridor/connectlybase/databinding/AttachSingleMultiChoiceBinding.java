/*
 * Holds final references to the widgets of the activity_attach_single_multi_choice layout and
 * offers static factories that inflate that layout or wrap a view already inflated from it. A
 * concrete subclass finds the views and hands them to the protected constructor, which stores each
 * in a field so callers reach a widget without a findViewById lookup. Every factory ends in
 * DataBindingUtil, which looks up the binding for the layout and returns it typed as this base
 * class.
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
 * Base of the activity_attach_single_multi_choice binding: its views and variables; ChoiceFormBindingImpl does the binding.
 */
public abstract class AttachSingleMultiChoiceBinding extends ViewDataBinding {
    /**
     * Declaration order here differs from the constructor's parameter order: this field and the
     * next two are the last three constructor arguments, passed as toolbarTitle, then
     * progressView, then questionInputLayout.
     */
    public final android.support.design.widget.TextInputLayout questionInputLayout;
    public final android.widget.TextView toolbarTitle;
    public final android.widget.TextView progressView;
    public final android.widget.Button addValueButton;
    public final android.widget.EditText addValueText;
    public final android.widget.ImageView pollTypeIcon;
    public final android.widget.ImageView addOptionImageButton;
    public final android.widget.LinearLayout backgroundImageButton;
    public final android.widget.Button sendButton;
    public final android.widget.EditText dueDateButton;
    public final android.widget.TextView questionText;
    public final android.widget.ImageView optionImage;
    public final android.widget.ImageView backgroundImage;
    public final android.widget.ProgressBar imageProgress;
    public final android.support.design.widget.TextInputLayout optionsLayout;
    public final android.support.design.widget.TextInputLayout layoutQuestion;
    public final android.widget.LinearLayout listValueLayout;
    public final android.widget.LinearLayout llAddList;
    public final android.widget.EditText questionInput;
    public final android.widget.TextView dueDateText;
    public final android.support.v7.widget.Toolbar toolbar;
    public final quaridor.connectlybase.ui.view.CustomSpinner responseViewField;

    /**
     * Views are matched by position, not by name, so a subclass must pass them in exactly this
     * order. Swapping two arguments of the same type, such as the Buttons addValueButton and
     * sendButton, still compiles but wires each field to the other widget.
     */
    protected AttachSingleMultiChoiceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.Button addValueButton
            , android.widget.EditText addValueText
            , android.widget.ImageView pollTypeIcon
            , android.widget.ImageView addOptionImageButton
            , android.widget.LinearLayout backgroundImageButton
            , android.widget.Button sendButton
            , android.widget.EditText dueDateButton
            , android.widget.TextView questionText
            , android.widget.ImageView optionImage
            , android.widget.ImageView backgroundImage
            , android.widget.ProgressBar imageProgress
            , android.support.design.widget.TextInputLayout optionsLayout
            , android.support.design.widget.TextInputLayout layoutQuestion
            , android.widget.LinearLayout listValueLayout
            , android.widget.LinearLayout llAddList
            , android.widget.EditText questionInput
            , android.widget.TextView dueDateText
            , android.support.v7.widget.Toolbar toolbar
            , quaridor.connectlybase.ui.view.CustomSpinner responseViewField
            , android.widget.TextView toolbarTitle
            , android.widget.TextView progressView
            , android.support.design.widget.TextInputLayout questionInputLayout) {
        // The superclass keeps the root view and sizes its table of observed fields from
        // localFieldCount. The view fields are final, so each is assigned exactly once below.
        super(bindingComponent, root, localFieldCount);
        this.addValueButton = addValueButton;
        this.addValueText = addValueText;
        this.pollTypeIcon = pollTypeIcon;
        this.addOptionImageButton = addOptionImageButton;
        this.backgroundImageButton = backgroundImageButton;
        this.sendButton = sendButton;
        this.dueDateButton = dueDateButton;
        this.questionText = questionText;
        this.optionImage = optionImage;
        this.backgroundImage = backgroundImage;
        this.imageProgress = imageProgress;
        this.optionsLayout = optionsLayout;
        this.layoutQuestion = layoutQuestion;
        this.listValueLayout = listValueLayout;
        this.llAddList = llAddList;
        this.questionInput = questionInput;
        this.dueDateText = dueDateText;
        this.toolbar = toolbar;
        this.responseViewField = responseViewField;
        this.toolbarTitle = toolbarTitle;
        this.progressView = progressView;
        this.questionInputLayout = questionInputLayout;
    }

    /**
     * Forwards to the four-argument overload with DataBindingUtil's default component, so both
     * paths inflate the same layout.
     */
    public static AttachSingleMultiChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the new views are added to root. With false, root only lends layout
     * parameters and the caller adds the returned root view itself.
     */
    public static AttachSingleMultiChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AttachSingleMultiChoiceBinding>inflate(inflater, R.layout.activity_attach_single_multi_choice, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and false, so the view comes back detached and without parent layout
     * parameters, ready for a call such as setContentView(binding.getRoot()).
     */
    public static AttachSingleMultiChoiceBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AttachSingleMultiChoiceBinding>inflate(inflater, R.layout.activity_attach_single_multi_choice, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was already inflated; DataBindingUtil finds the binding from the layout
     * tag on that view, so the view must come from activity_attach_single_multi_choice.
     */
    public static AttachSingleMultiChoiceBinding bind(View view) {
        return DataBindingUtil.<AttachSingleMultiChoiceBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
