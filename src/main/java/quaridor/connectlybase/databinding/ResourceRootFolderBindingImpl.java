/*
 * Shows a root folder name in the text view at slot 2 and hands the rootLayout container, found by
 * id, to the superclass. setRootFolderName stores the string, sets bit 0x1 and requests a rebind.
 * invalidateAll, which the constructor also runs once, sets bit 0x2. executeBindings swaps the
 * flags to zero under the lock and writes the name when either bit is set, so a null name reaches
 * TextViewBindingAdapter.setText unchanged.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds the list_item_resource_root_folder layout: maps its views by id and shows the variable set on it.
 */
public class ResourceRootFolderBindingImpl extends ListItemResourceRootFolderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // rootLayout lands in slot 1 and is passed to the superclass. Slots 0 and 2, the root and
        // the text view, are filled without an id.
        sViewsWithIds.put(R.id.rootLayout, 1);
    }

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView2;

    private long mDirtyFlags = -1L;

    public ResourceRootFolderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ResourceRootFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This is called after every view field is set, so the scheduled executeBindings finds
        // mboundView2 ready. The first pass writes the current name, or null if none was set.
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
        // No variable id is accepted, so the name is set only through setRootFolderName.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setRootFolderName(String rootFolderName) {
        this.mRootFolderName = rootFolderName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mRootFolderName);
        }
    }
}
