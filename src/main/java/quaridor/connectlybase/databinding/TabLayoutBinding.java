/*
 * Binds a tabbed layout to TabLayoutBaseBinding and sets the title font. mapBindings fills a
 * 6-slot array, and the private constructor casts each slot into the base class. It then clears
 * the lookup tags on the root and the title, links the root and calls invalidateAll. That call
 * sets bit 0x1 and schedules a rebind, and executeBindings consumes the bit and calls
 * FontBindings.setFont on the title.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class TabLayoutBinding extends TabLayoutBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Places four views in slots 2 to 5; slot 0 is the root and slot 1 the title, found by tag.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(quaridor.connectlybase.R.id.app_bar_layout, 2);
        viewIdMap.put(quaridor.connectlybase.R.id.toolbar, 3);
        viewIdMap.put(quaridor.connectlybase.R.id.tablayout, 4);
        viewIdMap.put(quaridor.connectlybase.R.id.viewPager, 5);
    }

    /**
     * Starts as all ones; the constructor's invalidateAll sets it to 0x1, the only bit
     * executeBindings tests.
     */
    private long dirtyFlags = -1L;

    private final android.support.design.widget.CoordinatorLayout rootLayout;

    public TabLayoutBinding(DataBindingComponent bindingComponent,
            View root) {
        // 6 slots: the root, the title and the four ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private TabLayoutBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slot 4 (R.id.tablayout) must be a CustomTabLayout and slot 5 a ViewPager, or the cast
        // throws.
        super(bindingComponent, root, 0, (android.support.design.widget.AppBarLayout) bindings[2],
                (quaridor.connectlybase.ui.view.CustomTabLayout) bindings[4],
                (android.support.v7.widget.Toolbar) bindings[3], (android.widget.TextView) bindings[1],
                (android.support.v4.view.ViewPager) bindings[5]);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Removes the tags mapBindings used to find the root and title.
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        // Lets the binding be looked up from its root view.
        setRootTag(root);
        // invalidate flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Only schedules a rebind; the font is applied later in executeBindings.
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
            // Clearing under the same lock that invalidateAll uses keeps a concurrent invalidation
            // from being lost.
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so any pass it requested reapplies the font.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.title, "Lato-Regular.ttf");
        }
    }
}
