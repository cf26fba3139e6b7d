/*
 * Holds the views of a form editing screen and sets their fonts. The public constructor fills a
 * 15-slot array with mapBindings, and the private constructor passes slots to FormBindingBase2 and
 * keeps the coordinator and a description view. invalidateAll sets the only dirty bit and requests
 * a rebind, after which executeBindings clears the bit. It then applies one typeface to six text
 * views and another to the footer label. No variables or observable fields are used, so each
 * rebind does the same work.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FormBinding3 extends FormBindingBase2  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Untagged views get slots 8 to 14, while slots 0 to 7 come from binding tags, so the size
        // 15 passed to mapBindings must exceed 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.nestedScrollView, 9);
        sViewsWithIds.put(R.id.layoutFormTitle, 10);
        sViewsWithIds.put(R.id.customFields, 11);
        sViewsWithIds.put(R.id.addField, 12);
        sViewsWithIds.put(R.id.layoutDueDate, 13);
        sViewsWithIds.put(R.id.viewResponseSetting, 14);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinator;
    @NonNull
    private final android.widget.TextView description;

    public FormBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FormBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match FormBindingBase2's parameters: slot 12 becomes container and slot
        // 11 customFields. The 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (quaridor.connectlybase.ui.view.RecyclerViewEmptySupport) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[13]
            , (android.support.design.widget.TextInputLayout) bindings[10]
            , (android.support.v4.widget.NestedScrollView) bindings[9]
            , (android.support.v7.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (quaridor.connectlybase.ui.view.CustomSpinner) bindings[14]
            );
        // Clears the tags mapBindings used to locate these views.
        this.inputTitle.setTag(null);
        this.inputDescription.setTag(null);
        this.labelDueDate.setTag(null);
        this.labelAddField.setTag(null);
        this.labelCustomFields.setTag(null);
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.description = (android.widget.TextView) bindings[5];
        this.description.setTag(null);
        this.labelFooter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so an invalidation arriving mid-pass triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindings.setFont(this.inputTitle, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.inputDescription, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.labelDueDate, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.labelAddField, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.labelCustomFields, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.description, "OpenSans-Regular.ttf");
        // The footer alone gets a different typeface; FontBindings loads each file once and reuses
        // it.
        FontBindings.setFont(this.labelFooter, "Lato-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
