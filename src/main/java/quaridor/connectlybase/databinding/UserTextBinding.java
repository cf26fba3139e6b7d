/*
 * Abstract data-binding base for a user line with public name and time text views. It declares
 * bindable fields for the user, a self flag and a timestamp, plus highlighted, compact, message
 * id, selected, loading, like count and voted values, each with an abstract setter.
 * UserTextBindingImpl derives its views only from user, self and timestamp.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public abstract class UserTextBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected boolean mHighlighted;
    @android.databinding.Bindable
    protected boolean mCompact;
    @android.databinding.Bindable
    protected long mMessageId;
    @android.databinding.Bindable
    protected boolean mSelected;
    @android.databinding.Bindable
    protected boolean mLoading;
    @android.databinding.Bindable
    protected long mLikeCount;
    @android.databinding.Bindable
    protected boolean mIsVoted;
    public final android.widget.TextView nameText;
    public final android.widget.TextView timeText;
    @android.databinding.Bindable
    protected boolean mSelf;
    @android.databinding.Bindable
    protected long mTimestamp;
    @android.databinding.Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser mUser;

    /**
     * Views are passed name first, then time, and subclasses must keep that order when passing
     * their mapped views.
     */
    protected UserTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView nameText
        , android.widget.TextView timeText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.timeText = timeText;
    }
    public abstract void setSelf(boolean self);
    public abstract void setTimestamp(long timestamp);
    public abstract void setUser(quaridor.connectlybase.data.api.model.BasicUser user);

    public abstract void setHighlighted(boolean highlighted);
    public abstract void setCompact(boolean compact);
    public abstract void setMessageId(long messageId);
    public abstract void setSelected(boolean selected);
    public abstract void setLoading(boolean loading);
    public abstract void setLikeCount(long likeCount);
    public abstract void setIsVoted(boolean isVoted);
}
