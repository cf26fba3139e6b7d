/*
 * Binds a chat theme preview card. setImageUrl stores a URL, sets bit 0x1 and requests a rebind,
 * while invalidateAll sets 0x2 for a full pass. executeBindings loads the URL into imageView, with
 * bg_chat_4 as the error drawable, whenever either bit is set. It tints colorView white only on a
 * full pass.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.ImageBindings;

public class LayoutChatThemePreviewBinding extends ChatThemeItemBinding {


    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * There is no id map: the card (slot 0, also the root), imageView (1) and colorView (2) are
     * found through binding tags.
     */
    private static final SparseIntArray VIEW_ID_MAP = null;
    private long dirtyFlags = -1;
    public LayoutChatThemePreviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private LayoutChatThemePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        this.cardView.setTag(null);
        this.colorView.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in both masks below, so a full pass reloads the image and reapplies the
                // colour filter.
                dirtyFlags = 0x2L;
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
        if (BR.imageUrl == variableId) {
            setImageUrl((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setImageUrl(java.lang.String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copied and cleared under the lock, so a setImageUrl arriving mid-pass leaves 0x1 set
            // for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String ImageUrl = imageUrl;

        if ((dirtyFlags & 0x3L) != 0) {

            // The fallback drawable is resolved on every load. A null URL still goes to
            // loadImageUrlWithError, and its handling is up to ImageBindings.
            ImageBindings.loadImageUrlWithError(this.imageView, ImageUrl, getDrawableFromResource(this.imageView, R.drawable.bg_chat_4));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            if(getBuildSdkInt() >= 8) {
                this.colorView.setColorFilter(getColorFromResource(this.colorView, R.color.md_white));
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
