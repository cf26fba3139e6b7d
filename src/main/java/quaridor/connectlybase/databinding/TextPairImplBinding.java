/*
 * Binds the two-text layout. It maps three tagged views (a root LinearLayout and two TextViews),
 * passes both texts to the parent, and applies a font to both on a full rebind. A single dirty
 * bit, guarded by synchronizing on the binding, is set by invalidateAll and then consumed by
 * executeBindings. No variables are declared, so setting one never changes the views.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextPairImplBinding extends TextPairBinding2 {

    private static final IncludedLayouts INCLUDES = null;

    /**
     * With no id table, all three slots are located through binding tags, which is why all three
     * tags are cleared below.
     */
    private static final SparseIntArray VIEW_IDS = null;

    private final LinearLayout container;
    private long dirtyFlags = -1;

    public TextPairImplBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root container, and 1 and 2 become firstText and secondText in
        // that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private TextPairImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the whole flag word with 0x1, the one bit this binding tests.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The bit is set only by invalidateAll, which the constructor calls, so both fonts are
        // applied on the first pass and again after each full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindings.setFont(this.firstText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.secondText, "OpenSans-Regular.ttf");
        }
    }

}
