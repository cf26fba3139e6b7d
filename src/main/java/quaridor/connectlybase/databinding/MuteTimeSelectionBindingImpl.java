/*
 * Concrete binding for the mute-duration dialog. A static table assigns slots 1 to 9 to the group,
 * the seven buttons and the showNotifications CheckBox, and mapBindings fills a ten-slot array
 * from the root. The constructor passes those views to MuteTimeSelectionBinding in its parameter
 * order. No variables are bound, so the only state is the dirty-flag word.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.util.SparseIntArray;
import android.view.View;

public class MuteTimeSelectionBindingImpl extends MuteTimeSelectionBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, which is found without an id. Changing this table means
        // changing the slot indices used in the constructor as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mute_time_radio_group, 1);
        sViewsWithIds.put(R.id.one_hour_radio, 2);
        sViewsWithIds.put(R.id.eight_hour_radio, 3);
        sViewsWithIds.put(R.id.one_day_radio, 4);
        sViewsWithIds.put(R.id.one_week_radio, 5);
        sViewsWithIds.put(R.id.fifteen_day_radio, 6);
        sViewsWithIds.put(R.id.one_month_radio, 7);
        sViewsWithIds.put(R.id.one_year_radio, 8);
        sViewsWithIds.put(R.id.showNotifications, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits are set until invalidateAll in the constructor narrows the word to 0x1;
     * hasPendingBindings stays true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public MuteTimeSelectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MuteTimeSelectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters: slot 3 (eight_hour_radio) comes first, the
        // group from slot 1 third, and the CheckBox from slot 9 last.
        super(bindingComponent, root, 0, (android.widget.RadioButton) bindings[3], (android.widget.RadioButton) bindings[6], (android.widget.RadioGroup) bindings[1], (android.widget.RadioButton) bindings[4], (android.widget.RadioButton) bindings[2], (android.widget.RadioButton) bindings[7], (android.widget.RadioButton) bindings[5], (android.widget.RadioButton) bindings[8], (android.widget.CheckBox) bindings[9]);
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
