/*
 * Binds a two-view layout, a LinearLayout holding one TextView, and gives that text view the
 * OpenSans-Semibold font. There are no variables and only one dirty bit. The only work happens in
 * the first executeBindings after the constructor's invalidateAll, or after any later
 * invalidateAll call.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class SemiboldTextBinding  extends SingleTextBinding3  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No views are located by id. mapBindings fills the two slots: slot 0 is the container and
     * slot 1 is the text view handed to SingleTextBinding3.
     */
    private static final SparseIntArray viewIds = null;
    private final LinearLayout container;

    /**
     * Bit 0x1 requests the font pass. The starting -1L is replaced when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    public SemiboldTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }
    private SemiboldTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.text.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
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
        // this layout has no variables
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Skipped when nothing was invalidated, so repeated passes do not reset the font.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.text, "OpenSans-Semibold.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
