/*
 * Binds a GIF and video layout to GifVideoBaseBinding and sets the title font. mapBindings fills a
 * 5-slot array, and the private constructor casts the slots into the base class. It then clears
 * the lookup tags, ties the binding to the root and calls invalidateAll. That call marks bit 0x1
 * dirty and requests a rebind, and executeBindings consumes the bit to set the title font.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class GifVideoBinding extends GifVideoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 2 to 4 come from this map; slot 0 is the root and slot 1 the title, which is found by
     * its tag.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(quaridor.connectlybase.R.id.toolBar, 2);
        viewIdMap.put(quaridor.connectlybase.R.id.video, 3);
        viewIdMap.put(quaridor.connectlybase.R.id.image, 4);
    }

    /**
     * Every bit is set until invalidateAll in the constructor replaces it with 0x1.
     */
    private long dirtyFlags = -1L;

    private final android.support.design.widget.CoordinatorLayout rootLayout;

    public GifVideoBinding(DataBindingComponent bindingComponent,
            View root) {
        // With 5 slots, an id mapped to index 5 or above would fall outside the array.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private GifVideoBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slot 4 (R.id.image) must be a GifImageView and slot 3 (R.id.video) a VideoView, or the
        // cast throws.
        super(bindingComponent, root, 0, (pl.droidsonroids.gif.GifImageView) bindings[4],
                (android.support.v7.widget.Toolbar) bindings[2], (android.widget.TextView) bindings[1],
                (android.widget.VideoView) bindings[3]);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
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
            // Locking matches the writers, so a flag set on another thread is seen here.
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
            // Copies and clears the flags in one locked step, so an invalidateAll arriving
            // afterwards keeps its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 0x1 is used, so any pending invalidation reapplies the font.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.title, "Lato-Regular.ttf");
        }
    }
}
