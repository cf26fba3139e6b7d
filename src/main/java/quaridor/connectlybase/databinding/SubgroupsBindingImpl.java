/*
 * Binds the subgroup list layout. The public constructor collects six views into an array and
 * passes five of them to SubgroupsBinding, keeping the root at slot 0 for itself. With no
 * variables or observed fields, each pass triggered by the single dirty bit only sets fonts on the
 * title and subtitle views.
 */
package quaridor.connectlybase.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class SubgroupsBindingImpl extends SubgroupsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 3 to 5. Slots 1 and 2 are not listed here; they hold the subtitle and
     * title views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(quaridor.connectlybase.R.id.toolbar, 3);
        sViewsWithIds.put(quaridor.connectlybase.R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(quaridor.connectlybase.R.id.subgroups, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SubgroupsBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 is one past the highest slot index, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private SubgroupsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (quaridor.connectlybase.ui.view.RecyclerViewEmptySupport) bindings[5]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        // Ties this binding to the root view for later lookup, then queues the first pass, which
        // is what applies the fonts.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 is the only flag, so assigning it covers every binding step and replaces the
        // all-ones starting value.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. An invalidateAll that
        // arrives later sets the bit again and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(titleView, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(subtitleView, "Lato-Regular.ttf");
        }
    }

    /**
     * Always false, because the constructor passes an observed-field count of 0 and so no field
     * changes are tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
