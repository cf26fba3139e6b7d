/*
 * Binds the post result attachment row. viewType decides the video icon's visibility, whether the
 * right icon shows and the media image's background colour. The attachment decides the size text
 * shown in titleText. Each input has its own dirty bit: 0x1 for viewType, 0x2 for attachment and
 * 0x4 for invalidateAll. executeBindings masks with 0x5 for viewType work and 0x6 for attachment
 * work, so changing one input leaves the other's views untouched. Flags are read and written under
 * synchronization on the binding, and the snapshot is cleared before the views are touched.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.ui.view.RatioImageView;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PostResultAttachmentsImplBinding extends PostResultAttachmentsBinding {

    private static final IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots 8, 9 and 10 come from view ids. The constructor assigns slot 8 (id progressLayout)
        // to actionLayout, slot 9 to progressBar and slot 10 (id actionLayout) to container.
        VIEW_IDS.put(R.id.progressLayout, 8);
        VIEW_IDS.put(R.id.progress, 9);
        VIEW_IDS.put(R.id.actionLayout, 10);
    }

    private final CardView card;
    private final TextView titleText;
    private long dirtyFlags = -1;

    public PostResultAttachmentsImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private PostResultAttachmentsImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 7 are tag-mapped: 1 is mediaImage, 2 rightIcon, 3 videoIcon, 4 leftIcon, 5
        // deleteButton, 6 titleText and 7 nameText. Their tags are cleared below.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[10]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (RatioImageView) bindings[1]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (ProgressBar) bindings[9]
                , (FrameLayout) bindings[8]
                , (TextView) bindings[7]
        );
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mediaImage.setTag(null);
        this.deleteButton.setTag(null);
        this.videoIcon.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.titleText = (TextView) bindings[6];
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 means a full rebind. It falls inside both the 0x5 and 0x6 masks, so one
            // invalidation refreshes everything.
            dirtyFlags = 0x4L;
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
        if (BR.viewType == variableId) {
            setViewType((int) variable);
        } else if (BR.attachment == variableId) {
            setAttachment((quaridor.connectlybase.data.api.model.message.PostMessage.Attachment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType = viewType;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewType);
        super.requestRebind();
    }

    @Override
    public void setAttachment(quaridor.connectlybase.data.api.model.message.PostMessage.Attachment attachment) {
        this.attachment = attachment;
        synchronized (this) {
            // Only bit 0x2 is added, so a later pass that sees just this bit recomputes the size
            // text and skips all viewType-driven views.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.attachment);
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
        int viewType = this.viewType;
        PostMessage.Attachment attachment = this.attachment;
        int backgroundColor = 0;
        boolean viewTypeIs4;
        int videoIconVisibility;
        // Records type 2 as bit 0x10 or 0x8, and type 4 as bits 0x40|0x400 or 0x20|0x200. The
        // video icon is VISIBLE only for type 2 and GONE for every other type.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean viewTypeIs2 = viewType == 2;
            viewTypeIs4 = viewType == 4;
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewTypeIs2) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewTypeIs4) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                }
            }
            videoIconVisibility = viewTypeIs2 ? View.VISIBLE : View.GONE;
        } else {
            videoIconVisibility = 0;
            viewTypeIs4 = false;
        }
        // Computed only when the attachment changed or everything was invalidated. A null
        // attachment formats as length 0L. Otherwise the value stays null and titleText is not
        // written.
        String sizeText = (dirtyFlags & 0x6L) != 0
                ? FileUtils.formatSize(attachment != null ? attachment.getLength() : 0L) : null;
        boolean highlighted;
        int mediaColor;
        // Bit 0x200 is set for any type other than 4. The colour is then md_blue_300 for type 3
        // and primary_color otherwise. highlighted starts as true only for type 3.
        if ((dirtyFlags & 0x220L) != 0) {
            highlighted = viewType == 3;
            if ((dirtyFlags & 0x200L) != 0) {
                if (highlighted) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x200L) != 0) {
                mediaColor = getColorFromResource(mediaImage,
                        highlighted ? R.color.md_blue_300 : R.color.primary_color);
            } else {
                mediaColor = 0;
            }
        } else {
            highlighted = false;
            mediaColor = 0;
        }
        int rightIconVisibility;
        if ((dirtyFlags & 0x5L) != 0) {
            // type 4 is highlighted as well, in orange
            if (viewTypeIs4) {
                highlighted = true;
            }
            // Type 4 forces highlighted and an md_orange_300 colour. Tracing viewType 4: the video
            // icon is GONE, the right icon is VISIBLE and the background is orange. Tracing
            // viewType 2: the video icon is VISIBLE, highlighted is false, the right icon is GONE
            // and the background is primary_color.
            if (viewTypeIs4) {
                mediaColor = getColorFromResource(mediaImage, R.color.md_orange_300);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (highlighted) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            rightIconVisibility = highlighted ? View.VISIBLE : View.GONE;
            backgroundColor = mediaColor;
        } else {
            rightIconVisibility = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The tint for the left icon and delete button is applied only on a full rebind and
            // only when the build SDK level is at least 8. The fonts are applied on every full
            // rebind.
            if (getBuildSdkInt() >= 8) {
                this.leftIcon.setColorFilter(getColorFromResource(leftIcon, android.R.color.white));
                this.deleteButton.setColorFilter(getColorFromResource(deleteButton, android.R.color.white));
            }
            FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Skipped when only the attachment changed. This matters because in that case the
            // locals hold placeholder zeros and not real values.
            this.rightIcon.setVisibility(rightIconVisibility);
            ViewBindingAdapter.setBackground(this.mediaImage, Converters.convertColorToDrawable(backgroundColor));
            this.videoIcon.setVisibility(videoIconVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // titleText receives the formatted size, and nameText only ever receives a font in
            // this class.
            TextViewBindingAdapter.setText(this.titleText, sizeText);
        }
    }
}
