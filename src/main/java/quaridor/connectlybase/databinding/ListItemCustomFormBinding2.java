/*
 * Binds a custom-form message list item. Setters store a value, set a dirty bit and request a
 * rebind. executeBindings then reads and clears those bits under the same lock, computes only the
 * outputs whose bits are set, and writes them to views and to the three child bindings imageGrid,
 * formFields and formActions before running those children. Bits 0x8 through 0x400 each mark one
 * variable, and 0x1 to 0x4 mark whole-object changes in the three included layouts. 0x800 marks a
 * full invalidation and is part of every output mask, so the constructor's invalidateAll makes the
 * first pass bind everything.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListItemCustomFormBinding2 extends ListItemCustomFormBinding {

    /**
     * Included-layout table sized for the same 24 slots that mapBindings fills, built once in the
     * static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 8 (the footer) contains the last-response layout at slot 20, and slot 2 (the
        // actions layout) contains the top-line and custom-header layouts at slots 18 and 19;
        // these slot numbers must match the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(8,
                new String[]{"layout_message_last_response"},
                new int[]{20},
                new int[]{R.layout.layout_message_last_response});
        sIncludes.setIncludes(2,
                new String[]{"layout_dialog_top_line", "layout_custom_message_header"},
                new int[]{18, 19},
                new int[]{R.layout.layout_dialog_top_line, R.layout.layout_custom_message_header});

        // Maps three view ids to fixed array slots 21, 22 and 23 so mapBindings can place those
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resultLayout, 21);
        sViewsWithIds.put(R.id.btnRespond, 22);
        sViewsWithIds.put(R.id.layoutMessageCount, 23);
    }

    /**
     * Views the superclass does not expose; each is taken from a fixed slot in the constructor and
     * afterwards only written by executeBindings.
     */
    private final TextView textLikeCount;
    private final LinearLayout layoutActions;
    private final TextView textStatus;
    private final TextView textResponseCount;
    private final LinearLayout layoutFooter;
    /**
     * Pending-change bits: all ones until the constructor's invalidateAll replaces them with
     * 0x800. Every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 24-slot array, which the private constructor then
     * unpacks.
     */
    public ListItemCustomFormBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ListItemCustomFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the count of observed local fields (the three included bindings handled in
        // onFieldChange), plus the views or child bindings at their fixed slots.
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[15], (android.widget.Button) bindings[22], (android.widget.TextView) bindings[3], (CustomMessageHeaderBinding) bindings[19], (UserTextBinding) bindings[20], (android.widget.LinearLayout) bindings[23], (android.widget.ImageView) bindings[11], (android.widget.TextView) bindings[10], (android.widget.FrameLayout) bindings[0], (android.widget.ImageView) bindings[17], (de.hdodenhof.circleimageview.CircleImageView) bindings[16], (android.widget.ProgressBar) bindings[5], (android.widget.TextView) bindings[6], (android.widget.LinearLayout) bindings[21], (android.widget.ImageView) bindings[13], (android.support.v7.widget.CardView) bindings[1], (ViewBaseBinding) bindings[18], (android.widget.TextView) bindings[12], (android.widget.ImageView) bindings[9]);
        // Clears the binding tag on each captured view.
        this.bodyText.setTag(null);
        this.nameText.setTag(null);
        this.thumbnail.setTag(null);
        this.textLikeCount = (android.widget.TextView) bindings[14];
        this.textLikeCount.setTag(null);
        this.layoutActions = (android.widget.LinearLayout) bindings[2];
        this.layoutActions.setTag(null);
        this.textStatus = (android.widget.TextView) bindings[4];
        this.textStatus.setTag(null);
        this.textResponseCount = (android.widget.TextView) bindings[7];
        this.textResponseCount.setTag(null);
        this.layoutFooter = (android.widget.LinearLayout) bindings[8];
        this.layoutFooter.setTag(null);
        this.timeText.setTag(null);
        this.attachmentFrame.setTag(null);
        this.replyImage.setTag(null);
        this.userAvatar.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        this.statusIcon.setTag(null);
        this.cardView.setTag(null);
        this.countText.setTag(null);
        this.closeIcon.setTag(null);
        // Tags the root so this binding can be retrieved from the view; invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since 0x800 alone makes every block in executeBindings
            // run.
            mDirtyFlags = 0x800L;
        }
        // Child bindings are invalidated too, so their views rebind when executeBindingsOn runs
        // them at the end of this binding's pass.
        imageGrid.invalidateAll();
        formFields.invalidateAll();
        formActions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageGrid.hasPendingBindings()) {
            return true;
        }
        if (formFields.hasPendingBindings()) {
            return true;
        }
        if (formActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.compact == variableId) {
            setCompact((boolean) variable);
        } else if (BR.customFormMessage == variableId) {
            setCustomFormMessage((CustomFormMessage) variable);
        } else if (BR.self == variableId) {
            setSelf((boolean) variable);
        } else if (BR.messageId == variableId) {
            setMessageId((long) variable);
        } else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        } else if (BR.message == variableId) {
            setMessage((Message) variable);
        } else if (BR.position == variableId) {
            setPosition((int) variable);
        } else if (BR.sender == variableId) {
            setSender((BasicUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCompact(boolean compact) {
        this.compact = compact;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.compact);
        super.requestRebind();
    }

    @Override
    public void setCustomFormMessage(CustomFormMessage customFormMessage) {
        this.customFormMessage = customFormMessage;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.customFormMessage);
        super.requestRebind();
    }

    @Override
    public void setSelf(boolean self) {
        this.self = self;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }

    @Override
    public void setMessageId(long messageId) {
        this.messageId = messageId;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.messageId);
        super.requestRebind();
    }

    @Override
    public void setUser(BasicUser user) {
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setMessage(Message message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setSender(BasicUser sender) {
        this.sender = sender;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.sender);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imageGrid.setLifecycleOwner(lifecycleOwner);
        formFields.setLifecycleOwner(lifecycleOwner);
        formActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLastResponseChanged((UserTextBinding) object, fieldId);
            case 1:
                return onCustomHeaderChanged((CustomMessageHeaderBinding) object, fieldId);
            case 2:
                return onTopLineChanged((ViewBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onLastResponseChanged(UserTextBinding LastResponse, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; property-specific
        // notifications mark nothing. The next two handlers do the same with bits 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCustomHeaderChanged(CustomMessageHeaderBinding CustomHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTopLineChanged(ViewBaseBinding TopLine, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags in one locked step, so a setter called during this pass
        // marks the next pass instead of being lost; the fields are then copied to locals for a
        // consistent view.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean compact = this.compact;
        CustomFormMessage customFormMessage = this.customFormMessage;
        boolean self = this.self;
        long messageId = this.messageId;
        BasicUser user = this.user;
        Message message = this.message;
        int position = this.position;
        BasicUser sender = this.sender;

        CustomFormMessage.Result formResult = null;
        String formStatus = null;
        boolean formResultNull = false;
        // Runs on a new customFormMessage or a full invalidation. Bits 0x4000 and 0x8000 exist
        // only in the local copy and record whether a result was present, which the response-count
        // step below relies on.
        if ((dirtyFlags & 0x810L) != 0) {
            if (customFormMessage != null) {
                formResult = customFormMessage.getResult();
                formStatus = customFormMessage.getText();
            }
            formResultNull = (formResult == null);
            if ((dirtyFlags & 0x810L) != 0) {
                if (formResultNull) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }

        int localUserViewVisibility = 0;
        int cardViewRippleColor = 0;
        if ((dirtyFlags & 0x820L) != 0) {
            if ((dirtyFlags & 0x820L) != 0) {
                if (self) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x400000L;
                }
            }
            // When self is true the card takes bg_message_ours and replyImage is VISIBLE;
            // otherwise it takes bg_message_others and GONE. Bits 0x1000 to 0x800000 only record
            // which branch ran.
            cardViewRippleColor = (self) ? getColorFromResource(this.cardView, R.color.bg_message_ours) : getColorFromResource(this.cardView, R.color.bg_message_others);
            localUserViewVisibility = self ? View.VISIBLE : View.GONE;
        }

        String avatarUrl = null;
        String userInitial = null;
        if ((dirtyFlags & 0x880L) != 0) {
            String userName = null;
            if (user != null) {
                avatarUrl = user.getImageUrl();
                userName = user.getDisplayName();
            }
            // first letter of the user's name, upper-cased
            String userNameItem = null;
            // A null user, a null name or an empty name leaves userInitial null, so bodyText is
            // cleared; the name "ben" gives "B". toUpperCase uses the default locale.
            if (userName != null && !userName.isEmpty()) {
                userNameItem = userName.substring(0, 1);
            }
            if (userNameItem != null) {
                userInitial = userNameItem.toUpperCase();
            }
        }

        Drawable likeDrawable = null;
        int likeTint = 0;
        String likeString = null;
        String timeString = null;
        String countString = null;
        int messageStatus = 0;
        int closeIconVisibility = 0;
        // With a null message every value stays zero or false, giving likes "0", time "0", the
        // outline thumb icon tinted grey, and a hidden closeIcon.
        if ((dirtyFlags & 0x900L) != 0) {
            int likes = 0;
            boolean liked = false;
            long time = 0;
            long count = 0;
            long badgeCount = 0;
            boolean likedTint = false;
            if (message != null) {
                likes = (int) message.getLikesCount();
                liked = message.isLiked();
                time = message.getSentTime();
                count = message.getMessageCount();
                badgeCount = message.getUnreadCount();
                messageStatus = message.getStatus();
                likedTint = message.isLiked();
            }
            if ((dirtyFlags & 0x900L) != 0) {
                if (liked) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x900L) != 0) {
                if (likedTint) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            // Time and message count are shown as raw decimal numbers, not as formatted dates.
            likeString = String.valueOf(likes);
            likeDrawable = (liked) ? getDrawableFromResource(this.thumbnail, R.drawable.ic_thumb_up_filled_grey600_24dp) : getDrawableFromResource(this.thumbnail, R.drawable.ic_thumb_up_grey600_24dp);
            timeString = String.valueOf(time);
            countString = String.valueOf(count);
            // Only a positive unread count shows closeIcon: 3 gives VISIBLE, while 0 gives GONE.
            boolean hasBadge = badgeCount > 0;
            likeTint = (likedTint) ? getColorFromResource(this.thumbnail, R.color.md_blue_600) : getColorFromResource(this.thumbnail, R.color.md_grey_600);
            if ((dirtyFlags & 0x900L) != 0) {
                if (hasBadge) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            closeIconVisibility = hasBadge ? View.VISIBLE : View.GONE;
        }

        String progressString = null;
        if ((dirtyFlags & 0xa00L) != 0) {
            // Formats position into the progress_percentage string; the same int also sets the
            // progress bar below.
            progressString = this.statusText.getResources().getString(R.string.progress_percentage, position);
        }

        // The response count is read only when the form block found a non-null result (bit
        // 0x4000). Otherwise it stays 0, so a form without a result shows text_responses formatted
        // with 0.
        int responseCountInt = ((dirtyFlags & 0x4000L) != 0 && formResult != null) ? formResult.getResponseCount() : 0;
        String responses = null;
        if ((dirtyFlags & 0x810L) != 0) {
            if (formResultNull) {
                responseCountInt = 0;
            }
            responses = this.textResponseCount.getResources().getString(R.string.text_responses, responseCountInt);
        }

        // The upper-cased initial goes into bodyText, and ImageBindings receives the avatar URL
        // even when it is null.
        if ((dirtyFlags & 0x880L) != 0) {
            TextViewBindingAdapter.setText(this.bodyText, userInitial);
            this.formFields.setUser(user);
            ImageBindings.loadImageUrl(this.userAvatar, avatarUrl);
        }
        // Fonts and the status icon tint depend on no variable, so they are applied only when bit
        // 0x800 is set, as after invalidateAll.
        if ((dirtyFlags & 0x800L) != 0) {
            FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.textStatus, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.textResponseCount, "OpenSans-Regular.ttf");
            ImageBindings.setTint(this.statusIcon, getColorFromResource(this.statusIcon, R.color.grey_600));
        }
        if ((dirtyFlags & 0x820L) != 0) {
            // formFields shows the name only when the message was not sent by the local user.
            this.formFields.setShowName(!(self));
            this.replyImage.setVisibility(localUserViewVisibility);
            this.cardView.setCardBackgroundColor(cardViewRippleColor);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            this.formFields.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(this.thumbnail, likeDrawable);
            TextViewBindingAdapter.setText(this.textLikeCount, likeString);
            TextViewBindingAdapter.setText(this.timeText, timeString);
            // replyImage is written twice when both bits are set: its visibility from the self
            // block above, then this status call.
            MessageAdapter.setMessageStatus(this.replyImage, messageStatus);
            TextViewBindingAdapter.setText(this.countText, countString);
            this.closeIcon.setVisibility(closeIconVisibility);
            // setImageTintList exists only from API 21, so on older devices the like tint is not
            // applied.
            if (getBuildSdkInt() >= 21) {
                this.thumbnail.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        // formActions receives compact, messageId and sender (as its user), each only when its own
        // bit or the full-invalidation bit is set.
        if ((dirtyFlags & 0x808L) != 0) {
            this.formActions.setCompact(compact);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            this.formActions.setMessageId(messageId);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            this.formActions.setUser(sender);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            TextViewBindingAdapter.setText(this.textStatus, formStatus);
            TextViewBindingAdapter.setText(this.textResponseCount, responses);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            this.progressBar.setProgress(position);
            TextViewBindingAdapter.setText(this.statusText, progressString);
        }
        // Children run after this binding has pushed their variables, so they bind the new values
        // in the same pass.
        executeBindingsOn(imageGrid);
        executeBindingsOn(formFields);
        executeBindingsOn(formActions);
    }

    @Override
    public void setBodyText(String bodyText) {
        this.mBodyText = bodyText;
        super.requestRebind();
    }
}
