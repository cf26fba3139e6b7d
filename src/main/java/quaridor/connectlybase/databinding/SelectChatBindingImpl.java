/*
 * Applies fixed fonts to three text views of the chat selection layout and holds no bound data.
 * The constructor resolves the views and calls invalidateAll, which sets the single dirty bit 0x1.
 * executeBindings applies the fonts when it sees that bit and leaves the flags at zero.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.view.View;

public class SelectChatBindingImpl extends SelectChatBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 8 are found by id; slots 0 to 3 are the views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tablayout, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.actionLayout, 8);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Resolves 9 slots, 0 to 8, from the inflated tree; the private constructor unpacks them by
     * fixed index.
     */
    public SelectChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Passes views to the base constructor in its parameter order; invalidateAll at the end
     * schedules the font pass.
     */
    private SelectChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.support.design.widget.AppBarLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (quaridor.connectlybase.ui.view.CustomTabLayout) bindings[6]
            , (android.support.v7.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[7]
            );
        this.titleText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 is the only bit this class uses.
     */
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

    /**
     * After the first pass mDirtyFlags stays 0 unless invalidateAll runs again, because no setter
     * here sets a bit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title and subtitle share one font file and the footer uses another.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindings.setFont(this.titleText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.subtitleText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.footerText, "Lato-Regular.ttf");
        }
    }

    /**
     * No observed fields exist, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and ignores the value, because this binding has no variables to
     * store.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable  Object variable) {
        boolean variableSet = true;
            return variableSet;
    }
}
