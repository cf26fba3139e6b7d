/*
 * Binds a photo viewer layout that has no variables. Four slots are mapped from the root: three go
 * to PhotoViewBaseBinding and the coordinator root stays here. The single font pass sets Lato on
 * the title and runs after invalidateAll sets bit 0x1.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public class PhotoViewBinding extends PhotoViewBaseBinding  {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new android.util.SparseIntArray();
        // The toolbar is found by the id toolBar and placed in slot 2; the zoomable image is found
        // by the id image and placed in slot 3.
        VIEW_IDS.put(quaridor.connectlybase.R.id.toolBar, 2);
        VIEW_IDS.put(quaridor.connectlybase.R.id.image, 3);
    }
    // views
    private final android.support.design.widget.CoordinatorLayout rootLayout;

    public PhotoViewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 4 slots: root 0, title 1, toolbar 2, image 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    private PhotoViewBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (uk.co.senab.photoview.PhotoView) bindings[3]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The root and title views have their layout tags cleared after mapping.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, queuing the first pass, which applies the title font.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock before the font is applied, so a later
        // invalidation triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText, "Lato-Regular.ttf");
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
