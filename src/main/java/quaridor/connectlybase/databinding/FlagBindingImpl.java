/*
 * Binds a selected flag onto a three-view layout: the indicator is shown when selected and hidden
 * otherwise, and the label gets its font on a full rebind. Setters record a dirty bit under the
 * object lock and request a rebind. executeBindings later takes and clears those bits and touches
 * only the views whose inputs changed.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;

import android.view.View;

public class FlagBindingImpl extends FlagBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.FrameLayout container;
    private final android.widget.TextView label;
    private final android.widget.FrameLayout selectedIndicator;

    /**
     * Bit 0 marks a selected change and bit 1 a full rebind; bits 2 and 3 only record which branch
     * was taken. The -1 start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    public FlagBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // With sViewsWithIds null, no view is looked up by ID; the container, label and indicator
        // arrive in slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FlagBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.label = (android.widget.TextView) bindings[1];
        this.label.setTag(null);
        this.selectedIndicator = (android.widget.FrameLayout) bindings[2];
        this.selectedIndicator.setTag(null);
        setRootTag(root);
        // Forces the first pass to apply every binding, including the font.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns false for an unknown id, so the caller can tell that the variable does not
            // belong to this layout.
            if (BR.selected == variableId) {
                setSelected((boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = mSelected;
        int selectedIndicatorAndroidVisibilitySelectedIndicatorVISIBLEViewGONE = 0;

        // Example: setSelected(true) leaves the flags at 0x1, so this block picks VISIBLE and the
        // 0x2 font step below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                selectedIndicatorAndroidVisibilitySelectedIndicatorVISIBLEViewGONE = (selected) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.label, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.selectedIndicator.setVisibility(selectedIndicatorAndroidVisibilitySelectedIndicatorVISIBLEViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
