/*
 * Binds an announcement message to a card-style list item: setters store values such as the title,
 * announcement, sender, message, own flag and position, mark a bit in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, computes only the view
 * values whose input bit or the full-refresh bit 0x200 is set, applies them, and then runs the two
 * included bindings, customHeader and topLineBinding. Changes reported by those included bindings
 * also mark bits through onFieldChange. The view fields come from a 33-slot array built by
 * mapBindings from the layout, its included layouts and the viewIds table.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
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
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnnouncementItemBinding extends AnnouncementMessageBinding
{
    /**
     * Describes, per view slot, which included layouts it holds and which slots they bind into;
     * read by mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to binding slots 23 to 32 for views located by their id.
     */
    private static final android.util.SparseIntArray viewIds;
    private final TextView viewsText;
    private final TextView likesText;
    private final FrameLayout contentFrame;
    private final FrameLayout gradientLayout;
    private final TextView summaryText;
    /**
     * Pending-change bits, guarded by synchronized(this): 0x1 customHeader, 0x2 topLineBinding,
     * 0x4 title, 0x8 announcement, 0x20 own, 0x40 sender, 0x80 message, 0x100 position, 0x200 full
     * refresh.
     */
    private long dirtyFlags;
    
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(25);
        // Slot 2 (contentFrame) contains layout_dialog_top_line, bound into slot 22
        // (topLineBinding), and slot 4 (gradientLayout) contains layout_custom_message_header,
        // bound into slot 21 (customHeader).
        AnnouncementItemBinding.includedLayouts.setIncludes(2, new String[] { "layout_dialog_top_line" }, new int[] { 22 }, new int[] { R.layout.layout_dialog_top_line });
        AnnouncementItemBinding.includedLayouts.setIncludes(4, new String[] { "layout_custom_message_header" }, new int[] { 21 }, new int[] { R.layout.layout_custom_message_header });
        viewIds = new SparseIntArray();
        AnnouncementItemBinding.viewIds.put(R.id.resultLayout, 23);
        AnnouncementItemBinding.viewIds.put(R.id.layoutMessageCount, 24);
        viewIds.put(R.id.bubbleView, 25);
        viewIds.put(R.id.contentView, 26);
        viewIds.put(R.id.discussionButton, 27);
        viewIds.put(R.id.imageView, 28);
        viewIds.put(R.id.menuButton, 29);
        viewIds.put(R.id.pollButton, 30);
        viewIds.put(R.id.profileAvatar, 31);
        viewIds.put(R.id.replyButton, 32);
    }
    
    public AnnouncementItemBinding(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings walks the view tree once and returns 33 slots, indexed 0 to 32, which the
        // private constructor casts into the typed fields.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 33, AnnouncementItemBinding.includedLayouts, AnnouncementItemBinding.viewIds));
    }
    
    private AnnouncementItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        // The 2 is the number of observed fields. In onFieldChange, customHeader is id 0 and
        // topLineBinding is id 1.
        super(dataBindingComponent, view, 2, (TextView)bindings[7], (TextView)bindings[18], (TextView)bindings[5], (quaridor.connectlybase.databinding.CustomMessageHeaderBinding)bindings[21], (ImageView)bindings[17], (ImageView)bindings[3], (LinearLayout)bindings[24], (ImageView)bindings[13], (TextView)bindings[12], (FrameLayout)bindings[0], (ImageView)bindings[20], (CircleImageView)bindings[19], (ProgressBar)bindings[8], (TextView)bindings[9], (LinearLayout)bindings[23], (ImageView)bindings[15], (CardView)bindings[1], (quaridor.connectlybase.databinding.ViewBaseBinding)bindings[22], (TextView)bindings[14], (ImageView)bindings[11]
                , (android.widget.FrameLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[26]
                , (android.view.View) bindings[27]
                , (android.widget.ImageView) bindings[28]
                , (android.view.View) bindings[29]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[31]
                , (android.view.View) bindings[32]);
        // The -1 is replaced with 0x200 by invalidateAll at the end of this constructor.
        this.dirtyFlags = -1L;
        // Each mapped view's tag is cleared once the slot array has been read.
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.infoText.setTag(null);
        this.thumbIcon.setTag(null);
        this.backgroundImage.setTag(null);
        this.iconView.setTag(null);
        this.viewsText = (TextView)bindings[10];
        this.viewsText.setTag(null);
        this.likesText = (TextView)bindings[16];
        this.likesText.setTag(null);
        (this.contentFrame = (FrameLayout)bindings[2]).setTag(null);
        (this.gradientLayout = (FrameLayout)bindings[4]).setTag(null);
        (this.summaryText = (TextView)bindings[6]).setTag(null);
        this.ackButton.setTag(null);
        this.container.setTag(null);
        this.attachmentImage.setTag(null);
        this.avatarImage.setTag(null);
        this.progressBar.setTag(null);
        this.dateText.setTag(null);
        this.chevron.setTag(null);
        this.cardView.setTag(null);
        super.summaryText.setTag(null);
        this.overlay.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the view.
        this.setRootTag(view);
        // Queues the first full bind.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs 0x200; every step mask in executeBindings includes 0x200,
            // for example 0x204 for the title, so the next pass recomputes all of them.
            this.dirtyFlags = 512L;
        }
        // The included bindings are invalidated too, so they also rebind fully when
        // executeBindingsOn runs them at the end of the next pass.
        this.customHeader.invalidateAll();
        this.topLineBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or either included binding has unapplied changes; the lock covers
        // only this binding's own bits.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.customHeader.hasPendingBindings()) {
            return true;
        }
        if (this.topLineBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Unknown ids leave the binding unchanged and return false. own, position and progress are
        // unboxed, so a null there throws NullPointerException, and a value of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        if (BR.title == variableId) {
            this.setTitle((String)variable);
        }
        else if (BR.announcement == variableId) {
            this.setAnnouncement((quaridor.connectlybase.data.api.model.message.AnnouncementMessage)variable);
        }
        else if (BR.attachment == variableId) {
            this.setAnnouncementAttachment((quaridor.connectlybase.data.api.model.message.AnnouncementMessage.Attachment)variable);
        }
        else if (BR.own == variableId) {
            this.setOwn((boolean)variable);
        }
        else if (BR.sender == variableId) {
            this.setSender((quaridor.connectlybase.data.api.model.BasicUser)variable);
        }
        else if (BR.message == variableId) {
            this.setMessage((quaridor.connectlybase.data.api.model.message.Message)variable);
        }
        else if (BR.position == variableId) {
            this.setPosition((int)variable);
        }
        else if (BR.groupName == variableId) {
            setGroupName((String) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setTitle(final String mTitle) {
        // Each setter stores the value, ORs its bit under the lock, notifies observers of the
        // property and requests a rebind; the views change only when executeBindings runs.
        this.mTitle = mTitle;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    
    @Override
    public void setAnnouncement(final quaridor.connectlybase.data.api.model.message.AnnouncementMessage mAnnouncement) {
        this.mAnnouncement = mAnnouncement;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(BR.announcement);
        super.requestRebind();
    }
    
    public void setAnnouncementAttachment(final quaridor.connectlybase.data.api.model.message.AnnouncementMessage.Attachment mAttachment) {
        // Only stores the value; no dirty bit is set and no rebind is requested here.
        this.mAttachment = mAttachment;
    }
    
    @Override
    public void setOwn(final boolean mOwn) {
        this.mOwn = mOwn;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(BR.own);
        super.requestRebind();
    }
    
    @Override
    public void setSender(final quaridor.connectlybase.data.api.model.BasicUser mSender) {
        this.mSender = mSender;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(BR.sender);
        super.requestRebind();
    }
    
    @Override
    public void setMessage(final quaridor.connectlybase.data.api.model.message.Message mMessage) {
        this.mMessage = mMessage;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    
    @Override
    public void setPosition(final int mPosition) {
        this.mPosition = mPosition;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // The included bindings are given the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.customHeader.setLifecycleOwner(lifecycleOwner);
        this.topLineBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    /**
     * localFieldId: 0 for customHeader, 1 for topLineBinding. Only a whole-binding
     * change (_all) marks a bit and counts as handled.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Any other local field id is not handled and returns false.
        switch (localFieldId) {
            default: return false;
            case 0: {
                return this.onCustomHeaderChanged((quaridor.connectlybase.databinding.CustomMessageHeaderBinding)object, fieldId);
            }
            case 1: {
                return this.onDialogLineChanged((quaridor.connectlybase.databinding.ViewBaseBinding)object, fieldId);
            }
        }
    }
    
    private boolean onCustomHeaderChanged(final quaridor.connectlybase.databinding.CustomMessageHeaderBinding customMessageHeaderBinding, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onDialogLineChanged(final ViewBaseBinding viewBaseBinding, final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are copied and cleared under the lock, so a setter called while binding marks a new
        // bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Fields are read once into locals, so every step in this pass works from the same values.
        final String mTitle = this.mTitle;
        final AnnouncementMessage mAnnouncement = this.mAnnouncement;
        final boolean mOwn = this.mOwn;
        final BasicUser mSender = this.mSender;
        final Message mMessage = this.mMessage;
        final int mPosition = this.mPosition;
        // Each step runs when its input bit or 0x200 is set. After only setTitle on a clean
        // binding, dirtyFlags is 0x4: 0x4 & 0x204 is nonzero, so the title step runs, while 0x4 &
        // 0x208 is zero, so the announcement step is skipped.
        final long titleFlags = dirtyFlags & 0x204L;
        String viewsLabel = null;
        int titleVisibility;
        Drawable gradientBackground;
        if (titleFlags != 0L) {
            // isEmpty is true for null and for "", so both hide infoText and use the top-only
            // gradient; a title such as "News" shows infoText with the top-and-bottom gradient.
            final boolean empty = TextUtils.isEmpty(mTitle);
            if (empty) {
                dirtyFlags = dirtyFlags | 0x80000L | 0x800000L;
            }
            else {
                dirtyFlags = dirtyFlags | 0x40000L | 0x400000L;
            }
            if (empty) {
                titleVisibility = View.GONE;
            }
            else {
                titleVisibility = View.VISIBLE;
            }
            if (empty) {
                gradientBackground = this.getDrawableFromResource(this.gradientLayout, R.drawable.bg_gradient_white_top);
            }
            else {
                gradientBackground = this.getDrawableFromResource(this.gradientLayout, R.drawable.bg_gradient_white_top_bottom);
            }
        }
        else {
            // These defaults are never applied, because the matching apply block below checks the
            // same mask.
            gradientBackground = null;
            titleVisibility = 0;
        }
        final long announcementFlags = dirtyFlags & 0x208L;
        AnnouncementMessage.Result result;
        boolean noResult;
        String description;
        String imageUrl;
        if (announcementFlags != 0L) {
            // A null announcement gives a null image URL, result and description, so noResult is
            // true and the views label is formatted with 0.
            if (mAnnouncement != null) {
                imageUrl = mAnnouncement.getImageUrl();
                result = mAnnouncement.getResult();
                // The description is converted with toString and stays null when absent.
                description = mAnnouncement.getDescription() != null ? mAnnouncement.getDescription().toString() : null;
            }
            else {
                description = null;
                imageUrl = null;
                result = null;
            }
            noResult = result == null;
            if (noResult) {
                dirtyFlags |= 0x8000L;
            }
            else {
                dirtyFlags |= 0x4000L;
            }
        }
        else {
            imageUrl = null;
            result = null;
            description = null;
            noResult = false;
        }
        final long ownFlags = dirtyFlags & 0x220L;
        int ownVisibility;
        int cardColor;
        if (ownFlags != 0L) {
            // mOwn picks the card colour from bg_message_ours or bg_message_others and shows
            // attachmentImage only for own messages; customHeader gets showName set to the
            // opposite value further down.
            if (mOwn) {
                dirtyFlags = dirtyFlags | 0x800L | 0x2000000L;
            }
            else {
                dirtyFlags = dirtyFlags | 0x400L | 0x1000000L;
            }
            if (mOwn) {
                cardColor = this.getColorFromResource(this.cardView, R.color.bg_message_ours);
            }
            else {
                cardColor = this.getColorFromResource(this.cardView, R.color.bg_message_others);
            }
            if (!mOwn) {
                ownVisibility = View.GONE;
            }
            else {
                ownVisibility = View.VISIBLE;
            }
        }
        else {
            cardColor = 0;
            ownVisibility = 0;
        }
        String initial;
        String avatarUrl;
        // Runs on a sender change (0x40) or a full refresh.
        if ((dirtyFlags & 0x240L) != 0L) {
            String name;
            if (mSender != null) {
                avatarUrl = mSender.getImageUrl();
                name = mSender.getDisplayName();
            }
            else {
                name = null;
                avatarUrl = null;
            }
            String firstLetter;
            // The initial is the uppercased first character of the display name, so "alice" gives
            // "A"; a null sender or a null or empty name gives null, and bodyText is then set to
            // null.
            if (name != null && !name.isEmpty()) {
                firstLetter = name.substring(0, 1);
            }
            else {
                firstLetter = null;
            }
            initial = firstLetter != null ? firstLetter.toUpperCase() : null;
        }
        else {
            avatarUrl = null;
            initial = null;
        }
        final long messageFlags = dirtyFlags & 0x280L;
        int badgeVisibility;
        String personalResourceCountString;
        int status;
        String messageCount;
        int likeTint;
        String likeCount;
        Drawable likeDrawable;
        if (messageFlags != 0L) {
            int likes;
            boolean liked;
            long messages;
            long personalResourceCount;
            long unreadCount;
            boolean likedForTint;
            // A null message leaves every count and the status at 0, so the counters show "0", the
            // outline thumb with grey tint is used and the badge is hidden.
            if (mMessage != null) {
                // The likes count is cast to int before being turned into text.
                likes = (int) mMessage.getLikesCount();
                liked = mMessage.isLiked();
                messages = mMessage.getMessageCount();
                personalResourceCount = mMessage.getPersonalResourceCount();
                unreadCount = mMessage.getUnreadCount();
                status = mMessage.getStatus();
                likedForTint = mMessage.isLiked();
            }
            else {
                likes = 0;
                liked = false;
                messages = 0L;
                personalResourceCount = 0L;
                unreadCount = 0L;
                status = 0;
                likedForTint = false;
            }
            if (liked) {
                dirtyFlags |= 0x20000L;
            }
            else {
                dirtyFlags |= 0x10000L;
            }
            if (likedForTint) {
                dirtyFlags |= 0x200000L;
            }
            else {
                dirtyFlags |= 0x100000L;
            }
            likeCount = String.valueOf(likes);
            if (liked) {
                likeDrawable = this.getDrawableFromResource(this.iconView, R.drawable.ic_thumb_up_filled_grey600_24dp);
            }
            else {
                likeDrawable = this.getDrawableFromResource(this.iconView, R.drawable.ic_thumb_up_grey600_24dp);
            }
            messageCount = String.valueOf(messages);
            personalResourceCountString = String.valueOf(personalResourceCount);
            // The overlay badge shows only for a positive unread count: 3 gives VISIBLE, 0 gives
            // GONE.
            final boolean hasBadge = unreadCount > 0L;
            if (likedForTint) {
                likeTint = this.getColorFromResource(this.iconView, R.color.md_blue_600);
            }
            else {
                likeTint = this.getColorFromResource(this.iconView, R.color.md_grey_600);
            }
            if (hasBadge) {
                dirtyFlags |= 0x2000L;
            }
            else {
                dirtyFlags |= 0x1000L;
            }
            badgeVisibility = hasBadge ? View.VISIBLE : View.GONE;
        }
        else {
            likeDrawable = null;
            likeCount = null;
            messageCount = null;
            personalResourceCountString = null;
            likeTint = 0;
            status = 0;
            badgeVisibility = 0;
        }
        final long positionFlags = dirtyFlags & 0x300L;
        String progressLabel;
        if (positionFlags != 0L) {
            // The label is the progress_percentage resource formatted with mPosition as an
            // integer; values passed to setProgress reach this step through setPosition.
            progressLabel = this.dateText.getResources().getString(R.string.progress_percentage, Integer.valueOf(mPosition));
        }
        else {
            progressLabel = null;
        }
        // 0x4000 is set in this pass only when the announcement step ran and found a result, so
        // getSeenCount is called only then. With no result, the label is formatted with 0.
        final int resultViews = (dirtyFlags & 0x4000L) != 0L && result != null ? result.getSeenCount() : 0;
        final long viewsFlags = dirtyFlags & 0x208L;
        if (viewsFlags != 0L) {
            // With no result the views label shows 0; otherwise it shows the result's seen count.
            final int views = noResult ? 0 : resultViews;
            viewsLabel = this.viewsText.getResources().getString(R.string.text_announcement_views, Integer.valueOf(views));
        }
        // Bit 0x200 is set by invalidateAll and applies the one-time view setup.
        if ((dirtyFlags & 0x200L) != 0L) {
            FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.infoText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.viewsText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.summaryText, "OpenSans-Regular.ttf");
            ImageBindings.setTint(this.chevron, this.getColorFromResource(this.chevron, R.color.grey_600));
            // thumbIcon gets a white colour filter only when the build SDK level is 8 or higher.
            if (getBuildSdkInt() >= 8) {
                this.thumbIcon.setColorFilter(this.getColorFromResource(this.thumbIcon, R.color.md_white));
            }
        }
        if ((dirtyFlags & 0x240L) != 0L) {
            // bodyText shows the sender initial, and avatarImage is given the sender's image URL,
            // which is null when there is no sender.
            TextViewBindingAdapter.setText(this.bodyText, initial);
            this.customHeader.setSender(mSender);
            ImageBindings.loadImageUrl(this.avatarImage, avatarUrl);
        }
        if ((0x204L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.infoText, mTitle);
            this.infoText.setVisibility(titleVisibility);
            ViewBindingAdapter.setBackground(this.gradientLayout, gradientBackground);
        }
        if ((dirtyFlags & 0x220L) != 0L) {
            this.customHeader.setShowName(!(mOwn));
            this.attachmentImage.setVisibility(ownVisibility);
            this.cardView.setCardBackgroundColor(cardColor);
        }
        if ((dirtyFlags & 0x280L) != 0L) {
            this.customHeader.setMessage(mMessage);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, likeDrawable);
            TextViewBindingAdapter.setText(this.likesText, likeCount);
            TextViewBindingAdapter.setText(this.ackButton, messageCount);
            // attachmentImage takes its visibility from the own step and its status from here; in
            // a full refresh both run, in this order.
            MessageAdapter.setMessageStatus(this.attachmentImage, status);
            // super.summaryText is the superclass field and shows the personal resource count,
            // while this.summaryText, the field declared in this class, shows the description
            // further down.
            TextViewBindingAdapter.setText(super.summaryText, personalResourceCountString);
            this.overlay.setVisibility(badgeVisibility);
            // setImageTintList exists only from API 21, so older builds leave the thumb icon
            // untinted.
            if (getBuildSdkInt() >= 21) {
                this.iconView.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        if (viewsFlags != 0L) {
            // bg_announcement_default is passed to loadImageUrlWithError as its error image.
            ImageBindings.loadImageUrlWithError(this.backgroundImage, imageUrl, this.getDrawableFromResource(this.backgroundImage, R.drawable.bg_announcement_default));
            TextViewBindingAdapter.setText(this.viewsText, viewsLabel);
            TextViewBindingAdapter.setText(this.summaryText, description);
        }
        if (positionFlags != 0L) {
            this.progressBar.setProgress(mPosition);
            TextViewBindingAdapter.setText(this.dateText, progressLabel);
        }
        // The included bindings run last, so they bind the sender, own and message values handed
        // to customHeader earlier in this same pass.
        executeBindingsOn(this.customHeader);
        executeBindingsOn(this.topLineBinding);
    }

    @Override
    public void setGroupName(String groupName) {
        // Only stores the name and requests a rebind; no dirty bit is set, so no step in
        // executeBindings is selected by this call alone.
        this.mGroupName = groupName;
        super.requestRebind();
    }

    @Override
    public void setProgress(int progress) {
        // The progress value is also stored as the position, which sets bit 0x100 so the progress
        // bar and percentage label are updated.
        this.mProgress = progress;
        setPosition(progress);
        super.requestRebind();
    }
}
