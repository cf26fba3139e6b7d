/*
 * Builds a binding for the add group type form from an inflated root view, as a subclass of
 * ActivityAddGroupTypeBinding. mapBindings fills a fifteen-slot array: slot 0 is the root
 * LinearLayout, and slots 1 to 14 are the toolbar, texts, member limit field, checkboxes and
 * buttons listed in sViewsWithIds. The private constructor casts each slot to its widget type and
 * passes them to the base constructor in slot order. invalidateAll then requests a first pass. The
 * form declares no variables, so setVariable rejects every id and executeBindings only clears
 * mDirtyFlags.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Binds the activity_add_group_type layout: maps its views by id and keeps the variables set on it.
 */
public class FragmentJoinFormBindingImpl extends ActivityAddGroupTypeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each of the 14 view ids to a slot; the slot number is also the position of that view
     * among the base constructor's view arguments.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.publicTypeText, 3);
        sViewsWithIds.put(R.id.privateTypeText, 4);
        sViewsWithIds.put(R.id.hiddenTypeText, 5);
        sViewsWithIds.put(R.id.joinFormHintText, 6);
        sViewsWithIds.put(R.id.memberLimitLayout, 7);
        sViewsWithIds.put(R.id.joinFormSwitch, 8);
        sViewsWithIds.put(R.id.joinFormButton, 9);
        sViewsWithIds.put(R.id.nextButton, 10);
        sViewsWithIds.put(R.id.publicTypeRadio, 11);
        sViewsWithIds.put(R.id.privateTypeRadio, 12);
        sViewsWithIds.put(R.id.hiddenTypeRadio, 13);
        // R.id.memberLimitInput takes slot 14, the last, which the constructor casts to EditText.
        sViewsWithIds.put(R.id.memberLimitInput, 14);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * -1L has every bit set, so the binding counts as pending from construction.
     */
    private long mDirtyFlags = -1L;

    public FragmentJoinFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the root in slot 0 plus the fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentJoinFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view in the layout; for example R.id.memberLimitLayout sits in
        // slot 7 and is cast to TextInputLayout, so a view of another type there throws
        // ClassCastException at construction. Slots 8 and 11 to 13 are all cast to CheckBox, and
        // slots 9 and 10 to Button.
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (android.support.design.widget.TextInputLayout) bindings[7]
                , (CheckBox) bindings[8]
                , (Button) bindings[9]
                , (Button) bindings[10]
                , (CheckBox) bindings[11]
                , (CheckBox) bindings[12]
                , (CheckBox) bindings[13]
                , (EditText) bindings[14]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag; setRootTag next stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Narrows the flags to the single bit 0x1, which keeps hasPendingBindings true until
            // the next executeBindings.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so every call returns false whatever the value.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class got a local field count of 0, so no observed field can signal a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Writes nothing to the form's views; clearing the flags completes the pass and makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
}
