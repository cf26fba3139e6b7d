/*
 * Binds a layout with a LinearLayout root and two EditTexts, passing both up to
 * TwoEditTextsBindingBase. Construction maps the three views, clears their tags, stores the
 * binding on the root and invalidates. The resulting rebind applies one font to both fields, and
 * later rebinds repeat it only after another invalidateAll.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.util.FontBindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class TwoEditTextsBinding extends TwoEditTextsBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public TwoEditTextsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, then the first and second EditText at 1 and 2. No ids or
        // includes are needed, since each view is found by its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TwoEditTextsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes firstEditText and slot 2 secondEditText; swapping these indices would
        // swap the two public fields.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[1], (android.widget.EditText) bindings[2]);
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // Only invalidateAll sets 0x1, and no variables are bound here, so the fonts are the whole
        // of the binding work.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindings.setFont(this.firstEditText, "OpenSans-Regular.ttf");            FontBindings.setFont(this.secondEditText, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
