/*
 * Concrete binding for a message list item that fills the views held by `ListItemMessageBinding`
 * from the values playing, ownMessage, senderName, user and message. The constructor uses
 * `mapBindings` to resolve the view tree into 20 slots, using the include and id tables, and hands
 * them to the superclass. Each tracked setter stores its value, sets a dirty bit under a lock on
 * this object, notifies observers and requests a rebind. `executeBindings` then snapshots and
 * clears the dirty mask, derives colors, margins, texts and visibilities from the snapshot, and
 * writes only the view groups whose mask bits are set. It finishes by running the included header
 * binding in the same pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.LayoutBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageItemBinding5 extends ListItemMessageBinding  {

    /**
     * Slot 3, the `ConstraintLayout` held in `mboundView3`, includes `layout_message_header`,
     * whose binding is stored in slot 14 and reaches the superclass as `headerBinding`.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry ids but no binding expressions are mapped to slots 15 to 19.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size must equal the slot count of 20 that the constructor passes to `mapBindings`;
        // every slot index used below, 0 to 19, falls inside it.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(3, 
            new String[] {"layout_message_header"},
            new int[] {14},
            new int[] {quaridor.connectlybase.R.layout.layout_message_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.messageLayout, 15);
        sViewsWithIds.put(quaridor.connectlybase.R.id.parentMessageView, 16);
        sViewsWithIds.put(quaridor.connectlybase.R.id.replyImage, 17);
        sViewsWithIds.put(quaridor.connectlybase.R.id.imageCount, 18);
        sViewsWithIds.put(quaridor.connectlybase.R.id.attachLayout, 19);
    }
    // views
    private final ImageView mboundView13;
    private final LinearLayout mboundView2;
    private final ConstraintLayout mboundView3;
    private final LinearLayout mboundView5;

    public MessageItemBinding5(DataBindingComponent bindingComponent, View root) {
        // `mapBindings` walks the root view tree once and returns an `Object[20]` with each bound
        // view or included binding at its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MessageItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 corresponds to the header binding observed as local field 0
        // in `onFieldChange`.
        super(bindingComponent, root, 1
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (MessageHeaderBinding2) bindings[14]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[10]
            , (FrameLayout) bindings[15]
            , (CardView) bindings[4]
            , (View) bindings[16]
            , (CircleImageView) bindings[11]
            , (ImageView) bindings[17]
            , (CardView) bindings[1]
            , (TextView) bindings[6]
            );
        // Bound views were found through their layout tags; once a view is stored, its tag is
        // cleared so it no longer lingers on the view.
        this.iconImage.setTag(null);
        this.durationText.setTag(null);
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        this.footerLayout.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.countText.setTag(null);
        this.cardView.setTag(null);
        this.avatarImage.setTag(null);
        this.actionCard.setTag(null);
        this.durationText.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Runs last so the first `executeBindings` sees the invalidate bit and writes every view
        // group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // `0x200` is the invalidate bit, and every mask tested in `executeBindings`
                // includes it, so all branches run. Plain assignment is enough because this bit
                // already covers any bits set before.
                mDirtyFlags = 0x200L;
        }
        // The header is invalidated too, because its bindings are executed at the end of this
        // binding's own pass.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has any dirty bit or the included header still
            // has pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false and leave everything untouched. A value of the wrong type
        // throws `ClassCastException`, and a null for the boolean variables throws
        // `NullPointerException` when it is unboxed.
        boolean variableSet = true;
        if (BR.playing == variableId) {
            setPlaying((boolean) variable);
        }
        else if (BR.ownMessage == variableId) {
            setOwnMessage((boolean) variable);
        }
        else if (BR.senderName == variableId) {
            setSenderName((java.lang.String) variable);
        }
        else if (BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else if (BR.label == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else if (BR.parentMessage == variableId) {
            setParentMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else if (BR.footerText == variableId) {
            setFooterText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
        synchronized(this) {
            // Each tracked setter has a bit of its own: playing `0x2`, ownMessage `0x4`,
            // senderName `0x8`, user `0x10`, message `0x40`. The bit is OR-ed in under the lock,
            // so bits set by several setters accumulate until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playing);
        super.requestRebind();
    }
    @Override
    public void setOwnMessage(boolean ownMessage) {
        this.ownMessage = ownMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.ownMessage);
        super.requestRebind();
    }
    @Override
    public void setSenderName(java.lang.String senderName) {
        this.timestamp = senderName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.senderName);
        super.requestRebind();
    }
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser user) {
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    public void setLabel(java.lang.String label) {
        this.fileName = label;
    }
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message message) {
        this.message = message;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    public void setParentMessage(quaridor.connectlybase.data.api.model.message.Message parentMessage) {
        this.replyMessage = parentMessage;
    }
    public void setFooterText(java.lang.String footerText) {
        this.senderName = footerText;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the included header observes with the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included header binding, is observed; any other field id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(MessageHeaderBinding2 header, int fieldId) {
        // Only a change reported for `BR.header` marks bit `0x1` and returns true; any other
        // property change of the header is ignored here.
        if (fieldId == BR.header) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is snapshotted and cleared inside the lock, so a setter running during this
            // pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read once into locals, so every decision in this pass uses the same values
        // even if a setter changes a field meanwhile.
        boolean playing = this.playing;
        boolean ownMessage = this.ownMessage;
        String senderName = this.timestamp;
        BasicUser user = this.user;
        Message message = this.message;
        boolean notPlaying;
        float cardMarginTop;
        float rootMarginTop;
        // `0x216` combines the invalidate, user, ownMessage and playing bits. The extra bits OR-ed
        // into the local `dirtyFlags` record which branch was taken and are tested later in this
        // same pass; for example, `0x80000000` means not playing and feeds the initial decision at
        // the `0x80004000` test.
        if ((dirtyFlags & 0x216L) != 0) {
            if ((dirtyFlags & 0x206L) != 0) {
                if (playing) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x202L) != 0) {
                if (playing) {
                    dirtyFlags = dirtyFlags | 0x2000000L | 0x200000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000000L | 0x100000000L;
                }
            }
            notPlaying = !playing;
            if ((dirtyFlags & 0x216L) != 0) {
                if (notPlaying) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            // When playing, the footer's top margin is the `zero` dimension and the card's is
            // `minus_two_dp`; otherwise the footer gets `two_dp` and the card `zero`. The two
            // margins are applied together under `0x202`.
            if ((dirtyFlags & 0x202L) != 0) {
                Resources rootResources;
                int rootMarginId;
                if (playing) {
                    rootResources = footerLayout.getResources();
                    rootMarginId = R.dimen.zero;
                } else {
                    rootResources = footerLayout.getResources();
                    rootMarginId = R.dimen.two_dp;
                }
                rootMarginTop = rootResources.getDimension(rootMarginId);
                Resources cardResources;
                int cardMarginId;
                if (playing) {
                    cardResources = actionCard.getResources();
                    cardMarginId = R.dimen.minus_two_dp;
                } else {
                    cardResources = actionCard.getResources();
                    cardMarginId = R.dimen.zero;
                }
                cardMarginTop = cardResources.getDimension(cardMarginId);
            } else {
                rootMarginTop = 0f;
                cardMarginTop = 0f;
            }
        } else {
            // These defaults are never written to views, because every write block that uses them
            // is guarded by a mask contained in `0x216`.
            notPlaying = false;
            rootMarginTop = 0f;
            cardMarginTop = 0f;
        }

        // Nonzero when ownMessage changed or everything was invalidated.
        long ownMessageDirty = dirtyFlags & 0x204L;
        int replyCardColor;
        float paddingRight;
        float paddingLeft;
        int ownIconVisibility;
        int bubbleColor;
        if (ownMessageDirty != 0) {
            if (ownMessageDirty != 0) {
                if (ownMessage) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x20000L | 0x80000L | 0x800000000L | 0x8000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x10000L | 0x40000L | 0x400000000L | 0x4000000000L;
                }
            }
            // The reply card takes the opposite palette of the bubble: an own message gets
            // `bg_message_others` here while `actionCard` below gets `bg_message_ours`, and the
            // reverse for other senders.
            replyCardColor = ownMessage ? getColorFromResource(cardView, R.color.bg_message_others)
                    : getColorFromResource(cardView, R.color.bg_message_ours);
            if (ownMessage) {
                bubbleColor = getColorFromResource(actionCard, R.color.bg_message_ours);
            } else {
                bubbleColor = getColorFromResource(actionCard, R.color.bg_message_others);
            }
            // Footer side paddings come from the `self_` dimensions for own messages and from the
            // plain ones otherwise; both are applied at the `0x204` write block.
            paddingRight = ownMessage
                    ? footerLayout.getResources().getDimension(R.dimen.self_messsage_parent_margin_right)
                    : footerLayout.getResources().getDimension(R.dimen.messsage_parent_margin_right);
            Resources paddingResources;
            int paddingLeftId;
            if (ownMessage) {
                paddingResources = footerLayout.getResources();
                paddingLeftId = R.dimen.self_messsage_parent_margin_left;
            } else {
                paddingResources = footerLayout.getResources();
                paddingLeftId = R.dimen.messsage_parent_margin_left;
            }
            paddingLeft = paddingResources.getDimension(paddingLeftId);
            // The icon in `mboundView13` is visible only on own messages.
            if (!ownMessage) {
                ownIconVisibility = View.GONE;
            } else {
                ownIconVisibility = View.VISIBLE;
            }
        } else {
            paddingRight = 0f;
            paddingLeft = 0f;
            bubbleColor = 0;
            replyCardColor = 0;
            ownIconVisibility = 0;
        }

        Message replyOnMessage = null;
        String initial;
        String imageUrl;
        int status;
        // A null user gives a null image URL and a null display name, and therefore no initial.
        if ((dirtyFlags & 0x210L) != 0) {
            String displayName;
            if (user != null) {
                imageUrl = user.getImageUrl();
                displayName = user.getDisplayName();
            } else {
                displayName = null;
                imageUrl = null;
            }
            String firstLetter;
            if (displayName != null && !displayName.isEmpty()) {
                status = 0;
                // The initial is the upper-cased first character, so "xy" gives "X". An empty
                // display name gives no initial.
                firstLetter = displayName.substring(0, 1);
            } else {
                status = 0;
                firstLetter = null;
            }
            initial = firstLetter != null ? firstLetter.toUpperCase() : null;
        } else {
            status = 0;
            initial = null;
            imageUrl = null;
        }

        // A null message yields status 0 and no reply; with no reply, `replyVisibility` is `GONE`
        // and later hides both the reply layout `mboundView5` and `cardView`.
        long messageDirty = dirtyFlags & 0x240L;
        int replyVisibility;
        if (messageDirty != 0) {
            if (message != null) {
                status = message.getStatus();
                replyOnMessage = message.getReplyOnMessage();
            } else {
                status = 0;
            }
            boolean replyMissing = replyOnMessage == null;
            if (messageDirty != 0) {
                if (replyMissing) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            replyVisibility = replyMissing ? View.GONE : View.VISIBLE;
        } else {
            replyVisibility = 0;
        }

        boolean showInitial;
        // Since `0x80000000` is set only when not playing, `showInitial` works out to not playing
        // and not own message; for example, playing=false and ownMessage=false gives true.
        if ((dirtyFlags & 0x80004000L) != 0) {
            if ((dirtyFlags & 0x204L) != 0) {
                if (ownMessage) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x20000L | 0x80000L | 0x800000000L | 0x8000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x10000L | 0x40000L | 0x400000000L | 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0x80000000L) != 0) {
                showInitial = !ownMessage;
            } else {
                showInitial = false;
            }
        } else {
            showInitial = false;
        }

        long playingOrOwnDirty = dirtyFlags & 0x206L;
        float layoutMargin;
        int avatarVisibility;
        float replyLayoutMargin;
        if (playingOrOwnDirty != 0) {
            boolean hideAvatar;
            // The avatar is hidden when playing or when the message is one's own. Trace:
            // playing=false and ownMessage=false gives `VISIBLE` and a left margin of
            // `twenty_four_dp`; if either is true, it gives `GONE` and `eight_dp`. The reply
            // layout margin is `eight_dp` in both cases.
            if (playing) {
                hideAvatar = true;
            } else {
                hideAvatar = ownMessage;
            }
            if (playingOrOwnDirty != 0) {
                if (hideAvatar) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x20000000L | 0x2000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x10000000L | 0x1000000000L;
                }
            }
            avatarVisibility = hideAvatar ? View.GONE : View.VISIBLE;
            replyLayoutMargin = mboundView5.getResources().getDimension(R.dimen.eight_dp);
            if (hideAvatar) {
                layoutMargin = mboundView2.getResources().getDimension(R.dimen.eight_dp);
            } else {
                layoutMargin = mboundView2.getResources().getDimension(R.dimen.twenty_four_dp);
            }
        } else {
            layoutMargin = 0f;
            replyLayoutMargin = 0f;
            avatarVisibility = 0;
        }

        long avatarDirty = dirtyFlags & 0x216L;
        if (avatarDirty != 0) {
            // Playing overrides any earlier result, so the initial is never shown during playback.
            if (!notPlaying) {
                showInitial = false;
            }
            if (avatarDirty != 0) {
                if (showInitial) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        } else {
            showInitial = false;
        }

        boolean imageUrlEmpty;
        // Bit `0x8000000` is set only when `showInitial` is true, so the image URL is examined
        // only in that case. A null URL counts as not empty.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (user != null) {
                imageUrl = user.getImageUrl();
            }
            if (imageUrl != null) {
                imageUrlEmpty = imageUrl.isEmpty();
            } else {
                imageUrlEmpty = false;
            }
        } else {
            imageUrlEmpty = false;
        }

        // the initial is only shown when the avatar has no image
        long initialDirty = dirtyFlags & 0x216L;
        int initialVisibility;
        if (initialDirty != 0) {
            if (!showInitial) {
                imageUrlEmpty = false;
            }
            if (initialDirty != 0) {
                if (imageUrlEmpty) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // Trace: not playing, another sender, and a user whose image URL is present but empty
            // gives `VISIBLE`; a null URL or a nonempty one gives `GONE`.
            initialVisibility = imageUrlEmpty ? View.VISIBLE : View.GONE;
        } else {
            initialVisibility = 0;
        }

        // Runs only under the invalidate bit, so the black icon tint and the fonts are applied on
        // the first pass and after each `invalidateAll`, not on every change.
        if ((dirtyFlags & 0x200L) != 0) {
            if (getBuildSdkInt() >= 8) {
                this.iconImage.setColorFilter(getColorFromResource(this.iconImage, android.R.color.black));
            }
            FontBindings.setFont(this.durationText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.countText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.durationText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // `durationText` shows the value passed to `setSenderName`.
            TextViewBindingAdapter.setText(this.durationText, senderName);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // `statusText` shows the initial, and the avatar loads the image URL with the grey
            // person drawable as its error image.
            TextViewBindingAdapter.setText(this.statusText, initial);
            this.headerBinding.setUser(user);
            ImageBindings.loadImageUrlWithError(this.avatarImage, imageUrl,
                    getDrawableFromResource(this.avatarImage, R.drawable.ic_person_grey_600_24dp));
        }
        if ((dirtyFlags & 0x216L) != 0) {
            this.statusText.setVisibility(initialVisibility);
        }
        // Every view that depends on ownMessage is written together here: footer paddings, icon
        // visibility, both card colors, and the alignment of `actionCard`.
        if ((dirtyFlags & 0x204L) != 0) {
            this.headerBinding.setIncoming(ownMessage);
            ViewBindingAdapter.setPaddingLeft(this.footerLayout, paddingLeft);
            ViewBindingAdapter.setPaddingRight(this.footerLayout, paddingRight);
            this.mboundView13.setVisibility(ownIconVisibility);
            this.cardView.setCardBackgroundColor(replyCardColor);
            LayoutBindings.setAlignRight(this.actionCard, ownMessage);
            this.actionCard.setCardBackgroundColor(bubbleColor);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.headerBinding.setPlaying(playing);
            LayoutBindings.setMarginTop(this.footerLayout, rootMarginTop);
            LayoutBindings.setMarginTop(this.actionCard, cardMarginTop);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.headerBinding.setMessage(message);
            // `mboundView13` gets its status from `MessageAdapter`, while its visibility is set in
            // the ownMessage block above.
            MessageAdapter.setMessageStatus(this.mboundView13, status);
            this.mboundView5.setVisibility(replyVisibility);
            this.cardView.setVisibility(replyVisibility);
        }
        // The avatar visibility and both left margins come from the same playing-or-own decision.
        if ((dirtyFlags & 0x206L) != 0) {
            LayoutBindings.setMarginLeft(this.mboundView2, layoutMargin);
            LayoutBindings.setMarginLeft(this.mboundView5, replyLayoutMargin);
            this.avatarImage.setVisibility(avatarVisibility);
        }
        // Runs the header's pending bindings now, so the header's views update in the same pass as
        // the values it was given above.
        executeBindingsOn(this.headerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
