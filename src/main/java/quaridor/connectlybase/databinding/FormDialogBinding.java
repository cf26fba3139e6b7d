/*
 * Binds a form dialog layout made of a toolbar, a hint area, a group name, a field container and
 * cancel and positive buttons. The constructor gathers nine views through mapBindings, passes
 * eight to FormDialogBindingBase and keeps the root. invalidateAll marks bit 0x1 and requests a
 * rebind. executeBindings then clears the flags under the lock and passes a font file name for the
 * single tagged view, titleText.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class FormDialogBinding extends FormDialogBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    private long dirtyFlags = -1;
    private final android.widget.RelativeLayout rootView;
    static {
        // Only titleText, at slot 1, carries a binding tag, so id-mapped slots start at 2.
        // rootLayout is a child found by id and is not the view at slot 0.
        viewIdIndexes.put(R.id.rootLayout, 2);
        viewIdIndexes.put(R.id.toolbar, 3);
        viewIdIndexes.put(R.id.hintFillForm, 4);
        viewIdIndexes.put(R.id.groupName, 5);
        viewIdIndexes.put(R.id.fieldViewContainer, 6);
        viewIdIndexes.put(R.id.cancelButton, 7);
        viewIdIndexes.put(R.id.positiveButton, 8);
    }
    public FormDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots cover indexes 0 to 8; slot 8, the positive button, is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdIndexes));
    }
    private FormDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 goes in first as one Button and slot 8 fifth as the other. Two same-typed slots
        // swapped here would compile and cast fine but wire the buttons backwards.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.Button) bindings[8]
                , (android.widget.LinearLayout) bindings[2]
                , (android.support.v7.widget.Toolbar) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleText.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value, so callers get success while
        // nothing is bound.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // Runs once per invalidation because only invalidateAll sets bit 0x1.
                FontBindings.setFont(this.titleText, "Lato-Regular.ttf");
        }
    }

}
