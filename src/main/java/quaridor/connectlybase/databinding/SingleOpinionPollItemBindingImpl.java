/*
 * Implements the single-opinion poll item binding by turning nine variables into view updates
 * through a bit set of dirty flags. Each setter stores its value, sets one bit in mDirtyFlags
 * under the object's lock and requests a rebind. executeBindings later takes and clears those
 * bits, recomputes only the groups whose own bit or the full-rebind bit 0x1000 is set, and then
 * writes those results to the views. Changes to the three nested bindings set bits 0x1, 0x2 and
 * 0x4 through onFieldChange. Invalidation, pending checks, the lifecycle owner and execution are
 * all forwarded to the nested bindings so they stay in step with this one.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingComponent;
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

public class SingleOpinionPollItemBindingImpl extends SingleOpinionPollItemBinding {

    /**
     * Static view maps shared by every instance. IncludedLayouts(28) matches the 28 slots passed
     * to mapBindings, indexed 0 to 27.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(28);
        // The view in slot 2 (topLineFrame) hosts layout_dialog_top_line, and its binding lands in
        // slot 23, which becomes dialogTopLine. The header (4 to 22) and the last-response layout
        // (11 to 24) follow the same pattern.
        sIncludes.setIncludes(2, 
            new String[] {"layout_dialog_top_line"},
            new int[] {23},
            new int[] {R.layout.layout_dialog_top_line});
        sIncludes.setIncludes(4, 
            new String[] {"layout_custom_message_header"},
            new int[] {22},
            new int[] {R.layout.layout_custom_message_header});
        sIncludes.setIncludes(11, 
            new String[] {"layout_message_last_response"},
            new int[] {24},
            new int[] {R.layout.layout_message_last_response});
        // These views are found by id rather than by binding. resultLayout, btnRespond and
        // layoutMessageCount fill slots 25 to 27, which the private constructor passes as
        // footerLayout, respondButton and countLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resultLayout, 25);
        sViewsWithIds.put(R.id.btnRespond, 26);
        sViewsWithIds.put(R.id.layoutMessageCount, 27);
    }
    /**
     * Bound views that are not exposed as public fields. All six are filled from the bindings
     * array in the private constructor.
     */
    private final TextView responsesText;
    private final LinearLayout responsesLayout;
    private final TextView countText;
    private final FrameLayout topLineFrame;
    private final FrameLayout headerFrame;
    private final TextView pollText;

    public SingleOpinionPollItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and returns 28 slots holding the views and nested
        // bindings, placed according to sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private SingleOpinionPollItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes decide which view becomes which field, so they must stay in step with the
        // layout. The 3 is the local field count and matches the three nested-binding cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[19]
            , (Button) bindings[26]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (CustomMessageHeaderBinding) bindings[22]
            , (ImageView) bindings[18]
            , (ImageView) bindings[3]
            , (UserTextBinding) bindings[24]
            , (LinearLayout) bindings[27]
            , (ImageView) bindings[14]
            , (TextView) bindings[13]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[21]
            , (CircleImageView) bindings[20]
            , (ProgressBar) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[25]
            , (ImageView) bindings[16]
            , (CardView) bindings[1]
            , (ViewBaseBinding) bindings[23]
            , (TextView) bindings[15]
            , (ImageView) bindings[12]
            );
        // Once each bound view is held in a field, its tag is reset to null.
        this.initials.setTag(null);
        this.headerText.setTag(null);
        this.bodyText.setTag(null);
        this.icon.setTag(null);
        this.pollImage.setTag(null);
        this.thumbIcon.setTag(null);
        this.responsesText = (TextView) bindings[10];
        this.responsesText.setTag(null);
        this.responsesLayout = (LinearLayout) bindings[11];
        this.responsesLayout.setTag(null);
        this.countText = (TextView) bindings[17];
        this.countText.setTag(null);
        this.topLineFrame = (FrameLayout) bindings[2];
        this.topLineFrame.setTag(null);
        this.headerFrame = (FrameLayout) bindings[4];
        this.headerFrame.setTag(null);
        this.pollText = (TextView) bindings[7];
        this.pollText.setTag(null);
        this.upVotes.setTag(null);
        this.frame.setTag(null);
        this.statusIcon.setTag(null);
        this.avatar.setTag(null);
        this.progressBar.setTag(null);
        this.percentText.setTag(null);
        this.bulletIcon.setTag(null);
        this.card.setTag(null);
        this.totalVotes.setTag(null);
        this.thumbDownIcon.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then replaces the all-ones
        // initial value of mDirtyFlags with 0x1000, so the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000l;
        }
        customMessageHeader.invalidateAll();
        dialogTopLine.invalidateAll();
        lastResponseLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customMessageHeader.hasPendingBindings()) {
            return true;
        }
        if (dialogTopLine.hasPendingBindings()) {
            return true;
        }
        if (lastResponseLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.enabled == variableId) {
            setEnabled((boolean) variable);
        }
        else if (BR.text == variableId) {
            setText((String) variable);
        }
        else if (BR.ours == variableId) {
            setOurs((boolean) variable);
        }
        else if (BR.timestamp == variableId) {
            setTimestamp((long) variable);
        }
        else if (BR.poll == variableId) {
            setPoll((SingleChoiceMessage) variable);
        }
        else if (BR.author == variableId) {
            setAuthor((BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((int) variable);
        }
        else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }
    @Override
    public void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Override
    public void setOurs(boolean Ours) {
        this.mOurs = Ours;
        synchronized(this) {
            mDirtyFlags |= 0x20l;
        }
        notifyPropertyChanged(BR.ours);
        super.requestRebind();
    }
    @Override
    public void setTimestamp(long Timestamp) {
        this.mTimestamp = Timestamp;
        synchronized(this) {
            mDirtyFlags |= 0x40l;
        }
        notifyPropertyChanged(BR.timestamp);
        super.requestRebind();
    }
    @Override
    public void setPoll(SingleChoiceMessage Poll) {
        this.mPoll = Poll;
        synchronized(this) {
            mDirtyFlags |= 0x80l;
        }
        notifyPropertyChanged(BR.poll);
        super.requestRebind();
    }
    @Override
    public void setAuthor(BasicUser Author) {
        this.mAuthor = Author;
        synchronized(this) {
            mDirtyFlags |= 0x100l;
        }
        notifyPropertyChanged(BR.author);
        super.requestRebind();
    }
    @Override
    public void setMessage(Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x200l;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x400l;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }
    @Override
    public void setUser(BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x800l;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customMessageHeader.setLifecycleOwner(lifecycleOwner);
        dialogTopLine.setLifecycleOwner(lifecycleOwner);
        lastResponseLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLastResponseLayout((UserTextBinding) object, fieldId);
            case 1 :
                return onChangeCustomMessageHeader((CustomMessageHeaderBinding) object, fieldId);
            case 2 :
                return onChangeDialogTopLine((ViewBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLastResponseLayout(UserTextBinding LastResponseLayout, int fieldId) {
        // Only a change to the whole nested binding (BR.self) marks bit 0x1. Any other field id
        // returns false. The two methods below work the same way with bits 0x2 and 0x4.
        if (fieldId == BR.self) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomMessageHeader(CustomMessageHeaderBinding CustomMessageHeader, int fieldId) {
        if (fieldId == BR.self) {
            synchronized(this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogTopLine(ViewBaseBinding DialogTopLine, int fieldId) {
        if (fieldId == BR.self) {
            synchronized(this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock. A setter that runs during
        // this pass then sets bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every group works from the same set of
        // values.
        boolean enabled = mEnabled;
        String text = mText;
        boolean ours = mOurs;
        long timestamp = mTimestamp;
        SingleChoiceMessage poll = mPoll;
        BasicUser author = mAuthor;
        Message message = mMessage;
        int progress = mProgress;
        BasicUser user = mUser;
        String responsesLabel = null;

        // text: body visibility and header background
        Drawable headerBackground;
        int bodyVisibility;
        // Mask 0x1010 is the text bit 0x10 plus the full-rebind bit 0x1000, and every group below
        // pairs its variable's bit with 0x1000 in the same way. Example: null or "" text makes
        // textEmpty true, which gives a GONE body and bg_gradient_white_top. "Hi" gives VISIBLE
        // and bg_gradient_white_top_bottom.
        if ((dirtyFlags & 0x1010l) != 0) {
            boolean textEmpty = TextUtils.isEmpty(text);
            if (textEmpty) {
                dirtyFlags |= 0x100000l;
                dirtyFlags |= 0x1000000l;
            }
            else {
                dirtyFlags |= 0x80000l;
                dirtyFlags |= 0x800000l;
            }
            bodyVisibility = textEmpty ? View.GONE : View.VISIBLE;
            headerBackground = textEmpty
                    ? getDrawableFromResource(this.headerFrame, R.drawable.bg_gradient_white_top)
                    : getDrawableFromResource(this.headerFrame, R.drawable.bg_gradient_white_top_bottom);
        }
        else {
            // Placeholder values for an unchanged group. They never reach the views, because the
            // apply step below tests the same mask.
            headerBackground = null;
            bodyVisibility = 0;
        }

        // ours: status icon visibility and card color
        int statusVisibility;
        int cardColor;
        // When ours is true, the card gets bg_message_ours, the status icon is VISIBLE, and the
        // header is later told not to show the name. When false, the card gets bg_message_others,
        // the icon is GONE, and the name is shown.
        if ((dirtyFlags & 0x1020l) != 0) {
            if (ours) {
                dirtyFlags |= 0x4000l;
                dirtyFlags |= 0x4000000l;
            }
            else {
                dirtyFlags |= 0x2000l;
                dirtyFlags |= 0x2000000l;
            }
            if (ours) {
                cardColor = getColorFromResource(this.card, R.color.bg_message_ours);
            }
            else {
                cardColor = getColorFromResource(this.card, R.color.bg_message_others);
            }
            statusVisibility = ours ? View.VISIBLE : View.GONE;
        }
        else {
            statusVisibility = 0;
            cardColor = 0;
        }

        // poll
        boolean resultMissing;
        SingleChoiceMessage.Result pollResult;
        String pollTextValue;
        String pollImageUrl;
        if ((dirtyFlags & 0x1080l) != 0) {
            // A null poll leaves the image URL, text and result all null, and the missing result
            // is then treated as zero responses.
            if (poll != null) {
                pollImageUrl = poll.getImageUrl();
                pollTextValue = poll.getText();
                pollResult = poll.getResult();
            }
            else {
                pollImageUrl = null;
                pollResult = null;
                pollTextValue = null;
            }
            // Bit 0x8000000 records that a result exists. It is tested below before the response
            // count is read.
            resultMissing = pollResult == null;
            if (resultMissing) {
                dirtyFlags |= 0x10000000l;
            }
            else {
                dirtyFlags |= 0x8000000l;
            }
        }
        else {
            pollImageUrl = null;
            pollTextValue = null;
            pollResult = null;
            resultMissing = false;
        }

        // author: initial and photo
        String authorInitial;
        String authorPhotoUrl;
        if ((dirtyFlags & 0x1100l) != 0) {
            String authorName;
            if (author != null) {
                authorPhotoUrl = author.getImageUrl();
                authorName = author.getDisplayName();
            }
            else {
                authorName = null;
                authorPhotoUrl = null;
            }
            String firstLetter;
            // Takes the first character of the display name and upper-cases it, so "alpha" gives
            // "A". A null author, a null name or an empty name gives a null initial.
            if (authorName != null && !authorName.isEmpty()) {
                firstLetter = authorName.substring(0, 1);
            }
            else {
                firstLetter = null;
            }
            authorInitial = firstLetter != null ? firstLetter.toUpperCase() : null;
        }
        else {
            authorPhotoUrl = null;
            authorInitial = null;
        }

        // message: counts, thumb icon and status
        int thumbDownVisibility;
        String totalVotesText;
        int messageStatus;
        String upVotesText;
        int thumbTint;
        String responseCountText;
        Drawable thumbDrawable;
        if ((dirtyFlags & 0x1200l) != 0) {
            int responseCount;
            boolean upVoted;
            long upVoteCount;
            long totalVoteCount;
            long downVoteCount;
            boolean upVotedForTint;
            // getPersonalResourceCount feeds countText, getLikesCount feeds upVotes,
            // getMessageCount feeds totalVotes, and getUnreadCount decides whether thumbDownIcon
            // shows. A null message gives zero counts, status 0 and not liked.
            if (message != null) {
                responseCount = message.getPersonalResourceCount();
                upVoted = message.isLiked();
                upVoteCount = message.getLikesCount();
                totalVoteCount = message.getMessageCount();
                downVoteCount = message.getUnreadCount();
                messageStatus = message.getStatus();
                upVotedForTint = message.isLiked();
            }
            else {
                responseCount = 0;
                upVoted = false;
                upVoteCount = 0;
                totalVoteCount = 0;
                downVoteCount = 0;
                messageStatus = 0;
                upVotedForTint = false;
            }
            // isLiked chooses the filled thumb drawable. It is read again for the tint, which
            // becomes md_blue_600 instead of md_grey_600.
            if (upVoted) {
                dirtyFlags |= 0x40000l;
            }
            else {
                dirtyFlags |= 0x20000l;
            }
            if (upVotedForTint) {
                dirtyFlags |= 0x400000l;
            }
            else {
                dirtyFlags |= 0x200000l;
            }
            // String.valueOf turns each count into text, so a zero count shows "0" rather than
            // hiding the view.
            responseCountText = String.valueOf(responseCount);
            if (upVoted) {
                thumbDrawable = getDrawableFromResource(this.thumbIcon, R.drawable.ic_thumb_up_filled_grey600_24dp);
            }
            else {
                thumbDrawable = getDrawableFromResource(this.thumbIcon, R.drawable.ic_thumb_up_grey600_24dp);
            }
            upVotesText = String.valueOf(upVoteCount);
            totalVotesText = String.valueOf(totalVoteCount);
            // thumbDownIcon is VISIBLE only when getUnreadCount is above 0. A count of 0 or below
            // gives GONE.
            boolean hasDownVotes = downVoteCount > 0;
            if (upVotedForTint) {
                thumbTint = getColorFromResource(this.thumbIcon, R.color.md_blue_600);
            }
            else {
                thumbTint = getColorFromResource(this.thumbIcon, R.color.md_grey_600);
            }
            if (hasDownVotes) {
                dirtyFlags |= 0x10000l;
            }
            else {
                dirtyFlags |= 0x8000l;
            }
            thumbDownVisibility = hasDownVotes ? View.VISIBLE : View.GONE;
        }
        else {
            thumbDrawable = null;
            responseCountText = null;
            upVotesText = null;
            totalVotesText = null;
            thumbTint = 0;
            messageStatus = 0;
            thumbDownVisibility = 0;
        }

        // progress
        String percentLabel;
        if ((dirtyFlags & 0x1400l) != 0) {
            // Formats progress_percentage with the raw progress value, so 42 fills the string's
            // placeholder with 42. No clamping to a range happens here.
            percentLabel = this.percentText.getResources().getString(R.string.progress_percentage, Integer.valueOf(progress));
        }
        else {
            percentLabel = null;
        }

        // resultCount stays 0 unless the poll block above set 0x8000000, which it does only when
        // getResult returned non-null.
        int resultCount = 0;
        if ((dirtyFlags & 0x8000000l) != 0 && pollResult != null) {
            resultCount = pollResult.getResponseCount();
        }
        if ((dirtyFlags & 0x1080l) != 0) {
            // Computed whenever the poll group is dirty. With no result the label shows 0
            // responses; otherwise getResponseCount supplies the number.
            responsesLabel = this.responsesText.getResources().getString(R.string.text_responses, Integer.valueOf(resultMissing ? 0 : resultCount));
        }

        // From here on, values are applied to the views, each group under the same mask that
        // computed it. The author group updates the initials, the header's user and the avatar
        // together.
        if ((dirtyFlags & 0x1100l) != 0) {
            TextViewBindingAdapter.setText(this.initials, authorInitial);
            this.customMessageHeader.setUser(author);
            ImageBindings.loadImageUrl(this.avatar, authorPhotoUrl);
        }
        // Runs only on a full rebind, because the fonts and fixed tints depend on no variable.
        if ((dirtyFlags & 0x1000l) != 0) {
            FontBindings.setFont(this.headerText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.bodyText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.responsesText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.pollText, "OpenSans-Regular.ttf");
            ImageBindings.setTint(this.bulletIcon, getColorFromResource(this.bulletIcon, R.color.grey_600));
            // getBuildSdkInt gates setColorFilter to SDK 8 and above.
            if (getBuildSdkInt() >= 8) {
                this.icon.setColorFilter(getColorFromResource(this.icon, R.color.md_white));
            }
        }
        if ((dirtyFlags & 0x1010l) != 0) {
            TextViewBindingAdapter.setText(this.bodyText, text);
            this.bodyText.setVisibility(bodyVisibility);
            ViewBindingAdapter.setBackground(this.headerFrame, headerBackground);
        }
        if ((dirtyFlags & 0x1020l) != 0) {
            // The header shows the author's name only for messages that are not ours.
            this.customMessageHeader.setShowName(!(ours));
            this.statusIcon.setVisibility(statusVisibility);
            this.card.setCardBackgroundColor(cardColor);
        }
        if ((dirtyFlags & 0x1200l) != 0) {
            this.customMessageHeader.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(this.thumbIcon, thumbDrawable);
            TextViewBindingAdapter.setText(this.countText, responseCountText);
            TextViewBindingAdapter.setText(this.upVotes, upVotesText);
            // statusIcon takes its visibility from ours but its status from the message, through
            // two separate groups.
            MessageAdapter.setMessageStatus(this.statusIcon, messageStatus);
            TextViewBindingAdapter.setText(this.totalVotes, totalVotesText);
            this.thumbDownIcon.setVisibility(thumbDownVisibility);
            // ImageView.setImageTintList exists from API 21, so on older devices the thumb keeps
            // its drawable's own color.
            if (getBuildSdkInt() >= 21) {
                this.thumbIcon.setImageTintList(Converters.convertColorToColorStateList(thumbTint));
            }
        }
        if ((dirtyFlags & 0x1080l) != 0) {
            // Passes bg_single_opinion_poll_default as the error drawable for the poll image load.
            ImageBindings.loadImageUrlWithError(this.pollImage, pollImageUrl, getDrawableFromResource(this.pollImage, R.drawable.bg_single_opinion_poll_default));
            TextViewBindingAdapter.setText(this.responsesText, responsesLabel);
            TextViewBindingAdapter.setText(this.pollText, pollTextValue);
        }
        if ((dirtyFlags & 0x1008l) != 0) {
            // The enabled variable is forwarded as the nested layout's self value.
            this.lastResponseLayout.setSelf(enabled);
        }
        if ((dirtyFlags & 0x1040l) != 0) {
            this.lastResponseLayout.setTimestamp(timestamp);
        }
        if ((dirtyFlags & 0x1800l) != 0) {
            this.lastResponseLayout.setUser(user);
        }
        if ((dirtyFlags & 0x1400l) != 0) {
            this.progressBar.setProgress(progress);
            TextViewBindingAdapter.setText(this.percentText, percentLabel);
        }
        // The nested bindings run their own pending work last, after this pass has pushed new
        // values into them.
        executeBindingsOn(customMessageHeader);
        executeBindingsOn(dialogTopLine);
        executeBindingsOn(lastResponseLayout);
    }
    /**
     * Starts with every bit set, which invalidateAll in the constructor replaces with 0x1000. Bits
     * above 12 are only set on the local copy in executeBindings, to record which branch each
     * condition took.
     */
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): lastResponseLayout
        flag 1 (0x2l): customMessageHeader
        flag 2 (0x4l): dialogTopLine
        flag 3 (0x8l): enabled
        flag 4 (0x10l): text
        flag 5 (0x20l): ours
        flag 6 (0x40l): timestamp
        flag 7 (0x80l): poll
        flag 8 (0x100l): author
        flag 9 (0x200l): message
        flag 10 (0x400l): progress
        flag 11 (0x800l): user
        flag 12 (0x1000l): full rebind
    */
}
