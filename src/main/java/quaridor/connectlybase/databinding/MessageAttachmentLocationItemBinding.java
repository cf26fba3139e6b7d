/*
 * Binds one location-attachment message row. Six setters store the variables (compact, self
 * message, user, message, attachment and chat); five of them set a dirty bit and request a rebind.
 * executeBindings later recomputes and applies only the view properties whose dirty mask is hit.
 * The included message header is observed as local field 0, receives the user, the message and the
 * flags from executeBindings, and is executed at the end of each pass. Every update of mDirtyFlags
 * after construction happens inside synchronized(this), and bits above 0x80 are set only on a
 * local copy to record which branches were taken.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.LayoutBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The inherited fields (compact, selfMessage, user, message, attachment, chat and the view
 * references) are filled by the super constructor from the mapped view array.
 */
public class MessageAttachmentLocationItemBinding extends MessageAttachmentImageBinding {

    /**
     * Describes the single included layout: slot 2 is the container view that holds it, and slot
     * 17 receives the binding for layout_message_header.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(23);
        sIncludes.setIncludes(
                2,
                new String[]{"layout_message_header"},
                new int[]{17},
                new int[]{R.layout.layout_message_header});
        // Lists views that carry ids but no binding expressions, mapped to slots 18 through 24 so
        // mapBindings can still find them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 18);
        sViewsWithIds.put(R.id.progressLayout, 19);
        sViewsWithIds.put(R.id.progress, 20);
        sViewsWithIds.put(R.id.actionLayout, 21);
        sViewsWithIds.put(R.id.layoutMessageCount, 22);
        sViewsWithIds.put(R.id.imageAvatar, 23);
        sViewsWithIds.put(R.id.textTimestamp, 24);
    }

    // views
    private final TextView timeText;
    /**
     * These are views this class binds that the super constructor does not take; they are assigned
     * from the same mapped array below.
     */
    private final ImageView attachmentIcon;
    private final LinearLayout attachmentContainer;
    private final TextView captionText;
    // dirty bits: 0x1 header, 0x2 compact, 0x4 self message, 0x8 user, 0x10 message, 0x20 attachment, 0x80 all
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated tree into a 25-slot array using the include and id tables, then delegates
     * to the private constructor.
     */
    public MessageAttachmentLocationItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private MessageAttachmentLocationItemBinding(DataBindingComponent bindingComponent, View root,
                                                 Object[] bindings) {
        // localFieldCount 1 reserves one observable slot, id 0, which onFieldChange treats as the
        // header binding. The argument order must match the super constructor's parameters,
        // because each cast checks only the view type, not which view it is.
        super(bindingComponent, root, 1

                , (android.widget.LinearLayout) bindings[21]

                , (android.widget.TextView) bindings[14]

                , (android.widget.ImageView) bindings[3]

                , (android.widget.TextView) bindings[6]

                , (quaridor.connectlybase.databinding.MessageHeaderBinding2) bindings[17]

                , (android.widget.ImageView) bindings[18]

                , (android.widget.ImageView) bindings[4]

                , (android.widget.LinearLayout) bindings[7]

                , (android.widget.LinearLayout) bindings[22]

                , (android.widget.ImageView) bindings[10]

                , (android.widget.TextView) bindings[9]

                , (android.widget.FrameLayout) bindings[0]

                , (de.hdodenhof.circleimageview.CircleImageView) bindings[15]

                , (android.widget.ProgressBar) bindings[20]

                , (android.widget.FrameLayout) bindings[19]

                , (android.widget.ImageView) bindings[12]

                , (android.support.v7.widget.CardView) bindings[1]

                , (android.widget.TextView) bindings[11]

                , (android.widget.ImageView) bindings[8]

        
                , (android.view.View) bindings[23]
                , (android.view.View) bindings[24]);
        // Clears the tags that were used to locate each bound view during mapping, now that the
        // views are held in fields.
        this.avatarInitial.setTag(null);
        this.avatarIcon.setTag(null);
        this.iconAvatar.setTag(null);
        this.bubbleView.setTag(null);
        this.iconImage.setTag(null);
        this.layoutReactions.setTag(null);
        this.iconThumb.setTag(null);
        this.timeText = (android.widget.TextView) bindings[13];
        this.timeText.setTag(null);
        this.attachmentIcon = (android.widget.ImageView) bindings[16];
        this.attachmentIcon.setTag(null);
        this.attachmentContainer = (android.widget.LinearLayout) bindings[2];
        this.attachmentContainer.setTag(null);
        this.captionText = (android.widget.TextView) bindings[5];
        this.captionText.setTag(null);
        this.textLikeCount.setTag(null);
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.iconVideo.setTag(null);
        this.cardMessage.setTag(null);
        this.textReactionCount.setTag(null);
        this.iconLike.setTag(null);
        // Tags the root with this binding, so DataBindingUtil.getBinding on the root view returns
        // it.
        setRootTag(root);
        // Forces a full first pass; the views show no bound values until the scheduled
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask that guards an apply step in executeBindings. This single
            // bit therefore recomputes and reapplies everything, including the one-time fonts and
            // tints.
            mDirtyFlags = 0x80L;
        }
        // The header keeps its own dirty state, so it is invalidated separately, and
        // hasPendingBindings checks both bindings.
        messageHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.COMPACT == variableId) {
            setCompact((boolean) variable);
        } else if (BR.SELF_MESSAGE == variableId) {
            setSelfMessage((boolean) variable);
        } else if (BR.USER == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        } else if (BR.MESSAGE == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        } else if (BR.ATTACHMENT == variableId) {
            setAttachment((quaridor.connectlybase.data.api.model.message.AttachmentMessage.File) variable);
        } else if (BR.CHAT == variableId) {
            setChat((quaridor.connectlybase.data.api.model.Chat) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCompact(boolean Compact) {
        this.compact = Compact;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.COMPACT);
        super.requestRebind();
    }

    @Override
    public void setSelfMessage(boolean SelfMessage) {
        this.selfMessage = SelfMessage;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.SELF_MESSAGE);
        super.requestRebind();
    }

    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser User) {
        this.user = User;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.USER);
        super.requestRebind();
    }

    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message Message) {
        this.message = Message;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.MESSAGE);
        super.requestRebind();
    }

    @Override
    public void setAttachment(quaridor.connectlybase.data.api.model.message.AttachmentMessage.File Attachment) {
        this.attachment = Attachment;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.ATTACHMENT);
        super.requestRebind();
    }

    /**
     * Stores the chat only: it sets no dirty bit, sends no notification and requests no rebind,
     * and executeBindings does not read it.
     */
    public void setChat(quaridor.connectlybase.data.api.model.Chat Chat) {
        this.chat = Chat;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.messageHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHeaderChange((quaridor.connectlybase.databinding.MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onHeaderChange(
            quaridor.connectlybase.databinding.MessageHeaderBinding2 messageHeader, int fieldId) {
        // Only the BR.HEADER property sets bit 0x1. Returning true tells ViewDataBinding to
        // schedule a rebind; other header properties are ignored.
        if (fieldId == BR.HEADER) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock. A setter called while this pass runs sets
        // fresh bits that schedule a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables to locals once, so every computation in this pass uses the same
        // values even if setters run concurrently.
        boolean Compact = compact;
        boolean SelfMessage = selfMessage;
        quaridor.connectlybase.data.api.model.BasicUser User = user;
        quaridor.connectlybase.data.api.model.message.Message Message = message;
        quaridor.connectlybase.data.api.model.message.AttachmentMessage.File Attachment = attachment;

        boolean notCompact;
        float cardMarginTop;
        float rootMarginTop;
        // 0x86 means that compact, self message or a full invalidation changed. The top margins
        // inside are computed only when 0x82 (compact) is hit.
        if ((dirtyFlags & 0x86L) != 0L) {
            if ((dirtyFlags & 0x82L) != 0L) {
                if (Compact) {
                    // The bits or-ed here and below only record the branch taken in this pass. Of
                    // them, 0x100000000, 0x4000, 0x200000 and 0x10000000 later decide whether a
                    // derived value is computed.
                    dirtyFlags = dirtyFlags | 0x8000000L | 0x2000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000000L | 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x86L) != 0L) {
                if (Compact) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x82L) != 0L) {
                Resources rootResources;
                int rootMarginRes;
                // Example: a compact row gets root top margin R.dimen.zero and card top margin
                // R.dimen.minus_two_dp, while a regular row gets two_dp and zero.
                if (Compact) {
                    rootResources = this.rootLayout.getResources();
                    rootMarginRes = R.dimen.zero;
                } else {
                    rootResources = this.rootLayout.getResources();
                    rootMarginRes = R.dimen.two_dp;
                }
                rootMarginTop = rootResources.getDimension(rootMarginRes);
                Resources cardResources;
                int cardMarginRes;
                if (Compact) {
                    cardResources = this.cardMessage.getResources();
                    cardMarginRes = R.dimen.minus_two_dp;
                } else {
                    cardResources = this.cardMessage.getResources();
                    cardMarginRes = R.dimen.zero;
                }
                cardMarginTop = cardResources.getDimension(cardMarginRes);
            } else {
                rootMarginTop = 0.0F;
                cardMarginTop = 0.0F;
            }
            notCompact = !Compact;
            if ((dirtyFlags & 0x86L) != 0L) {
                if (notCompact) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        } else {
            // Placeholder values for untouched blocks never reach a view, because each apply step
            // below checks the same mask that guarded its computation.
            rootMarginTop = 0.0F;
            cardMarginTop = 0.0F;
            notCompact = false;
        }

        long selfMessageDirty = dirtyFlags & 0x84L;
        float rootPaddingLeft;
        int attachmentIconVisibility;
        int cardColor;
        float rootPaddingRight;
        // For self messages, own messages use the self padding dimensions and the bg_message_ours
        // card color; others use the regular dimensions and bg_message_others.
        if (selfMessageDirty != 0L) {
            if (selfMessageDirty != 0L) {
                if (SelfMessage) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x2000L | 0x20000L | 0x80000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000L | 0x10000L | 0x40000000000L;
                }
            }
            if (SelfMessage) {
                rootPaddingRight = this.rootLayout.getResources()
                        .getDimension(R.dimen.self_messsage_parent_margin_right);
            } else {
                rootPaddingRight = this.rootLayout.getResources()
                        .getDimension(R.dimen.messsage_parent_margin_right);
            }
            if (SelfMessage) {
                cardColor = getColorFromResource(this.cardMessage, R.color.bg_message_ours);
            } else {
                cardColor = getColorFromResource(this.cardMessage, R.color.bg_message_others);
            }
            rootPaddingLeft = SelfMessage
                    ? this.rootLayout.getResources().getDimension(R.dimen.self_messsage_parent_margin_left)
                    : this.rootLayout.getResources().getDimension(R.dimen.messsage_parent_margin_left);
            // attachmentIcon is shown only for own messages; it later also receives the message
            // status through MessageAdapter.setMessageStatus.
            attachmentIconVisibility = SelfMessage ? View.VISIBLE : View.GONE;
        } else {
            rootPaddingLeft = 0.0F;
            attachmentIconVisibility = 0;
            cardColor = 0;
            rootPaddingRight = 0.0F;
        }

        String avatarInitialText;
        String userImageUrl;
        // With a null user, both the initial and the image URL are null and are still passed on to
        // the views in the apply step.
        if ((dirtyFlags & 0x88L) != 0L) {
            String userName;
            if (User != null) {
                userName = User.getDisplayName();
                userImageUrl = User.getImageUrl();
            } else {
                userName = null;
                userImageUrl = null;
            }
            String firstLetter;
            // A null or empty name gives no initial. For example, "zed" gives the initial "Z".
            if (userName != null && !userName.isEmpty()) {
                firstLetter = userName.substring(0, 1);
            } else {
                firstLetter = null;
            }
            if (firstLetter != null) {
                avatarInitialText = firstLetter.toUpperCase();
            } else {
                avatarInitialText = null;
            }
        } else {
            avatarInitialText = null;
            userImageUrl = null;
        }

        long messageDirty = dirtyFlags & 0x90L;
        int thumbTint;
        int likeIconVisibility;
        String likeCountText;
        String unreadCountText;
        int messageStatus;
        boolean typeThree;
        int messageType;
        String personalResourceCountText;
        Drawable thumbDrawable;
        // With a null message every count is 0, so the count texts read "0", the like icon and the
        // reactions layout are hidden, and the thumb is unfilled and grey.
        if (messageDirty != 0L) {
            long likeCount;
            long unreadCount;
            long replyCount;
            int personalResourceCount;
            boolean liked;
            boolean likedForTint;
            if (Message != null) {
                likeCount = Message.getLikesCount();
                unreadCount = Message.getUnreadCount();
                replyCount = Message.getMessageCount();
                messageType = Message.getMessageType();
                personalResourceCount = Message.getPersonalResourceCount();
                liked = Message.isLiked();
                messageStatus = Message.getStatus();
                likedForTint = Message.isLiked();
            } else {
                messageType = 0;
                personalResourceCount = 0;
                likeCount = 0L;
                unreadCount = 0L;
                replyCount = 0L;
                liked = false;
                messageStatus = 0;
                likedForTint = false;
            }
            if (messageDirty != 0L) {
                if (liked) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0L) {
                if (likedForTint) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // Counts are rendered with String.valueOf, so 1200 likes show as "1200" with no
            // grouping.
            likeCountText = String.valueOf(likeCount);
            unreadCountText = String.valueOf(unreadCount);
            // iconLike is shown only when the reply count is positive: 3 replies give VISIBLE, 0
            // gives GONE.
            boolean hasReplies = replyCount > 0L;
            typeThree = messageType == 3;
            personalResourceCountText = String.valueOf(personalResourceCount);
            // liked chooses the filled or the outline thumb drawable, and likedForTint chooses
            // blue or grey. Both read isLiked, so the two always agree.
            if (liked) {
                thumbDrawable = getDrawableFromResource(this.iconThumb,
                        R.drawable.ic_thumb_up_filled_grey600_24dp);
            } else {
                thumbDrawable = getDrawableFromResource(this.iconThumb,
                        R.drawable.ic_thumb_up_grey600_24dp);
            }
            if (likedForTint) {
                thumbTint = getColorFromResource(this.iconThumb, R.color.md_blue_600);
            } else {
                thumbTint = getColorFromResource(this.iconThumb, R.color.md_grey_600);
            }
            if ((dirtyFlags & 0x90L) != 0L) {
                if (hasReplies) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0L) {
                if (typeThree) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            likeIconVisibility = hasReplies ? View.VISIBLE : View.GONE;
        } else {
            thumbDrawable = null;
            personalResourceCountText = null;
            unreadCountText = null;
            likeCountText = null;
            messageType = 0;
            typeThree = false;
            thumbTint = 0;
            likeIconVisibility = 0;
            messageStatus = 0;
        }

        long attachmentDirty = dirtyFlags & 0xa0L;
        String fileName;
        boolean fileNameNull;
        String fileSizeText;
        // A null attachment is treated as a file of length 0 with a null name.
        if (attachmentDirty != 0L) {
            long fileSize;
            if (Attachment != null) {
                fileSize = Attachment.getLength();
                fileName = Attachment.getName();
            } else {
                fileName = null;
                fileSize = 0L;
            }
            fileSizeText = FileUtils.formatSize(fileSize);
            fileNameNull = fileName == null;
            if (attachmentDirty != 0L) {
                if (fileNameNull) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            fileName = null;
            fileSizeText = null;
            fileNameNull = false;
        }

        // reactions are shown for message types 2 and 3
        boolean showReactions;
        if ((dirtyFlags & 0x100000000L) != 0L && messageType == 2) {
            showReactions = true;
        } else {
            showReactions = false;
        }

        boolean showAvatarInitial;
        // The initial is a candidate only when the row is not compact (bit 0x200000 or
        // 0x10000000); it then shows only for other users' messages.
        if ((dirtyFlags & 0x10200000L) != 0L) {
            if ((dirtyFlags & 0x84L) != 0L) {
                if (SelfMessage) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x2000L | 0x20000L | 0x80000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000L | 0x10000L | 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0x200000L) != 0L) {
                showAvatarInitial = !SelfMessage;
            } else {
                showAvatarInitial = false;
            }
        } else {
            showAvatarInitial = false;
        }

        boolean fileNameEmpty;
        // Emptiness is checked only for a non-null name, and a null name is treated as empty just
        // below. Both null and "" hide the file name, while "map.png" shows it.
        if ((dirtyFlags & 0x4000L) != 0L && fileName != null) {
            fileNameEmpty = fileName.isEmpty();
        } else {
            fileNameEmpty = false;
        }

        long fileNameDirty = dirtyFlags & 0xa0L;
        int fileNameVisibility;
        if (fileNameDirty != 0L) {
            if (fileNameNull) {
                fileNameEmpty = true;
            }
            if (fileNameDirty != 0L) {
                if (fileNameEmpty) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            fileNameVisibility = fileNameEmpty ? View.GONE : View.VISIBLE;
        } else {
            fileNameVisibility = 0;
        }

        long avatarDirty = dirtyFlags & 0x86L;
        float containerPaddingLeft;
        int avatarVisibility;
        int initialVisibility;
        if (avatarDirty != 0L) {
            // Compact rows never show the initial, whatever the earlier gate decided.
            if (!notCompact) {
                showAvatarInitial = false;
            }
            boolean hideAvatar;
            // Example: compact=false and self=false keep the avatar VISIBLE with 16dp container
            // padding and show the initial. compact=true or self=true hides both and uses zero
            // padding.
            if (Compact) {
                hideAvatar = true;
            } else {
                hideAvatar = SelfMessage;
            }
            if (avatarDirty != 0L) {
                if (showAvatarInitial) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0x86L) != 0L) {
                if (hideAvatar) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x2000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x1000000L;
                }
            }
            initialVisibility = showAvatarInitial ? View.VISIBLE : View.GONE;
            Resources containerResources;
            int containerPaddingRes;
            if (hideAvatar) {
                containerResources = this.attachmentContainer.getResources();
                containerPaddingRes = R.dimen.zero;
            } else {
                containerResources = this.attachmentContainer.getResources();
                containerPaddingRes = R.dimen.sixteen_dp;
            }
            containerPaddingLeft = containerResources.getDimension(containerPaddingRes);
            avatarVisibility = hideAvatar ? View.GONE : View.VISIBLE;
        } else {
            containerPaddingLeft = 0.0F;
            initialVisibility = 0;
            avatarVisibility = 0;
        }

        long reactionsDirty = dirtyFlags & 0x90L;
        int reactionsVisibility;
        if (reactionsDirty != 0L) {
            // Type 3 is folded in here; the type 2 case was decided earlier from the not-type-3
            // branch bit.
            if (typeThree) {
                showReactions = true;
            }
            if (reactionsDirty != 0L) {
                if (showReactions) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            reactionsVisibility = showReactions ? View.VISIBLE : View.GONE;
        } else {
            reactionsVisibility = 0;
        }

        // In the apply phase, each block writes only the views whose inputs changed, using the
        // values computed above.
        if ((dirtyFlags & 0x88L) != 0L) {
            TextViewBindingAdapter.setText(this.avatarInitial, avatarInitialText);
            this.messageHeader.setUser(User);
            ImageBindings.loadImageUrl(this.imageView, userImageUrl);
        }
        if ((0x86L & dirtyFlags) != 0L) {
            this.avatarInitial.setVisibility(initialVisibility);
            ViewBindingAdapter.setPaddingLeft(this.attachmentContainer, containerPaddingLeft);
            this.imageView.setVisibility(avatarVisibility);
        }
        // Only invalidateAll sets bit 0x80. The fonts, white filters and video tint are therefore
        // applied on each full invalidation, not on variable changes.
        if ((0x80L & dirtyFlags) != 0L) {
            if (getBuildSdkInt() >= 8) {
                this.avatarIcon.setColorFilter(getColorFromResource(this.avatarIcon, android.R.color.white));
                this.iconImage.setColorFilter(getColorFromResource(this.iconImage, android.R.color.white));
            }
            FontBindings.setFont(this.bubbleView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.captionText, "OpenSans-Regular.ttf");
            ImageBindings.setTint(this.iconVideo, getColorFromResource(this.iconVideo, R.color.grey_600));
        }
        // bubbleView gets the file name and is hidden when the name is null or empty; captionText
        // gets the formatted size.
        if ((dirtyFlags & 0xa0L) != 0L) {
            TextViewBindingAdapter.setText(this.bubbleView, fileName);
            this.bubbleView.setVisibility(fileNameVisibility);
            TextViewBindingAdapter.setText(this.captionText, fileSizeText);
        }
        if ((dirtyFlags & 0x84L) != 0L) {
            this.messageHeader.setIncoming(SelfMessage);
            this.attachmentIcon.setVisibility(attachmentIconVisibility);
            ViewBindingAdapter.setPaddingLeft(this.rootLayout, rootPaddingLeft);
            ViewBindingAdapter.setPaddingRight(this.rootLayout, rootPaddingRight);
            LayoutBindings.setAlignRight(this.cardMessage, SelfMessage);
            this.cardMessage.setCardBackgroundColor(cardColor);
        }
        if ((0x82L & dirtyFlags) != 0L) {
            // The header's details flag follows compact directly, and both top margins are written
            // with the values chosen in the compact block.
            this.messageHeader.setShowDetails(Compact);
            LayoutBindings.setMarginTop(this.rootLayout, rootMarginTop);
            LayoutBindings.setMarginTop(this.cardMessage, cardMarginTop);
        }
        if ((dirtyFlags & 0x90L) != 0L) {
            this.messageHeader.setMessage(Message);
            this.layoutReactions.setVisibility(reactionsVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.iconThumb, thumbDrawable);
            // timeText, this class's own field from slot 13, shows the personal resource count;
            // textReactionCount shows the unread count.
            TextViewBindingAdapter.setText(this.timeText, personalResourceCountText);
            MessageAdapter.setMessageStatus(this.attachmentIcon, messageStatus);
            TextViewBindingAdapter.setText(this.textLikeCount, likeCountText);
            TextViewBindingAdapter.setText(this.textReactionCount, unreadCountText);
            this.iconLike.setVisibility(likeIconVisibility);
            // setImageTintList needs API 21, so on older devices the thumb keeps its drawable's
            // own color.
            if (getBuildSdkInt() >= 21) {
                this.iconThumb.setImageTintList(Converters.convertColorToColorStateList(thumbTint));
            }
        }
        // Runs the header's pending bindings after it received the user, the message and the flags
        // in this pass, so the header and the row update together.
        executeBindingsOn(this.messageHeader);
    }
}
