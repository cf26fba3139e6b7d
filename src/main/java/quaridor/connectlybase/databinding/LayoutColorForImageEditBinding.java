/*
 * Binding for the image text and colour editor that only gives typed access to views: it has no
 * variables and no expressions. The constructor maps five views and invalidateAll sets bit 0x1.
 * executeBindings just clears the flags, so each pass leaves the views as inflated.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import quaridor.connectlybase.R;

public class LayoutColorForImageEditBinding extends LayoutColorForImageEditBase {


    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        // Every child is found by id: text, colorPicker, cancel and ok land in slots 1 to 4, and
        // slot 0 holds the root LinearLayout.
        VIEW_ID_MAP.put(R.id.text, 1);
        VIEW_ID_MAP.put(R.id.colorPicker, 2);
        VIEW_ID_MAP.put(R.id.cancel, 3);
        VIEW_ID_MAP.put(R.id.ok, 4);
    }
    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1;
    public LayoutColorForImageEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private LayoutColorForImageEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the slot order: slot 3 is the cancel button and slot 1
        // the text input.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is what makes hasPendingBindings return false after a pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
