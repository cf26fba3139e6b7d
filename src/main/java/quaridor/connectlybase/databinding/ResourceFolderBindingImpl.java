/*
 * Shows a folder name in the row's text view at slot 1. setFolderName stores the string, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock and copies the name to the text view when either bit is set. The
 * name can be set only through setFolderName, because setVariable accepts no id.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds the list_item_resource_folder layout: maps its views by id and shows the variable set on it.
 */
public class ResourceFolderBindingImpl extends ListItemResourceFolderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This map has no id entries. Both slots, the root at 0 and the text view at 1, reach
     * mapBindings without an id lookup.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;

    private long mDirtyFlags = -1L;

    public ResourceFolderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ResourceFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // Every id is refused, so a generic setVariable call returns false and leaves mFolderName
        // unchanged.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setFolderName(String folderName) {
        this.mFolderName = folderName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // No property-change notice is sent here. The setter only marks the row dirty and
        // schedules executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mFolderName);
        }
    }
}
