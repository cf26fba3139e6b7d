/*
 * Binds a post detail layout to a text string, a link message, a resource, a timestamp and an
 * attachment, and nests a link-preview binding inside the image frame. Each setter stores its
 * value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the object lock and updates only the views whose inputs changed. The nested
 * preview binding is invalidated, checked for pending work, given the lifecycle owner and executed
 * along with this one, and it receives the link message. A full invalidation (bit 0x80) also
 * applies fonts and icon tints.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public class LinkPostBinding extends MessageDetailBinding  {
    
    /**
     * Describes the one included layout: the preview layout sits inside the view at slot 11, and
     * its binding is stored at slot 21 of the slot array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps the ids of views that have no binding expressions to slots 22 through 34, so
     * mapBindings can place them by id.
     */
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        // 35 matches the slot count passed to mapBindings, covering indices 0 through 34.
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(35);
        INCLUDES.setIncludes(11, 
            new String[] {"layout_link_preview"},
            new int[] {21},
            new int[] {quaridor.connectlybase.R.layout.layout_link_preview});
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(quaridor.connectlybase.R.id.toolbar, 22);
        VIEW_IDS.put(quaridor.connectlybase.R.id.layoutResource, 23);
        VIEW_IDS.put(quaridor.connectlybase.R.id.fileLayout, 24);
        VIEW_IDS.put(quaridor.connectlybase.R.id.image, 25);
        VIEW_IDS.put(quaridor.connectlybase.R.id.imageIcon, 26);
        VIEW_IDS.put(quaridor.connectlybase.R.id.youtubeFragment, 27);
        VIEW_IDS.put(quaridor.connectlybase.R.id.progressLayout, 28);
        VIEW_IDS.put(quaridor.connectlybase.R.id.progress, 29);
        VIEW_IDS.put(quaridor.connectlybase.R.id.actionLayout, 30);
        VIEW_IDS.put(quaridor.connectlybase.R.id.contactLayout, 31);
        VIEW_IDS.put(quaridor.connectlybase.R.id.space, 32);
        VIEW_IDS.put(quaridor.connectlybase.R.id.categories, 33);
        VIEW_IDS.put(quaridor.connectlybase.R.id.createdInfo, 34);
    }
    // views
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    /**
     * These five TextViews and the root layout above belong only to this class; the constructor
     * fills them from slots 15, 17, 18, 5, 8 and 0.
     */
    private final android.widget.TextView nameText;
    private final android.widget.TextView dateText2;
    private final android.widget.TextView sizeText;
    private final android.widget.TextView infoText;
    private final android.widget.TextView urlText;

    public LinkPostBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Walks the root view once through mapBindings to fill the 35-slot array, then hands it to
        // the private constructor, which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, INCLUDES, VIEW_IDS));
    }
    private LinkPostBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because one observed field, the included preview
        // binding at local id 0, is tracked through onFieldChange. The casts must follow the
        // parent constructor's parameter order, so each slot index must match its type.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (org.apmem.tools.layouts.FlowLayout) bindings[33]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[26]
            , (quaridor.connectlybase.databinding.LinkPreviewBaseBinding) bindings[21]
            , (android.widget.ScrollView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.FrameLayout) bindings[28]
            , (android.support.v4.widget.Space) bindings[32]
            , (android.support.v7.widget.Toolbar) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[27]
            );
        // Bound views carry layout tags so mapBindings can find them; clearing those tags
        // afterwards leaves each view's tag free for other use.
        this.attachmentIcon.setTag(null);
        this.attachmentName.setTag(null);
        this.authorText.setTag(null);
        this.bodyText.setTag(null);
        this.closeIcon.setTag(null);
        this.commentsText.setTag(null);
        this.dateText.setTag(null);
        this.imageFrame.setTag(null);
        this.likesText.setTag(null);
        this.linkImage.setTag(null);
        this.linkTitle.setTag(null);
        this.linkUrl.setTag(null);
        this.playIcon.setTag(null);
        this.resourceIcon.setTag(null);
        // The root, name, date, size, info and url views are not parent fields, so they are cast
        // and assigned here before their tags are cleared.
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[15];
        this.nameText.setTag(null);
        this.dateText2 = (android.widget.TextView) bindings[17];
        this.dateText2.setTag(null);
        this.sizeText = (android.widget.TextView) bindings[18];
        this.sizeText.setTag(null);
        this.infoText = (android.widget.TextView) bindings[5];
        this.infoText.setTag(null);
        this.urlText = (android.widget.TextView) bindings[8];
        this.urlText.setTag(null);
        this.titleText.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones value set by the field initializer with 0x80, so the first
        // executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so one pass after this recomputes
                // all views. The included binding is invalidated too, so its views refresh in the
                // same pass.
                mDirtyFlags = 0x80L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches a BR variable id to its typed setter and returns false for ids this layout
        // does not declare. The value is cast, so a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (quaridor.connectlybase.BR.count == variableId) {
            setCount((Integer) variable);
        }
        else if (quaridor.connectlybase.BR.text == variableId) {
            setText((String) variable);
        }
        else if (quaridor.connectlybase.BR.linkMessage == variableId) {
            setLinkMessage((quaridor.connectlybase.data.api.model.message.LinkMessage) variable);
        }
        else if (quaridor.connectlybase.BR.resource == variableId) {
            setResource((quaridor.connectlybase.data.api.model.Resource) variable);
        }
        else if (quaridor.connectlybase.BR.timestamp == variableId) {
            setTimestamp((java.lang.Long) variable);
        }
        else if (quaridor.connectlybase.BR.attachment == variableId) {
            setAttachment((quaridor.connectlybase.data.api.model.message.PostMessage.Attachment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(Integer mCount) {
        this.mCount = mCount;
    }
    @Override
    public void setText(String mText) {
        this.mText = mText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.text);
        super.requestRebind();
    }
    @Override
    public void setLinkMessage(quaridor.connectlybase.data.api.model.message.LinkMessage mLinkMessage) {
        this.mLinkMessage = mLinkMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.linkMessage);
        super.requestRebind();
    }
    @Override
    public void setResource(quaridor.connectlybase.data.api.model.Resource mResource) {
        this.mResource = mResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.resource);
        super.requestRebind();
    }
    @Override
    public void setTimestamp(long timestamp) {
        this.mTs = timestamp;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.timestamp);
        super.requestRebind();
    }
    @Override
    public void setAttachment(quaridor.connectlybase.data.api.model.message.PostMessage.Attachment mAttachment) {
        this.mAttachment = mAttachment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.attachment);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included preview binding; any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onLinkPreviewChanged((quaridor.connectlybase.databinding.LinkPreviewBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLinkPreviewChanged(quaridor.connectlybase.databinding.LinkPreviewBaseBinding LinkPreview, int fieldId) {
        // Sets bit 0x1 and returns true only when the preview reports a change to all properties
        // (BR.all). Any other field id returns false and leaves the flags unchanged.
        if (fieldId == quaridor.connectlybase.BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes mDirtyFlags under the lock, then reads each variable into a local. A
        // setter called during this pass therefore sets fresh bits for the next pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mText = this.mText;
        quaridor.connectlybase.data.api.model.message.LinkMessage mLinkMessage = this.mLinkMessage;
        quaridor.connectlybase.data.api.model.Resource mResource = this.mResource;
        long timestamp = this.mTs;
        quaridor.connectlybase.data.api.model.message.PostMessage.Attachment mAttachment = this.mAttachment;
        java.lang.String resourceCreatedOnInFormatDateAndTime = null;
        java.lang.String FileUtilsFormatSizeTimestamp = null;
        boolean textIsNull = false;
        boolean textIsEmpty = false;
        boolean linkMessageIsNull = false;
        boolean linkMessageIsTitleEmpty = false;
        boolean resourceIsTypeTwo = false;
        boolean attachmentModelTypeInt21Boolean = false;
        int infoTextVisibility = 0;
        int closeIconVisibility = 0;
        int bodyTextVisibility = 0;
        int imageFrameVisibility = 0;

        // Each mask combines a variable's own bit with 0x80, so a block runs when that variable
        // changed or after invalidateAll. The null test is recorded as a bit: 0x80000 when null,
        // 0x40000 when not null.
        if ((dirtyFlags & 0x84L) != 0) {
            textIsNull = (mText) == (null);
            if((dirtyFlags & 0x84L) != 0) {
                if(textIsNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        // Same pattern for the link message: 0x200000 when null, 0x100000 when present.
        if ((dirtyFlags & 0x88L) != 0) {
            linkMessageIsNull = (mLinkMessage) == (null);
            if((dirtyFlags & 0x88L) != 0) {
                if(linkMessageIsNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // A null resource counts as type 0, so it is neither type 2 nor type 9.
            int resourceType = 0;
                if (mResource != null) {
                    resourceType = mResource.getType();
                }
            resourceIsTypeTwo = (resourceType) == (2);
            // 0x20000 records type 2 and 0x10000 records any other type. Only 0x10000 lets the
            // attachment type be checked below, so the attachment is ignored when the resource is
            // type 2.
            if((dirtyFlags & 0xd0L) != 0) {
                if(resourceIsTypeTwo) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // Mask 0x90 leaves out the attachment bit 0x40, so a change to the attachment alone
            // does not reformat the date or the info visibility.
            if ((dirtyFlags & 0x90L) != 0) {
                boolean resourceIsTypeNine = (resourceType) == (9);
                if((dirtyFlags & 0x90L) != 0) {
                    if(resourceIsTypeNine) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                infoTextVisibility = resourceIsTypeNine ? View.VISIBLE : View.GONE;
                // A null resource formats a creation time of 0L.
                resourceCreatedOnInFormatDateAndTime = quaridor.connectlybase.util.TimeUtils2.formatDateAndTime(mResource != null ? mResource.getCreatedOn() : 0L);
            }
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // Formats the timestamp with FileUtils.formatSize; the result is shown in urlText
            // below.
            FileUtilsFormatSizeTimestamp = quaridor.connectlybase.util.FileUtils.formatSize(timestamp);
        }
        // The title is checked only when the link message was found non-null (bit 0x100000), which
        // keeps isTitleEmpty from being called on null.
        if ((dirtyFlags & 0x100000L) != 0 && mLinkMessage != null) {
            linkMessageIsTitleEmpty = mLinkMessage.isTitleEmpty();
        }
        // The emptiness check likewise runs only for non-null text. For example, setText("") gives
        // textIsNull false and textIsEmpty true, so bodyText becomes GONE.
        if ((dirtyFlags & 0x40000L) != 0 && mText != null) {
            textIsEmpty = mText.isEmpty();
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // A null attachment counts as type 0, so the close icon shows only for a non-null type
            // 21 attachment when the resource is not type 2.
            attachmentModelTypeInt21Boolean = (mAttachment != null ? mAttachment.getType() : 0) == 21;
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // the close icon shows for type 2 resources and for type 21 attachments
            boolean closeIconShown = resourceIsTypeTwo || attachmentModelTypeInt21Boolean;
            if((dirtyFlags & 0xd0L) != 0) {
                if(closeIconShown) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            closeIconVisibility = closeIconShown ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x84L) != 0) {
            boolean bodyTextHidden = textIsNull || textIsEmpty;
            if((dirtyFlags & 0x84L) != 0) {
                if(bodyTextHidden) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            bodyTextVisibility = bodyTextHidden ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // For example, a non-null message whose title is empty hides the frame, and so does a
            // null message.
            boolean imageFrameHidden = linkMessageIsNull || linkMessageIsTitleEmpty;
            if((dirtyFlags & 0x88L) != 0) {
                if(imageFrameHidden) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            imageFrameVisibility = imageFrameHidden ? View.GONE : View.VISIBLE;
        }
        // Runs only on a full invalidation, so fonts, the preview's in-progress state and the icon
        // tints are set once rather than on every variable change.
        if ((dirtyFlags & 0x80L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.attachmentName, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.linkTitle, "OpenSans-Semibold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.linkUrl, "OpenSans-Regular.ttf");
            this.includedBinding.setInProgress(true);
            quaridor.connectlybase.util.FontBindings.setFont(this.dateText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.authorText, "OpenSans-Semibold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.nameText, "OpenSans-Semibold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.dateText2, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.sizeText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.urlText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.bodyText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.likesText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.commentsText, "Lato-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            // The color filters are applied only when the build SDK level is at least 8.
            if (getBuildSdkInt() >= 8) {
                this.linkImage.setColorFilter(getColorFromResource(linkImage, android.R.color.white));
                this.attachmentIcon.setColorFilter(getColorFromResource(attachmentIcon, android.R.color.black));
                this.resourceIcon.setColorFilter(getColorFromResource(resourceIcon, android.R.color.black));
                this.playIcon.setColorFilter(getColorFromResource(playIcon, android.R.color.white));
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // The link message goes to the included preview binding, whose views update when
            // executeBindingsOn runs at the end.
            this.includedBinding.setMessage(mLinkMessage);
            this.imageFrame.setVisibility(imageFrameVisibility);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // sizeText receives the formatted creation date of the resource, and infoText receives
            // the type-9 visibility.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, resourceCreatedOnInFormatDateAndTime);
            this.infoText.setVisibility(infoTextVisibility);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.urlText, FileUtilsFormatSizeTimestamp);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, mText);
            this.bodyText.setVisibility(bodyTextVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.closeIcon.setVisibility(closeIconVisibility);
        }
        // Runs the included preview binding's pending work after this binding has handed it the
        // current link message.
        executeBindingsOn(includedBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
