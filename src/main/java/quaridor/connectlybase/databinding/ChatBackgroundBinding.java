/*
 * Resolves the views of a chat-background layout into ChatBackgroundBaseBinding and gives its two
 * text views fixed fonts. The public constructor collects the views into an array through
 * mapBindings. The private constructor casts each slot, hands the views up and calls
 * invalidateAll, which sets dirty bit 0x1 and requests a rebind. executeBindings later takes and
 * clears that bit under the object's lock and calls FontBindings.setFont; hasPendingBindings reads
 * the same field. No variable or observable field feeds these bindings.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ChatBackgroundBinding extends ChatBackgroundBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Assigns each view id that has no binding expression its slot in the bindings array, starting
     * at 3, because slots 0 to 2 hold the root and the two text views.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(quaridor.connectlybase.R.id.chatBackground, 3);
        viewIdMap.put(quaridor.connectlybase.R.id.bgToolbarImage, 4);
        viewIdMap.put(quaridor.connectlybase.R.id.toolbar, 5);
        viewIdMap.put(quaridor.connectlybase.R.id.titleContainer, 6);
        viewIdMap.put(quaridor.connectlybase.R.id.container, 7);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll narrows it to 0x1, the only bit executeBindings tests.
     */
    private long dirtyFlags = -1L;

    private final android.support.design.widget.CoordinatorLayout rootLayout;

    public ChatBackgroundBinding(DataBindingComponent bindingComponent,
            View root) {
        // The array has 8 slots: index 0 for the root, 1 and 2 for the text views, and 3 to 7 for
        // the ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private ChatBackgroundBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Each cast reads a fixed slot, for example slot 4 is R.id.bgToolbarImage per viewIdMap; a
        // mismatched index fails with ClassCastException or passes the wrong view.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4],
                (quaridor.connectlybase.ui.view.TopAlignedImageView) bindings[3],
                (android.widget.FrameLayout) bindings[7],
                (android.widget.LinearLayout) bindings[6],
                (android.support.v7.widget.Toolbar) bindings[5], (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[1]);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.toolbarTitle.setTag(null);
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
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so the fonts are applied on the first pass and again
        // after each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitleText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.toolbarTitle, "Lato-Regular.ttf");
        }
    }
}
