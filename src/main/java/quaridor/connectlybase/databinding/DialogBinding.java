/*
 * Binds a dialog layout. mapBindings fills a seven-slot array, with the root in slot 0, the title
 * text in slot 1 from its tag, and the toolbar, containers and both buttons in slots 2 to 6 by ID.
 * The private constructor hands these views to DialogBindingBase and queues a first rebind. That
 * rebind, run through executeBindings, sets only the title text's font. A single dirty bit is the
 * only state shared between invalidateAll, hasPendingBindings and executeBindings.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

public class DialogBinding extends DialogBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives the slot in the bindings array for each view that has an ID but no binding tag. Slots
     * 2 to 6 are filled from here.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();

    static {
        viewIdIndexes.put(R.id.rootLayout, 2);
        viewIdIndexes.put(R.id.toolbar, 3);
        viewIdIndexes.put(R.id.fieldViewContainer, 4);
        viewIdIndexes.put(R.id.cancelButton, 5);
        viewIdIndexes.put(R.id.positiveButton, 6);
    }

    /**
     * Starts at -1, with all bits set. invalidateAll then sets it to exactly 0x1.
     */
    private long dirtyFlags = -1;

    private final android.widget.RelativeLayout rootRelativeLayout;

    public DialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdIndexes));
    }

    private DialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5], (android.widget.LinearLayout) bindings[4]
                , (android.widget.Button) bindings[6], (android.widget.LinearLayout) bindings[2]
                , (Toolbar) bindings[3], (android.widget.TextView) bindings[1]
        );
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        // Only the root and the tagged title text had binding tags to clear. Views found by ID
        // keep their tags.
        this.rootRelativeLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Must run after setRootTag and the super call, because the rebind it requests reads
        // titleText.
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
        // Ignores the variable and its id and always reports it as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed together under the lock. This way a concurrent
        // invalidateAll is either applied in this pass or kept for the next, never lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText,"Lato-Regular.ttf");
        }
    }
}
