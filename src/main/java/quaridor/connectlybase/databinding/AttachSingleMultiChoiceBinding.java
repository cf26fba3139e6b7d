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
    public final android.widget.Button addListButton;
    public final android.widget.EditText listValueInput;
    public final android.widget.ImageView addListImage;
    public final android.widget.ImageView addListImage1;
    public final android.widget.LinearLayout attachImage;
    public final android.widget.Button submitButton;
    public final android.widget.EditText dateInput;
    public final android.widget.TextView responseText;
    public final android.widget.ImageView actionImage;
    public final android.widget.ImageView image;
    public final android.widget.ProgressBar imageProgress;
    public final android.support.design.widget.TextInputLayout layoutDate;
    public final android.support.design.widget.TextInputLayout layoutQuestion;
    public final android.widget.LinearLayout listValueLayout;
    public final android.widget.LinearLayout llAddList;
    public final android.widget.EditText questionInput;
    public final android.widget.TextView subtitleText;
    public final android.support.v7.widget.Toolbar toolbar;
    public final quaridor.connectlybase.ui.view.CustomSpinner viewResponseSetting;

    protected AttachSingleMultiChoiceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.Button addListButton
            , android.widget.EditText listValueInput
            , android.widget.ImageView addListImage
            , android.widget.ImageView addListImage1
            , android.widget.LinearLayout attachImage
            , android.widget.Button submitButton
            , android.widget.EditText dateInput
            , android.widget.TextView responseText
            , android.widget.ImageView actionImage
            , android.widget.ImageView image
            , android.widget.ProgressBar imageProgress
            , android.support.design.widget.TextInputLayout layoutDate
            , android.support.design.widget.TextInputLayout layoutQuestion
            , android.widget.LinearLayout listValueLayout
            , android.widget.LinearLayout llAddList
            , android.widget.EditText questionInput
            , android.widget.TextView subtitleText
            , android.support.v7.widget.Toolbar toolbar
            , quaridor.connectlybase.ui.view.CustomSpinner viewResponseSetting) {
        super(bindingComponent, root, localFieldCount);
        this.addListButton = addListButton;
        this.listValueInput = listValueInput;
        this.addListImage = addListImage;
        this.addListImage1 = addListImage1;
        this.attachImage = attachImage;
        this.submitButton = submitButton;
        this.dateInput = dateInput;
        this.responseText = responseText;
        this.actionImage = actionImage;
        this.image = image;
        this.imageProgress = imageProgress;
        this.layoutDate = layoutDate;
        this.layoutQuestion = layoutQuestion;
        this.listValueLayout = listValueLayout;
        this.llAddList = llAddList;
        this.questionInput = questionInput;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.viewResponseSetting = viewResponseSetting;
    }

    public static AttachSingleMultiChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AttachSingleMultiChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AttachSingleMultiChoiceBinding>inflate(inflater, R.layout.activity_attach_single_multi_choice, root, attachToRoot, bindingComponent);
    }

    public static AttachSingleMultiChoiceBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AttachSingleMultiChoiceBinding>inflate(inflater, R.layout.activity_attach_single_multi_choice, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AttachSingleMultiChoiceBinding bind(View view) {
        return DataBindingUtil.<AttachSingleMultiChoiceBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
