/*
 * Binds a list row made of a root FrameLayout, an image and a text view, and reuses the image and
 * text fields of ListItemMaterialBinding. The static id table sends the two child ids to slots 1
 * and 2 of the array that mapBindings fills, and slot 0 is the root. It declares no variables.
 * setVariable returns true for any id without storing anything, and executeBindings only takes and
 * clears the dirty flags, so a rebind writes nothing to the views.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.widget.FrameLayout;

import quaridor.connectlybase.R;

public class ListItemImageBinding extends ListItemMaterialBinding {

    @Nullable
    private static final  ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final  SparseIntArray viewIds;

    private final FrameLayout frameLayout;
    // dirty flag
    private  long dirtyFlags = -1L;
    static
    {
        includes = null;
        viewIds = new  SparseIntArray();
        viewIds.put(R.id.list_item_image, 1);
        viewIds.put(R.id.list_item_text, 2);
    }

    public ListItemImageBinding(
        @Nullable final android.databinding.DataBindingComponent bindingComponent,
        @NonNull final android.view.View root
    ) {
        // There are three slots: 0 for the root, and 1 and 2 for the ids listed in the static
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private ListItemImageBinding(
        final android.databinding.DataBindingComponent bindingComponent,
        final android.view.View root,
        final Object[] bindings
    ) {
        super(bindingComponent, root, 0
            ,(android.widget.ImageView) bindings[1]
            ,(android.widget.TextView) bindings[2]
        );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag; setting it makes hasPendingBindings return true until
            // executeBindings clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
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
