/*
 * Binds an event message row: maps 54 view slots, three of them included sub-bindings for the
 * header, top line and last response, and fills the views from eight flagged variables (own,
 * likeCount, user, message, loading, title, eventMessage, author). Each of those setters stores
 * its value, ORs its bit (0x8 to 0x400) into mDirtyFlags and requests a rebind; 0x800 marks a full
 * invalidation and 0x1 to 0x4 mark changed included bindings. executeBindings takes and clears the
 * flags, derives values only for groups whose mask is hit, writes views under the same masks, then
 * runs the three included bindings.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.EventMessage;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageItemBinding6 extends ListItemMessageEventBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 2 (the response container) holds the last-response layout at slot 38, slot 5 (the
        // header frame) holds the custom header at 36, and slot 3 (the background frame) holds the
        // top line at 37; these are the three sub-bindings cast in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        sIncludes.setIncludes(2, new String[]{"layout_message_last_response"}, new int[]{38}, new int[]{R.layout.layout_message_last_response});
        sIncludes.setIncludes(5, new String[]{"layout_custom_message_header"}, new int[]{36}, new int[]{R.layout.layout_custom_message_header});
        sIncludes.setIncludes(3, new String[]{"layout_dialog_top_line"}, new int[]{37}, new int[]{R.layout.layout_dialog_top_line});
        // Views found by id instead of by tag go into slots 39 to 53, which is why mapBindings is
        // asked for 54 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resultLayout, 39);
        sViewsWithIds.put(R.id.layoutMessageCount, 40);
        sViewsWithIds.put(R.id.acceptButton, 41);
        sViewsWithIds.put(R.id.cardView, 42);
        sViewsWithIds.put(R.id.declineButton, 43);
        sViewsWithIds.put(R.id.discussionButton, 44);
        sViewsWithIds.put(R.id.imageView, 45);
        sViewsWithIds.put(R.id.locationImage, 46);
        sViewsWithIds.put(R.id.maybeButton, 47);
        sViewsWithIds.put(R.id.menuButton, 48);
        sViewsWithIds.put(R.id.optionsButton, 49);
        sViewsWithIds.put(R.id.profileButton, 50);
        sViewsWithIds.put(R.id.replyButton, 51);
        sViewsWithIds.put(R.id.responseLayout, 52);
        sViewsWithIds.put(R.id.timeText, 53);
    }

    /**
     * All bits are set until the constructor's invalidateAll overwrites the value with 0x800.
     */
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout backgroundFrame;
    private final FrameLayout headerFrame;
    private final ImageView commentIcon;
    private final ImageView likeIcon;
    private final ImageView resultIcon;
    private final LinearLayout responseContainer;
    private final LinearLayout resultContainer;
    private final LinearLayout subtitleContainer;
    private final TextView eventTitleText;
    private final TextView likeCountText;
    private final TextView responseCountText;
    private final TextView resultCountText;

    public MessageItemBinding6(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three included bindings watched as fields 0 to 2 in
        // onFieldChange; slots 41 to 53 come from the id map.
        super(bindingComponent, root, 3,
                (TextView) bindings[33],
                (TextView) bindings[10],
                (ImageView) bindings[13],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (CustomMessageHeaderBinding) bindings[36],
                (ImageView) bindings[32],
                (ImageView) bindings[4],
                (UserTextBinding) bindings[38],
                (LinearLayout) bindings[40],
                (LinearLayout) bindings[22],
                (ImageView) bindings[28],
                (Button) bindings[25],
                (TextView) bindings[27],
                (FrameLayout) bindings[0],
                (ImageView) bindings[35],
                (Button) bindings[24],
                (TextView) bindings[18],
                (Button) bindings[23],
                (TextView) bindings[16],
                (CircleImageView) bindings[34],
                (LinearLayout) bindings[39],
                (ImageView) bindings[30],
                (CardView) bindings[1],
                (TextView) bindings[12],
                (ViewBaseBinding) bindings[37],
                (TextView) bindings[29],
                (ImageView) bindings[26],
                (TextView) bindings[14]
                , (android.view.View) bindings[41]
                , (android.support.v7.widget.CardView) bindings[42]
                , (android.view.View) bindings[43]
                , (android.view.View) bindings[44]
                , (android.widget.ImageView) bindings[45]
                , (android.widget.ImageView) bindings[46]
                , (android.view.View) bindings[47]
                , (android.view.View) bindings[48]
                , (android.view.View) bindings[49]
                , (android.view.View) bindings[50]
                , (android.view.View) bindings[51]
                , (android.view.View) bindings[52]
                , (android.widget.TextView) bindings[53]);
        this.textName.setTag(null);
        this.textSubtitle.setTag(null);
        this.imageAvatar.setTag(null);
        this.textLabel.setTag(null);
        this.textSubtitle.setTag(null);
        this.imageIcon.setTag(null);
        this.imageIcon.setTag(null);
        this.layoutActions.setTag(null);
        this.imageStatus.setTag(null);
        this.buttonMore.setTag(null);
        // Views used only by this class are taken from slots the base constructor does not
        // receive, then have their tags cleared like the inherited ones.
        this.resultContainer = (LinearLayout) bindings[11];
        this.resultContainer.setTag(null);
        this.responseCountText = (TextView) bindings[15];
        this.responseCountText.setTag(null);
        this.commentIcon = (ImageView) bindings[17];
        this.commentIcon.setTag(null);
        this.likeIcon = (ImageView) bindings[19];
        this.likeIcon.setTag(null);
        this.responseContainer = (LinearLayout) bindings[2];
        this.responseContainer.setTag(null);
        this.resultCountText = (TextView) bindings[20];
        this.resultCountText.setTag(null);
        this.resultIcon = (ImageView) bindings[21];
        this.resultIcon.setTag(null);
        this.backgroundFrame = (FrameLayout) bindings[3];
        this.backgroundFrame.setTag(null);
        this.likeCountText = (TextView) bindings[31];
        this.likeCountText.setTag(null);
        this.headerFrame = (FrameLayout) bindings[5];
        this.headerFrame.setTag(null);
        this.eventTitleText = (TextView) bindings[8];
        this.eventTitleText.setTag(null);
        this.subtitleContainer = (LinearLayout) bindings[9];
        this.subtitleContainer.setTag(null);
        this.textCount.setTag(null);
        this.layoutFrame.setTag(null);
        this.imageStatus.setTag(null);
        this.buttonLike.setTag(null);
        this.textResponses.setTag(null);
        this.buttonRespond.setTag(null);
        this.textLikes.setTag(null);
        this.imageAvatar.setTag(null);
        this.imageCheck.setTag(null);
        this.cardMessage.setTag(null);
        this.textLabel.setTag(null);
        this.textLikes.setTag(null);
        this.imageProgress.setTag(null);
        this.textEdited.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is part of every view-writing mask, so one full pass rewrites all views; the
            // included bindings are invalidated too so that they also rebind.
            mDirtyFlags = 2048L;
        }
        headerBinding.invalidateAll();
        topLineBinding.invalidateAll();
        lastResponseBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The row counts as pending while any of its own bits is set or any included binding
            // still has work, checked in header, top-line and last-response order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (topLineBinding.hasPendingBindings()) {
            return true;
        }
        if (lastResponseBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. Each cast assumes the caller passed the matching type, and a
        // null Boolean for own or loading, or a null Long for likeCount, fails when unboxed.
        if (BR.own == variableId) {
            setOwn((Boolean) variable);
        } else if (BR.likeCount == variableId) {
            setLikeCount((Long) variable);
        } else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        } else if (BR.message == variableId) {
            setMessage((Message) variable);
        } else if (BR.loading == variableId) {
            setLoading((Boolean) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.eventMessage == variableId) {
            setEventMessage((EventMessage) variable);
        } else if (BR.author == variableId) {
            setAuthor((BasicUser) variable);
        } else if (BR.groupName == variableId) {
            setGroupName((String) variable);
        } else if (BR.sender == variableId) {
            setSender((quaridor.connectlybase.data.api.model.BasicUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOwn(boolean own) {
        // Each flagged setter keeps this order: store the value, set its bit under the lock,
        // notify listeners, request a rebind. own is bit 0x8 and is read through mask 0x808.
        this.own = own;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.own);
        super.requestRebind();
    }

    @Override
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
        synchronized (this) {
            // Bit 0x10; only mask 0x810 reads it, forwarding likeCount to the last-response
            // binding.
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.likeCount);
        super.requestRebind();
    }

    @Override
    public void setUser(BasicUser user) {
        this.user = user;
        synchronized (this) {
            // Bit 0x20; mask 0x820 recomputes the initial and the profile image and forwards the
            // user to the header.
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setMessage(Message message) {
        this.message = message;
        synchronized (this) {
            // Bit 0x40; mask 0x840 drives the counts, the like icon and tint, the status and the
            // unread indicator.
            mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // Bit 0x80; mask 0x880 forwards loading to the last-response binding.
            mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            // Bit 0x100; mask 0x900 drives the subtitle text, its visibility and the header
            // gradient.
            mDirtyFlags |= 256;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setEventMessage(EventMessage eventMessage) {
        this.eventMessage = eventMessage;
        synchronized (this) {
            // Bit 0x200; mask 0xa00 drives every event-derived view.
            mDirtyFlags |= 512;
        }
        notifyPropertyChanged(BR.eventMessage);
        super.requestRebind();
    }

    @Override
    public void setAuthor(BasicUser author) {
        this.author = author;
        synchronized (this) {
            // Bit 0x400; mask 0xc00 sets the bottom padding and the last-response user.
            mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(BR.author);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, so they follow the same lifecycle as this row.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        topLineBinding.setLifecycleOwner(lifecycleOwner);
        lastResponseBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the order 0 last response, 1 top line, 2 header; any other id is
        // ignored and reports no change.
        switch (localFieldId) {
            case 0:
                return onLastResponseChanged((UserTextBinding) object, fieldId);
            case 1:
                return onTopLineChanged((ViewBaseBinding) object, fieldId);
            case 2:
                return onHeaderChanged((CustomMessageHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onLastResponseChanged(UserTextBinding LastResponse, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; a change to a single property id
        // returns false and marks nothing. The top-line and header handlers follow the same rule
        // with bits 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onTopLineChanged(ViewBaseBinding TopLine, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderChanged(CustomMessageHeaderBinding Header, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are swapped out under the lock; bits set by a setter during this pass wait for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied once so that each value stays the same for the whole pass, even if a
        // setter runs meanwhile.
        boolean own = this.own;
        long likeCount = this.likeCount;
        BasicUser user = this.user;
        Message message = this.message;
        boolean loading = this.loading;
        String title = this.title;
        EventMessage eventMessage = this.eventMessage;
        BasicUser author = this.author;

        // 0x808 means own changed or a full invalidation. For example, own true gives a cardColor
        // from bg_message_ours and makes imageStatus VISIBLE; own false gives bg_message_others
        // and GONE.
        long ownDirty = dirtyFlags & 0x808L;
        int ownVisibility;
        int cardColor;
        if (ownDirty != 0L) {
            if (ownDirty != 0L) {
                if (own) {
                    // Bits above 0x800 are set only on the local copy to record which branch was
                    // taken; they never reach mDirtyFlags.
                    dirtyFlags = dirtyFlags | 0x20000L | 0x800000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x400000000L;
                }
            }
            int cardColorRes;
            if (own) {
                cardColorRes = R.color.bg_message_ours;
            } else {
                cardColorRes = R.color.bg_message_others;
            }
            // The color resource is resolved through cardMessage, the same view that later
            // receives it.
            cardColor = getColorFromResource(this.cardMessage, cardColorRes);
            if (own) {
                ownVisibility = View.VISIBLE;
            } else {
                ownVisibility = View.GONE;
            }
        } else {
            // These zeros are never shown, because the writes that use them sit under the same
            // 0x808 mask, which is unset here.
            ownVisibility = 0;
            cardColor = 0;
        }

        String initial;
        String profileImage;
        // A null user yields a null initial and a null image URL, and both are still written to
        // the views under the 0x820 mask.
        if ((dirtyFlags & 0x820L) != 0L) {
            String userName;
            if (user != null) {
                userName = user.getDisplayName();
                profileImage = user.getImageUrl();
            } else {
                userName = null;
                profileImage = null;
            }
            String firstLetter;
            if (!TextUtils.isEmpty(userName)) {
                // Only a name with at least one character reaches substring(0, 1), since it throws
                // on an empty string. For example, "ann" gives "A" after upper-casing.
                firstLetter = userName.substring(0, 1);
            } else {
                firstLetter = null;
            }
            if (firstLetter != null) {
                initial = firstLetter.toUpperCase();
            } else {
                initial = null;
            }
        } else {
            profileImage = null;
            initial = null;
        }

        long messageDirty = dirtyFlags & 0x840L;
        int likeTint;
        int unreadVisibility;
        String likesText;
        int messageStatus;
        String personalResourceCountString;
        String messageCountText;
        Drawable likeDrawable;
        if (messageDirty != 0L) {
            long messageCount;
            long messageLikeCount;
            long unreadCount;
            int personalResourceCount;
            boolean liked;
            boolean likedTint;
            // A null message counts as zero everywhere: the counts become "0", the outlined thumb
            // and grey tint are chosen, the status is 0 and the unread indicator is GONE.
            if (message != null) {
                messageCount = message.getMessageCount();
                messageLikeCount = message.getLikesCount();
                unreadCount = message.getUnreadCount();
                personalResourceCount = message.getPersonalResourceCount();
                // liked and likedTint both come from isLiked, so the icon choice and the tint
                // choice always agree.
                liked = message.isLiked();
                messageStatus = message.getStatus();
                likedTint = message.isLiked();
            } else {
                personalResourceCount = 0;
                liked = false;
                messageCount = 0L;
                messageLikeCount = 0L;
                unreadCount = 0L;
                messageStatus = 0;
                likedTint = false;
            }
            if (messageDirty != 0L) {
                if (liked) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x840L) != 0L) {
                if (likedTint) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            // Counts become plain decimal text; for example, 12 likes gives "12".
            messageCountText = String.valueOf(messageCount);
            likesText = String.valueOf(messageLikeCount);
            boolean hasUnread = unreadCount > 0L;
            personalResourceCountString = String.valueOf(personalResourceCount);
            if (liked) {
                likeDrawable = getDrawableFromResource(this.imageStatus, R.drawable.ic_thumb_up_filled_grey600_24dp);
            } else {
                likeDrawable = getDrawableFromResource(this.imageStatus, R.drawable.ic_thumb_up_grey600_24dp);
            }
            // A liked message gets the filled thumb tinted md_blue_600; otherwise it gets the
            // outlined thumb tinted md_grey_600.
            if (likedTint) {
                likeTint = getColorFromResource(this.imageStatus, R.color.md_blue_600);
            } else {
                likeTint = getColorFromResource(this.imageStatus, R.color.md_grey_600);
            }
            if ((dirtyFlags & 0x840L) != 0L) {
                if (hasUnread) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            // For example, an unreadCount of 3 gives VISIBLE and 0 gives GONE; the value is
            // applied to imageProgress.
            unreadVisibility = hasUnread ? View.VISIBLE : View.GONE;
        } else {
            personalResourceCountString = null;
            messageCountText = null;
            likeDrawable = null;
            likeTint = 0;
            likesText = null;
            unreadVisibility = 0;
            messageStatus = 0;
        }

        long titleDirty = dirtyFlags & 0x900L;
        Drawable headerBackground;
        int titleVisibility;
        if (titleDirty != 0L) {
            // Null and empty titles are treated alike: an empty title picks bg_gradient_white_top
            // and hides textSubtitle, while a non-empty title picks the top-bottom gradient and
            // shows the view.
            boolean titleEmpty = TextUtils.isEmpty(title);
            if (titleDirty != 0L) {
                if (titleEmpty) {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x2000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x1000000L;
                }
            }
            int headerBackgroundRes;
            if (titleEmpty) {
                headerBackgroundRes = R.drawable.bg_gradient_white_top;
            } else {
                headerBackgroundRes = R.drawable.bg_gradient_white_top_bottom;
            }
            // The gradient is resolved through headerFrame, the view whose background it becomes.
            headerBackground = getDrawableFromResource(this.headerFrame, headerBackgroundRes);
            if (titleEmpty) {
                titleVisibility = View.GONE;
            } else {
                titleVisibility = View.VISIBLE;
            }
        } else {
            headerBackground = null;
            titleVisibility = 0;
        }

        long eventDirty = dirtyFlags & 0xa00L;
        EventMessage.Result result;
        boolean resultMissing;
        int descriptionVisibility;
        int subtitleVisibility;
        String subtitle;
        String eventTitle;
        int flagVisibility;
        String eventImageUrl;
        String maybeCountText;
        String noCountText;
        String details;
        String description;
        String yesCountText;
        // With a null event message, every string stays null, flagged is false and all three vote
        // counts fall back to 0.
        if (eventDirty != 0L) {
            boolean flagged;
            if (eventMessage != null) {
                // description and details both come from getAgenda, so textLabel and textEdited
                // show the same agenda text.
                description = eventMessage.getAgenda();
                subtitle = eventMessage.getVenue();
                result = eventMessage.getResult();
                eventTitle = eventMessage.getText();
                flagged = eventMessage.hasLocation();
                eventImageUrl = eventMessage.getImageUrl();
                details = eventMessage.getAgenda();
            } else {
                details = null;
                description = null;
                subtitle = null;
                result = null;
                eventTitle = null;
                flagged = false;
                eventImageUrl = null;
            }
            if (eventDirty != 0L) {
                if (flagged) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            boolean descriptionEmpty = TextUtils.isEmpty(description);
            boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
            // resultMissing chooses between branch bits 0x80000 and 0x40000 below; 0x40000 is the
            // one later read to compute totalResponses.
            resultMissing = result == null;
            // hasLocation decides flagVisibility, which is applied to imageAvatar further down.
            flagVisibility = flagged ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0xa00L) != 0L) {
                if (descriptionEmpty) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xa00L) != 0L) {
                if (subtitleEmpty) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0xa00L) != 0L) {
                if (resultMissing) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            int maybeCount;
            int noCount;
            int yesCount;
            if (result != null) {
                maybeCount = result.getMaybeCount();
                noCount = result.getNoCount();
                yesCount = result.getYesCount();
            } else {
                maybeCount = 0;
                noCount = 0;
                yesCount = 0;
            }
            // An empty agenda hides resultContainer, and an empty venue hides subtitleContainer.
            descriptionVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
            subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
            maybeCountText = String.valueOf(maybeCount);
            noCountText = String.valueOf(noCount);
            yesCountText = String.valueOf(yesCount);
        } else {
            // These values are placeholders only, since every view write that uses them is gated
            // by the same 0xa00 mask.
            subtitle = null;
            subtitleVisibility = 0;
            descriptionVisibility = 0;
            yesCountText = null;
            noCountText = null;
            eventTitle = null;
            maybeCountText = null;
            eventImageUrl = null;
            details = null;
            flagVisibility = 0;
            description = null;
            result = null;
            resultMissing = false;
        }

        long authorDirty = dirtyFlags & 0xc00L;
        float paddingBottom;
        if (authorDirty != 0L) {
            // For example, a null author gives 20dp of bottom padding on layoutActions
            // (getDimension returns pixels as a float), while any author gives the zero dimension.
            boolean authorMissing = author == null;
            if (authorDirty != 0L) {
                dirtyFlags = authorMissing ? dirtyFlags | 0x200000L : dirtyFlags | 0x100000L;
            }
            if (authorMissing) {
                paddingBottom = this.layoutActions.getResources().getDimension(R.dimen.twenty_dp);
            } else {
                paddingBottom = this.layoutActions.getResources().getDimension(R.dimen.zero);
            }
        } else {
            paddingBottom = 0.0F;
        }

        // 0x40000 can only be set by the event block above during this same pass, so
        // totalResponses is non-zero only when an event with a result was just rebound. For
        // example, a result total of 5 formats text_responses with 5.
        int totalResponses = (dirtyFlags & 0x40000L) != 0L && result != null ? result.getTotalCount() : 0;
        long responsesDirty = dirtyFlags & 0xa00L;
        String responsesText;
        if (responsesDirty != 0L) {
            // A missing result forces 0 into the format argument.
            if (resultMissing) {
                totalResponses = 0;
            }
            // Integer.valueOf boxes the count for getString's format arguments.
            responsesText = this.responseCountText.getResources().getString(R.string.text_responses, Integer.valueOf(totalResponses));
        } else {
            responsesText = null;
        }

        if ((dirtyFlags & 0x820L) != 0L) {
            // The initial goes into textName, while the header binding receives the whole user
            // object.
            TextViewBindingAdapter.setText(this.textName, initial);
            this.headerBinding.setUser(user);
            ImageBindings.loadImageUrl(this.imageAvatar, profileImage);
        }
        if (responsesDirty != 0L) {
            // textSubtitle receives the venue here; the 0x900 block below writes the title into
            // the same view, so when both masks hit in one pass, the title written later is what
            // remains.
            TextViewBindingAdapter.setText(this.textSubtitle, subtitle);
            this.imageAvatar.setVisibility(flagVisibility);
            ImageBindings.loadImageUrlWithError(this.imageIcon, eventImageUrl,
                    getDrawableFromResource(this.imageIcon, R.drawable.bg_event_default));
            this.resultContainer.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.responseCountText, responsesText);
            // Vote counts map as follows: no goes to resultCountText, maybe to textResponses and
            // yes to textLikes. textLikes is written again by the 0x840 block with the like count,
            // and that later write wins when both masks hit.
            TextViewBindingAdapter.setText(this.resultCountText, noCountText);
            TextViewBindingAdapter.setText(this.eventTitleText, eventTitle);
            this.subtitleContainer.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.textResponses, maybeCountText);
            TextViewBindingAdapter.setText(this.textLikes, yesCountText);
            TextViewBindingAdapter.setText(this.textLabel, description);
            TextViewBindingAdapter.setText(this.textEdited, details);
        }
        if ((dirtyFlags & 0x800L) != 0L) {
            // Fonts and static tints are applied only on a full invalidation, since nothing else
            // sets 0x800.
            FontBindings.setFont(this.textLabel, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.textSubtitle, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.buttonMore, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.responseCountText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.eventTitleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.buttonLike, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.buttonRespond, "OpenSans-Regular.ttf");
            // imageCheck gets a fixed grey_600 tint through ImageBindings, without any API level
            // check.
            ImageBindings.setTint(this.imageCheck,
                    getColorFromResource(this.imageCheck, R.color.grey_600));
            // The setColorFilter calls run only when the build SDK level is at least 8.
            if (getBuildSdkInt() >= 8) {
                this.imageIcon.setColorFilter(getColorFromResource(this.imageIcon, R.color.md_white));
                this.commentIcon.setColorFilter(getColorFromResource(this.commentIcon, R.color.md_grey_500));
                this.likeIcon.setColorFilter(getColorFromResource(this.likeIcon, R.color.md_grey_500));
                this.resultIcon.setColorFilter(getColorFromResource(this.resultIcon, R.color.md_grey_500));
            }
        }
        if ((dirtyFlags & 0x900L) != 0L) {
            // Same 0x900 mask that computed titleVisibility and headerBackground, so the values
            // written here are never the zero placeholders.
            TextViewBindingAdapter.setText(this.textSubtitle, title);
            this.textSubtitle.setVisibility(titleVisibility);
            ViewBindingAdapter.setBackground(this.headerFrame, headerBackground);
        }
        if ((dirtyFlags & 0x808L) != 0L) {
            // The header name is shown only when own is false, and imageStatus is VISIBLE only
            // when own is true.
            this.headerBinding.setShowName(!(own));
            this.imageStatus.setVisibility(ownVisibility);
            this.cardMessage.setCardBackgroundColor(cardColor);
        }
        if ((dirtyFlags & 0x840L) != 0L) {
            this.headerBinding.setMessage(message);
            // imageStatus receives the like drawable first and MessageAdapter.setMessageStatus
            // afterwards, so whatever that call sets on the same view is applied last.
            ImageViewBindingAdapter.setImageDrawable(this.imageStatus, likeDrawable);
            TextViewBindingAdapter.setText(this.likeCountText, personalResourceCountString);
            TextViewBindingAdapter.setText(this.textCount, messageCountText);
            MessageAdapter.setMessageStatus(this.imageStatus, messageStatus);
            TextViewBindingAdapter.setText(this.textLikes, likesText);
            this.imageProgress.setVisibility(unreadVisibility);
            // setImageTintList exists from API 21, so below that level the tint is skipped.
            if (getBuildSdkInt() >= 21) {
                this.imageStatus.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        if ((dirtyFlags & 0x880L) != 0L) {
            // These three blocks forward loading, likeCount and author to the last-response
            // binding, each only when its own bit or 0x800 is set.
            this.lastResponseBinding.setLoading(loading);
        }
        if ((dirtyFlags & 0x810L) != 0L) {
            this.lastResponseBinding.setLikeCount(likeCount);
        }
        if ((dirtyFlags & 0xc00L) != 0L) {
            this.lastResponseBinding.setUser(author);
            // Uses the same 0xc00 mask as the padding computed above, so paddingBottom is never
            // the 0.0F placeholder here.
            ViewBindingAdapter.setPaddingBottom(this.layoutActions, paddingBottom);
        }
        // Included bindings run last so that they bind the values forwarded earlier in this pass.
        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.topLineBinding);
        executeBindingsOn(this.lastResponseBinding);
    }

    @Override
    public void setGroupName(String groupName) {
        // Stores the value and requests a rebind; unlike the flagged setters, it sets no dirty bit
        // and sends no property notification.
        this.mGroupName = groupName;
        super.requestRebind();
    }

    @Override
    public void setResponseText(String responseText) {
        // Follows the same store-and-rebind pattern, with no dirty bit.
        this.mResponseText = responseText;
        super.requestRebind();
    }

    @Override
    public void setSender(quaridor.connectlybase.data.api.model.BasicUser sender) {
        this.mSender = sender;
        super.requestRebind();
    }

    @Override
    public void setSenderSelf(boolean senderSelf) {
        this.mSenderSelf = senderSelf;
        super.requestRebind();
    }
}
