/*
 * Binds the progress list item, which holds one root FrameLayout and nothing to update. The
 * constructor maps that single view, clears its tag and requests an initial rebind.
 * executeBindings only consumes the dirty flags, so binding never changes any view. The flag
 * protocol still matters because hasPendingBindings reports true until a pass has run.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class ProgressImplBinding extends ProgressBinding {

    private static final IncludedLayouts INCLUDES = null;

    /**
     * A null id table means the single slot is found only through its binding tag.
     */
    private static final SparseIntArray VIEW_IDS = null;

    private final FrameLayout container;
    private long dirtyFlags = -1;

    public ProgressImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }

    private ProgressImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root container. Clearing its tag afterwards removes the marker that
        // mapBindings matched on.
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags here is what makes hasPendingBindings return false once the first
        // pass completes. The snapshot itself is not used.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
