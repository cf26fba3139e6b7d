/*
 * Binds a card holding two image views. The constructor takes the root CardView and both images
 * from the inflated layout, hands the images to ResourceAttachmentBinding and schedules a first
 * pass. Each pass that finds bit 0x1 set tints leftIcon white, and invalidateAll is what sets that
 * bit.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import quaridor.connectlybase.R;

public class CardImageBinding extends ResourceAttachmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only R.id.image is looked up by id, and it goes into slot 2 of the bindings array. Slots 0
     * and 1 are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 2);
    }
    // views
    private final CardView mboundView0;

    public CardImageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: 0 is the root CardView, and 1 and 2 are the images passed
        // to the base constructor in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
        );
        this.leftIcon.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with 0x1, the only bit executeBindings
                // tests.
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
        
        // Accepts every variable id without storing anything, since no pass here reads a variable.
        return true;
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
        if ((dirtyFlags & 0x1L) != 0) {


            if (getBuildSdkInt() >= 8) {
                this.leftIcon.setColorFilter(getColorFromResource(this.leftIcon, android.R.color.white));
            }
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
