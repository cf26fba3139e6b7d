/*
 * Binds a form screen's views. mapBindings fills six slots: the root in 0, two text views from
 * tags in 1 and 2, and the toolbar and two layouts by ID in 3 to 5. The views are handed to
 * FormBindingBase, then a first rebind is queued. That rebind runs executeBindings once per dirty
 * pass and gives the subtitle and title their fonts. One dirty bit, guarded by the object's lock,
 * is the only state the methods share.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

public class FormBinding extends FormBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the IDs of untagged views to slots 3 to 5 of the bindings array.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();

    static {
        viewIdIndexes.put(R.id.toolbar, 3);
        viewIdIndexes.put(R.id.titleContainer, 4);
        viewIdIndexes.put(R.id.formLayout, 5);
    }

    /**
     * All bits are set at first; the constructor's invalidateAll leaves just 0x1.
     */
    private long dirtyFlags = -1;

    private final android.widget.LinearLayout rootLayout;

    public FormBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdIndexes));
    }

    private FormBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[4], (Toolbar) bindings[3]
                , (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only views that mapBindings matched by binding tag, namely the root and slots 1 and 2,
        // get their tags cleared here.
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleView.setTag(null);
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
        // Reports any variable as set without storing it.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable is registered (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy-then-zero under the lock means each invalidation is handled by exactly one
        // pass. Example: 0x1 is copied, the field becomes 0, and the fonts are set; an immediate
        // second call sees 0 and skips them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitleText,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleView,"Lato-Regular.ttf");
        }
    }
}
