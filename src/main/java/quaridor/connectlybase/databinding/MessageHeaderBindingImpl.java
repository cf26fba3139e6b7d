/*
 * Fills a message header with the sender's display name, a formatted time and the name's
 * visibility. These are derived from the show-details, incoming, user and message inputs. Four
 * setters set dirty bits and request a rebind. executeBindings snapshots and clears the bits,
 * records in the high bits which branch of each condition applies, then uses those bits to decide
 * which time value to read from the message. The reply, selected, playing and liked setters set no
 * dirty bit, and executeBindings reads none of their fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;

import android.view.View;

public class MessageHeaderBindingImpl extends MessageHeaderBinding2  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The spacer is reached by its ID in slot 3; the layout, name and time views fill slots 0,
        // 1 and 2.
        sViewsWithIds.put(quaridor.connectlybase.R.id.space, 3);
    }
    private final android.widget.LinearLayout headerLayout;

    // bits 0-3 mark changed variables, bit 4 forces a full rebind; higher bits record evaluated branches
    private long mDirtyFlags = -1L;
    public MessageHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MessageHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.support.v4.widget.Space) bindings[3]
            );
        // The root layout is held privately, while the name and time views are public fields of
        // the base class.
        this.headerLayout = (android.widget.LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set, so every block of the first pass runs, fonts
                // included.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The BR.self id is routed to setIncoming, so the layout's self variable and the incoming
        // flag are the same value.
        if (BR.showDetails == variableId) {
            setShowDetails((boolean) variable);
        }
        else if (BR.self == variableId) {
            setIncoming((boolean) variable);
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
    public void setShowDetails(boolean ShowDetails) {
        this.mShowDetails = ShowDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showDetails);
        super.requestRebind();
    }

    @Override
    public void setIncoming(boolean Incoming) {
        this.mIncoming = Incoming;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies under BR.self to match the id that setVariable maps to this setter.
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }

    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a setter called during the pass set a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showDetails = mShowDetails;
        java.lang.String userDisplayName = null;
        int showDetailsNameTextAndroidVisibilityNameTextVISIBLEViewGONE = 0;
        boolean incoming = mIncoming;
        quaridor.connectlybase.data.api.model.BasicUser user = mUser;
        long messageServerTime = 0;
        quaridor.connectlybase.data.api.model.message.Message message = mMessage;
        long messageSentTime = 0;
        java.lang.String textViewJavaLangStringTimeUtilsFormatTimeHeaderTimeframeMessageServerTimeMessageSentTime = null;

        // Name visibility depends on show-details and incoming, so mask 0x13 covers those two bits
        // plus the full rebind.
        if ((dirtyFlags & 0x13L) != 0) {
            if((dirtyFlags & 0x13L) != 0) {
                if(showDetails) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // The incoming branch bit picks the time source below: 0x100 for incoming and 0x80 for
        // outgoing. Mask 0x1a covers the incoming, message and full-rebind bits.
        if ((dirtyFlags & 0x1aL) != 0) {
            if((dirtyFlags & 0x1aL) != 0) {
                if(incoming) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // A null user leaves the display name null, which leaves the name text empty.
        if ((dirtyFlags & 0x14L) != 0) {

                if (user != null) {
                    userDisplayName = user.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            if((dirtyFlags & 0x1aL) != 0) {
                if(incoming) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        if ((dirtyFlags & 0x13L) != 0) {
            // Example: showDetails true hides the name whatever incoming is. With showDetails
            // false, the name is hidden for incoming messages and shown for outgoing ones.
            boolean nameHidden = showDetails ? true : incoming;
            if((dirtyFlags & 0x13L) != 0) {
                if(nameHidden) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            showDetailsNameTextAndroidVisibilityNameTextVISIBLEViewGONE = nameHidden ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // Only the time source selected by the branch bit is read; a null message leaves it 0, and
        // 0 is then formatted as the time.
        if ((dirtyFlags & 0x180L) != 0) {

                if ((dirtyFlags & 0x80L) != 0 && message != null) {
                    messageServerTime = message.getServerTime();
                }
                if ((dirtyFlags & 0x100L) != 0 && message != null) {
                    messageSentTime = message.getSentTime();
                }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // Example: incoming true formats the sent time, and incoming false the server time. A
            // change to showDetails alone does not reach this block.
            textViewJavaLangStringTimeUtilsFormatTimeHeaderTimeframeMessageServerTimeMessageSentTime = quaridor.connectlybase.util.TimeUtils2.formatTime(!incoming ? messageServerTime : messageSentTime);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, textViewJavaLangStringTimeUtilsFormatTimeHeaderTimeframeMessageServerTimeMessageSentTime);
        }
        // Fonts are constant, so they are applied only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userDisplayName);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.nameText.setVisibility(showDetailsNameTextAndroidVisibilityNameTextVISIBLEViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setReply(boolean reply) {
        this.mReply = reply;
        super.requestRebind();
    }

    /**
     * Notifies listeners of the change but sets no dirty bit, so the rebind it requests updates no
     * view from this value.
     */
    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        notifyPropertyChanged(quaridor.connectlybase.BR.selected);
        super.requestRebind();
    }

    @Override
    public void setPlaying(boolean playing) {
        this.mPlaying = playing;
        notifyPropertyChanged(quaridor.connectlybase.BR.playing);
        super.requestRebind();
    }

    @Override
    public void setLiked(boolean liked) {
        this.mLiked = liked;
        notifyPropertyChanged(quaridor.connectlybase.BR.liked);
        super.requestRebind();
    }
}
