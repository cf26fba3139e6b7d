/*
 * Concrete binding for the like/dislike chart layout. mapBindings collects the root LinearLayout
 * into slot 0 and eight views found by id into slots 1 to 8, and the private constructor casts
 * each slot and hands it to ChartResultsBinding. No variables are accepted and no fields are
 * observed, so the invalidateAll, hasPendingBindings and executeBindings cycle only sets and
 * clears a flag.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Binds the activity_like_dislike_response_chart layout: maps its views by id and keeps the variables set on it.
 */
public class ChartResultsBindingImpl extends ChartResultsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number must match the cast in the private constructor. R.id.pieChart goes to
        // slot 7 and is read back as (PieChart) bindings[7], so a pairing whose view type differs
        // from the cast would throw ClassCastException there.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.textNotResponded, 3);
        sViewsWithIds.put(R.id.layoutResponded, 4);
        sViewsWithIds.put(R.id.buttonShare, 5);
        sViewsWithIds.put(R.id.layoutNotResponded, 6);
        sViewsWithIds.put(R.id.pieChart, 7);
        sViewsWithIds.put(R.id.layoutResponseHolder, 8);
    }

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ChartResultsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 9 is slot 0 for the root plus the eight slots above; it must exceed the
        // highest slot, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ChartResultsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[4]
                , (Button) bindings[5]
                , (LinearLayout) bindings[6]
                , (PieChart) bindings[7]
                , (LinearLayout) bindings[8]);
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
        // Returns false for any variableId; this layout takes no variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags and writes nothing to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
