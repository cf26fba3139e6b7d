/*
 * Concrete poll results binding whose only automatic work is applying fonts. The constructor maps
 * seven slots, clears the lookup tags and invalidates. The first executeBindings then sets
 * OpenSans Regular on the question, votes and percent labels and OpenSans Semibold on the option
 * and total labels. No text content is bound here.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.util.FontBindings;

import android.databinding.ViewDataBinding;
import android.view.View;

public class PollAggregationBindingImpl extends PollAggregationBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only pollAndAggregationLayout is found by id, at slot 6. Slot 0 is the root LinearLayout,
     * and slots 1 to 5 are the tagged labels; for example, totalText is at 1 and questionText at
     * 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.pollAndAggregationLayout, 6);
    }
    private long mDirtyFlags = -1L;
    
    // views
    private final android.widget.LinearLayout mboundView0;

    public PollAggregationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PollAggregationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.questionText.setTag(null);
        this.votesText.setTag(null);
        this.percentText.setTag(null);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.optionText.setTag(null);
        this.totalText.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock. A request that arrives while bindings
        // run therefore sets a fresh bit and triggers another pass, rather than being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0x1 is set only by invalidateAll, so the fonts are reapplied only after a full
        // invalidation, not on ordinary rebinds.
        if ((dirtyFlags & 0x1L) != 0) {

                FontBindings.setFont(this.questionText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.votesText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.percentText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.optionText, "OpenSans-Semibold.ttf");
                FontBindings.setFont(this.totalText, "OpenSans-Semibold.ttf");
        }
    }
}
