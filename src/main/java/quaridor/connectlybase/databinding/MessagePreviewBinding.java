/*
 * Binds a message preview row. Each of the seven variables, set through its typed setter or
 * through setVariable, marks one dirty bit and requests a rebind; executeBindings later takes the
 * accumulated bits and updates only the views whose inputs changed. Bit 7 stands for a full
 * refresh and is the only bit invalidateAll sets; it also gates one-time work such as the fonts
 * and the avatar tint. The message type decides which of the title, footer and content views and
 * the bound LinearLayout are shown. The attachment frame hides only when there is neither a
 * message nor an attachment.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class MessagePreviewBinding extends MessageItemBinding3  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with these ids fill slots 9 to 11, which become bodyLayout, replyImageView and
        // detailView. mapBindings fills the other slots, and slot 0 becomes attachmentFrame.
        sViewsWithIds.put(R.id.layoutPreview, 9);
        sViewsWithIds.put(R.id.replyImage, 10);
        sViewsWithIds.put(R.id.imageCount, 11);
    }
    // views
    private final android.widget.LinearLayout mboundView5;

    public MessagePreviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover indices 0 to 11, the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MessagePreviewBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.FrameLayout) bindings[0]
        );
        // Tags are cleared only on views from slots 0 to 8. bodyLayout, replyImageView and
        // detailView, which come through sViewsWithIds, keep their tags.
        this.avatarImage.setTag(null);
        this.contentView.setTag(null);
        this.footerView.setTag(null);
        this.iconImage.setTag(null);
        this.attachmentFrame.setTag(null);
        this.nameView.setTag(null);
        this.timeView.setTag(null);
        this.titleView.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Sets bit 7, so the first executeBindings applies the fonts, the tint and every text and
        // visibility, because each mask it tests includes 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x80 alone. No variable bits are needed, because every
                // update mask contains 0x80 and so every branch runs.
                mDirtyFlags = 0x80L;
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
     * Dispatches a BR id to its typed setter and returns false for any id not listed here. A value
     * of the wrong type throws ClassCastException, and null for hidden or hasAttachment throws
     * NullPointerException when unboxed.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.hidden == variableId) {
            setHidden((boolean) variable);
        }
        else if (BR.timestamp == variableId) {
            setTimestamp((java.lang.String) variable);
        }
        else if (BR.summary == variableId) {
            setSummary((java.lang.String) variable);
        }
        else if (BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else if (BR.hasAttachment == variableId) {
            setHasAttachment((boolean) variable);
        }
        else if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHidden(boolean Hidden) {
        this.mHidden = Hidden;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hidden);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives only timeView's text.
     */
    @Override
    public void setTimestamp(java.lang.String Timestamp) {
        this.mTimestamp = Timestamp;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.timestamp);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives footerView's text but not its visibility.
     */
    @Override
    public void setSummary(java.lang.String Summary) {
        this.mSummary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.summary);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives the text of titleView, the type-based visibilities and the attachment frame.
     */
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives only the attachment frame, together with the message.
     */
    @Override
    public void setHasAttachment(boolean HasAttachment) {
        this.mHasAttachment = HasAttachment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.hasAttachment);
        super.requestRebind();
    }
    /**
     * Bit 0x20 drives only nameView's text.
     */
    @Override
    public void setName(java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }
    /**
     * Bit 0x40 drives contentView's text, while contentView's visibility comes from the message
     * type.
     */
    @Override
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy of the flags, taken and cleared under the lock, and reads each
        // variable field once into a local. A setter that runs meanwhile therefore affects the
        // next pass rather than this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hidden = mHidden;
        java.lang.String timestamp = mTimestamp;
        java.lang.String summary = mSummary;
        quaridor.connectlybase.data.api.model.message.Message message = mMessage;
        int messageFooterDisplay = 0;
        boolean hasAttachment = mHasAttachment;
        java.lang.String name = mName;
        java.lang.String title = mTitle;
        boolean attachmentGone = false;
        int attachmentFrameVisibility = 0;
        int iconImageVISIBLEGONE = 0;
        int messageReplyDisplay = 0;
        java.lang.String messageMessage = null;
        int messageType = 0;
        int messageSystemDisplayVISIBLEGONE = 0;

        // Runs when hidden changed or on a full refresh: hidden true gives GONE for iconImage,
        // false gives VISIBLE.
        if ((dirtyFlags & 0x81L) != 0) {
            if ((dirtyFlags & 0x81L) != 0) {
                if(hidden) {
                        // Bits 16 and 17 only record, in the local copy, which branch of the
                        // hidden check was taken.
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                // read hidden? GONE : VISIBLE
                iconImageVISIBLEGONE = ((hidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x98 covers message, hasAttachment and full refresh, which are the inputs of the
        // attachment frame; the inner 0x88 block depends on message alone.
        if ((dirtyFlags & 0x98L) != 0) {

            if ((dirtyFlags & 0x88L) != 0) {

                // A null message leaves messageMessage null and messageType 0, so all three type
                // tests fail and the type-driven visibilities are GONE.
                if (message != null) {
                    // read message.message
                    messageMessage = message.getMessage();
                    // read message.messageType
                    messageType = message.getMessageType();
                }


                // read message.messageType == 10
                boolean messageTypeTypeManyEquals10 = (messageType) == (10);
                // read message.messageType == 11
                boolean messageTypeTypeManyEquals11 = (messageType) == (11);
                // read message.messageType == 12
                boolean messageTypeTypeManyEquals12 = (messageType) == (12);
                // Bits 8 to 13 record which branch each type test took. For example, type 10 sets
                // 0x800, 0x100 and 0x1000.
                if((dirtyFlags & 0x88L) != 0) {
                    if(messageTypeTypeManyEquals10) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // For example, type 11 makes only messageSystemDisplayVISIBLEGONE VISIBLE, so
                // footer and reply display stay GONE.
                if((dirtyFlags & 0x88L) != 0) {
                    if(messageTypeTypeManyEquals11) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x88L) != 0) {
                    if(messageTypeTypeManyEquals12) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read message.messageType==10? VISIBLE : GONE
                messageFooterDisplay = ((messageTypeTypeManyEquals10) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read message.messageType==12? VISIBLE : GONE
                messageReplyDisplay = ((messageTypeTypeManyEquals12) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read message.messageType==11? VISIBLE : GONE
                messageSystemDisplayVISIBLEGONE = ((messageTypeTypeManyEquals11) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // read message == null & !hasAttachment
                attachmentGone = (message == null) & (!hasAttachment);
            // The & evaluates both sides. A null message with hasAttachment true gives false, so
            // the frame stays VISIBLE; only a null message with no attachment hides it. Bits 14
            // and 15 record the branch.
            if ((dirtyFlags & 0x98L) != 0) {
                if(attachmentGone) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // read message == null & !hasAttachment? GONE : VISIBLE
                attachmentFrameVisibility = ((attachmentGone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs only on a full refresh, because the avatar tint and the fonts depend on no
        // variable.
        if ((dirtyFlags & 0x80L) != 0) {
            // The check passes on API level 8 and above; below that the avatar keeps no tint.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                this.avatarImage.setColorFilter(getColorFromResource(this.avatarImage, android.R.color.black));

            }

                quaridor.connectlybase.util.FontBindings.setFont(this.contentView, "OpenSans-Regular.ttf");

                quaridor.connectlybase.util.FontBindings.setFont(this.timeView, "OpenSans-Regular.ttf");

                quaridor.connectlybase.util.FontBindings.setFont(this.titleView, "OpenSans-Regular.ttf");

                // nameView alone gets the semibold face; the other four text views use the regular
                // one.
                quaridor.connectlybase.util.FontBindings.setFont(this.nameView, "OpenSans-Semibold.ttf");

                quaridor.connectlybase.util.FontBindings.setFont(this.footerView, "OpenSans-Regular.ttf");
        }
        // contentView shows the title variable, while titleView shows message.getMessage() below.
        if ((dirtyFlags & 0xc0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, title);
        }
        // This mask matches that of the block that computed these values, so the visibilities are
        // never applied from defaults. Type 10 shows titleView, 12 shows footerView, and 11 shows
        // contentView and mboundView5.
        if ((dirtyFlags & 0x88L) != 0) {

            this.contentView.setVisibility(messageSystemDisplayVISIBLEGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, messageMessage);
            this.titleView.setVisibility(messageFooterDisplay);
            this.footerView.setVisibility(messageReplyDisplay);
            this.mboundView5.setVisibility(messageSystemDisplayVISIBLEGONE);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timestamp);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.iconImage.setVisibility(iconImageVISIBLEGONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
        }
        // The summary text is set regardless of type, but footerView is visible only for type 12
        // messages.
        if ((dirtyFlags & 0x84L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, summary);
        }
        // Uses the same 0x98 mask as the block that computed attachmentFrameVisibility, so the
        // frame is only updated right after that value was derived.
        if ((dirtyFlags & 0x98L) != 0) {

            this.attachmentFrame.setVisibility(attachmentFrameVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so this method has
        // nothing to react to.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hidden
        flag 1 (0x2L): timestamp
        flag 2 (0x4L): summary
        flag 3 (0x8L): message
        flag 4 (0x10L): hasAttachment
        flag 5 (0x20L): name
        flag 6 (0x40L): title
        flag 7 (0x80L): null
        flag 8 (0x100L): message.messageType==11?View.VISIBLE:View.GONE
        flag 9 (0x200L): message.messageType==11?View.VISIBLE:View.GONE
        flag 10 (0x400L): message.messageType==10?View.VISIBLE:View.GONE
        flag 11 (0x800L): message.messageType==10?View.VISIBLE:View.GONE
        flag 12 (0x1000L): message.messageType==12?View.VISIBLE:View.GONE
        flag 13 (0x2000L): message.messageType==12?View.VISIBLE:View.GONE
        flag 14 (0x4000L): message==null & !hasAttachment?View.GONE:View.VISIBLE
        flag 15 (0x8000L): message==null & !hasAttachment?View.GONE:View.VISIBLE
        flag 16 (0x10000L): hidden?View.GONE:View.VISIBLE
        flag 17 (0x20000L): hidden?View.GONE:View.VISIBLE
    flag mapping end*/

    @Override
    public void setPrimaryFlag(boolean primaryFlag) {
        this.mPrimaryFlag = primaryFlag;
        super.requestRebind();
    }

    /**
     * Unlike the variable setters, this sets no dirty bit and sends no property notice, so
     * hasPendingBindings does not change because of it.
     */
    @Override
    public void setSecondaryFlag(boolean secondaryFlag) {
        this.mSecondaryFlag = secondaryFlag;
        super.requestRebind();
    }
}
