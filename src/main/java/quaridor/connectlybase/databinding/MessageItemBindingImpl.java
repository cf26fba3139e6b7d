/*
 * Concrete binding for a message row that turns a message, its sender and two flags into view
 * state. The setters for isReply, isSelf, text, user and message store the value, OR one bit (0x2,
 * 0x4, 0x8, 0x10 or 0x40) into dirtyFlags, notify and request a rebind. invalidateAll, which the
 * constructor also runs, sets 0x200, and every mask in executeBindings includes that bit.
 * executeBindings takes and clears the flags, computes only the values whose inputs changed,
 * writes them to the views and finally runs the included header binding, which also receives user,
 * message, isSelf and isReply. Higher bits set on the local flag copy record which branch was
 * taken, for later checks in the same pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.ui.message.SimpleMessageLayout;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.LayoutBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MessageItemBindingImpl extends MessageItemBinding4 {

    @Nullable
    private static final  ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final  SparseIntArray viewIds;

    private final ImageView replyIcon;
    private final LinearLayout attachLayout;
    private final SimpleMessageLayout messageLayout;

    // dirty flag
    private  long dirtyFlags = -1L;
    static
    {
        // There are eighteen slots; the header layout is included inside the view at slot 8, and
        // its binding goes to slot 13.
        includes = new  ViewDataBinding.IncludedLayouts(18);
        includes.setIncludes(
            8,
            new String[] {"layout_message_header"},
            new int[] {13},
            new int[] {R.layout.layout_message_header});
        // Views found by id rather than by a binding tag get slots 14 to 17.
        viewIds = new  SparseIntArray();
        viewIds.put(R.id.messageLayout, 14);
        viewIds.put(R.id.parentMessageView, 15);
        viewIds.put(R.id.replyImage, 16);
        viewIds.put(R.id.attachLayout, 17);
    }

    public MessageItemBindingImpl(
        @Nullable final android.databinding.DataBindingComponent bindingComponent,
        @NonNull final android.view.View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIds));
    }
    private MessageItemBindingImpl(
        final android.databinding.DataBindingComponent bindingComponent,
        final android.view.View root,
        final Object[] bindings
    ) {
        // Local field count 1: field 0 is the header binding, which onFieldChange handles.
        super(bindingComponent, root, 1
            ,(android.widget.ImageView) bindings[6]
            ,(android.widget.LinearLayout) bindings[17]
            ,(android.widget.TextView) bindings[7]
            ,(android.widget.TextView) bindings[11]
            ,(android.widget.TextView) bindings[5]
            ,(quaridor.connectlybase.databinding.MessageHeaderBinding2) bindings[13]
            ,(android.widget.LinearLayout) bindings[0]
            ,(android.widget.TextView) bindings[9]
            ,(android.widget.FrameLayout) bindings[14]
            ,(android.support.v7.widget.CardView) bindings[2]
            ,(android.view.View) bindings[15]
            ,(de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            ,(android.widget.ImageView) bindings[16]
            ,(android.support.v7.widget.CardView) bindings[1]
            ,(android.widget.TextView) bindings[4]
        );
        // Each view used in bindings has its mapping tag cleared once it is held in a field.
        this.icon.setTag(null);
        this.replySender.setTag(null);
        this.senderName.setTag(null);
        this.replyBody.setTag(null);
        this.messageRow.setTag(null);
        this.replyIcon = (android.widget.ImageView) bindings[12];
        this.replyIcon.setTag(null);
        this.attachLayout = (android.widget.LinearLayout) bindings[3];
        this.attachLayout.setTag(null);
        // Slot 8 is the view that contains the included header.
        this.messageLayout = (SimpleMessageLayout) bindings[8];
        this.messageLayout.setTag(null);
        this.timeText.setTag(null);
        this.bubble.setTag(null);
        this.avatar.setTag(null);
        this.bubbleOuter.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in every mask below, so the next pass recomputes and rewrites every
                // view and reapplies the fonts and the tint.
                dirtyFlags = 0x200L;
        }
        // The header is invalidated together with this binding, so both rebuild in the same pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending work for the row.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id leaves the binding unchanged and returns false.
        boolean variableSet = true;
        if (BR.isReply == variableId) {
            // Casting to boolean unboxes, so a null value throws NullPointerException and a value
            // that is not a Boolean throws ClassCastException.
            setReply((boolean) variable);
        } else if (BR.isSelf == variableId) {
            setSelf((boolean) variable);
        } else if (BR.text == variableId) {
            setText((String) variable);
        } else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        } else if (BR.name == variableId) {
            setName((String) variable);
        } else if (BR.message == variableId) {
            setMessage((Message) variable);
        } else if (BR.parentMessage == variableId) {
            setParentMessage((Message) variable);
        } else if (BR.time == variableId) {
            setTime((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setReply(boolean Reply) {
        this.mIsReply = Reply;
        synchronized(this) {
            // Bit 0x2 feeds masks 0x202, 0x206 and 0x216: the top margins, the avatar layout and
            // the visibility of the sender initial.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isReply);
        super.requestRebind();
    }

    public void setSelf(boolean Self) {
        this.mIsSelf = Self;
        synchronized(this) {
            // Bit 0x4 feeds masks 0x204, 0x206 and 0x216: colours, padding, alignment, the status
            // icon, the avatar and the initial.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSelf);
        super.requestRebind();
    }

    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    public void setUser(@Nullable BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x10 feeds masks 0x210 and 0x216: the initial text, the avatar image, the
            // header's user and the visibility of the initial.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    public void setName(String Name) {
        this.mName = Name;
    }

    public void setMessage(Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x40 feeds mask 0x240: the delivery status icon, the replied-message views and
            // the header's message.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    public void setParentMessage(Message ParentMessage) {
        this.mParentMessage = ParentMessage;
    }

    public void setTime(String Time) {
        this.mTime = Time;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same lifecycle owner, so its observers follow this row's lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(MessageHeaderBinding2 Header, int fieldId) {
        // Only a change of all the header's properties counts. It sets bit 0x1, and the true
        // result makes the base class schedule a rebind. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps the bits that a setter sets during this pass
        // for the next pass. Later bits are ORed only into the local copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each field is read once into a local, so later steps in the pass see one value even if a
        // setter runs meanwhile.
        boolean isReply = mIsReply;
        boolean isSelf = mIsSelf;
        java.lang.String text = mText;
        quaridor.connectlybase.data.api.model.BasicUser user = mUser;
        quaridor.connectlybase.data.api.model.message.Message message = mMessage;
        boolean isReplyNot = false;
        float messageRowTopMargin = 0f;
        float bubbleOuterTopMargin = 0f;
        int bubbleColor = 0;
        int bubbleOuterColor = 0;
        float messageRowPaddingRight = 0f;
        float messageRowPaddingLeft = 0f;
        int replyIconVisibility = 0;
        quaridor.connectlybase.data.api.model.message.Message repliedMessage = null;
        java.lang.String userNameNameAsString = null;
        java.lang.String userAvatar = null;
        int deliveryStatus = 0;
        int repliedMessageVisibility = 0;
        boolean notReplyAndNotSelf = false;
        int avatarVisibility = 0;
        float attachLayoutMargin = 0f;
        float messageLayoutMargin = 0f;
        boolean userAvatarEmpty = false;
        int senderNameVisibility = 0;

        // Runs when the reply, self, user or all bit changed. The markers set here (0x4000 and
        // 0x80000000) gate the isSelf read and the avatar check further down.
        if ((dirtyFlags & 0x216L) != 0) {
            if ((dirtyFlags & 0x206L) != 0) {
                if (isReply) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x202L) != 0) {
                if (isReply) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            // read !isReply
            isReplyNot = !isReply;
            if ((dirtyFlags & 0x216L) != 0) {
                if (isReplyNot) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            // For example, a reply gets a zero top margin on the row and minus two dp on the outer
            // card; otherwise the row gets two dp and the card zero.
            if ((dirtyFlags & 0x202L) != 0) {
                // read isReply ? @dimen/zero : @dimen/two_dp
                messageRowTopMargin = (isReply ? messageRow.getResources().getDimension(R.dimen.zero) : messageRow.getResources().getDimension(R.dimen.two_dp));
                // read isReply ? @dimen/minus_two_dp : @dimen/zero
                bubbleOuterTopMargin = (isReply ? bubbleOuter.getResources().getDimension(R.dimen.minus_two_dp) : bubbleOuter.getResources().getDimension(R.dimen.zero));
            }
        }
        // Covers a change of self or a full pass: colours, paddings and the visibility of the
        // status icon. For example, isSelf true makes the status icon VISIBLE and uses the self_
        // paddings, while false hides the icon.
        if ((dirtyFlags & 0x204L) != 0) {
            if((dirtyFlags & 0x204L) != 0) {
                if(isSelf) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags |= 0x1000000000L;
                }
            }

            // read isSelf ? @color/bg_message_others : @color/bg_message_ours
            bubbleColor = (isSelf ? (getColorFromResource(bubble, R.color.bg_message_others)) : (getColorFromResource(bubble, R.color.bg_message_ours)));
            // read isSelf ? @color/bg_message_ours : @color/bg_message_others
            bubbleOuterColor = (isSelf ? (getColorFromResource(bubbleOuter, R.color.bg_message_ours)) : (getColorFromResource(bubbleOuter, R.color.bg_message_others)));
            // getDimension returns the resource dimension in pixels as a float.
            messageRowPaddingRight = (isSelf ? messageRow.getResources().getDimension(R.dimen.self_messsage_parent_margin_right) : messageRow.getResources().getDimension(R.dimen.messsage_parent_margin_right));
            messageRowPaddingLeft = (isSelf ? messageRow.getResources().getDimension(R.dimen.self_messsage_parent_margin_left) : messageRow.getResources().getDimension(R.dimen.messsage_parent_margin_left));
            // read isSelf ? View.VISIBLE : View.GONE
            replyIconVisibility = (isSelf ? View.VISIBLE : View.GONE);
        }
        // Only the avatar URL and the initial are computed here; a null user leaves both null.
        if ((dirtyFlags & 0x210L) != 0) {
            java.lang.String userName = null;
            if (user != null) {
                // read user.avatarUrl
                userAvatar = user.getImageUrl();
                // read user.name
                userName = user.getDisplayName();
            }
            // read userName.substring(0, 1).toUpperCase()
            java.lang.String userNameSubstring = ((userName) != null && !userName.isEmpty() ? (userName.substring(0, 1)) : (null));
            // Example: name "xyz" gives "X". A null or empty name gives null.
            userNameNameAsString = ((userNameSubstring) != null ? (userNameSubstring.toUpperCase()) : (null));
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // A null message keeps deliveryStatus at 0 and repliedMessage null, so the reply views
            // below are hidden.
            if (message != null) {
                // read message.deliveryStatus
                deliveryStatus = message.getStatus();
                // read message.parentMessage
                repliedMessage = message.getReplyOnMessage();
            }
            boolean repliedMessageNull = (repliedMessage) == (null);
            if ((dirtyFlags & 0x240L) != 0) {
                if (repliedMessageNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // read (message.parentMessage == null) ? View.GONE : View.VISIBLE
            repliedMessageVisibility = (repliedMessageNull ? View.GONE : View.VISIBLE);
        }
        // 0x80000000 is set above only when the message is not a reply and 0x216 matched, so
        // notReplyAndNotSelf becomes !isSelf in just that case. For example, setSelf(false) alone
        // sets 0x4, the 0x216 block marks 0x80000000, and the result is true.
        if ((dirtyFlags & 0x80004000L) != 0) {
            if ((dirtyFlags & 0x204L) != 0) {
                if (isSelf) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags |= 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x80000000L) != 0) {
                // read !isSelf
                notReplyAndNotSelf = !isSelf;
            }
        }
        // isReply || isSelf decides the avatar's visibility and the left margin of the message
        // layout.
        if ((dirtyFlags & 0x206L) != 0) {
            // read isReply || isSelf
            boolean isReplyOrSelf = (isReply ? true : isSelf);
            if ((dirtyFlags & 0x206L) != 0) {
                if (isReplyOrSelf) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000000L;
                }
            }
            // the avatar is hidden for replies and own messages
            avatarVisibility = (isReplyOrSelf ? View.GONE : View.VISIBLE);
            attachLayoutMargin = attachLayout.getResources().getDimension(R.dimen.eight_dp);
            // For example, a message that is neither a reply nor self gives avatar VISIBLE and a
            // twenty_four_dp margin, while either flag gives GONE and eight_dp. The attach layout
            // always gets eight_dp.
            messageLayoutMargin = (isReplyOrSelf ? messageLayout.getResources().getDimension(R.dimen.eight_dp) : messageLayout.getResources().getDimension(R.dimen.twenty_four_dp));
        }
        if ((dirtyFlags & 0x216L) != 0) {
            // read !isReply && !isSelf
            if (!isReplyNot) {
                // A reply forces false, which completes !isReply && !isSelf.
                notReplyAndNotSelf = false;
            }
            if ((dirtyFlags & 0x216L) != 0) {
                if (notReplyAndNotSelf) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        else {
            // Without 0x216 the initial's visibility is not rewritten, so the value here only
            // needs to be defined.
            notReplyAndNotSelf = false;
        }
        // Marker 0x20000000 means the message is neither a reply nor self, and only then is the
        // avatar URL checked. A null URL counts as not empty.
        if ((dirtyFlags & 0x20000000L) != 0) {
            if (user != null) {
                // read user.avatarUrl
                userAvatar = user.getImageUrl();
            }
            // read user.avatarUrl.isEmpty()
            userAvatarEmpty = ((userAvatar) != null ? (userAvatar.isEmpty()) : (false));
        }
        if ((dirtyFlags & 0x216L) != 0) {
            // the initial is shown only for others' first messages without an avatar
            if (!notReplyAndNotSelf) {
                userAvatarEmpty = false;
            }
            if ((dirtyFlags & 0x216L) != 0) {
                if (userAvatarEmpty) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // For example, another user's non-reply message with an avatar URL of "" shows the
            // initial, while a null or non-empty URL hides it.
            senderNameVisibility = (userAvatarEmpty ? View.VISIBLE : View.GONE);
        }

        // Runs on a full pass only: it tints the icon black (guarded for SDK 8 and up) and sets
        // the OpenSans font on four text views.
        if ((dirtyFlags & 0x200L) != 0) {
            if (getBuildSdkInt() >= 8) {
                this.icon.setColorFilter(getColorFromResource(this.icon, android.R.color.black));
            }
            FontBindings.setFont(this.replySender, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.replyBody, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.messageText, "OpenSans-Regular.ttf");
        }
        // The text variable fills replySender.
        if ((dirtyFlags & 0x208L) != 0) {
            TextViewBindingAdapter.setText(this.replySender, text);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            TextViewBindingAdapter.setText(this.senderName, userNameNameAsString);
            this.header.setUser(user);
            // The grey person drawable is passed as the fallback for the avatar load.
            ImageBindings.loadImageUrlWithError(this.avatar, userAvatar,
                    getDrawableFromResource(this.avatar, R.drawable.ic_person_grey_600_24dp));
        }
        if ((dirtyFlags & 0x216L) != 0) {
            this.senderName.setVisibility(senderNameVisibility);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            // isSelf is passed unchanged to the header's setIncoming.
            this.header.setIncoming(isSelf);
            ViewBindingAdapter.setPaddingLeft(this.messageRow, messageRowPaddingLeft);
            ViewBindingAdapter.setPaddingRight(this.messageRow, messageRowPaddingRight);
            this.replyIcon.setVisibility(replyIconVisibility);
            this.bubble.setCardBackgroundColor(bubbleColor);
            LayoutBindings.setAlignRight(this.bubbleOuter, isSelf);
            this.bubbleOuter.setCardBackgroundColor(bubbleOuterColor);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.header.setReply(isReply);
            LayoutBindings.setMarginTop(this.messageRow, messageRowTopMargin);
            LayoutBindings.setMarginTop(this.bubbleOuter, bubbleOuterTopMargin);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.header.setMessage(message);
            // The status icon shows the message's delivery status, and it is visible only when
            // isSelf is true, as set in the 0x204 group.
            MessageAdapter.setMessageStatus(this.replyIcon, deliveryStatus);
            // Both the attach layout and the inner bubble are hidden unless the message replies to
            // another message.
            this.attachLayout.setVisibility(repliedMessageVisibility);
            this.bubble.setVisibility(repliedMessageVisibility);
        }
        if ((dirtyFlags & 0x206L) != 0) {
            LayoutBindings.setMarginLeft(this.attachLayout, attachLayoutMargin);
            LayoutBindings.setMarginLeft(this.messageLayout, messageLayoutMargin);
            this.avatar.setVisibility(avatarVisibility);
        }
        // Runs on every pass, after the setters above have pushed this pass's values into the
        // header, so the header's views update in the same call.
        executeBindingsOn(header);
    }
}
