/*
 * Applies fonts to a toolbar title: OpenSans-Regular on the title and Lato-Regular on the
 * subtitle. There are no variables, so the single dirty bit 0x1 is set only by invalidateAll,
 * which the constructor calls after wiring the views. The first executeBindings then sets both
 * fonts, and later passes do nothing until another invalidateAll.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ToolbarTitleBinding2 extends ToolbarBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No ids are looked up. mapBindings fills three slots, passed to ToolbarBaseBinding as slot 2
     * for the title, slot 1 for the subtitle and slot 0 for the title view.
     */
    private static final SparseIntArray viewIds = null;

    private long dirtyFlags = -1L;
    public ToolbarTitleBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private ToolbarTitleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (quaridor.connectlybase.ui.view.CollapsingToolbarTitleView) bindings[0]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the starting -1L. 0x1 is the only bit executeBindings reads.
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
        // Fonts are set only when 0x1 was pending, so a pass without invalidateAll changes
        // nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitleText, "Lato-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
