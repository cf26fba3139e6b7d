/*
 * Binds a caption editor over an image. setCaption and setCaptionEnabled store their value, set a
 * dirty bit and request a rebind, and executeBindings later applies only the view updates whose
 * bits are set. Bit 0x1 marks the caption, 0x2 the enabled flag, and 0x4, set by invalidateAll,
 * forces every update including the one-time font. The flags are shared between caller threads and
 * the binding pass, so each access happens under the instance lock.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.FontBindings;

public class LayoutAddImageCaptionBinding extends AddImageCaptionBinding {


    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Views without binding expressions are found by id: image, gifImage and image_icon fill slots
     * 2 to 4 of the five-slot array. Slot 0 is the root and slot 1 the caption editor, found
     * through its binding tag.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.image, 2);
        VIEW_ID_MAP.put(R.id.gifImage, 3);
        VIEW_ID_MAP.put(R.id.image_icon, 4);
    }
    private final android.widget.FrameLayout rootLayout;
    private long dirtyFlags = -1;
    public LayoutAddImageCaptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private LayoutAddImageCaptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (pl.droidsonroids.gif.GifImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        this.captionEdit.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x4, which lies inside every mask checked in executeBindings, so the
        // first pass applies text, visibility and font.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bits already pending are overwritten, but 0x4 alone
                // already selects every update.
                dirtyFlags = 0x4L;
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
        if (BR.caption == variableId) {
            setCaption((java.lang.String) variable);
            return true;
        }
        if (BR.captionEnabled == variableId) {
            // Unboxes the Object, so a null or non-Boolean value for this id throws.
            setCaptionEnabled((boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCaption(java.lang.String Caption) {
        this.caption = Caption;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.caption);
        super.requestRebind();
    }
    @Override
    public void setCaptionEnabled(boolean CaptionEnabled) {
        this.captionEnabled = CaptionEnabled;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.captionEnabled);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter called while views are being updated sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String Caption = caption;
        int captionEnabledViewVISIBLEViewGONE = 0;
        boolean captionEnabled = this.captionEnabled;

        if ((dirtyFlags & 0x6L) != 0) {
                // records the chosen visibility branch in the flags
                if(captionEnabled) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if(captionEnabled) {
                    captionEnabledViewVISIBLEViewGONE = View.VISIBLE;
                }
                else {
                    captionEnabledViewVISIBLEViewGONE = View.GONE;
                }
        }
        // 0x5 means the caption changed or a full rebind is due. For example, after only
        // setCaptionEnabled(false) the flags are 0x2, so the text is left alone and only
        // visibility switches to GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.captionEdit, Caption);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.captionEdit.setVisibility(captionEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            FontBindings.setFont(this.captionEdit, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
