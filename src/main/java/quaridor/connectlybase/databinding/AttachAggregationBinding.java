/*
 * Exposes the views of the activity_attach_aggregation layout as public final fields. They include
 * the question and unit inputs with their TextInputLayout wrappers, a due-date field, an
 * aggregation-type Spinner, a project CustomSpinner, image-attach controls with a progress bar, a
 * save button and a toolbar. A concrete subclass hands the mapped views to the protected
 * constructor, which only stores them. The static inflate overloads and bind obtain instances via
 * DataBindingUtil, with the default component when none is passed.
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
 * Base of the activity_attach_aggregation binding: its views and variables; QuestionFormBinding does the binding.
 */
public abstract class AttachAggregationBinding extends ViewDataBinding {
    /**
     * Declared first but received as the constructor's final argument, so a subclass must pass
     * views in parameter order.
     */
    public final android.widget.ImageView aggregationImage;
    /**
     * A framework Spinner, unlike responseViewSpinner, which uses the project's CustomSpinner
     * class; each needs its own adapter set by the caller.
     */
    public final android.widget.Spinner aggregationTypeSpinner;
    public final android.widget.LinearLayout attachImage;
    public final android.widget.Button saveButton;
    /**
     * Typed EditText despite its name, so callers handle it as a text field, for example reading
     * or setting the chosen date as text.
     */
    public final android.widget.EditText dueDateButton;
    public final android.widget.TextView aggregationLabel;
    public final android.widget.TextView dueDateText;
    public final android.widget.TextView unitLabel;
    public final android.widget.TextView responseSettingLabel;
    public final android.widget.ImageView imageButton;
    public final android.widget.ProgressBar imageProgress;
    /**
     * The three TextInputLayout fields are wrappers separate from the EditText inputs, so hints
     * and error messages are set on them.
     */
    public final android.support.design.widget.TextInputLayout layoutDueDate;
    public final android.support.design.widget.TextInputLayout questionInputLayout;
    public final android.support.design.widget.TextInputLayout unitInputLayout;
    public final android.widget.EditText questionInput;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.EditText unitInput;
    public final quaridor.connectlybase.ui.view.CustomSpinner responseViewSpinner;

    /**
     * Apart from aggregationImage moved to the end, parameters follow field order; each view is
     * stored without a null check, and localFieldCount is passed to ViewDataBinding.
     */
    protected AttachAggregationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.Spinner aggregationTypeSpinner
            , android.widget.LinearLayout attachImage
            , android.widget.Button saveButton
            , android.widget.EditText dueDateButton
            , android.widget.TextView aggregationLabel
            , android.widget.TextView dueDateText
            , android.widget.TextView unitLabel
            , android.widget.TextView responseSettingLabel
            , android.widget.ImageView imageButton
            , android.widget.ProgressBar imageProgress
            , android.support.design.widget.TextInputLayout layoutDueDate
            , android.support.design.widget.TextInputLayout questionInputLayout
            , android.support.design.widget.TextInputLayout unitInputLayout
            , android.widget.EditText questionInput
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.EditText unitInput
            , quaridor.connectlybase.ui.view.CustomSpinner responseViewSpinner
            , android.widget.ImageView aggregationImage) {
        super(bindingComponent, root, localFieldCount);
        this.aggregationTypeSpinner = aggregationTypeSpinner;
        this.attachImage = attachImage;
        this.saveButton = saveButton;
        this.dueDateButton = dueDateButton;
        this.aggregationLabel = aggregationLabel;
        this.dueDateText = dueDateText;
        this.unitLabel = unitLabel;
        this.responseSettingLabel = responseSettingLabel;
        this.imageButton = imageButton;
        this.imageProgress = imageProgress;
        this.layoutDueDate = layoutDueDate;
        this.questionInputLayout = questionInputLayout;
        this.unitInputLayout = unitInputLayout;
        this.questionInput = questionInput;
        this.toolbar = toolbar;
        this.unitInput = unitInput;
        this.responseViewSpinner = responseViewSpinner;
        this.aggregationImage = aggregationImage;
    }

    public static AttachAggregationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent and calls the full overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AttachAggregationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts DataBindingUtil's binding to this base type; a mismatched mapping for
        // activity_attach_aggregation would raise a ClassCastException.
        return DataBindingUtil.<AttachAggregationBinding>inflate(inflater, R.layout.activity_attach_aggregation, root, attachToRoot, bindingComponent);
    }

    public static AttachAggregationBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and attachToRoot false, so the root stays detached until the caller
        // adds it somewhere.
        return DataBindingUtil.<AttachAggregationBinding>inflate(inflater, R.layout.activity_attach_aggregation, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AttachAggregationBinding bind(View view) {
        // Binds an already inflated activity_attach_aggregation view instead of inflating a new
        // one.
        return DataBindingUtil.<AttachAggregationBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
