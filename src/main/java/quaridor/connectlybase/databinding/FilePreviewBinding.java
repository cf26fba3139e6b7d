package quaridor.connectlybase.databinding;

import android.view.View;

import quaridor.connectlybase.R;

/**
 * Binding for the file preview layout. It has no variables, so a rebind only clears the flags.
 */
public class FilePreviewBinding extends FilePreviewBaseBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The icon is located by resource id into slot 1, the same slot the constructor casts.
        sViewsWithIds.put(R.id.icon, 1);
    }

    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mRoot;
    public FilePreviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root layout at 0 and the icon at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FilePreviewBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // Only the root has a tag to clear. The icon was found by id.
        this.mRoot.setTag(null);
        setRootTag(root);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Nothing here depends on data, so clearing the pending flags completes the pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
