/*
 * Binds a users layout to UsersBaseBinding and sets fonts on its title and subtitle. mapBindings
 * returns a 5-slot array, and the private constructor casts each slot into the base class. It then
 * clears lookup tags, links the root and calls invalidateAll. That call marks bit 0x1 and requests
 * a rebind, and executeBindings consumes the bit, giving the title OpenSans-Regular and the
 * subtitle Lato-Regular.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class UsersBinding extends UsersBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Places the toolbar at slot 3 and the list at slot 4; slots 1 and 2 are the tagged text views
     * and slot 0 is the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(quaridor.connectlybase.R.id.toolbar, 3);
        viewIdMap.put(quaridor.connectlybase.R.id.users, 4);
    }

    /**
     * All bits set at first, then narrowed to 0x1 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    private final android.support.design.widget.CoordinatorLayout rootLayout;

    public UsersBinding(DataBindingComponent bindingComponent,
            View root) {
        // 5 slots: the root, two tagged text views and the two ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private UsersBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slot 2 is passed first and slot 1 third, so the base class's title and subtitle depend
        // on this order, not on slot order.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2],
                (android.support.v7.widget.Toolbar) bindings[3], (android.widget.TextView) bindings[1],
                (quaridor.connectlybase.ui.view.RecyclerViewEmptySupport) bindings[4]);
        this.title.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // invalidate flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Only requests a rebind; executeBindings does the work later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock pairs with the writers so a flag set on another thread is visible here.
            if (dirtyFlags != 0) {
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
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copy and reset happen together, so an invalidateAll after this block keeps its bit
            // for the next pass.
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is the only flag, so any invalidation reapplies both fonts.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.title, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitle, "Lato-Regular.ttf");
        }
    }
}
