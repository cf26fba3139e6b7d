/*
 * Declares typed references to twenty views of the activity_add_case layout. They include text
 * inputs and their TextInputLayout wrappers, three CustomSpinner pickers, a media RecyclerView,
 * buttons, a toolbar and several container layouts. The binding is built through DataBindingUtil
 * by inflating the layout or binding a root inflated from it. The constructor, reached only
 * through a concrete subclass, copies each argument into its matching final field and passes the
 * root view and local field count on to ViewDataBinding.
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
 * Base of the activity_add_case binding: its views and variables; NewCaseBinding does the binding.
 */
public abstract class ActivityAddCaseBinding extends ViewDataBinding {
    public final android.widget.Button backButton;
    public final android.widget.EditText messageInput;
    public final android.widget.Button submitButton;
    public final android.widget.EditText detailsInput;
    public final android.widget.EditText addressInput;
    public final android.widget.LinearLayout categoryDropDownLayout;
    /**
     * No items or selection listener are attached here. Filling and watching the spinner is left
     * to the code that holds the binding, and the same applies to subCategorySpinner and
     * complainTypeSpinner.
     */
    public final quaridor.connectlybase.ui.view.CustomSpinner categorySpinner;
    /**
     * Both fields hold TextInputLayout wrappers, not the text fields. setError and setHint act on
     * the wrapper, and getEditText() returns the inner EditText, or null if the wrapper has none.
     */
    public final android.support.design.widget.TextInputLayout layoutAddress;
    public final android.support.design.widget.TextInputLayout layoutDescriptionEditText;
    /**
     * No adapter is set here, so the media list stays empty until a caller supplies one.
     */
    public final android.support.v7.widget.RecyclerView mediaRecyclerView;
    public final android.widget.LinearLayout mediaContainer;
    public final android.widget.LinearLayout newCaseRelativeLayout;
    public final android.widget.ImageView locationButton;
    public final android.widget.LinearLayout subCategoryDropDownLayout;
    public final quaridor.connectlybase.ui.view.CustomSpinner subCategorySpinner;
    /**
     * Despite its name, this holds a TextInputLayout. The typed title is therefore reached through
     * getEditText(), which returns null when the wrapper holds no EditText.
     */
    public final android.support.design.widget.TextInputLayout titleEditText;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView toolbarTitle;
    public final android.widget.LinearLayout zoneDropDownLayout;
    public final quaridor.connectlybase.ui.view.CustomSpinner complainTypeSpinner;

    /**
     * Twenty view arguments follow root and localFieldCount, in the same order as the fields.
     * Several share a type: five LinearLayouts, three EditTexts, three TextInputLayouts, three
     * CustomSpinners and two Buttons. A subclass call that swaps two of the same type still
     * compiles and binds the wrong view.
     */
    protected ActivityAddCaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.Button backButton
            , android.widget.EditText messageInput
            , android.widget.Button submitButton
            , android.widget.EditText detailsInput
            , android.widget.EditText addressInput
            , android.widget.LinearLayout categoryDropDownLayout
            , quaridor.connectlybase.ui.view.CustomSpinner categorySpinner
            , android.support.design.widget.TextInputLayout layoutAddress
            , android.support.design.widget.TextInputLayout layoutDescriptionEditText
            , android.support.v7.widget.RecyclerView mediaRecyclerView
            , android.widget.LinearLayout mediaContainer
            , android.widget.LinearLayout newCaseRelativeLayout
            , android.widget.ImageView locationButton
            , android.widget.LinearLayout subCategoryDropDownLayout
            , quaridor.connectlybase.ui.view.CustomSpinner subCategorySpinner
            , android.support.design.widget.TextInputLayout titleEditText
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView toolbarTitle
            , android.widget.LinearLayout zoneDropDownLayout
            , quaridor.connectlybase.ui.view.CustomSpinner complainTypeSpinner) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.messageInput = messageInput;
        this.submitButton = submitButton;
        this.detailsInput = detailsInput;
        this.addressInput = addressInput;
        this.categoryDropDownLayout = categoryDropDownLayout;
        this.categorySpinner = categorySpinner;
        this.layoutAddress = layoutAddress;
        this.layoutDescriptionEditText = layoutDescriptionEditText;
        this.mediaRecyclerView = mediaRecyclerView;
        this.mediaContainer = mediaContainer;
        this.newCaseRelativeLayout = newCaseRelativeLayout;
        this.locationButton = locationButton;
        this.subCategoryDropDownLayout = subCategoryDropDownLayout;
        this.subCategorySpinner = subCategorySpinner;
        this.titleEditText = titleEditText;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.zoneDropDownLayout = zoneDropDownLayout;
        this.complainTypeSpinner = complainTypeSpinner;
    }

    /**
     * Uses the default component. It differs from the one-argument inflate only in letting the
     * caller choose a parent and whether to attach to it.
     */
    public static ActivityAddCaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddCaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddCaseBinding>inflate(inflater, R.layout.activity_add_case, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddCaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ActivityAddCaseBinding>inflate(inflater, R.layout.activity_add_case, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding from an existing view rather than inflating. The view must be the root
     * of a layout inflated with data binding.
     */
    public static ActivityAddCaseBinding bind(View view) {
        return DataBindingUtil.<ActivityAddCaseBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
