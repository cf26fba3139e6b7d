/*
 * Concrete binding for the resource category list layout. The constructor resolves four views by
 * id or tag, passes three of them to the superclass and keeps the root scroll view, then schedules
 * a rebind. A single dirty bit, set by invalidateAll and consumed under the instance lock by
 * executeBindings, causes the title font to be applied. There are no variables or watched fields.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentResourceCategoryListBindingImpl extends FragmentResourceCategoryListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 2 and 3 are found by id; slot 0 is the root and slot 1 is the tagged title
        // view.
        sViewsWithIds.put(quaridor.connectlybase.R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(quaridor.connectlybase.R.id.categories, 3);
    }
    // views
    private final android.support.v4.widget.NestedScrollView mboundView0;

    public FragmentResourceCategoryListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 4 covers slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentResourceCategoryListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order of categories, title, then swipe layout, which is
        // why the indices run 3, 1, 2.
        super(bindingComponent, root, 0
            , (quaridor.connectlybase.ui.view.RecyclerViewEmptySupport) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
            );
        this.title.setTag(null);
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after title is assigned, because the pass it schedules sets the title's font.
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
        // Stores nothing and reports every id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll that arrives mid-pass
            // sets bit 0 again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0, so the font is applied on the first pass and after each
        // full invalidation, and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {
                
                quaridor.connectlybase.util.FontBindings.setFont(this.title, "OpenSans-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
