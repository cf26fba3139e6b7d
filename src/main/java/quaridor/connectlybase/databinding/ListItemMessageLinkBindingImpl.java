/*
 * Renders one link-message row. Each setter stores its value, marks a bit in dirtyFlags and
 * requests a rebind; executeBindings later reads and clears those bits under the object's lock and
 * rewrites only the views whose inputs changed. Bit 0x80 means a full refresh and is folded into
 * every mask, so invalidateAll repaints everything. The nested header and preview bindings get
 * their inputs from executeBindings and are run in place at its end, and their change events
 * arrive through onFieldChange. Together, isCompact and isOurs pick the margins, padding, card
 * colour and which of the avatar, initials and status icon are shown.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.LayoutBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Maps the nine views found in the inflated layout onto the base-class fields. It keeps the dirty
 * bits that drive partial rebinds.
 */
public class ListItemMessageLinkBindingImpl extends ListItemMessageLinkBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The body layout is kept only here, because the base class does not expose it. Its left
     * padding depends on whether the avatar is hidden.
     */
    private final LinearLayout bodyLayout;
    // bits: 0x1 preview, 0x2 header, 0x4 isCompact, 0x8 isOurs, 0x10 user, 0x20 message, 0x40 linkMessage, 0x80 all
    private long dirtyFlags = -1;

    static {
        // Nine binding slots in all. Slot 2, the body layout, holds the two included layouts,
        // which land in slots 7 and 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2
            , new String[]{"layout_message_header", "layout_link_preview"}
            , new int[]{7, 8}
            , new int[]{R.layout.layout_message_header, R.layout.layout_link_preview});
        // No id-only views are registered, so all nine slots come from binding tags and the two
        // includes.
        sViewsWithIds = null;
    }

    public ListItemMessageLinkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns a nine-element array. The private
        // constructor then casts its entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order: 0 content frame (the root), 1 card, 2 body, 3 title, 4 initials, 5 avatar, 6
     * type icon, 7 header, 8 preview. The localFieldCount of 2 matches the two local field ids
     * handled in onFieldChange.
     */
    private ListItemMessageLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) (
                bindings[4]
            )
            , (MessageHeaderBinding2) (bindings[7])
            , (LinkPreviewBaseBinding) (bindings[8])
            , (TextView) (
                bindings[3]
            )
            , (FrameLayout) (bindings[0])
            , (ImageView) (bindings[6])
            , (CircleImageView) (bindings[5])
            , (CardView) (bindings[1])
        );
        
        // Clearing the tags that were used for view lookup leaves each view's tag free once
        // mapping is done.
        this.initialsText.setTag(null);
        this.bodyLayout = (LinearLayout) (bindings[2]);
        this.bodyLayout.setTag(null);
        
        this.titleText.setTag(null);
        
        this.contentFrame.setTag(null);
        
        this.typeIcon.setTag(null);
        
        this.avatar.setTag(null);
        
        this.card.setTag(null);
        
        // setRootTag links the root view back to this binding. invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with the full-refresh bit alone, since a full refresh covers all
     * of them. The nested bindings are invalidated as well, so nothing in the row keeps stale
     * content.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        headerLayout.invalidateAll();
        previewLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work counts in this binding or in either nested binding. Only the local bit check
     * needs the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (previewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches a generic variable id to its typed setter and returns false for ids that this row
     * does not bind. Boolean ids are unboxed, so they need a non-null Boolean.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.IS_COMPACT == variableId) {
            setIsCompact((boolean) variable);
        } else if (BR.IS_OURS == variableId) {
            setIsOurs((boolean) variable);
        } else if (BR.USER == variableId) {
            setUser((BasicUser) variable);
        } else if (BR.MESSAGE == variableId) {
            setMessage((Message) variable);
        } else if (BR.LINK_MESSAGE == variableId) {
            setLinkMessage((LinkMessage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock, notify
     * observers, then request a rebind. The bit is set even when the value is unchanged, so
     * passing the same value again still rewrites its views.
     */
    @Override
    public void setMessage(Message message) {
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.MESSAGE);
        super.requestRebind();
    }

    @Override
    public void setLinkMessage(LinkMessage linkMessage) {
        this.linkMessage = linkMessage;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.LINK_MESSAGE);
        super.requestRebind();
    }

    @Override
    public void setUser(BasicUser user) {
        this.user = user;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.USER);
        super.requestRebind();
    }

    @Override
    public void setIsOurs(boolean isOurs) {
        this.isOurs = isOurs;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.IS_OURS);
        super.requestRebind();
    }

    @Override
    public void setIsCompact(boolean isCompact) {
        this.isCompact = isCompact;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.IS_COMPACT);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
        previewLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onPreviewChanged((LinkPreviewBaseBinding) object, fieldId);
            }
            case 1: {
                return onHeaderChanged((MessageHeaderBinding2) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only a BR.ALL change from the preview marks this row dirty. Returning true tells the caller
     * that the row changed.
     */
    private boolean onPreviewChanged(LinkPreviewBaseBinding previewLayout, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderChanged(MessageHeaderBinding2 headerLayout, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a setter that runs after this point marks bits
        // for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copies the fields into locals so that a whole pass works with one set of values, even if
        // a setter writes a field meanwhile.
        boolean isCompact = this.isCompact;
        boolean isOurs = this.isOurs;
        BasicUser user = this.user;
        Message message = this.message;
        LinkMessage linkMessage = this.linkMessage;
        float contentFrameMarginTop;
        boolean isNotCompact;
        float cardMarginTop;
        // Mask 0x8c covers a change to isCompact, a change to isOurs, or a full refresh.
        if ((dirtyFlags & 0x8cL) != 0) {
            if ((dirtyFlags & 0x84L) != 0) {
                if (isCompact) {
                    dirtyFlags |= 0x2000L | 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x8cL) != 0) {
                if (isCompact) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // Example: when compact, the content frame's top margin is zero and the card's is
            // minus_two_dp, which pulls the card up; otherwise they are two_dp and zero.
            if ((dirtyFlags & 0x84L) != 0) {
                contentFrameMarginTop = contentFrame.getResources().getDimension(
                        isCompact ? R.dimen.zero : R.dimen.two_dp);
                cardMarginTop = card.getResources().getDimension(
                        isCompact ? R.dimen.minus_two_dp : R.dimen.zero);
            } else {
                contentFrameMarginTop = 0.0f;
                cardMarginTop = 0.0f;
            }
            isNotCompact = !isCompact;
            if ((dirtyFlags & 0x8cL) != 0) {
                if (isNotCompact) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        } else {
            contentFrameMarginTop = 0.0f;
            cardMarginTop = 0.0f;
            isNotCompact = false;
        }
        // Mask 0x88 covers a change to isOurs or a full refresh.
        long oursDirtyFlags = dirtyFlags & 0x88L;
        // 8 is the value of View.GONE.
        int viewGone = 8;
        float contentFramePaddingRight;
        int cardBackgroundColor;
        float contentFramePaddingLeft;
        int typeIconVisibility;
        if (oursDirtyFlags != 0) {
            if (oursDirtyFlags != 0) {
                if (isOurs) {
                    dirtyFlags |= 0x8000L | 0x80000L | 0x200000L | 0x20000000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x40000L | 0x100000L | 0x10000000L;
                }
            }
            // For our own messages this uses the self_ padding dimensions, the bg_message_ours
            // colour and a visible type icon. Other users' messages get the plain dimensions,
            // bg_message_others and a GONE icon.
            contentFramePaddingRight = contentFrame.getResources().getDimension(isOurs
                    ? R.dimen.self_messsage_parent_margin_right
                    : R.dimen.messsage_parent_margin_right);
            cardBackgroundColor = isOurs ? getColorFromResource(card, R.color.bg_message_ours)
                    : getColorFromResource(card, R.color.bg_message_others);
            contentFramePaddingLeft = isOurs
                    ? contentFrame.getResources().getDimension(R.dimen.self_messsage_parent_margin_left)
                    : contentFrame.getResources().getDimension(R.dimen.messsage_parent_margin_left);
            typeIconVisibility = isOurs ? View.VISIBLE : View.GONE;
        } else {
            contentFramePaddingLeft = 0.0f;
            typeIconVisibility = 0;
            cardBackgroundColor = 0;
            contentFramePaddingRight = 0.0f;
        }
        String initials;
        String userImage;
        // The initials are the upper-cased first character of the display name. Example: "xyz"
        // gives "X". A null user or a null name gives null text and a null image URL. A non-null
        // name needs at least one character for substring(0, 1).
        if ((dirtyFlags & 0x90L) != 0) {
            String userDisplayName;
            if (user != null) {
                userImage = user.getImageUrl();
                userDisplayName = user.getDisplayName();
            } else {
                userDisplayName = null;
                userImage = null;
            }
            String userDisplayNameSubstring01 = userDisplayName != null ? userDisplayName.substring(0, 1) : null;
            if (userDisplayNameSubstring01 != null) {
                initials = userDisplayNameSubstring01.toUpperCase();
            } else {
                initials = null;
            }
        } else {
            userImage = null;
            initials = null;
        }
        int messageStatus;
        // With a null message the status stays 0, and that 0 is still passed to setMessageStatus
        // when the mask matches.
        if ((dirtyFlags & 0xa0L) != 0 && message != null) {
            messageStatus = message.getStatus();
        } else {
            messageStatus = 0;
        }
        boolean showInitials;
        // Bits 0x10000 and 0x800000 were set above only for non-compact items. So this branch
        // computes showInitials only then, as true for other users' messages.
        if ((dirtyFlags & 0x810000L) != 0) {
            if ((dirtyFlags & 0x88L) != 0) {
                if (isOurs) {
                    dirtyFlags |= 0x8000L | 0x80000L | 0x200000L | 0x20000000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x40000L | 0x100000L | 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                showInitials = !isOurs;
            } else {
                showInitials = false;
            }
        } else {
            showInitials = false;
        }
        long compactOrOursDirtyFlags = dirtyFlags & 0x8cL;
        int avatarVisibility;
        float bodyLayoutPaddingLeft;
        int initialsVisibility;
        // Traced cases: not compact and not ours gives a visible avatar, visible initials and
        // sixteen_dp body padding. isOurs alone hides both and gives zero padding. Compact hides
        // both whatever the value of isOurs.
        if (compactOrOursDirtyFlags != 0) {
            // the avatar is hidden for compact items and for our own messages
            boolean hideAvatar = isCompact || isOurs;
            if (!isNotCompact) {
                showInitials = false;
            }
            if (compactOrOursDirtyFlags != 0) {
                if (hideAvatar) {
                    dirtyFlags |= 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 0x100L | 0x400L;
                }
            }
            if ((dirtyFlags & 0x8cL) != 0) {
                if (showInitials) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            avatarVisibility = hideAvatar ? View.GONE : View.VISIBLE;
            bodyLayoutPaddingLeft = bodyLayout.getResources().getDimension(
                    hideAvatar ? R.dimen.zero : R.dimen.sixteen_dp);
            // 0 is View.VISIBLE.
            initialsVisibility = showInitials ? 0 : viewGone;
        } else {
            initialsVisibility = 0;
            bodyLayoutPaddingLeft = 0.0f;
            avatarVisibility = 0;
        }
        // Each write block uses the same mask as the block that computed its values, so only
        // changed inputs touch the views.
        if ((dirtyFlags & 0x90L) != 0) {
                TextViewBindingAdapter.setText(this.initialsText, initials);
                this.headerLayout.setUser(user);
                ImageBindings.loadImageUrl(this.avatar, userImage);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
                this.initialsText.setVisibility(initialsVisibility);
                ViewBindingAdapter.setPaddingLeft(this.bodyLayout, bodyLayoutPaddingLeft);
                this.avatar.setVisibility(avatarVisibility);
        }
        if ((dirtyFlags & 0x88L) != 0) {
                this.headerLayout.setIncoming(isOurs);
                ViewBindingAdapter.setPaddingLeft(this.contentFrame, contentFramePaddingLeft);
                ViewBindingAdapter.setPaddingRight(this.contentFrame, contentFramePaddingRight);
                this.typeIcon.setVisibility(typeIconVisibility);
                LayoutBindings.setAlignRight(this.card, isOurs);
                this.card.setCardBackgroundColor(cardBackgroundColor);
        }
        if ((dirtyFlags & 0x84L) != 0) {
                this.headerLayout.setShowDetails(isCompact);
                LayoutBindings.setMarginTop(this.contentFrame, contentFrameMarginTop);
                LayoutBindings.setMarginTop(this.card, cardMarginTop);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
                this.headerLayout.setMessage(message);
                MessageAdapter.setMessageStatus(this.typeIcon, messageStatus);
        }
        // Runs only on a full refresh. The preview starts in its in-progress state and the title
        // font is set once, and later setter calls never redo this.
        if ((dirtyFlags & 0x80L) != 0) {
                this.previewLayout.setInProgress(true);
                FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
        }
        // The preview receives the link message when linkMessage changes or on a full refresh.
        if ((dirtyFlags & 0xc0L) != 0) {
                this.previewLayout.setMessage(linkMessage);
        }
        // The nested bindings run after their inputs are set, so the header and preview reflect
        // this pass's values at once.
        executeBindingsOn(headerLayout);
        executeBindingsOn(previewLayout);
    }
}
