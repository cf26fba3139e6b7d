/*
 * Binds the form toolbar layout by locating its views and applying fonts once per full
 * invalidation; it has no data variables. The constructor hands the toolbar, title layout, save
 * button and the located text views to ToolbarFormBaseBinding, and keeps the root and the subtitle
 * label privately. It then invalidates, so the first executeBindings sets OpenSans Regular on both
 * inputs and on the subtitle label, and Lato Regular on subtitle.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.util.FontBindings;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ToolbarFormBinding extends ToolbarFormBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar, title layout and save button are found by id at slots 5 to 7. Slots 0 to 4 are
     * tagged views, with slot 0 the root and slot 3 the subtitle label.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.toolbar, 5);
        sViewsWithIds.put(quaridor.connectlybase.R.id.layoutTitle, 6);
        sViewsWithIds.put(quaridor.connectlybase.R.id.btnSave, 7);
    }
    private long mDirtyFlags = -1L;
    
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The label at slot 3 is held here rather than passed to the base constructor, and it receives
     * a font but no text.
     */
    private final android.widget.TextView subtitleText;

    public ToolbarFormBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToolbarFormBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.support.v7.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.input.setTag(null);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.subtitleText = ((android.widget.TextView) bindings[3]);
        this.subtitleText.setTag(null);
        this.secondInput.setTag(null);
        this.subtitle.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only invalidateAll sets bit 0x1, so these fonts are applied after construction or an
        // explicit invalidation and skipped on other rebinds.
        if ((dirtyFlags & 0x1L) != 0) {

                FontBindings.setFont(this.input, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.subtitleText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.secondInput, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.subtitle, "Lato-Regular.ttf");
        }
    }
}
