/*
 * Concrete binding for the duration-picker dialog. A static table maps each view id to a slot in
 * the bindings array, and mapBindings fills thirteen slots from the inflated root. The private
 * constructor then hands the RadioGroup and eleven RadioButtons to the abstract parent in that
 * parent's parameter order. The layout binds no variables, so after construction the only state is
 * the dirty-flag word, which invalidateAll sets and executeBindings clears.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.util.SparseIntArray;
import android.view.View;

public class DestructMessagesTimeSelectionBindingImpl extends DestructMessagesTimeSelectionBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root LinearLayout, so ids start at 1. mapBindings places each
        // view it finds in the slot given here. Changing a slot means changing the matching index
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete_messages_time_radio_group, 1);
        sViewsWithIds.put(R.id.one_min_radio, 2);
        sViewsWithIds.put(R.id.five_min_radio, 3);
        sViewsWithIds.put(R.id.ten_min_radio, 4);
        sViewsWithIds.put(R.id.fifteen_min_radio, 5);
        sViewsWithIds.put(R.id.thirty_min_radio, 6);
        sViewsWithIds.put(R.id.one_hour_radio, 7);
        sViewsWithIds.put(R.id.one_day_radio, 8);
        sViewsWithIds.put(R.id.one_week_radio, 9);
        sViewsWithIds.put(R.id.fifteen_day_radio, 10);
        sViewsWithIds.put(R.id.one_month_radio, 11);
        sViewsWithIds.put(R.id.one_year_radio, 12);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set; the constructor narrows it to 0x1 through invalidateAll. It stays
     * nonzero, and hasPendingBindings reports true, until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public DestructMessagesTimeSelectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root at index 0 plus the twelve ids listed in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DestructMessagesTimeSelectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's order, not slot order. For example, slot 10
        // (fifteen_day_radio) goes to fifteenDayRadio, the second parameter, and slot 2
        // (one_min_radio) goes to oneMinRadio, the seventh.
        super(bindingComponent, root, 0, (android.widget.RadioGroup) bindings[1], (android.widget.RadioButton) bindings[10], (android.widget.RadioButton) bindings[5], (android.widget.RadioButton) bindings[3], (android.widget.RadioButton) bindings[8], (android.widget.RadioButton) bindings[7], (android.widget.RadioButton) bindings[2], (android.widget.RadioButton) bindings[11], (android.widget.RadioButton) bindings[9], (android.widget.RadioButton) bindings[12], (android.widget.RadioButton) bindings[4], (android.widget.RadioButton) bindings[6]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
