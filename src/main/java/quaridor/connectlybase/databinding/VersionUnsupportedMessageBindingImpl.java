/*
 * Sets up the version-unsupported message item: it has no variables, and its only binding work is
 * giving messageText the OpenSans-Regular font on the first pass. invalidateAll sets bit 0x1, and
 * executeBindings reads and clears the bits under the lock, then applies the font when 0x1 was
 * set. The constructor finds the views with mapBindings and calls invalidateAll last so that pass
 * is scheduled.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class VersionUnsupportedMessageBindingImpl extends VersionUnsupportedMessageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found only by their id take slots 2 and 3; slots 0 and 1 are the tagged container
        // and message text.
        sViewsWithIds.put(quaridor.connectlybase.R.id.textMessageLayout, 2);
        sViewsWithIds.put(quaridor.connectlybase.R.id.btnUpdate, 3);
    }
    /**
     * Starts with every bit set until invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public VersionUnsupportedMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array, slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VersionUnsupportedMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.support.v7.widget.CardView) bindings[2]
            );
        // Clears the tags mapBindings used to locate these two views.
        this.messageText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit; it triggers the font setup.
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
    public boolean setVariable(int variableId, Object variable)  {
            // Returns true for every id and stores nothing.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any later invalidateAll sets the font again.
        if ((dirtyFlags & 0x1L) != 0) {

                quaridor.connectlybase.util.FontBindings.setFont(this.messageText, "OpenSans-Regular.ttf");
        }
    }
    /* flag mapping
        flag 0 (0x1L): initial binding
    flag mapping end*/
}
