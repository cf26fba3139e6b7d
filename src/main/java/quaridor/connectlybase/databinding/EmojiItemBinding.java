/*
 * Binds an emoji list row whose layout has a root LinearLayout and one TextView, which is found by
 * its view id and handed to TextOnlyBinding. The public constructor maps the view tree into a
 * two-slot array and passes it to a private constructor, which stores the views and marks
 * everything dirty. Dirty flags are kept under the object lock, and executeBindings reads and
 * clears them without writing to any view.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import quaridor.connectlybase.R;

public class EmojiItemBinding  extends TextOnlyBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.emojiName to slot 1 of the bindings array, so mapBindings finds that view by its
     * id rather than by a binding tag.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.emojiName, 1);
    }

    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    public EmojiItemBinding(DataBindingComponent bindingComponent, View view) {
        // Two slots: slot 0 holds the root layout and slot 1 the emojiName TextView.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, viewIds));
    }

    private EmojiItemBinding(DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag links the root view to this
        // binding.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1;

    private final LinearLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a flag set by a later
            // invalidateAll is kept for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
