/*
 * Binds a layout built around a LinearLayout root to WebViewBaseBinding and sets the title font.
 * mapBindings fills a 5-slot array, and the private constructor casts each slot into the base
 * class. It then clears the lookup tags, links the root and calls invalidateAll. That call sets
 * bit 0x1 and requests a rebind, and executeBindings consumes the bit to set the font.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class WebViewBinding extends WebViewBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Places three views in slots 2 to 4; slot 0 is the root and slot 1 the title, found by tag.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(quaridor.connectlybase.R.id.toolbar, 2);
        viewIdMap.put(quaridor.connectlybase.R.id.webView, 3);
        viewIdMap.put(quaridor.connectlybase.R.id.btnCreateWebEvent, 4);
    }

    /**
     * Starts as all ones; invalidateAll in the constructor sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    /**
     * The root here is a LinearLayout, so bindings[0] must be one or the cast throws.
     */
    private final android.widget.LinearLayout rootLayout;

    public WebViewBinding(DataBindingComponent bindingComponent,
            View root) {
        // 5 slots: the root, the title and the three mapped ids.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private WebViewBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slot 4, the view with id R.id.btnCreateWebEvent, is cast to Button and stored as
        // actionButton.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[4],
                (android.support.v7.widget.Toolbar) bindings[2], (android.widget.TextView) bindings[1],
                (android.webkit.WebView) bindings[3]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        // Lets the binding be found from the root view.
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
            // Clearing under the lock keeps a concurrent invalidateAll from being lost.
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so the title font is applied on the first pass and
        // after each invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.title, "Lato-Regular.ttf");
        }
    }
}
