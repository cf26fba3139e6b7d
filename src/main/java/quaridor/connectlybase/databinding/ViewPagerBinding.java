/*
 * Binds a screen built around a view pager. mapBindings fills five slots: the root in 0, the title
 * text and action button from tags in 1 and 2, and the toolbar and pager by ID in 3 and 4. The
 * views go to ViewPagerBindingBase, and the first rebind sets the button and title fonts. One
 * dirty bit, guarded by the object's lock, links invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ViewPagerBinding extends ViewPagerBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Places the toolbar and view pager in slots 3 and 4. Both are found by ID, not by tag.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();

    static {
        viewIdIndexes.put(R.id.toolbar, 3);
        viewIdIndexes.put(R.id.viewPager, 4);
    }

    /**
     * Begins with all bits set. The constructor's invalidateAll changes it to 0x1.
     */
    private long dirtyFlags = -1;

    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;

    public ViewPagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdIndexes));
    }

    private ViewPagerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[2], (Toolbar) bindings[3]
                , (android.widget.TextView) bindings[1], (android.support.v4.view.ViewPager) bindings[4]
        );
        // Clears the binding tags of the root and the two tagged views in slots 1 and 2.
        this.actionButton.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.titleText.setTag(null);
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
        // Any id is accepted and the variable is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taken and zeroed under the lock, so a rebind requested while the fonts are applied waits
        // for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.actionButton,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText,"Lato-Regular.ttf");
        }
    }
}
