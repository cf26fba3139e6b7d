/*
 * Concrete binding for a resource category card that fills its views from one ResourceCategory.
 * Two dirty bits drive it: setCategory sets 0x1 and invalidateAll sets 0x2. executeBindings tests
 * the combined mask 0x3 for data and 0x2 alone for typefaces. On a data pass it shows the
 * category's resource count and name, hides the count container when the count is not positive,
 * and hides the divider when the image URL is empty; typefaces are set only after invalidateAll.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.ui.view.SquareImageView;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResourceCategoryItemBinding extends GridItemResourceCategoryBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image view is found by id, at slot 6, which the constructor passes up as
        // imageView; slots 0 to 5 are the card root, divider, title, container, count and name
        // views.
        sViewsWithIds.put(R.id.image, 6);
    }
    // views
    private final CardView cardView;
    private final View divider;
    private final TextView nameText;
    public ResourceCategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ResourceCategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (SquareImageView) bindings[6]
            , (TextView) bindings[2]
            );
        this.container.setTag(null);
        this.countText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.nameText = (TextView) bindings[5];
        this.nameText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because 0x2 also falls inside the mask 0x3, a full invalidate rebinds the
                // category data as well as the fonts; this call at the end of the constructor also
                // replaces the all-ones initial flags.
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
            // Any other id leaves the binding unchanged and returns false, so the caller can tell
            // the variable does not belong to this layout.
            if (BR.category == variableId) {
                setCategory((ResourceCategory) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * After this setter alone the flags are 0x1, and 0x1 & 0x2 is 0, so the next pass refreshes
     * text and visibility but skips the font block.
     */
    @Override
    public void setCategory(ResourceCategory category) {
        this.category = category;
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
        long dirtyFlags = 0;
        // Copy and clear happen under the lock, so a setCategory call arriving during the pass
        // sets its bit afresh and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works from one category even if the field is
        // reassigned meanwhile.
        ResourceCategory category = this.category;
        int categoryResourcesCount = 0;
        boolean categoryResourcesCountGreaterThan0 = false;
        int dividerVisibility = 0;
        boolean categoryImageUrlEmpty = false;
        String categoryResourcesCountString = null;
        int containerVisibility = 0;
        String categoryName = null;
        String categoryImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null category keeps count 0, a null title and a null image URL, so both the container
            // and the divider end up GONE.
            if(category != null) {
                categoryResourcesCount = category.getResourcesCount();
                categoryName = category.getName();
                categoryImageUrl = category.getImageUrl();
            }
            // Example: a count of 5 shows "5" with the container visible. 0 or below hides the
            // container but still sets its text, e.g. "0".
            categoryResourcesCountGreaterThan0 = categoryResourcesCount>0;
            categoryResourcesCountString = String.valueOf(categoryResourcesCount);
            // A null or empty image URL hides the divider; any other text shows it.
            categoryImageUrlEmpty = TextUtils.isEmpty(categoryImageUrl);
            if((dirtyFlags & 0x3L) != 0) {
                if(categoryResourcesCountGreaterThan0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(categoryImageUrlEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Example: a count of 0 with a non-empty image URL gives a GONE container and a
                // VISIBLE divider; a count of 3 with the same URL shows both.
                containerVisibility = categoryResourcesCountGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
                dividerVisibility = categoryImageUrlEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Uses the same mask as the computation above, so views change only on a pass that
        // actually computed new values; otherwise the local defaults would blank them.
        if ((dirtyFlags & 0x3L) != 0) {
                this.container.setVisibility(containerVisibility);
                TextViewBindingAdapter.setText(this.countText, categoryResourcesCountString);
                this.divider.setVisibility(dividerVisibility);
                // The category name goes to titleText; nameText receives only a typeface in this
                // binding.
                TextViewBindingAdapter.setText(this.titleText, categoryName);
        }
        // Fonts are reapplied only on a pass that follows invalidateAll, including the first pass
        // after construction.
        if ((dirtyFlags & 0x2L) != 0) {
                FontBindings.setFont(this.countText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.titleText, "OpenSans-Semibold.ttf");
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
