/*
 * Binds a layout whose only bound view, topLine, is slot 0 of a one-slot array from mapBindings.
 * With no variables or fonts declared, each binding pass only clears the flags that invalidateAll
 * set.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

public class ViewBinding extends ViewBaseBinding  {
    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEW_ID_MAP = null;

    /**
     * -1 until the constructor's invalidateAll sets 0x1; executeBindings resets it to 0, the state
     * hasPendingBindings reports as false.
     */
    private long dirtyFlags = -1;

    public ViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1
                , INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private ViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[0]);
        this.topLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and stores nothing, since no variable fields are declared.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags under the lock ends the pending state; no view is changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
