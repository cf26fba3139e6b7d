/*
 * Fills a user line: the name text shows a localized self label or the user's display name, the
 * time text shows a formatted timestamp, and the container is hidden when there is no user. The
 * timestamp, self and user setters set dirty bits 0 to 2 and request a rebind. executeBindings
 * snapshots and clears the bits and recomputes only the texts and visibility whose inputs changed;
 * fonts are applied on a full rebind. The remaining setters store and notify but set no dirty bit.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;

import android.view.View;

public class UserTextBindingImpl extends UserTextBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout container;
    private final android.widget.TextView statusText;

    // bits 0-2 mark changed variables, bit 3 forces a full rebind; higher bits record evaluated branches
    private long mDirtyFlags = -1L;
    public UserTextBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots are used: container 0, name 1, status 2 and time 3. No view is looked up by
        // ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserTextBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.statusText = (android.widget.TextView) bindings[2];
        this.statusText.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set, so the first pass formats the time, sets the
                // name and visibility, and applies all three fonts.
                mDirtyFlags = 0x8L;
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
        // The cast from Object to long succeeds only for a boxed Long; another numeric box such as
        // Integer throws ClassCastException.
        if (BR.timestamp == variableId) {
            setTimestamp((long) variable);
        }
        else if (BR.self == variableId) {
            setSelf((boolean) variable);
        }
        else if (BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimestamp(long Timestamp) {
        this.mTimestamp = Timestamp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.timestamp);
        super.requestRebind();
    }

    @Override
    public void setSelf(boolean Self) {
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a setter racing with this pass
        // leaves its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String formattedTimestamp = null;
        java.lang.String userDisplayName = null;
        long timestamp = mTimestamp;
        int containerAndroidVisibilityViewGONE = 0;
        boolean self = mSelf;
        quaridor.connectlybase.data.api.model.BasicUser user = mUser;
        java.lang.String statusTextSelfContainerUserDisplayName1 = null;

        // The time depends only on the timestamp and the full-rebind bit.
        if ((dirtyFlags & 0x9L) != 0) {
                formattedTimestamp = quaridor.connectlybase.util.TimeUtils2.formatTime(timestamp);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The branch bit 0x10, meaning not self, later decides whether the display name is
            // read at all.
            if((dirtyFlags & 0xeL) != 0) {
                if(self) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            boolean userNull = user == null;
            if((dirtyFlags & 0xcL) != 0) {
                if(userNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // The visibility stays 0, which is View.VISIBLE, for a non-null user; only a null user
            // hides the container.
            if (userNull) {
                containerAndroidVisibilityViewGONE = android.view.View.GONE;
            }
        }
        // Example: setSelf(false) alone gives flags 0x2. Mask 0xe then sets 0x10, so the display
        // name is read again even though the user did not change.
        if ((dirtyFlags & 0x10L) != 0) {
                if (user != null) {
                    userDisplayName = user.getDisplayName();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // Example: self true shows the R.string.you resource whatever the user is. Self
                // false with a null user leaves the name null, while the container above is
                // hidden.
                if (self) {
                    statusTextSelfContainerUserDisplayName1 = this.nameText.getResources().getString(quaridor.connectlybase.R.string.you);
                }
                else {
                    statusTextSelfContainerUserDisplayName1 = userDisplayName;
                }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            this.container.setVisibility(containerAndroidVisibilityViewGONE);
        }
        // Fonts are constant and are applied only on a full rebind; the status view receives
        // nothing but its font.
        if ((dirtyFlags & 0x8L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.statusText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // This runs under mask 0xe, so a user change refreshes the name even when self is
            // true.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, statusTextSelfContainerUserDisplayName1);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, formattedTimestamp);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Like the other setters below, this notifies listeners and requests a rebind but sets no
     * dirty bit, so no view changes from it.
     */
    @Override
    public void setHighlighted(boolean highlighted) {
        this.mHighlighted = highlighted;
        notifyPropertyChanged(quaridor.connectlybase.BR.highlighted);
        super.requestRebind();
    }

    @Override
    public void setCompact(boolean compact) {
        this.mCompact = compact;
        notifyPropertyChanged(quaridor.connectlybase.BR.compact);
        super.requestRebind();
    }

    @Override
    public void setMessageId(long messageId) {
        this.mMessageId = messageId;
        notifyPropertyChanged(quaridor.connectlybase.BR.messageId);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        notifyPropertyChanged(quaridor.connectlybase.BR.selected);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.mLoading = loading;
        notifyPropertyChanged(quaridor.connectlybase.BR.loading);
        super.requestRebind();
    }

    @Override
    public void setLikeCount(long likeCount) {
        this.mLikeCount = likeCount;
        notifyPropertyChanged(quaridor.connectlybase.BR.likeCount);
        super.requestRebind();
    }

    @Override
    public void setIsVoted(boolean isVoted) {
        this.mIsVoted = isVoted;
        notifyPropertyChanged(quaridor.connectlybase.BR.isVoted);
        super.requestRebind();
    }
}
