/*
 * Binds one attachment row of a post. A position code picks the accent colour and whether the
 * right icon shows, and the attachment's length is shown as a formatted file size. Setters mark
 * bit 0x1 (position) or 0x2 (attachment) under the lock and request a rebind, while invalidateAll
 * sets 0x4, which every mask includes. executeBindings takes and clears the bits and writes only
 * views whose masks match, so a position change never reformats the size text.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.PostMessage;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class PostAttachmentBindingImpl extends PostAttachmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. The ids listed here mark views without binding
        // expressions and fix them at slots 6 to 9 of the 10-slot array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.image_icon, 6);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressLayout, 7);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progress, 8);
        sViewsWithIds.put(quaridor.connectlybase.R.id.actionLayout, 9);
    }

    // views
    @NonNull
    private final TextView mboundView5;

    // Dirty flag for data binding
    private long mDirtyFlags = -1;

    public PostAttachmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PostAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ProgressBar) bindings[8]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[0]
        );
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.iconAccent.setTag(null);
        this.iconMuted.setTag(null);
        // mboundView5 is the size text, which has no public field.
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4, which falls inside the 0x4, 0x5 and 0x6 masks, so the next
     * pass sets the fixed tints and font and recomputes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * There are no included bindings, so only this binding's own bits count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The position cast unboxes, so its value must be a non-null Integer; unknown ids return
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((int) variable);
        } else if (BR.attachment == variableId) {
            setAttachment((PostMessage.Attachment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setAttachment(@Nullable PostMessage.Attachment Attachment) {
        this.attachment = Attachment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Snapshots and clears the bits under the lock before any view is written, so a setter running
     * meanwhile schedules a fresh pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = this.position;
        PostMessage.Attachment attachment = this.attachment;

        boolean position4 = false;
        // The tags set here steer the blocks below: 0x80 and 0x200 are set only when position is
        // not 4.
        if ((dirtyFlags & 0x5L) != 0) {
            // read position == 4
            position4 = position == 4;
            if ((dirtyFlags & 0x5L) != 0) {
                if (position4) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
            }
        }

        String nameStringAttachmentGetFileSize = null;
        // A null attachment formats a length of 0; otherwise getLength is passed to
        // FileUtils.formatFileSize.
        if ((dirtyFlags & 0x6L) != 0) {
            long attachmentFileSize = 0L;
            if (attachment != null) {
                attachmentFileSize = attachment.getLength();
            }

            // read FileUtils.formatFileSize(attachment.fileSize)
            nameStringAttachmentGetFileSize = quaridor.connectlybase.util.FileUtils.formatFileSize(attachmentFileSize);
        }

        boolean position3 = false;
        int position3Color = 0;
        // Reached only when position is not 4, because only that branch set 0x80 or 0x200; the
        // colour lookup is gated the same way.
        if ((dirtyFlags & 0x280L) != 0) {
            // read position == 3
            position3 = position == 3;
            if ((dirtyFlags & 0x200L) != 0) {
                if (position3) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x200L) != 0) {
                // read position == 3 ? R.color.md_blue_300 : R.color.primary_color
                position3Color = position3 ? getColorFromResource(iconAccent, quaridor.connectlybase.R.color.md_blue_300) : getColorFromResource(iconAccent, quaridor.connectlybase.R.color.primary_color);
            }
        }

        boolean position4Or3 = false;
        int accentAccentBindingColorAndroidAttrColo = 0;
        // Colour by position: 4 gives md_orange_300, 3 gives md_blue_300 and any other value
        // primary_color. For example, position 3 fails the 4 test, finds position3 true and takes
        // the blue colour.
        if ((dirtyFlags & 0x5L) != 0) {
            position4Or3 = position4 ? true : position3;
            // read position == 4 ? R.color.md_orange_300 : (position == 3 ? R.color.md_blue_300 : R.color.primary_color)
            accentAccentBindingColorAndroidAttrColo = position4 ? getColorFromResource(iconAccent, quaridor.connectlybase.R.color.md_orange_300) : position3Color;
            if ((dirtyFlags & 0x5L) != 0) {
                if (position4Or3) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }

        boolean position2 = false;
        // Tested only when position is neither 4 nor 3 (tag 0x20); for 4 or 3 the combined test
        // below is already true.
        if ((dirtyFlags & 0x20L) != 0) {
            // read position == 2
            position2 = position == 2;
        }

        int iconRightVisibility = 0;
        // iconRight is VISIBLE for positions 2, 3 and 4 and GONE for any other, such as 0 or 5.
        if ((dirtyFlags & 0x5L) != 0) {
            // position is 4, 3 or 2
            boolean position4Or3Or2 = position4Or3 ? true : position2;
            if ((dirtyFlags & 0x5L) != 0) {
                if (position4Or3Or2) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            iconRightVisibility = position4Or3Or2 ? View.VISIBLE : View.GONE;
        }

        // Only a full pass applies these: white colour filters on the left and muted icons, gated
        // by the SDK check, and the font on the size text.
        if ((dirtyFlags & 0x4L) != 0) {
            if (getBuildSdkInt() >= 8) {
                iconLeft.setColorFilter(getColorFromResource(iconLeft, android.R.color.white));
                iconMuted.setColorFilter(getColorFromResource(iconMuted, android.R.color.white));
            }
            quaridor.connectlybase.util.FontBindings.setFont(mboundView5, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.iconRight.setVisibility(iconRightVisibility);
            // The accent colour is wrapped as a colour drawable and set as iconAccent's
            // background.
            ViewBindingAdapter.setBackground(this.iconAccent, Converters.convertColorToDrawable(accentAccentBindingColorAndroidAttrColo));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, nameStringAttachmentGetFileSize);
        }
    }
}
