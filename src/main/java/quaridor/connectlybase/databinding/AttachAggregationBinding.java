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
    public final android.widget.Spinner aggregationType;
    public final android.widget.LinearLayout attachImage;
    public final android.widget.Button actionButton;
    public final android.widget.EditText dueDateInput;
    public final android.widget.TextView aggregationLabel;
    public final android.widget.TextView questionLabel;
    public final android.widget.TextView unitLabel;
    public final android.widget.TextView responseSettingLabel;
    public final android.widget.ImageView image;
    public final android.widget.ProgressBar imageProgress;
    public final android.support.design.widget.TextInputLayout layoutDueDate;
    public final android.support.design.widget.TextInputLayout layoutQuestion;
    public final android.support.design.widget.TextInputLayout layoutUnit;
    public final android.widget.EditText questionInput;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.EditText unitInput;
    public final quaridor.connectlybase.ui.view.CustomSpinner viewResponseSetting;

    protected AttachAggregationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.Spinner aggregationType
            , android.widget.LinearLayout attachImage
            , android.widget.Button actionButton
            , android.widget.EditText dueDateInput
            , android.widget.TextView aggregationLabel
            , android.widget.TextView questionLabel
            , android.widget.TextView unitLabel
            , android.widget.TextView responseSettingLabel
            , android.widget.ImageView image
            , android.widget.ProgressBar imageProgress
            , android.support.design.widget.TextInputLayout layoutDueDate
            , android.support.design.widget.TextInputLayout layoutQuestion
            , android.support.design.widget.TextInputLayout layoutUnit
            , android.widget.EditText questionInput
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.EditText unitInput
            , quaridor.connectlybase.ui.view.CustomSpinner viewResponseSetting) {
        super(bindingComponent, root, localFieldCount);
        this.aggregationType = aggregationType;
        this.attachImage = attachImage;
        this.actionButton = actionButton;
        this.dueDateInput = dueDateInput;
        this.aggregationLabel = aggregationLabel;
        this.questionLabel = questionLabel;
        this.unitLabel = unitLabel;
        this.responseSettingLabel = responseSettingLabel;
        this.image = image;
        this.imageProgress = imageProgress;
        this.layoutDueDate = layoutDueDate;
        this.layoutQuestion = layoutQuestion;
        this.layoutUnit = layoutUnit;
        this.questionInput = questionInput;
        this.toolbar = toolbar;
        this.unitInput = unitInput;
        this.viewResponseSetting = viewResponseSetting;
    }

    public static AttachAggregationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AttachAggregationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AttachAggregationBinding>inflate(inflater, R.layout.activity_attach_aggregation, root, attachToRoot, bindingComponent);
    }

    public static AttachAggregationBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AttachAggregationBinding>inflate(inflater, R.layout.activity_attach_aggregation, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AttachAggregationBinding bind(View view) {
        return DataBindingUtil.<AttachAggregationBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
