/*
 * Binds a tabbed screen. Apart from the root in slot 0, all six views are located by ID: app bar,
 * toolbar, toolbar title, tab layout, view pager and add button. They are passed to
 * TabbedBindingBase. No fonts or values are bound, so a rebind only clears the dirty flags.
 * invalidateAll and hasPendingBindings still follow the same single-bit protocol as the other
 * bindings.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.CustomTabLayout;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class TabbedBinding extends TabbedBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Covers slots 1 to 6. Slot 0 is the root, which mapBindings fills itself.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();

    static {
        viewIdIndexes.put(R.id.app_bar_layout, 1);
        viewIdIndexes.put(R.id.toolbar, 2);
        viewIdIndexes.put(R.id.toolbarTitle, 3);
        viewIdIndexes.put(R.id.tablayout, 4);
        viewIdIndexes.put(R.id.viewPager, 5);
        viewIdIndexes.put(R.id.addComplain, 6);
    }

    /**
     * All bits are set at first; invalidateAll then leaves only 0x1.
     */
    private long dirtyFlags = -1;

    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;

    public TabbedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        // Seven slots: the root plus the six views listed by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdIndexes));
    }

    private TabbedBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.support.design.widget.FloatingActionButton) bindings[6]
                , (android.support.design.widget.AppBarLayout) bindings[1]
                , (CustomTabLayout) bindings[4]
                , (Toolbar) bindings[2], (android.widget.TextView) bindings[3]
                , (android.support.v4.view.ViewPager) bindings[5]
        );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The root is the only view here with a binding tag to clear.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Still queues a rebind, which simply clears the dirty bit, so hasPendingBindings reports
        // false afterwards.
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
        // Returns true for any variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // this layout binds nothing; only the dirty flags are cleared
        long dirtyFlags = 0;
        // Reading and zeroing happen together under the lock, so hasPendingBindings turns false
        // once this pass has run.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
