/*
 * Binds a post-detail screen from six variables: count, text, link, resource, position and
 * attachment. Five of the setters store their value, raise one dirty bit (4, 8, 16, 32, 64) and
 * request a rebind. executeBindings then snapshots and clears the bits and updates only the views
 * whose inputs changed. Bit 128 marks a full invalidation and is part of every mask, so it
 * refreshes every view and also applies fonts and tints once. The included link-preview binding is
 * invalidated, given the lifecycle owner and executed together with this one, and a whole-object
 * change in it raises bit 1.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils2;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import org.apmem.tools.layouts.FlowLayout;

public class FragmentPostDetailBinding extends PostDetailBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 35 slots. The included layout_link_preview sits inside view 5 and its binding
        // fills slot 21, while slots 22 to 34 are reached by id only.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(5,
                new String[]{"layout_link_preview"},
                new int[]{21},
                new int[]{R.layout.layout_link_preview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 22);
        sViewsWithIds.put(R.id.layoutResource, 23);
        sViewsWithIds.put(R.id.contactLayout, 24);
        sViewsWithIds.put(R.id.fileLayout, 25);
        sViewsWithIds.put(R.id.image, 26);
        sViewsWithIds.put(R.id.imageIcon, 27);
        sViewsWithIds.put(R.id.youtubeFragment, 28);
        sViewsWithIds.put(R.id.progressLayout, 29);
        sViewsWithIds.put(R.id.progress, 30);
        sViewsWithIds.put(R.id.actionLayout, 31);
        sViewsWithIds.put(R.id.space, 32);
        sViewsWithIds.put(R.id.categories, 33);
        sViewsWithIds.put(R.id.createdInfo, 34);
    }

    private final CoordinatorLayout rootLayout;

    /**
     * These bound views are kept here rather than in the base class; executeBindings sets their
     * fonts, text and visibility.
     */
    private final TextView titleView;

    private final TextView subtitleView;

    private final TextView dateView;

    private final TextView descriptionView;

    private final TextView footerView;

    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites this with 128 before
     * any pass runs.
     */
    private long dirtyFlags = -1L;

    public FragmentPostDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private FragmentPostDetailBinding(DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0 for the included link-preview binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1, (LinearLayout) bindings[31], (TextView) bindings[2], (ImageView) bindings[10], (FlowLayout) bindings[33], (TextView) bindings[14], (ImageView) bindings[3], (LinearLayout) bindings[24], (TextView) bindings[4], (LinearLayout) bindings[34], (ImageView) bindings[7], (FrameLayout) bindings[25], (ImageView) bindings[26], (ImageView) bindings[11], (ImageView) bindings[27], (LinkPreviewBaseBinding) bindings[21], (ScrollView) bindings[23], (TextView) bindings[19], (TextView) bindings[13], (FrameLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[16], (ProgressBar) bindings[30], (FrameLayout) bindings[29], (Space) bindings[32], (Toolbar) bindings[22], (TextView) bindings[1], (TextView) bindings[20], (ImageView) bindings[8], (FrameLayout) bindings[28]);
        // Views carrying binding expressions have their tags cleared once mapBindings has placed
        // them in slots.
        this.titleText.setTag(null);
        this.avatarImage.setTag(null);
        this.subtitleText.setTag(null);
        this.iconImage.setTag(null);
        this.dateText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.playIconLarge.setTag(null);
        this.likeCountText.setTag(null);
        this.commentCountText.setTag(null);
        this.bottomContainer.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[12];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[15];
        this.subtitleView.setTag(null);
        this.dateView = (TextView) bindings[17];
        this.dateView.setTag(null);
        this.descriptionView = (TextView) bindings[18];
        this.descriptionView.setTag(null);
        this.footerView = (TextView) bindings[9];
        this.footerView.setTag(null);
        this.shareText.setTag(null);
        this.moreText.setTag(null);
        this.footerText.setTag(null);
        this.placeholderText.setTag(null);
        this.placeholderIcon.setTag(null);
        setRootTag(root);
        // This call comes last so the first full pass is requested only after every field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed, because 128 is inside every mask and the
            // full pass covers anything that was pending.
            dirtyFlags = 128L;
        }
        // The included binding is invalidated too, so its views refresh when executeBindingsOn
        // runs at the end of the pass.
        containedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because this binding's pass is what
        // executes it.
        if (containedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this layout doesn't declare. Values are cast unchecked, so a
        // wrong type throws ClassCastException and a null position fails when unboxed.
        boolean variableSet = true;
        if (BR.count == variableId) {
            setCount((Integer) variable);
        } else if (BR.text == variableId) {
            setText((String) variable);
        } else if (BR.link == variableId) {
            setLink((LinkMessage) variable);
        } else if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            setPosition(((Long) variable).longValue());
        } else if (BR.attachment == variableId) {
            setAttachment((PostMessage.Attachment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCount(Integer count) {
        // Only stores the value: no dirty bit, notification or rebind follows, and executeBindings
        // never reads count.
        this.count = count;
    }

    @Override
    public void setText(String text) {
        // The field is written before the bit is raised under the lock, so a pass that sees bit 4
        // also reads the new text. The other setters follow the same order with bits 8, 16, 32 and
        // 64.
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    public void setLink(LinkMessage link) {
        this.link = link;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.link);
        super.requestRebind();
    }

    @Override
    public void setResource(Resource resource) {
        this.resource = resource;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setAttachment(PostMessage.Attachment attachment) {
        this.attachment = attachment;
        synchronized (this) {
            dirtyFlags |= 64L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so both follow one lifecycle.
        containedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAttachmentChanged((LinkPreviewBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAttachmentChanged(LinkPreviewBaseBinding AttachmentBinding, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 1. No mask in executeBindings tests bit
        // 1, so its effect is to make a pass run and reach executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the snapshot and clearing under the lock means setters called during the pass
            // raise bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read once into locals so a setter running mid-pass doesn't change values
        // halfway through.
        String text = this.text;
        LinkMessage link = this.link;
        Resource resource = this.resource;
        long position = this.position;
        PostMessage.Attachment attachment = this.attachment;

        boolean textIsNull = false;
        // With text or a full invalidation pending, the null check sets bit 524288 for null or
        // 262144 for non-null. Only 262144 lets isEmpty run below, so it is never called on null.
        if ((dirtyFlags & 132L) != 0) {
            textIsNull = text == null;
            if ((dirtyFlags & 132L) != 0) {
                if (textIsNull) {
                    dirtyFlags |= 524288L;
                } else {
                    dirtyFlags |= 262144L;
                }
            }
        }
        boolean linkIsNull = false;
        // The same applies to link: 1048576 marks a non-null link and is what allows isTitleEmpty
        // to be called.
        if ((dirtyFlags & 136L) != 0) {
            linkIsNull = link == null;
            if ((dirtyFlags & 136L) != 0) {
                if (linkIsNull) {
                    dirtyFlags |= 2097152L;
                } else {
                    dirtyFlags |= 1048576L;
                }
            }
        }
        boolean resourceTypeIs2 = false;
        int resourceType9Visibility = 0;
        String formatDateAndTime = null;
        // Mask 208 covers resource, attachment and full invalidation, because the placeholder icon
        // depends on both. A null resource counts as type 0.
        if ((dirtyFlags & 208L) != 0) {
            int resourceType = resource != null ? resource.getType() : 0;
            resourceTypeIs2 = resourceType == 2;
            // Bit 65536, meaning the resource is not type 2, is what lets the attachment type be
            // read below.
            if ((dirtyFlags & 208L) != 0) {
                if (resourceTypeIs2) {
                    dirtyFlags |= 131072L;
                } else {
                    dirtyFlags |= 65536L;
                }
            }
            // Mask 144 is resource or full invalidation only. The footer is VISIBLE only for
            // resource type 9, so type 9 shows it and type 2 hides it.
            if ((dirtyFlags & 144L) != 0) {
                boolean resourceTypeIs9 = resourceType == 9;
                if ((dirtyFlags & 144L) != 0) {
                    if (resourceTypeIs9) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }
                resourceType9Visibility = resourceTypeIs9 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 144L) != 0) {
                // A null resource formats creation time 0L.
                formatDateAndTime = TimeUtils2.formatDateAndTime(resource != null ? resource.getCreatedOn() : 0L);
            }
        }
        String organizeAttachmentInfoPosition = null;
        if ((dirtyFlags & 160L) != 0) {
            // position is formatted by formatFileSize and later shown in titleView on bit 32 or
            // 128.
            organizeAttachmentInfoPosition = FileUtils.formatFileSize(position);
        }
        boolean linkIsEmpty = false;
        if ((dirtyFlags & 1048576L) != 0 && link != null) {
            linkIsEmpty = link.isTitleEmpty();
        }
        boolean textIsEmpty = false;
        if ((dirtyFlags & 262144L) != 0 && text != null) {
            textIsEmpty = text.isEmpty();
        }
        int attachmentType = 0;
        boolean attachmentTypeIs21 = false;
        // This runs only when the resource is not type 2. A null attachment leaves the type at 0,
        // so it is not 21.
        if ((dirtyFlags & 65536L) != 0) {
            if (attachment != null) {
                attachmentType = attachment.getType();
            }
            attachmentTypeIs21 = attachmentType == 21;
        }
        // After this, attachmentTypeIs21 means resource type 2 or attachment type 21, and it is
        // forced false when mask 208 isn't pending. Bit 4194304, set when neither holds, gates the
        // type-2 check below.
        if ((dirtyFlags & 208L) != 0) {
            if (resourceTypeIs2) {
                attachmentTypeIs21 = true;
            }
            if ((dirtyFlags & 208L) != 0) {
                if (attachmentTypeIs21) {
                    dirtyFlags |= 8388608L;
                } else {
                    dirtyFlags |= 4194304L;
                }
            }
        } else {
            attachmentTypeIs21 = false;
        }
        // A null or empty text gives GONE. For example, "" is non-null but isEmpty is true, so
        // shareText is hidden, while "hi" shows it.
        int textVisibility = 0;
        if ((dirtyFlags & 132L) != 0) {
            if (textIsNull) {
                textIsEmpty = true;
            }
            if ((dirtyFlags & 132L) != 0) {
                if (textIsEmpty) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            if (textIsEmpty) {
                textVisibility = View.GONE;
            } else {
                textVisibility = View.VISIBLE;
            }
        }
        // The result is GONE when link is null or its title is empty, otherwise VISIBLE; it drives
        // bottomContainer.
        int linkVisibility = 0;
        if ((dirtyFlags & 136L) != 0) {
            if (linkIsNull) {
                linkIsEmpty = true;
            }
            if ((dirtyFlags & 136L) != 0) {
                if (linkIsEmpty) {
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 16384L;
                }
            }
            if (linkIsEmpty) {
                linkVisibility = View.GONE;
            } else {
                linkVisibility = View.VISIBLE;
            }
        }
        // the placeholder icon is shown for attachment types 2 and 21 and for resource type 2
        boolean showPlaceholderIcon = false;
        // Example: resource type 5 with attachment type 2 leaves the combined flag false, so
        // 4194304 is set, type 2 matches and the icon becomes VISIBLE.
        if ((dirtyFlags & 4194304L) != 0
                && (attachment != null ? attachment.getType() : attachmentType) == 2) {
            showPlaceholderIcon = true;
        }
        int placeholderIconVisibility = 0;
        if ((dirtyFlags & 208L) != 0) {
            if (attachmentTypeIs21) {
                showPlaceholderIcon = true;
            }
            if ((dirtyFlags & 208L) != 0) {
                if (showPlaceholderIcon) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }
            placeholderIconVisibility = showPlaceholderIcon ? View.VISIBLE : View.GONE;
        }
        // This block runs on bit 128 only, so fonts, the preview's in-progress state and image
        // tints change on full invalidations, not on single variable changes.
        if ((dirtyFlags & 128L) != 0) {
            FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.subtitleText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.dateText, "OpenSans-Regular.ttf");
            // Each full invalidation puts the link preview back into its in-progress state.
            this.containedBinding.setInProgress(true);
            FontBindings.setFont(this.likeCountText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.commentCountText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.titleView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.subtitleView, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.dateView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.descriptionView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.shareText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.moreText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.footerText, "Lato-Regular.ttf");
            FontBindings.setFont(this.placeholderText, "OpenSans-Regular.ttf");

            if (getBuildSdkInt() >= 8) {
                // The avatar and large play icon are tinted white and the icon and thumbnail
                // black.
                this.avatarImage.setColorFilter(getColorFromResource(this.avatarImage, android.R.color
                        .white));
                this.iconImage.setColorFilter(getColorFromResource(this.iconImage, android.R.color
                        .black));
                this.thumbnailImage.setColorFilter(getColorFromResource(this.thumbnailImage, android.R
                        .color.black));
                this.playIconLarge.setColorFilter(getColorFromResource(this.playIconLarge, android.R
                        .color.white));
            }
        }
        if ((dirtyFlags & 136L) != 0) {
            // The preview receives link as it is, null included, on a link change or full
            // invalidation.
            this.containedBinding.setMessage(link);
            this.bottomContainer.setVisibility(linkVisibility);
        }
        if ((dirtyFlags & 160L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, organizeAttachmentInfoPosition);
        }
        if ((dirtyFlags & 144L) != 0) {
            // The date text and footer visibility refresh together because both come from
            // resource.
            TextViewBindingAdapter.setText(this.descriptionView, formatDateAndTime);
            this.footerView.setVisibility(resourceType9Visibility);
        }
        if ((dirtyFlags & 132L) != 0) {
            TextViewBindingAdapter.setText(this.shareText, text);
            this.shareText.setVisibility(textVisibility);
        }
        if ((dirtyFlags & 208L) != 0) {
            // Updated under the same 208 mask its inputs were computed with, so it never uses a
            // stale visibility.
            this.placeholderIcon.setVisibility(placeholderIconVisibility);
        }
        // Runs unconditionally at the end, after setMessage and setInProgress have reached the
        // included binding in this pass.
        executeBindingsOn(containedBinding);
    }
}
