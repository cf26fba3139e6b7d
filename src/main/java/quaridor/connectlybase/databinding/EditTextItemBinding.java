/*
 * Binds a layout that has a LinearLayout root and one EditText, which is passed up to
 * EditTextBindingBase. The constructor maps two views, clears their tags, stores the binding on
 * the root and invalidates, so the first rebind applies one font to the EditText. executeBindings
 * takes and clears the flags under the lock before checking bit 0x1.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.util.FontBindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class EditTextItemBinding extends EditTextBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public EditTextItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 holds the root LinearLayout and slot 1 the EditText. The null id table and
        // includes mean views are found only by their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private EditTextItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.editText.setTag(null);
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
        // Bit 0x1 comes only from invalidateAll, so the font is reapplied only after a full
        // invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindings.setFont(this.editText, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
