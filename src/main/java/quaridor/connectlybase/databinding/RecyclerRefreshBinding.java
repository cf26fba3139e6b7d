/*
 * Binds a swipe-to-refresh list layout. The public constructor maps four slots from the root view.
 * The private constructor casts them into the parent's empty label, list and refresh layout, keeps
 * the root FrameLayout privately and calls invalidateAll. The only binding work sets the regular
 * font on the empty label, once per full invalidation; no variables feed it.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class RecyclerRefreshBinding extends RecyclerViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        // These ids put the refresh layout in slot 2 and the list in slot 3; slot 1 becomes
        // emptyLabel and slot 0 the FrameLayout.
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public RecyclerRefreshBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerRefreshBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (quaridor.connectlybase.ui.view.RecyclerViewEmptySupport) bindings[3]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
        );
        this.emptyLabel.setTag(null);
        // The FrameLayout has no public field, and its tag is cleared like emptyLabel's. The list
        // and refresh layout, which are mapped by id, keep their tags.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0 gates the font and is set only by invalidateAll. A fresh binding has it because
        // the constructor calls invalidateAll after the all-ones initializer has run.
        if ((dirtyFlags & 0x1L) != 0) {

                quaridor.connectlybase.util.FontBindings.setFont(this.emptyLabel, "OpenSans-Regular.ttf");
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
