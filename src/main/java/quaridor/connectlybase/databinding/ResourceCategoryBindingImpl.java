/*
 * Shows one ResourceCategory in a row: its name goes to the text view in slot 3 and its image URL
 * to ImageBindings.loadImageUrl on imageView. setCategory and setVariable store the category, set
 * dirty bit 0x1 and request a rebind, while invalidateAll sets bit 0x2 instead. executeBindings
 * later takes and clears the flags under the lock. If either bit is set, it pushes both values,
 * passing null for each when the category is null.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import quaridor.connectlybase.data.api.model.ResourceCategory;

/**
 * Binds the list_item_resource_category layout: maps its views by id and shows the variable set on it.
 */
public class ResourceCategoryBindingImpl extends ListItemResourceCategoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its index in the 4-slot bindings array that mapBindings fills. Slot 0 is
        // the root, and slot 3 is a view not listed here.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.label, 2);
    }

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView3;

    /**
     * -1L sets every bit, so the binding counts as pending from creation until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ResourceCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ResourceCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because
            // 0x2 alone passes the 0x3 test in executeBindings and rebinds both views.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id is refused with false, so a caller can tell this layout has no such
        // variable.
        if (BR.category == variableId) {
            setCategory((ResourceCategory) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(ResourceCategory category) {
        this.mCategory = category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mCategory != null ? mCategory.getName() : null);
            quaridor.connectlybase.util.ImageBindings.loadImageUrl(this.imageView, mCategory != null ? mCategory.getImageUrl() : null);
        }
    }
}
