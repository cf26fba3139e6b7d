/*
 * Binds a multiple-choice poll message to a chat row. Nine setters each store a value and set one
 * dirty bit, and executeBindings later reads the bits to update only the affected views and three
 * included child bindings. invalidateAll sets the full-rebind bit 4096, which every update mask
 * also contains, so a full pass redraws everything and applies the fonts and fixed tints that are
 * set nowhere else. Changes inside the child bindings arrive through onFieldChange and mark bits
 * 1, 2 and 4. executeBindings snapshots and clears the flags under the object lock before it
 * touches any view.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MultiChoiceMessageBinding extends MultiOpinionPollBinding {

    /**
     * Describes the three included sub-layouts: the slot of the view that contains each one, the
     * slot where its binding is stored, and its layout resource.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    /**
     * Maps view ids that carry no binding tag to their slots in the bindings array, here 25 to 27.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        // 28 is the total number of slots mapBindings fills, indices 0 to 27.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(28);
        // The view in slot 2 includes layout_dialog_top_line, whose binding is stored in slot 23;
        // the next two lines follow the same pattern with slots 4/22 and 11/24.
        INCLUDED_LAYOUTS.setIncludes(2, new String[]{"layout_dialog_top_line"}, new int[]{23}, new int[]{R.layout.layout_dialog_top_line});
        INCLUDED_LAYOUTS.setIncludes(4, new String[]{"layout_custom_message_header"}, new int[]{22}, new int[]{R.layout.layout_custom_message_header});
        INCLUDED_LAYOUTS.setIncludes(11, new String[]{"layout_message_last_response"}, new int[]{24}, new int[]{R.layout.layout_message_last_response});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.resultLayout, 25);
        VIEW_ID_MAP.put(R.id.btnRespond, 26);
        VIEW_ID_MAP.put(R.id.layoutMessageCount, 27);
    }

    private final LinearLayout resultLayout;
    private final TextView responsesText;
    private final FrameLayout gradientBackground;
    private final FrameLayout frameContainer;
    private final TextView questionText2;
    private final TextView votesCountText;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 4096. Each
     * lower bit marks one changed input, as noted on the setters below.
     */
    private long dirtyFlags = -1L;

    public MultiChoiceMessageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree once and returns the 28-slot array; the private
        // constructor then picks views out of it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private MultiChoiceMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching the three child bindings handled in
        // onFieldChange as ids 0, 1 and 2. Every index here must match the slot mapBindings
        // assigned, or the casts fail.
        super(bindingComponent, root, 3, (TextView) bindings[19], (Button) bindings[26], (TextView) bindings[6], (TextView) bindings[5], (CustomMessageHeaderBinding) bindings[22], (ImageView) bindings[18], (ImageView) bindings[3], (UserTextBinding) bindings[24], (LinearLayout) bindings[27], (ImageView) bindings[14], (TextView) bindings[13], (FrameLayout) bindings[0], (ImageView) bindings[21], (CircleImageView) bindings[20], (ProgressBar) bindings[8], (TextView) bindings[9], (LinearLayout) bindings[25], (ImageView) bindings[16], (CardView) bindings[1], (ViewBaseBinding) bindings[23], (TextView) bindings[15], (ImageView) bindings[12]);
        // Views tagged for binding have their tag cleared once they are mapped, so the marker
        // strings do not stay on the views.
        this.nameText.setTag(null);
        this.votesText.setTag(null);
        this.countText.setTag(null);
        this.voteIcon.setTag(null);
        this.checkIcon.setTag(null);
        this.pollIcon.setTag(null);
        this.responsesText = (TextView) bindings[10];
        this.responsesText.setTag(null);
        this.resultLayout = (LinearLayout) bindings[11];
        this.resultLayout.setTag(null);
        this.votesCountText = (TextView) bindings[17];
        this.votesCountText.setTag(null);
        this.frameContainer = (FrameLayout) bindings[2];
        this.frameContainer.setTag(null);
        this.gradientBackground = (FrameLayout) bindings[4];
        this.gradientBackground.setTag(null);
        this.questionText2 = (TextView) bindings[7];
        this.questionText2.setTag(null);
        this.questionText.setTag(null);
        this.avatarFrame.setTag(null);
        this.avatarImage.setTag(null);
        this.avatar.setTag(null);
        this.progressBar.setTag(null);
        this.timeText.setTag(null);
        this.statusIcon.setTag(null);
        this.card.setTag(null);
        this.expiryText.setTag(null);
        this.menuIcon.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4096 requests a full rebind, including the static font and tint setup.
            this.dirtyFlags = 4096;
        }
        // The child bindings are invalidated too, so a full rebind also reaches the included
        // layouts.
        this.optionHeader.invalidateAll();
        this.footerBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        // This only schedules the pass; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if any own bit is set, otherwise if any of the three children
            // has pending bindings, checked in that order and returning at the first hit.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.optionHeader.hasPendingBindings()) {
            return true;
        }
        if (this.footerBinding.hasPendingBindings()) {
            return true;
        }
        return this.headerBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id is routed to its typed setter and true is returned; an unknown id returns
        // false. Primitive variables are unboxed, so null for isOwnMessage, isVoted, timestamp or
        // voteCount throws NullPointerException, and a value of the wrong type throws
        // ClassCastException.
        if (BR.multiChoiceMessage == variableId) {
            setMultiChoiceMessage((MultiChoiceMessage) variable);
        } else if (BR.isOwnMessage == variableId) {
            setIsOwnMessage(((Boolean) variable).booleanValue());
        } else if (BR.question == variableId) {
            setQuestion((String) variable);
        } else if (BR.isVoted == variableId) {
            setIsVoted(((Boolean) variable).booleanValue());
        } else if (BR.timestamp == variableId) {
            setTimestamp(((Long) variable).longValue());
        } else if (BR.author == variableId) {
            setAuthor((BasicUser) variable);
        } else if (BR.message == variableId) {
            setMessage((Message) variable);
        } else if (BR.voteCount == variableId) {
            setVoteCount(((Integer) variable).intValue());
        } else if (BR.currentUser != variableId) {
            return false;
        } else {
            setCurrentUser((BasicUser) variable);
        }
        return true;
    }

    @Override
    public void setMultiChoiceMessage(MultiChoiceMessage multiChoiceMessage) {
        // Bit 8 drives the poll image, the text and the response count in executeBindings (mask
        // 4104 = 4096 | 8).
        this.multiChoiceMessage = multiChoiceMessage;
        synchronized (this) {
            // Flags change under the object lock because executeBindings reads and clears them
            // under the same lock.
            this.dirtyFlags |= 8;
        }
        // Observers of this binding are notified and a rebind is requested. Setters called in a
        // row only OR in their bits, so the next executeBindings handles them together.
        notifyPropertyChanged(BR.multiChoiceMessage);
        super.requestRebind();
    }

    @Override
    public void setIsOwnMessage(boolean isOwnMessage) {
        this.isVoted = isOwnMessage;
        synchronized (this) {
            // Bit 16 is read through mask 4112 and updates the voted state of headerBinding.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.isOwnMessage);
        super.requestRebind();
    }

    @Override
    public void setQuestion(String question) {
        this.question = question;
        synchronized (this) {
            // Bit 32, mask 4128, controls the question text, its visibility and the gradient
            // background.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.question);
        super.requestRebind();
    }

    @Override
    public void setIsVoted(boolean isVoted) {
        this.isOwnMessage = isVoted;
        synchronized (this) {
            // Bit 64, mask 4160, chooses the card colour, the avatar visibility and whether
            // optionHeader shows the name.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.isVoted);
        super.requestRebind();
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        synchronized (this) {
            // Bit 128, mask 4224, forwards the timestamp to headerBinding.
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.timestamp);
        super.requestRebind();
    }

    @Override
    public void setAuthor(BasicUser author) {
        this.currentUser = author;
        synchronized (this) {
            // Bit 256, mask 4352, refreshes the initial letter, the avatar photo and the user of
            // optionHeader from the currentUser field.
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(BR.author);
        super.requestRebind();
    }

    @Override
    public void setMessage(Message message) {
        this.message = message;
        synchronized (this) {
            // Bit 512, mask 4608, recomputes the like, comment, unread and reply values and the
            // status icon.
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
        synchronized (this) {
            // Bit 1024, mask 5120, updates the progress bar and its percentage text.
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(BR.voteCount);
        super.requestRebind();
    }

    @Override
    public void setCurrentUser(BasicUser author) {
        this.author = author;
        synchronized (this) {
            // Bit 2048, mask 6144, forwards the author field to the user of headerBinding.
            this.dirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.currentUser);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each child binding gets the same owner, so the included layouts follow this row's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.optionHeader.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the order in which the three child bindings are observed; any
        // other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onOptionsChanged((UserTextBinding) object, fieldId);
            case 1:
                return onResultChanged((CustomMessageHeaderBinding) object, fieldId);
            case 2:
                return onVoteChanged((ViewBaseBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onOptionsChanged(UserTextBinding optionsBinding, int fieldId) {
        // Only a whole-binding change (BR._all) counts; returning true tells the base class to
        // schedule a rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 1 records the change, so hasPendingBindings reports true until the next pass
            // clears the flags.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onResultChanged(CustomMessageHeaderBinding resultBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Same rule as for the options child, recorded in bit 2.
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onVoteChanged(ViewBaseBinding borderBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Same rule again, recorded in bit 4.
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step, so a setter that runs during
            // this pass sets bits for the next pass and none are lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read into locals once, so every branch of this pass uses the same values even
        // if a setter runs meanwhile.
        MultiChoiceMessage multiChoiceMessage = this.multiChoiceMessage;
        boolean isVoted = this.isVoted;
        String question = this.question;
        boolean isOwnMessage = this.isOwnMessage;
        long timestamp = this.timestamp;
        BasicUser currentUser = this.currentUser;
        Message message = this.message;
        int voteCount = this.voteCount;
        BasicUser author = this.author;
        String responsesString = null;
        boolean noResult;
        MultiChoiceMessage.Result result;
        String imageUrl;
        String messageText;
        // 4104 is 4096 | 8: a full rebind or a new multiChoiceMessage. With a null message the
        // text, image URL and result all stay null, and the response count shown is 0.
        if ((dirtyFlags & 4104) != 0) {
            if (multiChoiceMessage != null) {
                messageText = multiChoiceMessage.getText();
                imageUrl = multiChoiceMessage.getImageUrl();
                result = multiChoiceMessage.getResult();
            } else {
                result = null;
                messageText = null;
                imageUrl = null;
            }
            if (result == null) {
                noResult = true;
            } else {
                noResult = false;
            }
            if ((dirtyFlags & 4104) != 0) {
                if (noResult) {
                    // Bit 8192 records that a result exists; the response count further down is
                    // read only when this bit is set.
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
        } else {
            messageText = null;
            result = null;
            imageUrl = null;
            noResult = false;
        }
        Drawable questionBackground;
        int questionVisibility;
        if ((dirtyFlags & 4128) != 0) {
            boolean isEmpty = TextUtils.isEmpty(question);
            if ((dirtyFlags & 4128) != 0) {
                if (isEmpty) {
                    dirtyFlags = dirtyFlags | 4194304 | 67108864;
                } else {
                    dirtyFlags = dirtyFlags | 2097152 | 33554432;
                }
            }
            // Example: a question of "" or null gives GONE with bg_gradient_white_top, while "Pick
            // one" gives VISIBLE with bg_gradient_white_top_bottom.
            questionVisibility = isEmpty ? View.GONE : View.VISIBLE;
            questionBackground = isEmpty ? getDrawableFromResource(this.gradientBackground, R.drawable.bg_gradient_white_top)
                    : getDrawableFromResource(this.gradientBackground, R.drawable.bg_gradient_white_top_bottom);
        } else {
            questionBackground = null;
            questionVisibility = 0;
        }
        int avatarVisibility;
        int cardColor;
        // 4160 is 4096 | 64. When isOwnMessage is true, bg_message_ours is used and avatarImage is
        // shown; when it is false, bg_message_others is used and avatarImage is hidden.
        if ((dirtyFlags & 4160) != 0) {
            if ((dirtyFlags & 4160) != 0) {
                if (isOwnMessage) {
                    dirtyFlags = dirtyFlags | 65536 | 268435456;
                } else {
                    dirtyFlags = dirtyFlags | 32768 | 134217728;
                }
            }
            if (isOwnMessage) {
                cardColor = getColorFromResource(this.card, R.color.bg_message_ours);
            } else {
                cardColor = getColorFromResource(this.card, R.color.bg_message_others);
            }
            avatarVisibility = isOwnMessage ? View.VISIBLE : View.GONE;
        } else {
            avatarVisibility = 0;
            cardColor = 0;
        }
        String initial;
        String photoUrl;
        // 4352 is 4096 | 256. A null currentUser leaves photoUrl and the initial null.
        if ((dirtyFlags & 4352) != 0) {
            String name;
            if (currentUser != null) {
                photoUrl = currentUser.getImageUrl();
                name = currentUser.getDisplayName();
            } else {
                name = null;
                photoUrl = null;
            }
            String firstLetter;
            // Null and empty names are both guarded, because substring(0, 1) throws on "".
            if (!TextUtils.isEmpty(name)) {
                firstLetter = name.substring(0, 1);
            } else {
                firstLetter = null;
            }
            // Example: the display name "zed" gives the initial "Z". The no-argument toUpperCase
            // uses the default locale.
            initial = firstLetter != null ? firstLetter.toUpperCase() : null;
        } else {
            photoUrl = null;
            initial = null;
        }
        int replyVisibility;
        String unreadCountText;
        int status;
        String commentCountText;
        int likeTint;
        String likeCountText;
        Drawable likeDrawable;
        // 4608 is 4096 | 512. A null message falls back to zero counts, not liked and status 0.
        // The texts then read "0", the outline thumb with grey tint is used and the reply view is
        // hidden.
        if ((dirtyFlags & 4608) != 0) {
            int likeCount;
            boolean liked;
            long commentCount;
            long unreadCount;
            long replyCount;
            boolean likedForTint;
            if (message != null) {
                // The like count is cast to int before it is formatted.
                likeCount = (int) message.getLikesCount();
                liked = message.isLiked();
                commentCount = message.getMessageCount();
                unreadCount = message.getUnreadCount();
                // The reply count comes from the same getMessageCount value as the comment text.
                replyCount = message.getMessageCount();
                status = message.getStatus();
                likedForTint = message.isLiked();
            } else {
                likeCount = 0;
                liked = false;
                status = 0;
                commentCount = 0;
                unreadCount = 0;
                replyCount = 0;
                likedForTint = false;
            }
            if ((dirtyFlags & 4608) != 0) {
                if (liked) {
                    dirtyFlags |= 1048576;
                } else {
                    dirtyFlags |= 524288;
                }
            }
            if ((dirtyFlags & 4608) != 0) {
                if (likedForTint) {
                    dirtyFlags |= 16777216;
                } else {
                    dirtyFlags |= 8388608;
                }
            }
            likeCountText = String.valueOf(likeCount);
            if (liked) {
                likeDrawable = getDrawableFromResource(this.pollIcon, R.drawable.ic_thumb_up_filled_grey600_24dp);
            } else {
                likeDrawable = getDrawableFromResource(this.pollIcon, R.drawable.ic_thumb_up_grey600_24dp);
            }
            commentCountText = String.valueOf(commentCount);
            unreadCountText = String.valueOf(unreadCount);
            boolean hasReplies;
            // Example: a reply count of 3 makes menuIcon VISIBLE, and 0 makes it GONE.
            if (replyCount > 0) {
                hasReplies = true;
            } else {
                hasReplies = false;
            }
            int tintColorId;
            if (likedForTint) {
                tintColorId = R.color.md_blue_600;
            } else {
                tintColorId = R.color.md_grey_600;
            }
            // The tint is resolved against the context of pollIcon: md_blue_600 when liked,
            // md_grey_600 otherwise.
            likeTint = getColorFromResource(this.pollIcon, tintColorId);
            if ((dirtyFlags & 4608) != 0) {
                if (hasReplies) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            }
            replyVisibility = hasReplies ? View.VISIBLE : View.GONE;
        } else {
            likeDrawable = null;
            likeCountText = null;
            commentCountText = null;
            unreadCountText = null;
            likeTint = 0;
            status = 0;
            replyVisibility = 0;
        }
        String progressText;
        if ((dirtyFlags & 5120) != 0) {
            // Example: a voteCount of 42 is the only format argument of progress_percentage, and
            // the progress bar is also set to 42.
            progressText = this.timeText.getResources().getString(R.string.progress_percentage, new Object[]{Integer.valueOf(voteCount)});
        } else {
            progressText = null;
        }
        // The count is 0 when there is no result or when bit 8192 was not set in this pass.
        int responseCount = (dirtyFlags & 8192) != 0 && result != null ? result.getResponseCount() : 0;
        if ((dirtyFlags & 4104) != 0) {
            // noResult forces 0, so the response text still gets a number when the poll has no
            // result.
            int shownCount = noResult ? 0 : responseCount;
            responsesString = this.responsesText.getResources().getString(R.string.text_responses, new Object[]{Integer.valueOf(shownCount)});
        }
        if ((dirtyFlags & 4352) != 0) {
            // The initial, the optionHeader user and the avatar photo are pushed together, so all
            // three reflect the same user.
            TextViewBindingAdapter.setText(this.nameText, initial);
            this.optionHeader.setUser(currentUser);
            ImageBindings.loadImageUrl(this.avatar, photoUrl);
        }
        // Fonts and fixed tints are applied only when bit 4096 is set, which happens only through
        // invalidateAll.
        if ((dirtyFlags & 4096) != 0) {
            FontBindings.setFont(this.votesText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.countText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.responsesText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.questionText2, "OpenSans-Regular.ttf");
            ImageBindings.setTint(this.statusIcon, getColorFromResource(this.statusIcon, R.color.grey_600));
            // On builds below SDK 8, voteIcon keeps its drawable without the white filter.
            if (getBuildSdkInt() >= 8) {
                this.voteIcon.setColorFilter(getColorFromResource(this.voteIcon, R.color.md_white));
            }
        }
        if ((dirtyFlags & 4128) != 0) {
            // The question goes into countText, which also takes the visibility computed from it.
            TextViewBindingAdapter.setText(this.countText, question);
            this.countText.setVisibility(questionVisibility);
            ViewBindingAdapter.setBackground(this.gradientBackground, questionBackground);
        }
        if ((dirtyFlags & 4160) != 0) {
            this.optionHeader.setShowName(!(isOwnMessage));
            this.avatarImage.setVisibility(avatarVisibility);
            this.card.setCardBackgroundColor(cardColor);
        }
        if ((dirtyFlags & 4608) != 0) {
            this.optionHeader.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(this.pollIcon, likeDrawable);
            TextViewBindingAdapter.setText(this.votesCountText, likeCountText);
            TextViewBindingAdapter.setText(this.questionText, commentCountText);
            MessageAdapter.setMessageStatus(this.avatarImage, status);
            TextViewBindingAdapter.setText(this.expiryText, unreadCountText);
            this.menuIcon.setVisibility(replyVisibility);
            // setImageTintList exists only from API 21, so on older devices pollIcon shows no like
            // tint; the filled or outline drawable still shows the liked state.
            if (getBuildSdkInt() >= 21) {
                this.pollIcon.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        if ((dirtyFlags & 4104) != 0) {
            // The default poll drawable is passed as the error image for the poll picture.
            ImageBindings.loadImageUrlWithError(this.checkIcon, imageUrl, getDrawableFromResource(this.checkIcon, R.drawable.bg_multi_opinion_poll_default));
            TextViewBindingAdapter.setText(this.responsesText, responsesString);
            TextViewBindingAdapter.setText(this.questionText2, messageText);
        }
        if ((dirtyFlags & 4112) != 0) {
            // Values for the child bindings are only set here; the children apply them when
            // executeBindingsOn runs at the end.
            this.headerBinding.setIsVoted(isVoted);
        }
        if ((dirtyFlags & 4224) != 0) {
            this.headerBinding.setTimestamp(timestamp);
        }
        if ((dirtyFlags & 6144) != 0) {
            this.headerBinding.setUser(author);
        }
        if ((dirtyFlags & 5120) != 0) {
            this.progressBar.setProgress(voteCount);
            TextViewBindingAdapter.setText(this.timeText, progressText);
        }
        // The children bind after this binding has pushed its values into them, so they render
        // this pass's data.
        executeBindingsOn(this.optionHeader);
        executeBindingsOn(this.footerBinding);
        executeBindingsOn(this.headerBinding);
    }
}
