package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the activity_add_case binding: its views and variables; NewCaseBinding does the binding.
 */
public abstract class ActivityAddCaseBinding extends ViewDataBinding {
    public final android.widget.Button cancelButton;
    public final android.widget.EditText titleInput;
    public final android.widget.Button saveButton;
    public final android.widget.EditText descriptionInput;
    public final android.widget.EditText hintInput;
    public final android.widget.LinearLayout categoryDropDownLayout;
    public final quaridor.connectlybase.ui.view.CustomSpinner categorySpinner;
    public final android.support.design.widget.TextInputLayout layoutAddress;
    public final android.support.design.widget.TextInputLayout layoutDescriptionEditText;
    public final android.support.v7.widget.RecyclerView media;
    public final android.widget.LinearLayout mediaContainer;
    public final android.widget.LinearLayout newCaseRelativeLayout;
    public final android.widget.ImageView pickLocation;
    public final android.widget.LinearLayout subCategoryDropDownLayout;
    public final quaridor.connectlybase.ui.view.CustomSpinner subCategorySpinner;
    public final android.support.design.widget.TextInputLayout titleEditText;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView footerText;
    public final android.widget.LinearLayout zoneDropDownLayout;
    public final quaridor.connectlybase.ui.view.CustomSpinner zoneSpinner;

    protected ActivityAddCaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.Button cancelButton
            , android.widget.EditText titleInput
            , android.widget.Button saveButton
            , android.widget.EditText descriptionInput
            , android.widget.EditText hintInput
            , android.widget.LinearLayout categoryDropDownLayout
            , quaridor.connectlybase.ui.view.CustomSpinner categorySpinner
            , android.support.design.widget.TextInputLayout layoutAddress
            , android.support.design.widget.TextInputLayout layoutDescriptionEditText
            , android.support.v7.widget.RecyclerView media
            , android.widget.LinearLayout mediaContainer
            , android.widget.LinearLayout newCaseRelativeLayout
            , android.widget.ImageView pickLocation
            , android.widget.LinearLayout subCategoryDropDownLayout
            , quaridor.connectlybase.ui.view.CustomSpinner subCategorySpinner
            , android.support.design.widget.TextInputLayout titleEditText
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView footerText
            , android.widget.LinearLayout zoneDropDownLayout
            , quaridor.connectlybase.ui.view.CustomSpinner zoneSpinner) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.titleInput = titleInput;
        this.saveButton = saveButton;
        this.descriptionInput = descriptionInput;
        this.hintInput = hintInput;
        this.categoryDropDownLayout = categoryDropDownLayout;
        this.categorySpinner = categorySpinner;
        this.layoutAddress = layoutAddress;
        this.layoutDescriptionEditText = layoutDescriptionEditText;
        this.media = media;
        this.mediaContainer = mediaContainer;
        this.newCaseRelativeLayout = newCaseRelativeLayout;
        this.pickLocation = pickLocation;
        this.subCategoryDropDownLayout = subCategoryDropDownLayout;
        this.subCategorySpinner = subCategorySpinner;
        this.titleEditText = titleEditText;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.zoneDropDownLayout = zoneDropDownLayout;
        this.zoneSpinner = zoneSpinner;
    }

    public static ActivityAddCaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddCaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddCaseBinding>inflate(inflater, R.layout.activity_add_case, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddCaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ActivityAddCaseBinding>inflate(inflater, R.layout.activity_add_case, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddCaseBinding bind(View view) {
        return DataBindingUtil.<ActivityAddCaseBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
