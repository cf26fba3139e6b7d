/*
 * Binds an expiry-choice layout whose root view is a RadioGroup, plus eight RadioButtons ranging
 * from one hour to forever, and hands those views to BlockTimeDialogBinding. The static table
 * places each button id in slots 1 to 8 of a nine-slot array, with slot 0 taken by the root group.
 * The layout binds no variables, so the class keeps only a dirty-flag word that invalidateAll sets
 * and executeBindings clears.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.util.SparseIntArray;
import android.view.View;

public class ExpiryOptionsBinding extends BlockTimeDialogBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root, so the button ids occupy slots 1 to 8. The
        // constructor's indices must stay in step with this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.one_hour_radio, 1);
        sViewsWithIds.put(R.id.eight_hour_radio, 2);
        sViewsWithIds.put(R.id.one_day_radio, 3);
        sViewsWithIds.put(R.id.one_week_radio, 4);
        sViewsWithIds.put(R.id.fifteen_day_radio, 5);
        sViewsWithIds.put(R.id.one_month_radio, 6);
        sViewsWithIds.put(R.id.one_year_radio, 7);
        sViewsWithIds.put(R.id.forever_radio, 8);
    }

    private long mDirtyFlags = -1L;

    public ExpiryOptionsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ExpiryOptionsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RadioGroup comes from slot 0, the root, rather than from an id. The buttons follow
        // the parent's parameter order: for example, slot 2 (eight_hour_radio) comes first and
        // slot 1 (one_hour_radio) fifth.
        super(bindingComponent, root, 0, (android.widget.RadioGroup) bindings[0], (android.widget.RadioButton) bindings[2], (android.widget.RadioButton) bindings[5], (android.widget.RadioButton) bindings[8], (android.widget.RadioButton) bindings[3], (android.widget.RadioButton) bindings[1], (android.widget.RadioButton) bindings[6], (android.widget.RadioButton) bindings[4], (android.widget.RadioButton) bindings[7]);
        // Clears the root's tag once mapping is done; setRootTag then stores this binding on the
        // root.
        this.radioGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
