/*
 * Turns the aggregation item's bindable variables into view state: the constructor locates the
 * layout's views once, and executeBindings later recomputes and applies only what has changed.
 * Each setter records its change as one bit in mDirtyFlags and requests a rebind; executeBindings
 * takes and clears those bits under the lock, recomputes the values whose bits are set and pushes
 * them to the views and to the three included bindings, which it executes last. Bit 0x800 means
 * everything is stale; invalidateAll in the constructor sets it, so the first pass also applies
 * fonts and fixed tints that no setter touches again. Changes inside an included binding arrive
 * through onFieldChange.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AggregationMessageBindingImpl extends AggregationMessageBinding  {

    /**
     * Records which included layouts sit in which container view: includes attach at binding slots
     * 2, 4 and 11, and their bindings are stored at slots 23, 22 and 24.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(2, 
            new String[] {"layout_dialog_top_line"},
            new int[] {23},
            new int[] {quaridor.connectlybase.R.layout.layout_dialog_top_line});
        sIncludes.setIncludes(4, 
            new String[] {"layout_custom_message_header"},
            new int[] {22},
            new int[] {quaridor.connectlybase.R.layout.layout_custom_message_header});
        sIncludes.setIncludes(11, 
            new String[] {"layout_message_last_response"},
            new int[] {24},
            new int[] {quaridor.connectlybase.R.layout.layout_message_last_response});
        // Views that have an id but no binding expression, mapped to the slot of the bindings
        // array where mapBindings puts them; slots 25 to 31 are filled from here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.resultLayout, 25);
        sViewsWithIds.put(quaridor.connectlybase.R.id.btnRespond, 26);
        sViewsWithIds.put(quaridor.connectlybase.R.id.layoutMessageCount, 27);
        sViewsWithIds.put(R.id.button, 28);
        sViewsWithIds.put(R.id.gradientView, 29);
        sViewsWithIds.put(R.id.titleText, 30);
        sViewsWithIds.put(R.id.bubbleView, 31);
    }
    // views
    private final android.widget.TextView responsesLabel;
    private final android.widget.LinearLayout lastResponseLayout;
    private final android.widget.TextView personalCountLabel;
    private final android.widget.FrameLayout topLineFrame;
    private final android.widget.FrameLayout headerFrame;
    private final android.widget.TextView descriptionLabel;
    /**
     * Bit set of stale inputs: 0x1 to 0x4 mark the included bindings, 0x8 to 0x400 the variables
     * in setter order, and 0x800 a full refresh. It starts with every bit set, and invalidateAll
     * replaces it with 0x800 before the first pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * Finds all 32 view slots of the inflated layout in one walk of the view tree and hands the
     * array to the private constructor.
     */
    public AggregationMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Picks views out of the bindings array by slot; the slot order must match sIncludes,
     * sViewsWithIds and the layout, or a cast fails or the wrong view is bound. The 3 is the
     * number of included bindings observed through onFieldChange.
     */
    private AggregationMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (quaridor.connectlybase.databinding.CustomMessageHeaderBinding) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (quaridor.connectlybase.databinding.UserTextBinding) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[21]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[20]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[16]
            , (android.support.v7.widget.CardView) bindings[1]
            , (quaridor.connectlybase.databinding.ViewBaseBinding) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[12]
                , (android.widget.Button) bindings[28]
                , (android.view.View) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.FrameLayout) bindings[31]);
        // Clears the lookup tag that mapBindings used to locate each bound view.
        this.headerText.setTag(null);
        this.avatarInitial.setTag(null);
        this.dateText.setTag(null);
        this.thumbIcon.setTag(null);
        this.attachmentImage.setTag(null);
        this.thumbUpIcon.setTag(null);
        this.responsesLabel = (android.widget.TextView) bindings[10];
        this.responsesLabel.setTag(null);
        this.lastResponseLayout = (android.widget.LinearLayout) bindings[11];
        this.lastResponseLayout.setTag(null);
        this.personalCountLabel = (android.widget.TextView) bindings[17];
        this.personalCountLabel.setTag(null);
        this.topLineFrame = (android.widget.FrameLayout) bindings[2];
        this.topLineFrame.setTag(null);
        this.headerFrame = (android.widget.FrameLayout) bindings[4];
        this.headerFrame.setTag(null);
        this.descriptionLabel = (android.widget.TextView) bindings[6];
        this.descriptionLabel.setTag(null);
        this.countLabel.setTag(null);
        this.container.setTag(null);
        this.overlay.setTag(null);
        this.avatarImage.setTag(null);
        this.progressBar.setTag(null);
        this.percentLabel.setTag(null);
        this.iconView.setTag(null);
        this.cardView.setTag(null);
        this.summaryText.setTag(null);
        this.header.setTag(null);
        // Tags the root so the binding can be found again from its view, then marks everything
        // stale so the first pass binds every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags with 0x800 instead of OR-ing it in; every check in executeBindings
        // includes that bit, so the next pass rebuilds all views. The included bindings keep their
        // own flags and are therefore invalidated separately.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        dialogTopLine.invalidateAll();
        lastResponse.invalidateAll();
        customHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's own flags are nonzero or any included binding still
     * has work, checked in that order.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dialogTopLine.hasPendingBindings()) {
            return true;
        }
        if (lastResponse.hasPendingBindings()) {
            return true;
        }
        if (customHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (quaridor.connectlybase.BR.selected == variableId) {
            setSelected((boolean) variable);
        }
        else if (quaridor.connectlybase.BR.own == variableId) {
            setOwn((boolean) variable);
        }
        else if (quaridor.connectlybase.BR.timestamp == variableId) {
            setTimestamp((long) variable);
        }
        else if (quaridor.connectlybase.BR.sender == variableId) {
            setSender((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else if (quaridor.connectlybase.BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else if (quaridor.connectlybase.BR.progress == variableId) {
            setProgress((int) variable);
        }
        else if (quaridor.connectlybase.BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else if (quaridor.connectlybase.BR.aggregation == variableId) {
            setAggregation((quaridor.connectlybase.data.api.model.message.AggregationMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.selected);
        super.requestRebind();
    }
    @Override
    public void setOwn(boolean Own) {
        this.mOwn = Own;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.own);
        super.requestRebind();
    }
    @Override
    public void setTimestamp(long Timestamp) {
        this.mTimestamp = Timestamp;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.timestamp);
        super.requestRebind();
    }
    @Override
    public void setSender(quaridor.connectlybase.data.api.model.BasicUser Sender) {
        this.mSender = Sender;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.sender);
        super.requestRebind();
    }
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.message);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.progress);
        super.requestRebind();
    }
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.user);
        super.requestRebind();
    }
    @Override
    public void setAggregation(quaridor.connectlybase.data.api.model.message.AggregationMessage Aggregation) {
        this.mAggregation = Aggregation;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.aggregation);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.dialogTopLine.setLifecycleOwner(lifecycleOwner);
        this.lastResponse.setLifecycleOwner(lifecycleOwner);
        this.customHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomHeader((quaridor.connectlybase.databinding.UserTextBinding) object, fieldId);
            case 1 :
                return onChangeDialogTopLine((quaridor.connectlybase.databinding.CustomMessageHeaderBinding) object, fieldId);
            case 2 :
                return onChangeLastResponse((quaridor.connectlybase.databinding.ViewBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0x1; a change to a single field returns false
     * and leaves the flags alone.
     */
    private boolean onChangeCustomHeader(quaridor.connectlybase.databinding.UserTextBinding CustomHeader, int fieldId) {
        if (fieldId == quaridor.connectlybase.BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeCustomHeader, with bit 0x2.
     */
    private boolean onChangeDialogTopLine(quaridor.connectlybase.databinding.CustomMessageHeaderBinding DialogTopLine, int fieldId) {
        if (fieldId == quaridor.connectlybase.BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    /**
     * Same rule, with bit 0x4.
     */
    private boolean onChangeLastResponse(quaridor.connectlybase.databinding.ViewBaseBinding LastResponse, int fieldId) {
        if (fieldId == quaridor.connectlybase.BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step, so a setter that runs during this
        // pass sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works on local copies so that every view in this pass sees one consistent set of values.
        boolean selected = mSelected;
        boolean own = mOwn;
        long timestamp = mTimestamp;
        BasicUser sender = mSender;
        Message message = mMessage;
        int progress = mProgress;
        BasicUser user = mUser;
        AggregationMessage aggregation = mAggregation;

        // ownership: card colour and overlay visibility
        long ownFlags = dirtyFlags & 0x810L;
        int cardColor;
        int overlayVisibility;
        if (ownFlags != 0L) {
            if (ownFlags != 0L) {
                if (own) {
                    // Bits above 0x800 are set only on the local copy, to record which branch was
                    // taken; of these, only 0x400000 is read later.
                    dirtyFlags = dirtyFlags | 0x2000L | 0x200000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x100000L;
                }
            }
            int cardColorRes;
            if (own) {
                cardColorRes = R.color.bg_message_ours;
            } else {
                cardColorRes = R.color.bg_message_others;
            }
            cardColor = getColorFromResource(cardView, cardColorRes);
            overlayVisibility = own ? View.VISIBLE : View.GONE;
        } else {
            // These placeholder values are never applied, because the view block guarded by 0x810
            // is skipped in the same case.
            overlayVisibility = 0;
            cardColor = 0;
        }

        // sender: avatar url and upper-cased first letter of the display name
        String responsesText = null;
        String senderInitial;
        String senderImageUrl;
        // A null sender, or a null or empty display name, leaves the initial null; otherwise the
        // first character is upper-cased, so "zebra" gives "Z".
        if ((dirtyFlags & 0x840L) != 0L) {
            String displayName;
            if (sender != null) {
                senderImageUrl = sender.getImageUrl();
                displayName = sender.getDisplayName();
            } else {
                displayName = null;
                senderImageUrl = null;
            }
            String firstLetter;
            if (displayName != null && !displayName.isEmpty()) {
                firstLetter = displayName.substring(0, 1);
            } else {
                firstLetter = null;
            }
            senderInitial = firstLetter != null ? firstLetter.toUpperCase() : null;
        } else {
            senderImageUrl = null;
            senderInitial = null;
        }

        // message: counters, like state and status
        long messageFlags = dirtyFlags & 0x880L;
        int chevronVisibility;
        String totalCountText;
        int likeTint;
        int status;
        String resourceCountText;
        Drawable likeDrawable;
        String personalCountText;
        if (messageFlags != 0L) {
            int personalCount;
            boolean liked;
            long resourceCount;
            long totalCount;
            long unreadCount;
            boolean likedForTint;
            // A null message falls back to zeros and false, so the counters show "0" and the
            // outline grey thumb is used.
            if (message != null) {
                personalCount = message.getPersonalResourceCount();
                liked = message.isLiked();
                resourceCount = message.getMessageCount();
                totalCount = message.getLikesCount();
                unreadCount = message.getUnreadCount();
                status = message.getStatus();
                likedForTint = message.isLiked();
            } else {
                personalCount = 0;
                liked = false;
                resourceCount = 0L;
                totalCount = 0L;
                unreadCount = 0L;
                status = 0;
                likedForTint = false;
            }
            if (messageFlags != 0L) {
                if (liked) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x880L) != 0L) {
                if (likedForTint) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // Counts are shown as plain numbers: getMessageCount goes to countLabel, getLikesCount
            // to summaryText and the personal count to personalCountLabel, so a personal count of
            // 3 shows "3".
            personalCountText = String.valueOf(personalCount);
            if (liked) {
                likeDrawable = getDrawableFromResource(thumbUpIcon,
                        R.drawable.ic_thumb_up_filled_grey600_24dp);
            } else {
                likeDrawable = getDrawableFromResource(thumbUpIcon,
                        R.drawable.ic_thumb_up_grey600_24dp);
            }
            resourceCountText = String.valueOf(resourceCount);
            totalCountText = String.valueOf(totalCount);
            // Any unread count above zero makes the header view VISIBLE; zero or less hides it
            // with GONE.
            boolean hasUnread = unreadCount > 0L;
            int likeTintRes;
            // Liked messages tint the thumb md_blue_600 and all others md_grey_600, matching the
            // filled or outline drawable chosen above.
            if (likedForTint) {
                likeTintRes = R.color.md_blue_600;
            } else {
                likeTintRes = R.color.md_grey_600;
            }
            likeTint = getColorFromResource(thumbUpIcon, likeTintRes);
            if ((dirtyFlags & 0x880L) != 0L) {
                if (hasUnread) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            chevronVisibility = hasUnread ? View.VISIBLE : View.GONE;
        } else {
            likeDrawable = null;
            personalCountText = null;
            resourceCountText = null;
            totalCountText = null;
            status = 0;
            likeTint = 0;
            chevronVisibility = 0;
        }

        String progressText;
        if ((dirtyFlags & 0x900L) != 0L) {
            // Formats the raw int through the progress_percentage string, so 40 is passed as 40;
            // no clamping happens here.
            progressText = percentLabel.getResources().getString(R.string.progress_percentage, Integer.valueOf(progress));
        } else {
            progressText = null;
        }

        // aggregation: result, description and thumbnail
        long aggregationFlags = dirtyFlags & 0xc00L;
        AggregationMessage.Result aggregationResult;
        boolean resultMissing;
        String aggregationDescription;
        String thumbImageUrl;
        if (aggregationFlags != 0L) {
            if (aggregation != null) {
                aggregationResult = aggregation.getResult();
                aggregationDescription = aggregation.getText();
                thumbImageUrl = aggregation.getImageUrl();
            } else {
                aggregationResult = null;
                thumbImageUrl = null;
                aggregationDescription = null;
            }
            // A missing result sets local bit 0x800000 and a present one 0x400000; only the latter
            // lets the response count be read below.
            resultMissing = aggregationResult == null;
            if (aggregationFlags != 0L) {
                if (resultMissing) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        } else {
            aggregationResult = null;
            thumbImageUrl = null;
            aggregationDescription = null;
            resultMissing = false;
        }
        // Example: an aggregation whose result reports 5 responses gives text_responses formatted
        // with 5; with no aggregation or no result the count stays 0.
        int responseCount = (dirtyFlags & 0x400000L) != 0L && aggregationResult != null ? aggregationResult.getResponseCount() : 0;
        long aggregationBindFlags = 0xc00L & dirtyFlags;
        if (aggregationBindFlags != 0L) {
            if (resultMissing) {
                responseCount = 0;
            }
            responsesText = responsesLabel.getResources().getString(R.string.text_responses, Integer.valueOf(responseCount));
        }

        // Runs only on a full refresh; fonts and fixed tints never depend on a variable, so no
        // setter reapplies them.
        if ((0x800L & dirtyFlags) != 0L) {
            FontBindings.setFont(headerText, "OpenSans-Regular.ttf");
            FontBindings.setFont(dateText, "OpenSans-Regular.ttf");
            FontBindings.setFont(responsesLabel, "OpenSans-Regular.ttf");
            FontBindings.setFont(descriptionLabel, "OpenSans-Regular.ttf");
            ImageBindings.setTint(iconView, getColorFromResource(iconView, R.color.grey_600));
            if (getBuildSdkInt() >= 8) {
                thumbIcon.setColorFilter(getColorFromResource(thumbIcon, R.color.md_white));
            }
        }
        if ((dirtyFlags & 0x840L) != 0L) {
            TextViewBindingAdapter.setText(avatarInitial, senderInitial);
            dialogTopLine.setUser(sender);
            ImageBindings.loadImageUrl(avatarImage, senderImageUrl);
        }
        if ((0x810L & dirtyFlags) != 0L) {
            // The top line shows the sender's name only for messages that are not the user's own.
            dialogTopLine.setShowName(!(own));
            overlay.setVisibility(overlayVisibility);
            cardView.setCardBackgroundColor(cardColor);
        }
        if ((dirtyFlags & 0x880L) != 0L) {
            dialogTopLine.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(thumbUpIcon, likeDrawable);
            TextViewBindingAdapter.setText(personalCountLabel, personalCountText);
            TextViewBindingAdapter.setText(countLabel, resourceCountText);
            // Runs after the own block has set the overlay's visibility, so whatever
            // setMessageStatus sets on the same view wins when both change in one pass.
            MessageAdapter.setMessageStatus(overlay, status);
            TextViewBindingAdapter.setText(summaryText, totalCountText);
            header.setVisibility(chevronVisibility);
            // Image tint lists need API 21, so older devices leave the thumb untinted.
            if (getBuildSdkInt() >= 21) {
                thumbUpIcon.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        if (aggregationBindFlags != 0L) {
            // Passes bg_aggregation_default as the error drawable for the thumbnail.
            ImageBindings.loadImageUrlWithError(attachmentImage, thumbImageUrl,
                    getDrawableFromResource(attachmentImage, R.drawable.bg_aggregation_default));
            TextViewBindingAdapter.setText(responsesLabel, responsesText);
            TextViewBindingAdapter.setText(descriptionLabel, aggregationDescription);
        }
        // customHeader gets selected, timestamp and user separately, each guarded by its own bit
        // or by a full refresh.
        if ((0x808L & dirtyFlags) != 0L) {
            customHeader.setSelected(selected);
        }
        if ((0x820L & dirtyFlags) != 0L) {
            customHeader.setTimestamp(timestamp);
        }
        if ((0xa00L & dirtyFlags) != 0L) {
            customHeader.setUser(user);
        }
        if ((dirtyFlags & 0x900L) != 0L) {
            progressBar.setProgress(progress);
            TextViewBindingAdapter.setText(percentLabel, progressText);
        }
        // Included bindings run last so that the variables just set on them are applied in this
        // same pass.
        executeBindingsOn(dialogTopLine);
        executeBindingsOn(lastResponse);
        executeBindingsOn(customHeader);
    }

    @Override
    public void setResponseText(String responseText) {
        this.mResponseText = responseText;
        super.requestRebind();
    }
}
