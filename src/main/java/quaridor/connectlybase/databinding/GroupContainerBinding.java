/*
 * Binds the common-groups views found under a root view and tracks one dirty bit for a full
 * rebind. The public constructor maps the view tree into two slots. The private constructor hands
 * those slots to the parent and calls invalidateAll, which schedules executeBindings to clear the
 * bit. No variables or observed fields feed this binding, so consuming the bit changes no view.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class GroupContainerBinding extends CommonGroupsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id groupContainer fills slot 1, which the private constructor passes on as
        // headerLayout; slot 0 becomes groupList.
        sViewsWithIds.put(R.id.groupContainer, 1);
    }

    public GroupContainerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The slot count of 2 must cover the highest index used in sViewsWithIds, here 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GroupContainerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
        );
        this.groupList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them. The constructor calls it after
                // the all-ones field initializer has run, so a fresh binding holds just bit 0.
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

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under the same lock means a flag set during this call
            // is kept for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
