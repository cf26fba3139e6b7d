/*
 * Binds a members layout to MembersBaseBinding and sets fonts on its subtitle, search input and
 * title. The public constructor gets a 7-slot view array from mapBindings, and the private one
 * casts each slot into the base class. The private constructor then clears lookup tags, links the
 * root and calls invalidateAll. That call marks bit 0x1 dirty and requests a rebind, and
 * executeBindings consumes the bit and applies the three fonts.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class MembersBinding extends MembersBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Covers slots 4 to 6; slot 0 is the root, and slots 1 to 3 are the title, search input and
     * subtitle, which are found by tag.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(quaridor.connectlybase.R.id.toolbar, 4);
        viewIdMap.put(quaridor.connectlybase.R.id.swipeRefreshLayout, 5);
        viewIdMap.put(quaridor.connectlybase.R.id.members, 6);
    }

    /**
     * All bits set until invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    private final android.support.design.widget.CoordinatorLayout rootLayout;

    public MembersBinding(DataBindingComponent bindingComponent,
            View root) {
        // The 7 slots: the root, three tagged views and the three ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private MembersBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slot 6 (R.id.members) must be a RecyclerViewEmptySupport and slot 5 a
        // SwipeRefreshLayout, or the cast throws.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3],
                (quaridor.connectlybase.ui.view.RecyclerViewEmptySupport) bindings[6],
                (android.widget.EditText) bindings[2],
                (android.support.v4.widget.SwipeRefreshLayout) bindings[5],
                (android.support.v7.widget.Toolbar) bindings[4], (android.widget.TextView) bindings[1]);
        // subtitle is already set by the base constructor, so its tag can be cleared before
        // rootLayout is assigned.
        this.subtitle.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchInput.setTag(null);
        this.title.setTag(null);
        // Links this binding to the root view.
        setRootTag(root);
        // invalidate flag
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
            // Any nonzero value counts as pending, including the initial all-ones value.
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
            // Taking and clearing the flags in one locked block means a later invalidateAll still
            // triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the fonts are applied on the first pass and
        // after each invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitle, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.searchInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.title, "Lato-Regular.ttf");
        }
    }
}
