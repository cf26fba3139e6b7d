/*
 * Binds a Message and its single-choice or multi-choice payload onto the poll-result view tree.
 * Each setter stores its value, sets one bit in mDirtyFlags under the instance lock and asks for a
 * rebind. executeBindings later takes and clears those bits in one step and writes only the views
 * that depend on the changed inputs. The Message drives the thumb icon, three counters and the
 * visibility of one icon, and its messageType decides whether the response text comes from the
 * single-choice or the multi-choice message. Fonts and the percent icon tint are applied only on a
 * full invalidation.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public class ResultChoiceBindingImpl extends ResultChoiceBinding {

    /**
     * A null value means the layout has no included sub-layouts to map.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view resource ids to slots 12 to 24 of the bindings array. Slots 0 to 11 hold the
        // views located by their layout tags, so the two ranges must not overlap.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chartContainer, 12);
        sViewsWithIds.put(R.id.layoutMessageCount, 13);
        sViewsWithIds.put(R.id.myResponseLayout, 14);
        sViewsWithIds.put(R.id.myResponse, 15);
        sViewsWithIds.put(R.id.name, 16);
        sViewsWithIds.put(R.id.allResponseLayout, 17);
        sViewsWithIds.put(R.id.totalMember, 18);
        sViewsWithIds.put(R.id.topResponseName, 19);
        sViewsWithIds.put(R.id.closePoll, 20);
        sViewsWithIds.put(R.id.expireTime, 21);
        sViewsWithIds.put(R.id.remindResponse, 22);
        sViewsWithIds.put(R.id.resultError, 23);
        sViewsWithIds.put(R.id.progressView, 24);

    }

    private final ScrollView scrollRoot;
    private final TextView responseText;
    /**
     * Bit 0x1 is the multi-choice message, 0x2 the single-choice message, 0x4 the message and 0x8
     * a full rebind. Higher bits are only ever set on the local copy inside executeBindings. The
     * -1 start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    private ResultChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed local fields and the views in the base constructor's parameter
        // order. Each index must match the slot the layout assigned, so reordering either list
        // moves views between fields.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ProgressBar) bindings[24]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[6]
        );
        // Clears the tags the inflated views carried, once mapBindings has used them to fill the
        // array.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.memberLabel.setTag(null);
        this.thumbIcon.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.responseText = (android.widget.TextView) bindings[1];
        this.responseText.setTag(null);
        // Slot 11 is a private view that only this class writes. The field is declared below the
        // constructor but is still final and is assigned exactly once here.
        this.percentTextView = (android.widget.TextView) bindings[11];
        this.percentTextView.setTag(null);
        this.responseCountText.setTag(null);
        this.resultErrorText.setTag(null);
        this.percentIcon.setTag(null);
        this.totalMemberText.setTag(null);
        this.totalMemberIcon.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll queues the first
        // full pass so that every view is written.
        setRootTag(root);
        invalidateAll();
    }

    private final TextView percentTextView;

    public ResultChoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 is the array size, one more than the highest slot index, 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x8 falls inside both the 0xc and 0xf masks, so a full
            // pass recomputes every value whatever setter bits were pending.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any setter or invalidation has run since executeBindings last cleared the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for ids other than the three variables, so a generic caller can tell this
        // layout ignores them. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.multiChoiceMessage == variableId) {
            setMultiChoiceMessage((MultiChoiceMessage) variable);
        }
        else if (BR.singleChoiceMessage == variableId) {
            setSingleChoiceMessage((SingleChoiceMessage) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }



    @Override
    public void setMultiChoiceMessage(MultiChoiceMessage MultiChoiceMessage) {
        this.multiChoiceMessage = MultiChoiceMessage;
        synchronized (this) {
            // Bit 0x1 takes effect only through the 0xf mask, because the shown text also depends
            // on the message type.
            mDirtyFlags |= 0x1L;
        }
        // The new value is stored before listeners are notified, so they read it through the
        // field.
        notifyPropertyChanged(BR.multiChoiceMessage);
        super.requestRebind();
    }
    @Override
    public void setSingleChoiceMessage(SingleChoiceMessage SingleChoiceMessage) {
        this.singleChoiceMessage = SingleChoiceMessage;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.singleChoiceMessage);
        super.requestRebind();
    }
    @Override
    public void setMessage(Message Message) {
        this.message = Message;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under the lock means a setter that runs during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields to locals once keeps the whole pass on one consistent set of values,
        // even if a setter replaces a field meanwhile.
        MultiChoiceMessage multiChoiceMessage = this.multiChoiceMessage;
        SingleChoiceMessage singleChoiceMessage = this.singleChoiceMessage;
        Message message = this.message;

        String personalResponseCount = null;
        Drawable messageIsLikedMessage = null;
        String messageLikesCount = null;
        String messageMessageCount = null;
        int messageIsLikedMessageLikedColor = 0;
        int messageIsUnreadView = 0;
        String multiChoiceMessageTextValue = null;
        int messageMessageType = 0;
        String singleChoiceMessageTextValue = null;
        boolean messageTypeSingleChoice = false;

        // 0xf covers every input. The inner 0xc block, for a changed message or a full rebind,
        // recomputes only the values derived from the message.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                boolean messageIsLiked = false;
                int messagePersonalResponseCount = 0;
                boolean messageIsLikedMessageLiked = false;
                long messageMessageCount1 = 0;
                long messageLikesCount1 = 0;
                long messageUnreadCount = 0;
                boolean messageUnreadCountGreaterThan0 = false;

                // With a null message every count stays 0 and isLiked stays false, so the counters
                // show "0", the thumb is the grey outline and the icon is GONE.
                if (message != null) {
                    // read message.personalResponseCount
                    messagePersonalResponseCount = message.getPersonalResourceCount();
                    // read message.isLiked
                    messageIsLiked = message.isLiked();
                    // read message.messageCount
                    messageMessageCount1 = message.getMessageCount();
                    // read message.likesCount
                    messageLikesCount1 = message.getLikesCount();
                    // read message.unreadCount
                    messageUnreadCount = message.getUnreadCount();
                    // read message.isLiked
                    messageIsLikedMessageLiked = message.isLiked();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    // message.isLiked selects the thumb drawable
                    if (messageIsLiked) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    // message.isLiked selects the thumb tint colour
                    if (messageIsLikedMessageLiked) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                // read String.valueOf(message.personalResponseCount)
                personalResponseCount = String.valueOf(messagePersonalResponseCount);
                // read getDrawableFromResource(thumbIcon, message.isLiked ? ic_thumb_up_filled_grey600_24dp : ic_thumb_up_grey600_24dp)
                messageIsLikedMessage = getDrawableFromResource(thumbIcon, messageIsLiked ? R.drawable.ic_thumb_up_filled_grey600_24dp : R.drawable.ic_thumb_up_grey600_24dp);
                // read String.valueOf(message.messageCount)
                messageMessageCount = String.valueOf(messageMessageCount1);
                // read String.valueOf(message.likesCount)
                messageLikesCount = String.valueOf(messageLikesCount1);
                // read (message.unreadCount) > (0l)
                messageUnreadCountGreaterThan0 = (messageUnreadCount) > (0l);
                // read getColorFromResource(thumbIcon, message.isLiked ? md_blue_600 : md_grey_600)
                messageIsLikedMessageLikedColor = getColorFromResource(thumbIcon, messageIsLikedMessageLiked ? R.color.md_blue_600 : R.color.md_grey_600);
                // An unread count of 3 gives VISIBLE for totalMemberIcon; 0 or any negative count
                // gives GONE.
                if ((dirtyFlags & 0xcL) != 0) {
                    // unread count selects the visibility
                    if (messageUnreadCountGreaterThan0) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read (message.unreadCount) > (0l) ? View.VISIBLE : View.GONE
                messageIsUnreadView = messageUnreadCountGreaterThan0 ? View.VISIBLE : View.GONE;
            }
            // The type is read outside the 0xc block because a change to either choice message
            // (0x1 or 0x2) also needs it to pick the text. A null message gives type 0.
            if (message != null) {
                // read message.messageType
                messageMessageType = message.getMessageType();
            }


            // read message.messageType == 40
            messageTypeSingleChoice = (messageMessageType) == 40;
            // Type 40 sets local bit 0x20, so only the single-choice text is read below. Any other
            // type, including 0 from a null message, sets 0x10 and reads the multi-choice text
            // instead.
            if((dirtyFlags & 0xfL) != 0) {
                if(messageTypeSingleChoice) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (multiChoiceMessage != null) {
                    // read multiChoiceMessage.text
                    multiChoiceMessageTextValue = multiChoiceMessage.getText();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                if (singleChoiceMessage != null) {
                    // read singleChoiceMessage.text
                    singleChoiceMessageTextValue = singleChoiceMessage.getText();
                }
        }

        if ((dirtyFlags & 0xfL) != 0) {

            // Reuses singleChoiceMessageTextValue as the result. With type 40 it keeps the
            // single-choice text; otherwise it takes the multi-choice text, which is null when
            // that message is null.
            singleChoiceMessageTextValue = messageTypeSingleChoice ? singleChoiceMessageTextValue : multiChoiceMessageTextValue;
        }
        // Runs only on a full rebind, since the fonts and the percent icon tint depend on no
        // variable.
        if ((dirtyFlags & 0x8L) != 0) {

            FontBindings.setFont(titleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(subtitleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(memberLabel, "OpenSans-Regular.ttf");
            FontBindings.setFont(responseText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(resultErrorText, "OpenSans-Semibold.ttf");
            ImageBindings.setTint(percentIcon, getColorFromResource(percentIcon, R.color.grey_600));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A liked message gives the filled thumb tinted md_blue_600, and an unliked one gives
            // the outline thumb in md_grey_600. percentTextView shows the personal response count,
            // responseCountText the message count and totalMemberText the likes count, each as a
            // decimal string.
            ImageViewBindingAdapter.setImageDrawable(this.thumbIcon, messageIsLikedMessage);
            TextViewBindingAdapter.setText(this.percentTextView, personalResponseCount);
            TextViewBindingAdapter.setText(this.responseCountText, messageMessageCount);
            TextViewBindingAdapter.setText(this.totalMemberText, messageLikesCount);
            this.totalMemberIcon.setVisibility(messageIsUnreadView);
            // ImageView.setImageTintList exists only from API 21, so older devices keep the
            // drawable's own colour.
            if (getBuildSdkInt() >= 21) {
                this.thumbIcon.setImageTintList(Converters.convertColorToColorStateList(messageIsLikedMessageLikedColor));
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // A null value from either branch clears the response text.
            TextViewBindingAdapter.setText(this.responseText, singleChoiceMessageTextValue);
        }
    }

    /**
     * Returns false because no observable fields are registered (local field count 0), so a field
     * change never triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
