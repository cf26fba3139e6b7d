/*
 * Fills a message header's name and time labels from the isSent and isFirst flags, the user and
 * the message. Each setter stores its value, sets its own low dirty bit and schedules a rebind,
 * while invalidateAll sets 0x10, which also applies fonts. executeBindings recomputes only the
 * labels whose inputs changed: the name comes from isSent and user, and the time from isSent,
 * isFirst and message. setShowName drives isSent inversely.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

public class MessageHeaderBinding extends CustomMessageHeaderBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;




    private boolean isSent;
    private boolean isFirst;
    /**
     * Low bits record changed inputs: 0x1 isSent, 0x2 isFirst, 0x4 user, 0x8 message and 0x10 full
     * rebind.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mRoot;
    public MessageHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessageHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.isSent == variableId) {
                // The variable must be a non-null Boolean; the cast to boolean unboxes it.
                setIsSent((boolean) variable);
            }
            else if (BR.isFirst == variableId) {
                setIsFirst((java.lang.Boolean) variable);
            }
            else if (BR.user == variableId) {
                setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
            }
            else if (BR.message == variableId) {
                setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setShowName(boolean showName) {
        this.showName = showName;
        setIsSent(!showName);
    }

    @Override
    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
        super.requestRebind();
    }

    /**
     * Bit 0x1 lies in both the name mask 0x15 and the time mask 0x1b, because isSent chooses the
     * name and also which timestamp is shown.
     */
    public void setIsSent(boolean isSent) {
        this.isSent = isSent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSent);
        super.requestRebind();
    }
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFirst);
        super.requestRebind();
    }
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser user) {
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message message) {
        this.message = message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSent = this.isSent;
        boolean isFirst = this.isFirst;
        BasicUser user = this.user;
        Message message = this.message;

        // Bits above 0x10 record which branch of each conditional is needed.
        if ((dirtyFlags & 0x15L) != 0) {
                if ((dirtyFlags & 0x600L) != 0) {
                    if (isSent) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // 0x15 covers isSent, user and the full rebind, the inputs of the name label;
                // 0x100 means show R.string.you, and 0x80 means read the user's name.
                if ((dirtyFlags & 0x15L) != 0) {
                    if (isSent) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // 0x1b covers isSent, isFirst, message and the full rebind, the inputs of the time label;
        // 0x400 selects date and time, and 0x200 time only.
        if ((dirtyFlags & 0x1bL) != 0) {
                if (isFirst) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
        }
        // Runs whenever the time label needs work, since 0x200 or 0x400 was just set; 0x40 picks
        // the sent time and 0x20 the server time.
        if ((dirtyFlags & 0x600L) != 0) {
                if (isSent) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                if ((dirtyFlags & 0x15L) != 0) {
                        if (isSent) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                }
        }

        java.lang.String userName = null;
        // The user is read only when the name will come from it; a null user leaves the name null.
        if ((dirtyFlags & 0x80L) != 0 && user != null) {
                userName = user.getDisplayName();
        }
        long serverTime = 0;
        long time = 0;
        // Example: calling setMessage alone on a header whose isSent and isFirst are false sets
        // 0x8, which yields 0x200 and 0x20, so only getServerTime is read and formatted with
        // formatTime, and nameText is left unchanged.
        if ((dirtyFlags & 0x60L) != 0) {
                if ((dirtyFlags & 0x20L) != 0 && message != null) {
                        serverTime = message.getServerTime();
                }
                if ((dirtyFlags & 0x40L) != 0 && message != null) {
                        time = message.getSentTime();
                }
        }
        java.lang.String timeString = null;
        java.lang.String dateTimeString = null;
        // A null message leaves both timestamps at 0, and that 0 is still formatted.
        if ((dirtyFlags & 0x600L) != 0) {
                // sent messages show their sent time, received ones the server time
                if (!isSent) {
                        time = serverTime;
                }
                if ((dirtyFlags & 0x200L) != 0) {
                        timeString = TimeUtils2.formatTime(time);
                }
                if ((dirtyFlags & 0x400L) != 0) {
                        dateTimeString = TimeUtils2.formatDateAndTime(time);
                }
        }
        java.lang.String nameValue = null;
        if ((dirtyFlags & 0x15L) != 0) {
                nameValue = isSent ? this.nameText.getResources().getString(R.string.you) : userName;
        }
        java.lang.String timeValue = null;
        if ((dirtyFlags & 0x1bL) != 0) {
                timeValue = isFirst ? dateTimeString : timeString;
        }

        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeValue);
        }
        // Fonts are set only on a full rebind, bit 0x10.
        if ((dirtyFlags & 0x10L) != 0) {
            FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the value in the inherited field and notifies BR.completed observers; no dirty bit is
     * set and executeBindings does not read it.
     */
    @Override
    public void setCompleted(boolean completed) {
        this.mCompleted = completed;
        notifyPropertyChanged(quaridor.connectlybase.BR.completed);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.mHighlighted = highlighted;
        notifyPropertyChanged(quaridor.connectlybase.BR.highlighted);
        super.requestRebind();
    }

    /**
     * Like setCompleted, it only stores and notifies; the name label reads user, not sender.
     */
    @Override
    public void setSender(BasicUser sender) {
        this.mSender = sender;
        notifyPropertyChanged(quaridor.connectlybase.BR.sender);
        super.requestRebind();
    }
}
