/*
 * Binds the color picker layout to ColorPickerBaseBinding. The public constructor has mapBindings
 * collect the layout's views into an array, and the private one casts them into the base fields.
 * The dirty-flag methods then run a binding pass that updates no view, because the layout binds no
 * variables or fonts.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorPickerBinding extends ColorPickerBaseBinding {
    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Maps view ids to array slots for mapBindings; the array length of 5 passed below must exceed
     * the largest slot, 4.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /* set ids */
    static {
        VIEW_ID_MAP.put(R.id.text, 1);
        VIEW_ID_MAP.put(R.id.colorPicker, 2);
        VIEW_ID_MAP.put(R.id.cancel, 3);
        VIEW_ID_MAP.put(R.id.ok, 4);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with the single
     * full-rebind bit 0x1.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public ColorPickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5
                , INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private ColorPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2, 4 and 1 are taken in that order, so title gets the view with id cancel, icon
        // gets colorPicker, okButton gets ok and colorInput gets text.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
                , (EditText) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's tag once mapping has used it; setRootTag then records this
        // binding on root.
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id without storing anything, since no variable fields are declared.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock makes hasPendingBindings report false;
        // nothing else is bound.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
