/*
 * Abstract holder for the thirteen views of a form layout, which a subclass finds and passes in,
 * as FormBinding3 does from its mapBindings array. Each reference is public and final and is set
 * once in the constructor. Callers therefore read views straight off the binding, and the set of
 * views cannot change after construction. The ViewDataBinding superclass receives the binding
 * component, the root view and the count of observable fields.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class FormBindingBase2 extends android.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport customFields;
    @NonNull
    public final android.widget.EditText inputTitle;
    @NonNull
    public final android.widget.EditText inputDescription;
    @NonNull
    public final android.widget.TextView labelDueDate;
    @NonNull
    public final android.widget.TextView labelAddField;
    @NonNull
    public final android.widget.TextView labelCustomFields;
    @NonNull
    public final android.support.design.widget.TextInputLayout titleLayout;
    @NonNull
    public final android.support.design.widget.TextInputLayout descriptionLayout;
    @NonNull
    public final android.support.v4.widget.NestedScrollView nestedScrollView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView labelFooter;
    @NonNull
    public final quaridor.connectlybase.ui.view.CustomSpinner responseSetting;

    /**
     * Parameters are positional and several share a type, such as the four TextViews, so swapping
     * two of them in a subclass call still compiles and binds the wrong views.
     */
    protected FormBindingBase2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout container
        , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport customFields
        , android.widget.EditText inputTitle
        , android.widget.EditText inputDescription
        , android.widget.TextView labelDueDate
        , android.widget.TextView labelAddField
        , android.widget.TextView labelCustomFields
        , android.support.design.widget.TextInputLayout titleLayout
        , android.support.design.widget.TextInputLayout descriptionLayout
        , android.support.v4.widget.NestedScrollView nestedScrollView
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView labelFooter
        , quaridor.connectlybase.ui.view.CustomSpinner responseSetting
    ) {
        // localFieldCount sizes the superclass's table of observed fields; FormBinding3 passes 0.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.customFields = customFields;
        this.inputTitle = inputTitle;
        this.inputDescription = inputDescription;
        this.labelDueDate = labelDueDate;
        this.labelAddField = labelAddField;
        this.labelCustomFields = labelCustomFields;
        this.titleLayout = titleLayout;
        this.descriptionLayout = descriptionLayout;
        this.nestedScrollView = nestedScrollView;
        this.toolbar = toolbar;
        this.labelFooter = labelFooter;
        this.responseSetting = responseSetting;
    }

}
