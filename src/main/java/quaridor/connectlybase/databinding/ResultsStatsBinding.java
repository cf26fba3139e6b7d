/*
 * Binds a results statistics layout held in a scroll view. It finds the chart, the label and value
 * texts, the count text and several layout sections by id, and hands them to the
 * AggregationResultBinding parent. The layout declares no variables, and executeBindings only
 * consumes the dirty bit, so this binding holds view references and writes no values into them.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;

public class ResultsStatsBinding extends AggregationResultBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    private long mDirtyFlags = -1L;
    private final android.widget.ScrollView rootScroll;

    static {
        // Each child view is found by id, into slots 1 to 14, which leaves slot 0 for the root
        // scroll view.
        viewIds.put(R.id.barChart, 1);
        viewIds.put(R.id.mainLabel, 2);
        viewIds.put(R.id.mainValue, 3);
        viewIds.put(R.id.averageLabel, 4);
        viewIds.put(R.id.averageValue, 5);
        viewIds.put(R.id.minimumLabel, 6);
        viewIds.put(R.id.minimumValue, 7);
        viewIds.put(R.id.MaximumLabel, 8);
        viewIds.put(R.id.maximumValue, 9);
        viewIds.put(R.id.viewNotResponededPeople, 10);
        viewIds.put(R.id.noResponededPeopleCount, 11);
        viewIds.put(R.id.viewAllResponse, 12);
        viewIds.put(R.id.allResponseLayout, 13);
        viewIds.put(R.id.layoutShareResult, 14);
    }

    public ResultsStatsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Fifteen slots: the root plus the fourteen id-mapped views.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewIds));
    }
    private ResultsStatsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: slot 8 comes first,
        // then 13, 4, 5 and 1. A changed layout must keep each slot matched to the right
        // parameter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.github.mikephil.charting.charts.HorizontalBarChart) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.rootScroll = (android.widget.ScrollView) bindings[0];
        // The root is the only view found by tag, so it alone has its tag cleared.
        this.rootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Requests a pass; no code below reads this bit.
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
            // Clearing the bits is the whole pass, so hasPendingBindings turns false without any
            // view being changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }
}
