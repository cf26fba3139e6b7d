/*
 * Binds the blocked-users screen's views. The public constructor has mapBindings gather the root
 * and its child views into a five-slot array, and the private constructor passes the typed views
 * up to ListBinding. executeBindings later gives the two text views their fonts. No variables or
 * observable fields are tracked, so one dirty bit drives the whole rebind cycle: invalidateAll
 * sets it and requests a rebind, and executeBindings consumes it.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class BlockedUsersBinding extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds the bindings-array slots of views that mapBindings finds by ID rather than by binding
     * tag. Slot 0 is the root, and slots 1 and 2 come from the views' tags.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();

    static {
        viewIdIndexes.put(R.id.toolbar, 3);
        viewIdIndexes.put(R.id.blockedUsers, 4);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, the only bit
     * this class tests.
     */
    private long dirtyFlags = -1;

    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;

    public BlockedUsersBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdIndexes));
    }

    private BlockedUsersBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerViewEmptySupport) bindings[4], (android.widget.TextView) bindings[2], (Toolbar) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the binding tags that mapBindings read, which leaves those tags free for other
        // use. The toolbar and the list are found by ID, carry no binding tag, and are left alone.
        this.emptyText.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id, stores nothing and reports every variable as set.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since the local field count passed up is 0, so no field
        // change ever triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so an invalidateAll that lands after the
        // copy keeps its bit for the next pass. Example: right after invalidateAll the copy is
        // 0x1, the test passes and both fonts are set; a second call copies 0 and does nothing.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.emptyText,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.footerText,"Lato-Regular.ttf");
        }
    }
}
