/*
 * Gives typed access to twenty views of the activity_add_idea layout: buttons, text inputs and
 * TextInputLayout wrappers, three CustomSpinner fields, several LinearLayouts, a RecyclerView, an
 * ImageView and a Toolbar. A concrete subclass finds each view and passes it to the protected
 * constructor, which stores it in a final field. Static factories inflate the layout or bind an
 * existing view through DataBindingUtil and return the result typed as this base class.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import quaridor.connectlybase.ui.view.CustomSpinner;

/**
 * Base of the activity_add_idea binding: its views and variables; NewCaseBinding2 does the binding.
 */
public abstract class CaseFormBindingBase extends ViewDataBinding {
    public final Button cancelButton;
    /**
     * toolbarTitle is an EditText here, not a TextView, so getText() on it returns an Editable
     * that the user can change.
     */
    public final EditText toolbarTitle;
    public final Button submitButton;
    public final EditText descriptionEditText;
    public final EditText addressInput;
    public final LinearLayout categoryDropDownLayout;
    public final CustomSpinner categorySpinner;
    public final TextInputLayout layoutAddress;
    public final TextInputLayout layoutDescriptionEditText;
    /**
     * mediaRecyclerView is only stored; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView mediaRecyclerView;
    public final LinearLayout mediaContainer;
    public final LinearLayout newCaseRelativeLayout;
    public final ImageView pickLocationButton;
    public final LinearLayout subCategoryDropDownLayout;
    public final CustomSpinner subCategorySpinner;
    /**
     * titleEditText holds a TextInputLayout, not an EditText; the inner field is reached through
     * its getEditText() method.
     */
    public final TextInputLayout titleEditText;
    public final Toolbar toolbar;
    public final TextView locationText;
    public final LinearLayout zoneDropDownLayout;
    public final CustomSpinner typeSpinner;

    /**
     * Arguments are bound by position. The two Buttons, cancelButton and submitButton, or the
     * three CustomSpinner values could be passed swapped without a compile error and would then
     * wire the wrong widget.
     */
    protected CaseFormBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button cancelButton
            , EditText toolbarTitle
            , Button submitButton
            , EditText descriptionEditText
            , EditText addressInput
            , LinearLayout categoryDropDownLayout
            , CustomSpinner categorySpinner
            , TextInputLayout layoutAddress
            , TextInputLayout layoutDescriptionEditText
            , RecyclerView mediaRecyclerView
            , LinearLayout mediaContainer
            , LinearLayout newCaseRelativeLayout
            , ImageView pickLocationButton
            , LinearLayout subCategoryDropDownLayout
            , CustomSpinner subCategorySpinner
            , TextInputLayout titleEditText
            , Toolbar toolbar
            , TextView locationText
            , LinearLayout zoneDropDownLayout
            , CustomSpinner typeSpinner) {
        // The superclass keeps the root and sizes its observed-field table from localFieldCount;
        // each final view field is then assigned exactly once.
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.toolbarTitle = toolbarTitle;
        this.submitButton = submitButton;
        this.descriptionEditText = descriptionEditText;
        this.addressInput = addressInput;
        this.categoryDropDownLayout = categoryDropDownLayout;
        this.categorySpinner = categorySpinner;
        this.layoutAddress = layoutAddress;
        this.layoutDescriptionEditText = layoutDescriptionEditText;
        this.mediaRecyclerView = mediaRecyclerView;
        this.mediaContainer = mediaContainer;
        this.newCaseRelativeLayout = newCaseRelativeLayout;
        this.pickLocationButton = pickLocationButton;
        this.subCategoryDropDownLayout = subCategoryDropDownLayout;
        this.subCategorySpinner = subCategorySpinner;
        this.titleEditText = titleEditText;
        this.toolbar = toolbar;
        this.locationText = locationText;
        this.zoneDropDownLayout = zoneDropDownLayout;
        this.typeSpinner = typeSpinner;
    }

    /**
     * Forwards to the four-argument overload with DataBindingUtil's default component.
     */
    public static CaseFormBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the views are added to root; with false, root only lends layout
     * parameters.
     */
    public static CaseFormBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CaseFormBindingBase>inflate(inflater, R.layout.activity_add_idea, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns a detached view with no parent layout parameters, because parent is null and
     * attachToRoot is false.
     */
    public static CaseFormBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.<CaseFormBindingBase>inflate(inflater, R.layout.activity_add_idea, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from activity_add_idea, using the default component.
     */
    public static CaseFormBindingBase bind(View view) {
        return DataBindingUtil.<CaseFormBindingBase>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
