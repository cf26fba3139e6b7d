/*
 * Binding for a toolbar layout with no variables and no observed fields. Its only work is applying
 * OpenSans-Regular to one text view and Lato-Regular to the other during a full rebind. The
 * constructor maps seven view slots, clears the binding tags and calls invalidateAll, which sets
 * bit 1 and schedules the pass that executeBindings performs.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolbarLayoutBinding extends ToolbarActivityBinding {

    /**
     * This layout has no includes, so mapBindings receives null.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        // Untagged views get slots 3 to 6; slot 0 is the root LinearLayout and slots 1 and 2 are
        // the two text views.
        VIEW_ID_MAP.put(R.id.bgToolbarImage, 3);
        VIEW_ID_MAP.put(R.id.toolbar, 4);
        VIEW_ID_MAP.put(R.id.titleContainer, 5);
        VIEW_ID_MAP.put(R.id.dataContainer, 6);
    }

    private final LinearLayout rootContainer;
    private long dirtyFlags = -1L;

    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[5], (Toolbar) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; it is set here and cleared by executeBindings.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fonts are set only when bit 1 was pending, so later passes without invalidateAll leave
        // the text views untouched.
        if ((dirtyFlags & 1) != 0) {
            FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.subtitleText, "Lato-Regular.ttf");
        }
    }
}
