/*
 * Binds one attachment chat item to its layout. The constructor collects the inflated layout's 48
 * views into numbered slots, hands them to the MessageItemBinding superclass, and schedules a
 * first full bind. Each tracked setter stores its value, sets one bit in mDirtyFlags under the
 * object lock, and requests a rebind. executeBindings later snapshots and clears those bits,
 * derives colors, visibilities, texts and drawables only for the groups whose bits are set, and
 * writes them to the views. It then runs the included link-preview binding, which shares
 * invalidation and the lifecycle owner with this one and reports its own changes back through
 * onFieldChange.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils2;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AttachmentMessageItemBinding extends MessageItemBinding {

    /**
     * Describes the one included layout, so mapBindings creates a child binding for it rather than
     * treating it as plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 48 is the total number of view slots. layout_link_preview is included inside slot 3
        // (contentLayout), and its binding object is stored at slot 34.
        sIncludes = new ViewDataBinding.IncludedLayouts(48);
        sIncludes.setIncludes(3, new String[]{"layout_link_preview"}, new int[]{34}, new int[] {R.layout.layout_link_preview});
        // Maps views that have an id but no binding tag to slots 35–47, so mapBindings can put
        // them in the array and the constructor can pass them on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 35);
        sViewsWithIds.put(R.id.fileProgressLayout, 36);
        sViewsWithIds.put(R.id.audioProgressLayout, 37);
        sViewsWithIds.put(R.id.seekBar, 38);
        sViewsWithIds.put(R.id.animatorView, 39);
        sViewsWithIds.put(R.id.voiceSeekBar, 40);
        sViewsWithIds.put(R.id.replyImage, 41);
        sViewsWithIds.put(R.id.multiImages, 42);
        sViewsWithIds.put(R.id.video_icon, 43);
        sViewsWithIds.put(R.id.gifIcon, 44);
        sViewsWithIds.put(R.id.progressLayout, 45);
        sViewsWithIds.put(R.id.progress, 46);
        sViewsWithIds.put(R.id.actionLayout, 47);
    }
    /**
     * Dirty bits: 0x1 link preview, 0x4 uploading, 0x10 message, 0x20 linkMessage, 0x40 failed,
     * 0x80 file, 0x100 attachmentMessage, 0x200 full invalidate. The field starts with every bit
     * set until the constructor's invalidateAll replaces it with 0x200.
     */
    private long mDirtyFlags = -1L;
    private boolean mSelected;
    // views
    private final FrameLayout rootFrame;
    /**
     * Slots 0 and 3 are kept here because the superclass constructor takes neither; slot 3 also
     * hosts the link-preview include.
     */
    private final LinearLayout contentLayout;


    /**
     * mapBindings walks the view tree under root and returns a 48-entry array indexed by slot,
     * using sIncludes and sViewsWithIds to place included and id-only views.
     */
    public AttachmentMessageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                48, sIncludes, sViewsWithIds));
    }
    private AttachmentMessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the link-preview binding, as local
        // field 0. The casts must match what the layout put in each slot; a mismatch throws
        // ClassCastException here.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[47]
                , (android.widget.ViewAnimator) bindings[39]
                , (android.widget.FrameLayout) bindings[30]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.ProgressBar) bindings[20]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.TextView) bindings[19]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ProgressBar) bindings[13]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[44]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.TextView) bindings[33]
                , (android.widget.FrameLayout) bindings[7]
                , (quaridor.connectlybase.databinding.LinkPreviewBaseBinding) bindings[34]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (com.etsy.android.grid.StaggeredGridView) bindings[42]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ProgressBar) bindings[46]
                , (android.widget.FrameLayout) bindings[45]
                , (android.widget.ImageView) bindings[41]
                , (android.widget.SeekBar) bindings[38]
                , (android.support.v4.widget.Space) bindings[35]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[43]
                , (android.widget.TextView) bindings[26]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.RelativeLayout) bindings[22]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ProgressBar) bindings[24]
                , (android.widget.SeekBar) bindings[40]
                );
        // Clears the tag on each bound view so the markers that mapBindings used to locate the
        // views don't remain on them.
        this.attachmentContainer.setTag(null);
        this.thumbnail.setTag(null);
        this.linkContainer.setTag(null);
        this.titleText.setTag(null);
        this.loadingBar.setTag(null);
        this.timeText.setTag(null);
        this.avatarImage.setTag(null);
        this.statusImage.setTag(null);
        this.nameLayout.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.linkImage.setTag(null);
        this.linkTitleText.setTag(null);
        this.linkDescriptionText.setTag(null);
        this.linkIcon.setTag(null);
        this.linkInfoLayout.setTag(null);
        this.fileNameText.setTag(null);
        this.fileLoadingBar.setTag(null);
        this.fileSizeText.setTag(null);
        this.fileTypeText.setTag(null);
        this.fileIcon.setTag(null);
        this.errorText.setTag(null);
        this.previewContainer.setTag(null);
        this.actionText.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.captionText.setTag(null);
        this.gridImage.setTag(null);
        this.durationText.setTag(null);
        this.countText.setTag(null);
        this.secondaryPlayIcon.setTag(null);
        this.bottomLayout.setTag(null);
        this.playIcon.setTag(null);
        this.bottomLoadingBar.setTag(null);
        // The root tag is set before invalidateAll, so the first full bind is only requested once
        // the binding is attached to its root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x200 discards any other pending bits, but no group is lost because every mask
        // tested in executeBindings includes 0x200.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // The child binding is invalidated too, so its own full bind runs when executeBindingsOn
        // reaches it.
        containedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BR.uploading == variableId) {
            setUploading((Boolean) variable);
        }
        else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else if (BR.linkMessage == variableId) {
            setLinkMessage((LinkMessage) variable);
        }
        else if (BR.failed == variableId) {
            setFailed((Boolean) variable);
        }
        else if (BR.file == variableId) {
            setFile((AttachmentMessage.File) variable);
        }
        else if (BR.attachmentMessage == variableId) {
            setAttachmentMessage((AttachmentMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
    }
    @Override
    public void setUploading(boolean Uploading) {
        this.mUploading = Uploading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.uploading);
        super.requestRebind();
    }
    @Override
    public void setUser(BasicUser User) {
        this.mUser = User;
    }
    @Override
    public void setMessage(Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setLinkMessage(LinkMessage LinkMessage) {
        this.mLinkMessage = LinkMessage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.linkMessage);
        super.requestRebind();
    }
    @Override
    public void setFailed(boolean Failed) {
        this.mExpanded = Failed;
        // Bit 0x40 makes executeBindings reload the gridImage and playIcon drawables from the
        // stored flag.
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.failed);
        super.requestRebind();
    }
    @Override
    public void setFile(AttachmentMessage.File File) {
        this.mFile = File;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.file);
        super.requestRebind();
    }
    @Override
    public void setAttachmentMessage(AttachmentMessage AttachmentMessage) {
        this.mAttachmentMessage = AttachmentMessage;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.attachmentMessage);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        containedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLinkPreviewChange((quaridor.connectlybase.databinding.LinkPreviewBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLinkPreviewChange(quaridor.connectlybase.databinding.LinkPreviewBaseBinding LinkPreview, int fieldId) {
        // Only a whole-object change (BR._all) from the child sets bit 0x1 and returns true;
        // changes to a single child property return false here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a setter that runs during this
        // pass sets fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so the whole pass works from one consistent set of
        // values even if a setter runs meanwhile.
        boolean mUploading = this.mUploading;
        Message mMessage = this.mMessage;
        LinkMessage mLinkMessage = this.mLinkMessage;
        boolean mExpanded = this.mExpanded;
        AttachmentMessage.File mFile = this.mFile;
        AttachmentMessage mAttachmentMessage = this.mAttachmentMessage;

        // 0x204 is true when uploading changed or a full invalidate is pending.
        long uploadingDirty = dirtyFlags & 0x204L;
        int statusImageColor;
        int thumbnailColor;
        int closeIconColor;
        int linkImageColor;
        int playIconColor;
        int gridImageColor;
        int previewContainerColor;
        if (uploadingDirty != 0) {
            if (uploadingDirty != 0) {
                if (mUploading) {
                    // These high bits record which branch was taken. They live only in the local
                    // copy and are discarded when the method returns.
                    dirtyFlags = dirtyFlags | 0x2000L | 0x200000L | 0x800000L | 0x20000000L | 0x80000000L | 0x8000000000L
                            | 0x20000000000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x100000L | 0x400000L | 0x10000000L | 0x40000000L | 0x4000000000L
                            | 0x10000000000L;
                }
            }

            // read uploading ? @color/bg_message_ours_dark : @color/bg_message_others_dark
            statusImageColor = getColorFromResource(statusImage, mUploading ? R.color.bg_message_ours_dark : R.color.bg_message_others_dark);
            // When uploading is true, every tinted view gets the "ours" dark color, otherwise the
            // "others" dark color; the same resource choice is resolved once per view.
            previewContainerColor = getColorFromResource(previewContainer, mUploading ? R.color.bg_message_ours_dark : R.color.bg_message_others_dark);
            gridImageColor = getColorFromResource(gridImage, mUploading ? R.color.bg_message_ours_dark : R.color.bg_message_others_dark);
            thumbnailColor = getColorFromResource(thumbnail, mUploading ? R.color.bg_message_ours_dark : R.color.bg_message_others_dark);
            closeIconColor = getColorFromResource(secondaryPlayIcon, mUploading ? R.color.bg_message_ours_dark : R.color.bg_message_others_dark);
            playIconColor = getColorFromResource(playIcon, mUploading ? R.color.bg_message_ours_dark : R.color.bg_message_others_dark);
            linkImageColor = getColorFromResource(linkImage, mUploading ? R.color.bg_message_ours_dark : R.color.bg_message_others_dark);
        }
        else {
            // The zero defaults are never written to views, because the apply step for colors
            // checks the same 0x204 mask.
            linkImageColor = 0;
            closeIconColor = 0;
            playIconColor = 0;
            gridImageColor = 0;
            thumbnailColor = 0;
            statusImageColor = 0;
            previewContainerColor = 0;
        }

        // 0x210 is true when the message changed or a full invalidate is pending.
        long messageDirty = dirtyFlags & 0x210L;
        String fileName = null;
        int messageType;
        boolean messageTypeInt12;
        int actionTextVisibility;
        String sentTimeText;
        if (messageDirty != 0) {
            long sentTime;
            // A null message gives type 0 and sentTime 0. The time text is then whatever
            // TimeUtils2.formatTime returns for 0.
            if (mMessage != null) {
                // read message.sentTime
                sentTime = mMessage.getSentTime();
                // read message.messageType
                messageType = mMessage.getMessageType();
            }
            else {
                messageType = 0;
                sentTime = 0L;
            }

            // read TimeUtils2.formatTime(message.sentTime)
            sentTimeText = TimeUtils2.formatTime(sentTime);
            // read message.messageType == 12
            messageTypeInt12 = messageType == 12;
            // Setting 0x1000000 when the type is not 12 is what later allows the type-10 check for
            // hiding the attachment container.
            if (messageDirty != 0) {
                if (messageTypeInt12) {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x2000000000L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x1000000L | 0x1000000000L;
                }
            }

            // read message.messageType == 12 ? View.VISIBLE : View.GONE
            actionTextVisibility = messageTypeInt12 ? View.VISIBLE : View.GONE;
        }
        else {
            sentTimeText = null;
            actionTextVisibility = 0;
            messageType = 0;
            messageTypeInt12 = false;
        }

        // 0x220 covers a linkMessage change or a full invalidate. A null linkMessage hides the
        // preview root and a non-null one shows it.
        long linkMessageDirty = dirtyFlags & 0x220L;
        int linkPreviewVisibility;
        if (linkMessageDirty != 0) {
            // read linkMessage != null
            boolean linkMessageNotNull = mLinkMessage != null;
            if (linkMessageDirty != 0) {
                if (linkMessageNotNull) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }

            // read linkMessage != null ? View.VISIBLE : View.GONE
            linkPreviewVisibility = linkMessageNotNull ? View.VISIBLE : View.GONE;
        }
        else {
            linkPreviewVisibility = 0;
        }

        // 0x240 covers the failed flag or a full invalidate: true selects the pause drawable and
        // false the play-arrow drawable, for both gridImage and playIcon.
        long expandedDirty = dirtyFlags & 0x240L;
        Drawable playIconDrawable;
        Drawable gridImageDrawable;
        if (expandedDirty != 0) {
            if (expandedDirty != 0) {
                if (mExpanded) {
                        dirtyFlags = dirtyFlags | 0x20000L | 0x8000000L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x4000000L;
                }
            }

            // read expanded ? @drawable/ic_pause_white_24dp : @drawable/ic_play_arrow_white_24dp
            playIconDrawable = getDrawableFromResource(playIcon, mExpanded ? R.drawable.ic_pause_white_24dp : R.drawable.ic_play_arrow_white_24dp);
            gridImageDrawable = getDrawableFromResource(gridImage, mExpanded ? R.drawable.ic_pause_white_24dp : R.drawable.ic_play_arrow_white_24dp);
        }
        else {
            gridImageDrawable = null;
            playIconDrawable = null;
        }

        String fileLengthToFileSize;
        String fileNameToFileExtension;
        int fileProgress;
        String fileOfflinePathToFileExtension;
        String fileLengthToInt;
        // 0x280 covers a file change or a full invalidate. fileName is declared outside this block
        // so that a null file leaves it null for both name views.
        if ((dirtyFlags & 0x280L) != 0) {
            String fileOfflinePath;
            long fileLength;
            // With no file, length and progress are 0 and the path is null, so the size and
            // extension helpers receive 0 and null.
            if (mFile != null) {
                // read file.length
                fileLength = mFile.getLength();
                // read file.name
                fileName = mFile.getName();
                // read file.offlinePath
                fileOfflinePath = mFile.getOfflinePath();
                // read file.progress
                fileProgress = mFile.getProgress();
            }
            else {
                fileOfflinePath = null;
                fileLength = 0L;
                fileProgress = 0;
            }
            // The narrowing cast wraps lengths above Integer.MAX_VALUE: 3,000,000,000 becomes
            // -1,294,967,296 before formatSize sees it, while fileSize receives the full long.
            int fileLengthInt = (int) fileLength;
            fileLengthToFileSize = FileUtils.fileSize(fileLength);
            fileNameToFileExtension = FileUtils.fileExtension(fileName);
            fileOfflinePathToFileExtension = FileUtils.fileExtension(fileOfflinePath);
            fileLengthToInt = FileUtils.formatSize(fileLengthInt);
        }
        else {
            fileOfflinePathToFileExtension = null;
            fileName = null;
            fileLengthToInt = null;
            fileLengthToFileSize = null;
            fileNameToFileExtension = null;
            fileProgress = 0;
        }

        // 0x300 covers an attachmentMessage change or a full invalidate. A null message gives type
        // 0, which matches none of the checks, so all four layouts end up GONE.
        long attachmentDirty = dirtyFlags & 0x300L;
        int bottomLayoutVisibility;
        int linkContainerVisibility;
        int nameLayoutVisibility;
        int linkInfoLayoutVisibility;
        if (attachmentDirty != 0) {
            int attachmentType;
            if (mAttachmentMessage != null) {
                // read attachmentMessage.attachmentType
                attachmentType = mAttachmentMessage.getAttachmentType();
            }
            else {
                attachmentType = 0;
            }
            // Each of the four types shows exactly one layout: 7 bottomLayout, 4 linkContainer, 6
            // nameLayout, 3 linkInfoLayout. For example, type 4 makes linkContainer VISIBLE and
            // the other three GONE.
            boolean attachmentMessageAttachmentTypeInt7 = attachmentType == 7;
            boolean attachmentMessageAttachmentTypeInt4 = attachmentType == 4;
            boolean attachmentMessageAttachmentTypeInt6 = attachmentType == 6;
            boolean attachmentMessageAttachmentTypeInt3 = attachmentType == 3;
            if (attachmentDirty != 0) {
                if (attachmentMessageAttachmentTypeInt7) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x300L) != 0) {
                if (attachmentMessageAttachmentTypeInt4) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x300L) != 0) {
                if (attachmentMessageAttachmentTypeInt6) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x300L) != 0) {
                if (attachmentMessageAttachmentTypeInt3) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }

            // read attachmentMessage.attachmentType == N ? View.VISIBLE : View.GONE
            bottomLayoutVisibility = attachmentMessageAttachmentTypeInt7 ? View.VISIBLE : View.GONE;
            // Visibilities are computed from the same booleans that chose the tracking bits above,
            // so the two never disagree within a pass.
            linkContainerVisibility = attachmentMessageAttachmentTypeInt4 ? View.VISIBLE : View.GONE;
            nameLayoutVisibility = attachmentMessageAttachmentTypeInt6 ? View.VISIBLE : View.GONE;
            linkInfoLayoutVisibility = attachmentMessageAttachmentTypeInt3 ? View.VISIBLE : View.GONE;
        }
        else {
            linkContainerVisibility = 0;
            nameLayoutVisibility = 0;
            linkInfoLayoutVisibility = 0;
            bottomLayoutVisibility = 0;
        }

        // read message.messageType == 10, only evaluated when the message is not of type 12
        boolean hideAttachmentContainer = (dirtyFlags & 0x1000000L) != 0 && messageType == 10;
        long attachmentContainerDirty = dirtyFlags & 0x210L;
        int attachmentContainerVisibility;
        if (attachmentContainerDirty != 0) {
            // Type 12 also hides the attachment container, while actionText, from above, becomes
            // VISIBLE for it.
            if (messageTypeInt12) {
                hideAttachmentContainer = true;
            }
            if (attachmentContainerDirty != 0) {
                if (hideAttachmentContainer) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // read message.messageType == 12 || message.messageType == 10 ? View.GONE : View.VISIBLE
            attachmentContainerVisibility = hideAttachmentContainer ? View.GONE : View.VISIBLE;
        }
        else {
            // Unused default: the apply step below checks the same 0x210 mask before writing it.
            attachmentContainerVisibility = 0;
        }

        // The message group writes the container and actionText visibilities and puts the
        // formatted sent time into captionText.
        if ((dirtyFlags & 0x210L) != 0) {
            this.attachmentContainer.setVisibility(attachmentContainerVisibility);
            this.actionText.setVisibility(actionTextVisibility);
            TextViewBindingAdapter.setText(this.captionText, sentTimeText);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            // The int overload of setColorFilter is called only when the SDK check passes;
            // otherwise only the backgrounds below are set.
            if (getBuildSdkInt() >= 8) {
                this.thumbnail.setColorFilter(thumbnailColor);
                this.linkImage.setColorFilter(linkImageColor);
                this.secondaryPlayIcon.setColorFilter(closeIconColor);
            }
            // The same colors are converted to plain color drawables and set as backgrounds on the
            // remaining tinted views.
            ViewBindingAdapter.setBackground(this.statusImage, Converters.convertColorToDrawable(statusImageColor));
            ViewBindingAdapter.setBackground(this.previewContainer, Converters.convertColorToDrawable(previewContainerColor));
            ViewBindingAdapter.setBackground(this.gridImage, Converters.convertColorToDrawable(gridImageColor));
            ViewBindingAdapter.setBackground(this.playIcon, Converters.convertColorToDrawable(playIconColor));
        }
        // All four attachment-type layouts are written together, so exactly one is VISIBLE for
        // types 3, 4, 6 and 7 and none for any other type.
        if ((dirtyFlags & 0x300L) != 0) {
            this.linkContainer.setVisibility(linkContainerVisibility);
            this.nameLayout.setVisibility(nameLayoutVisibility);
            this.linkInfoLayout.setVisibility(linkInfoLayoutVisibility);
            this.bottomLayout.setVisibility(bottomLayoutVisibility);
        }
        // One file read feeds several views: the name goes to two texts, the progress to three
        // bars, and the formatted size and extensions are spread over the rest.
        if ((dirtyFlags & 0x280L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, fileName);
            this.loadingBar.setProgress(fileProgress);
            TextViewBindingAdapter.setText(this.timeText, fileOfflinePathToFileExtension);
            TextViewBindingAdapter.setText(this.linkTitleText, fileLengthToInt);
            TextViewBindingAdapter.setText(this.linkDescriptionText, fileNameToFileExtension);
            TextViewBindingAdapter.setText(this.fileNameText, fileName);
            this.fileLoadingBar.setProgress(fileProgress);
            TextViewBindingAdapter.setText(this.fileSizeText, fileLengthToFileSize);
            TextViewBindingAdapter.setText(this.fileTypeText, fileOfflinePathToFileExtension);
            TextViewBindingAdapter.setText(this.countText, fileLengthToInt);
            this.bottomLoadingBar.setProgress(fileProgress);
        }
        // Fonts, the embedded flag and the fixed black or white tints depend on no variable, so
        // they are applied only when a full invalidate is pending.
        if ((dirtyFlags & 0x200L) != 0) {
            FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.timeText, "OpenSans-Bold.ttf");
            FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.subtitleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.linkTitleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.fileNameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.fileSizeText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.fileTypeText, "OpenSans-Bold.ttf");
            FontBindings.setFont(this.errorText, "OpenSans-Regular.ttf");
            // Marks the link-preview child as embedded inside this item's layout.
            this.containedBinding.setEmbedded(true);
            FontBindings.setFont(this.actionText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.captionText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.durationText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.countText, "OpenSans-Regular.ttf");
            // These fixed tints use the same SDK check as the color group above.
            if (getBuildSdkInt() >= 8) {
                this.avatarImage.setColorFilter(getColorFromResource(this.avatarImage, android.R.color.white));
                this.statusImage.setColorFilter(getColorFromResource(this.statusImage, android.R.color.black));
                this.linkIcon.setColorFilter(getColorFromResource(this.linkIcon, android.R.color.black));
                this.fileIcon.setColorFilter(getColorFromResource(this.fileIcon, android.R.color.white));
                this.gridImage.setColorFilter(getColorFromResource(this.gridImage, android.R.color.black));
                this.playIcon.setColorFilter(getColorFromResource(this.playIcon, android.R.color.black));
            }
        }
        // The preview root is hidden for a null linkMessage, and the same value, null included, is
        // passed to the child binding.
        if ((dirtyFlags & 0x220L) != 0) {
            this.containedBinding.getRoot().setVisibility(linkPreviewVisibility);
            this.containedBinding.setMessage(mLinkMessage);
        }
        // Both drawables come from the 0x240 group, so they always show the same pause or play
        // state.
        if ((dirtyFlags & 0x240L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.gridImage, gridImageDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.playIcon, playIconDrawable);
        }
        // The child runs after this binding has updated its root visibility and message, so it
        // binds with the values set in this pass.
        executeBindingsOn(this.containedBinding);
    }

}
