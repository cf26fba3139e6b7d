/*
 * Concrete binding for a resource grid card that can also serve as a video item. Three dirty bits
 * record changes: 0x2 for the view type, 0x4 for the resource and 0x8 for a full invalidate.
 * executeBindings tests mask 0xa for the duration label, 0xc for the resource-driven views, and
 * 0x8 alone for white image tints and typefaces. From the resource it shows the likes count, the
 * title, a like-coloured selection icon and a more-categories label when there are two or more
 * category ids. The label variable is stored but is not read by any pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.ui.view.SquareImageView;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ResourceVideoItemBinding extends GridItemResourceBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 10 to 13 are found by id; slots 0 to 9, from the root card to the thumbnail, are
        // the views whose tags are cleared in the constructor.
        sViewsWithIds.put(R.id.videoImage, 10);
        sViewsWithIds.put(R.id.image, 11);
        sViewsWithIds.put(R.id.categories, 12);
        sViewsWithIds.put(R.id.selectedView, 13);
    }
    // views
    private final CardView rootCard;
    private final TextView durationText;
    private final TextView descriptionText;
    private final SquareImageView thumbnailImage;
    public ResourceVideoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ResourceVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ten casts must follow GridItemResourceBinding's constructor parameter order, for
        // example slot 7 becomes titleText and slot 3 becomes nameText.
        super(bindingComponent, root, 0
            , (SquareImageView) bindings[1]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[7]
            , (SquareImageView) bindings[11]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (FrameLayout) bindings[13]
            , (TextView) bindings[3]
            , (SquareImageView) bindings[10]
            );
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.selectedIcon.setTag(null);
        this.countText.setTag(null);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.durationText = (TextView) bindings[2];
        this.durationText.setTag(null);
        this.descriptionText = (TextView) bindings[6];
        this.descriptionText.setTag(null);
        this.thumbnailImage = (SquareImageView) bindings[9];
        this.thumbnailImage.setTag(null);
        this.moreCategoriesText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both 0xa and 0xc, so a full invalidate recomputes every bound
                // value as well as applying tints and fonts; it also replaces the all-ones initial
                // flags.
                mDirtyFlags = 0x8L;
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
            if (BR.label == variableId) {
                setLabel((String) variable);
            }
            else if (BR.viewType == variableId) {
                setViewType((Integer) variable);
            }
            else if (BR.resource == variableId) {
                setResource((Resource) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Unlike the other setters, this one sets no dirty bit, sends no notification and requests no
     * rebind, so changing the label alone leaves the views as they are.
     */
    @Override
    public void setLabel(String label) {
        this.label = label;
    }
    /**
     * Example: after setViewType(9) alone the flags are 0x2. 0x2 & 0xa is nonzero, so the duration
     * visibility is recomputed and applied, while 0x2 & 0xc is 0, so the resource views are left
     * untouched.
     */
    @Override
    public void setViewType(Integer viewType) {
        this.viewType = viewType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewType);
        super.requestRebind();
    }
    /**
     * After this setter alone the flags are 0x4, which passes mask 0xc but not 0xa or 0x8. Likes,
     * title and category views refresh, while duration visibility, tints and fonts stay as they
     * were.
     */
    @Override
    public void setResource(Resource resource) {
        this.resource = resource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so setter calls made during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer viewType = this.viewType;
        Resource resource = this.resource;
        String resourceLikesCountToString = null;
        boolean resourceIsLikedByUser = false;
        List<String> resourceCategories = null;
        int resourceCategoriesSize = 0;
        int moreCategoriesCount = 0;
        int resourceLikesCount = 0;
        String resourceName = null;
        boolean resourceCategoriesSizeGreaterThan1 = false;
        boolean isVideoView = false;
        int selectedIconColor = 0;
        int durationTextVisibility = 0;
        int moreCategoriesTextVisibility = 0;
        String moreCategoriesString = null;

        if ((dirtyFlags & 0xaL) != 0) {
            // view type 9 shows the duration label
            isVideoView = safeUnbox(viewType) == 9;
            if((dirtyFlags & 0xaL) != 0) {
                if(isVideoView) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                durationTextVisibility = isVideoView ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null resource, the likes count stays 0, the title and category list stay
            // null, and the liked flag stays false.
            if(resource != null) {
                resourceCategories = resource.getResourceCategoryIds();
                resourceLikesCount = resource.getLikesCount();
                resourceIsLikedByUser = resource.isLikedByUser();
                resourceName = resource.getTitle();
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(resourceIsLikedByUser) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // A null category list counts as zero entries.
            resourceCategoriesSize = resourceCategories != null ? resourceCategories.size() : 0;
            resourceLikesCountToString = String.valueOf(resourceLikesCount);
            // A liked resource tints the selection icon with the accent colour and any other with
            // grey 500, each resolved through the icon view's resources.
            selectedIconColor = resourceIsLikedByUser ? getColorFromResource(selectedIcon, R.color.accent_color) : getColorFromResource(selectedIcon, R.color.md_grey_500);
            // Example: 3 category ids give 2 as the more-categories format argument and a visible
            // label; 1 id gives 0 and 0 ids give -1, both with the label hidden, though the text
            // is still formatted and set.
            moreCategoriesCount = resourceCategoriesSize -1;
            resourceCategoriesSizeGreaterThan1 = resourceCategoriesSize>1;
            if((dirtyFlags & 0xcL) != 0) {
                if(resourceCategoriesSizeGreaterThan1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            moreCategoriesString = moreCategoriesText.getResources().getString(R.string.more_categories, moreCategoriesCount);
                moreCategoriesTextVisibility = resourceCategoriesSizeGreaterThan1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x8L) != 0) {
                if(getBuildSdkInt() >= 8) {
                    // The white tint depends on no variable, so it is applied only on a full
                    // invalidate.
                    this.imageView.setColorFilter(getColorFromResource(imageView, android.R.color.white));
                    this.thumbnailImage.setColorFilter(getColorFromResource(thumbnailImage, android.R.color.white));
                }
                FontBindings.setFont(this.titleText, "OpenSans-Semibold.ttf");
                FontBindings.setFont(this.descriptionText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.moreCategoriesText, "OpenSans-Semibold.ttf");
                FontBindings.setFont(this.nameText, "OpenSans-Semibold.ttf");
        }
        if ((dirtyFlags & 0xcL) != 0) {
                if(getBuildSdkInt() >= 8) {
                    this.selectedIcon.setColorFilter(selectedIconColor);
                }
                // A null resource shows "0" here and clears the name text below.
                TextViewBindingAdapter.setText(this.countText, resourceLikesCountToString);
                TextViewBindingAdapter.setText(this.moreCategoriesText, moreCategoriesString);
                this.moreCategoriesText.setVisibility(moreCategoriesTextVisibility);
                TextViewBindingAdapter.setText(this.nameText, resourceName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // Applied only when the view type or a full invalidate marked the pass, matching
                // where the visibility was computed.
                this.durationText.setVisibility(durationTextVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
