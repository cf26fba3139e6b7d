/*
 * Binds a group drawer layout to GroupDetailBinding, which supplies the view fields this class
 * sets up. mapBindings fills a 17-slot array from the root, and the private constructor casts
 * every slot into the superclass. It then clears the lookup tags on five views, ties the binding
 * to the root and calls invalidateAll. That call sets bit 0x1 and requests a rebind.
 * executeBindings then consumes the bit: it loads the bg_chat_4 drawable into chatBackground
 * through ImageBindings.loadDrawable and gives the search input, subtitle and title their fonts.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class GroupDrawerBinding extends GroupDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Twelve ids fill slots 5 to 16; slots 1 to 4 hold the tagged views and slot 0 holds the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(quaridor.connectlybase.R.id.toolbarContainer, 5);
        viewIdMap.put(quaridor.connectlybase.R.id.bgToolbarImage, 6);
        viewIdMap.put(quaridor.connectlybase.R.id.toolbarLayout, 7);
        viewIdMap.put(quaridor.connectlybase.R.id.toolbar, 8);
        viewIdMap.put(quaridor.connectlybase.R.id.titleContainer, 9);
        viewIdMap.put(quaridor.connectlybase.R.id.searchToolbar, 10);
        viewIdMap.put(quaridor.connectlybase.R.id.searchBackward, 11);
        viewIdMap.put(quaridor.connectlybase.R.id.searchForward, 12);
        viewIdMap.put(quaridor.connectlybase.R.id.pinContainerRootLayout, 13);
        viewIdMap.put(quaridor.connectlybase.R.id.pinContainer, 14);
        viewIdMap.put(quaridor.connectlybase.R.id.container, 15);
        viewIdMap.put(quaridor.connectlybase.R.id.navigation, 16);
    }

    /**
     * Starts as all ones, so hasPendingBindings is true right after construction; invalidateAll
     * then sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    public GroupDrawerBinding(DataBindingComponent bindingComponent,
            View root) {
        // 17 slots: the root, four tagged views and the twelve ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }

    private GroupDrawerBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slot 0 is cast to GroupDrawerLayout, so the layout's root must be that class; two slots
        // (8 and 10) are Toolbars and must keep their distinct indices.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[6],
                (quaridor.connectlybase.ui.view.TopAlignedImageView) bindings[1],
                (android.widget.FrameLayout) bindings[15],
                (quaridor.connectlybase.ui.group.GroupDrawerLayout) bindings[0],
                (android.support.design.widget.NavigationView) bindings[16],
                (android.widget.LinearLayout) bindings[14],
                (android.widget.HorizontalScrollView) bindings[13], (android.widget.ImageView) bindings[11],
                (android.widget.EditText) bindings[4], (android.widget.ImageView) bindings[12],
                (android.support.v7.widget.Toolbar) bindings[10], (android.widget.LinearLayout) bindings[9],
                (android.support.v7.widget.Toolbar) bindings[8],
                (quaridor.connectlybase.ui.view.TouchInterceptorLayout) bindings[5],
                (android.widget.LinearLayout) bindings[7], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]);
        // Clears the tags that mapBindings read to place these five views.
        this.chatBackground.setTag(null);
        this.drawerLayout.setTag(null);
        this.searchInput.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Links the binding to the root view so it can be retrieved from it.
        setRootTag(root);
        // invalidate flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it here.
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
        // No local field is observed, so every change report is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps a concurrent invalidateAll from being lost
            // between the read and the reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The drawable is resolved from resources on every pass that sees bit 0x1, so each
            // invalidateAll reloads it.
            quaridor.connectlybase.util.ImageBindings.loadDrawable(this.chatBackground, getDrawableFromResource(this.chatBackground, quaridor.connectlybase.R.drawable.bg_chat_4));
            quaridor.connectlybase.util.FontBindings.setFont(this.searchInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitle, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.title, "Lato-Regular.ttf");
        }
    }
}
