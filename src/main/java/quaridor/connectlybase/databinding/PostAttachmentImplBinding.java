/*
 * Binds the post attachment row, turning the integer viewType into a background colour for the
 * media image and a visibility for the background image. Setting viewType marks bit 0x1, and
 * invalidateAll marks bit 0x2. executeBindings snapshots those bits, derives extra branch bits
 * from them, and applies view changes only for the bits present. All flag reads and writes go
 * through synchronization on the binding, so a setter on another thread cannot lose an update.
 * Types 3 and 4 count as highlighted and get blue and orange tints, and types 2, 3 and 4 show the
 * background image.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.ui.view.RatioImageView;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PostAttachmentImplBinding extends PostAttachmentBinding2 {

    private static final IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots 4 and 5 are located by id, and the constructor passes them on as videoIcon and
        // deleteButton. They are not tag-mapped, so their tags are left alone.
        VIEW_IDS.put(R.id.videoIcon, 4);
        VIEW_IDS.put(R.id.delete, 5);
    }

    private final CardView card;
    private long dirtyFlags = -1;

    public PostAttachmentImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private PostAttachmentImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (ImageView) bindings[2]
                , (RatioImageView) bindings[1]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
        );
        // Clears the binding tags on the four tag-mapped slots, 0 to 3, once mapBindings has used
        // them.
        this.backgroundImage.setTag(null);
        this.mediaImage.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full rebind. Because executeBindings tests the mask 0x3, it triggers
            // the colour and visibility work as well as the font.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.viewType is the only variable id this layout accepts. Any other id returns false so
        // the caller knows it was not applied. A null passed here would fail on unboxing.
        if (BR.viewType == variableId) {
            setViewType((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType = viewType;
        synchronized (this) {
            // Sets bit 0x1 without clearing others, so a pending full rebind (0x2) is kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read after the snapshot, so the pass uses the latest stored value even when several
        // setViewType calls were merged into one rebind.
        int viewType = this.viewType;
        int backgroundVisibility = 0;
        boolean viewTypeIs4;
        // First branch: records whether the type is 4, as bits 0x80|0x200 for type 4 or 0x40|0x100
        // otherwise. The later blocks test those bits instead of recomparing the type.
        if ((dirtyFlags & 0x3L) != 0) {
            viewTypeIs4 = viewType == 4;
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewTypeIs4) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            viewTypeIs4 = false;
        }
        boolean highlighted;
        int mediaColor;
        // For any type other than 4, bit 0x100 is set here. The colour is then md_blue_300 for
        // type 3 and primary_color for everything else. For example, viewType 1 gives
        // primary_color with highlighted false.
        if ((dirtyFlags & 0x140L) != 0) {
            highlighted = viewType == 3;
            if ((dirtyFlags & 0x100L) != 0) {
                if (highlighted) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x100L) != 0) {
                mediaColor = getColorFromResource(mediaImage,
                        highlighted ? R.color.md_blue_300 : R.color.primary_color);
            } else {
                mediaColor = 0;
            }
        } else {
            highlighted = false;
            mediaColor = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // type 4 is highlighted as well, in orange
            if (viewTypeIs4) {
                highlighted = true;
            }
            // Type 4 overrides both results: highlighted becomes true and the colour becomes
            // md_orange_300, replacing the value the block above left at 0.
            if (viewTypeIs4) {
                mediaColor = getColorFromResource(mediaImage, R.color.md_orange_300);
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (highlighted) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            highlighted = false;
            mediaColor = 0;
        }
        // Bit 0x10 means not highlighted, so type 2 shows the background only through this test,
        // while types 3 and 4 reach it through highlighted. Tracing viewType 3: highlighted is
        // true, so showBackground is true and the image stays visible. Tracing viewType 0:
        // highlighted is false and the type is not 2, so the image becomes GONE.
        boolean showBackground = (dirtyFlags & 0x10L) != 0 && viewType == 2;
        if ((dirtyFlags & 0x3L) != 0) {
            if (highlighted) {
                showBackground = true;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showBackground) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (!showBackground) {
                // backgroundVisibility starts at 0, which is View.VISIBLE, so only the hidden case
                // needs to be assigned.
                backgroundVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Colour and visibility are written only when viewType changed or everything was
            // invalidated. With no type set, the int field defaults to 0, which gives
            // primary_color and a hidden background.
            this.backgroundImage.setVisibility(backgroundVisibility);
            ViewBindingAdapter.setBackground(this.mediaImage, Converters.convertColorToDrawable(mediaColor));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
        }
    }
}
