/*
 * Styles a panel header in the message list from two variables: a panel index and its title text.
 * Setting either one stores the value, ORs in its dirty bit (0x1 for the index, 0x2 for the text)
 * and requests a rebind. executeBindings then snapshots and clears the mask. When the index or a
 * full invalidation (0x4) is dirty, it picks one of two looks, index 0 or any other value, and
 * applies margins, backgrounds and the title size. The title text is bound on its own bit, and the
 * font is set only on a full invalidation.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UnreadPanelBindingImpl extends ListItemMessagePanelBinding  {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds only the four
     * tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit is set until the constructor's invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1L;
    /**
     * Slot 0, the layout root. This field's name hides the constructor's root parameter:
     * setRootTag(root) in the constructor uses the parameter, while this.root and the reads in
     * executeBindings use the field.
     */
    @NonNull
    private final LinearLayout root;

    public UnreadPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UnreadPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no fields are observed, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[3]
            , (TextView) bindings[2]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.panelBackground.setTag(null);
        this.panelDivider.setTag(null);
        this.panelTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in all three masks tested in executeBindings, so on its own it forces
                // every update.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // (int) on null unboxes and throws a NullPointerException; unknown ids return false.
        boolean variableSet = true;
        if (BR.panelIndex == variableId) {
            setPanelIndex((int) variable);
        }
        else if (BR.panelText == variableId) {
            setPanelText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPanelIndex(int PanelIndex) {
        this.panelIndex = PanelIndex;
        // The bit is set under the lock that executeBindings uses for its snapshot, so a change
        // made mid-pass is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.panelIndex);
        super.requestRebind();
    }

    @Override
    public void setPanelText(@Nullable String PanelText) {
        this.panelText = PanelText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.panelText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the mask inside the lock keeps any setter call made during the pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int panelIndex = this.panelIndex;
        java.lang.String panelText = this.panelText;
        Drawable panelTitleBackground = null;
        boolean panelIndex0 = false;
        float rootMargin = 0;
        Drawable panelBackgroundDrawable = null;
        Drawable panelDividerDrawable = null;
        float panelTitleTextSize = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                // read panelIndex == 0
                panelIndex0 = (panelIndex) == (0);
            // The branch bits only touch the local copy and are not read again in this method.
            if ((dirtyFlags & 0x5L) != 0) {
                // mark which branch of panelIndex == 0 was taken
                if(panelIndex0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
                // Example: panelIndex 0 gives the normal title background, eight_dp side margins,
                // no panel or divider background and twelve_dp text. panelIndex 1 or -1 gives the
                // highlight background, zero margins, the left and right panel drawables and
                // fourteen_dp text.
                if(panelIndex0) {
                        panelTitleBackground = getDrawableFromResource(panelTitle, R.drawable.bg_message_panel_normal);
                }
                else {
                        panelTitleBackground = getDrawableFromResource(panelTitle, R.drawable.bg_message_panel_highlight);
                }

                if(panelIndex0) {
                        // getDimension returns the size already converted to pixels;
                        // TextViewBindingAdapter.setTextSize applies the title size as pixels.
                        rootMargin = root.getResources().getDimension(R.dimen.eight_dp);
                }
                else {
                        rootMargin = root.getResources().getDimension(R.dimen.zero);
                }

                if(panelIndex0) {
                        // A null background removes any drawable that an earlier bind with a
                        // nonzero index set on the view.
                        panelBackgroundDrawable = null;
                }
                else {
                        panelBackgroundDrawable = getDrawableFromResource(panelBackground, R.drawable.bg_unread_panel_left);
                }

                if(panelIndex0) {
                        panelDividerDrawable = null;
                }
                else {
                        panelDividerDrawable = getDrawableFromResource(panelDivider, R.drawable.bg_unread_panel_right);
                }

                if(panelIndex0) {
                        panelTitleTextSize = panelTitle.getResources().getDimension(R.dimen.twelve_dp);
                }
                else {
                        panelTitleTextSize = panelTitle.getResources().getDimension(R.dimen.fourteen_dp);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The left and right margins always receive the same value.
            quaridor.connectlybase.util.LayoutBindings.setMarginLeft(this.root, rootMargin);
            quaridor.connectlybase.util.LayoutBindings.setMarginRight(this.root, rootMargin);
            ViewBindingAdapter.setBackground(this.panelBackground, panelBackgroundDrawable);
            ViewBindingAdapter.setBackground(this.panelDivider, panelDividerDrawable);
            ViewBindingAdapter.setBackground(this.panelTitle, panelTitleBackground);
            TextViewBindingAdapter.setTextSize(this.panelTitle, panelTitleTextSize);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs on 0x2 or 0x4 only, so changing the index does not rewrite the text.
            TextViewBindingAdapter.setText(this.panelTitle, panelText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The argument is a constant, so the font is applied only on a full invalidation.
            quaridor.connectlybase.util.FontBindings.setFont(this.panelTitle, "OpenSans-Regular.ttf");
        }
    }
}
