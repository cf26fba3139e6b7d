/*
 * Concrete binding for list_item_choice_result_by_response. It declares no variables. The
 * constructor maps four slots: the root is at slot 0, and three views found by id are at slots 1
 * to 3 and are handed to the parent. It then clears the root tag and requests a rebind.
 * executeBindings only clears the dirty flags, so a rebind pass sets nothing on any view.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ListItemChoiceResultByResponseBindingImpl extends ListItemChoiceResultByResponseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The itemList id maps to slot 1, which becomes the container field; layoutChoices maps to
     * slot 2 and barChart to slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.itemList, 1);
        sViewsWithIds.put(R.id.layoutChoices, 2);
        sViewsWithIds.put(R.id.barChart, 3);
    }

    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding is pending until the first pass.
     */
    private long mDirtyFlags = -1L;


    public ListItemChoiceResultByResponseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemChoiceResultByResponseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (com.github.mikephil.charting.charts.HorizontalBarChart) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Clearing the flags here makes hasPendingBindings return false after a pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change callbacks are handled.
        return false;
    }
}
