/*
 * Ties the timeline row layout to its views without binding any data. mapBindings fills six slots,
 * the private constructor passes the five id-mapped views to TimelineItemBinding and keeps the
 * root LinearLayout, and invalidateAll marks the one dirty bit so a rebind is scheduled.
 * executeBindings only takes and clears that bit, which is the only state hasPendingBindings
 * checks.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;
import android.view.View;

public class TimelineItemBindingImpl extends TimelineItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers decide which array entry the constructor casts: resourcesLayout is
        // slot 5 and goes to the RecyclerView parameter, while the indicator line and time texts
        // are slots 3 and 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_timeline_indicator, 1);
        sViewsWithIds.put(R.id.iv_timeline_indicator, 2);
        sViewsWithIds.put(R.id.tv_timeline_indicator_line, 3);
        sViewsWithIds.put(R.id.tv_timeline_time, 4);
        sViewsWithIds.put(R.id.resourcesLayout, 5);
    }
    private final android.widget.LinearLayout mboundView0;

    public TimelineItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: slot 0 for the root LinearLayout plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TimelineItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding on the root view.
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
            return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside the lock keeps a concurrent invalidateAll from
        // being lost; since no views are bound, clearing is the only effect.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
