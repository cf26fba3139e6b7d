/*
 * Binds a layout that has a FrameLayout root and one CheckBox; its only binding work is applying a
 * font. The public constructor maps both views from the root and passes the CheckBox up to
 * CheckBoxBindingBase. It then clears the view tags, stores the binding on the root and marks
 * everything dirty, so the first rebind sets the font. executeBindings takes and clears the flags
 * under the lock before checking bit 0x1.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.util.FontBindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class CheckBoxItemBinding extends CheckBoxBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public CheckBoxItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: index 0 is the root FrameLayout and index 1 the CheckBox. The null
        // id table and includes mean views are found only by their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CheckBoxItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[1]);
        this.checkBox.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the font is applied on the first bind and again
        // after each full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindings.setFont(this.checkBox, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
