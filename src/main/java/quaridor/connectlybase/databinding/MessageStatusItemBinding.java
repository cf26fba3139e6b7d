/*
 * Holds five views of list_item_user_message_status and one bindable UserInfo variable. The setter
 * is abstract for a subclass to implement, and the getter returns the stored value. The factories
 * inflate that layout or bind an existing view through DataBindingUtil, using the default
 * component unless one is given.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the list_item_user_message_status binding: its views and variables; MessageStatusItemBinding2 does the binding.
 */
public abstract class MessageStatusItemBinding extends ViewDataBinding {
    public final android.widget.TextView statusView;
    public final android.widget.ImageView avatarImage;
    public final android.widget.LinearLayout layoutInfo;
    public final android.widget.LinearLayout rightLayout;
    public final android.widget.FrameLayout userProfile;
    /**
     * Null until setUserInfo runs, and the getter returns it directly.
     */
    @Bindable
    protected quaridor.connectlybase.data.api.model.MessageStatusHistory.UserInfo userInfo;

    /**
     * The subclass passes the views in this order; the two LinearLayouts share a type, so swapping
     * them would still compile.
     */
    protected MessageStatusItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView statusView
            , android.widget.ImageView avatarImage
            , android.widget.LinearLayout layoutInfo
            , android.widget.LinearLayout rightLayout
            , android.widget.FrameLayout userProfile) {
        super(bindingComponent, root, localFieldCount);
        this.statusView = statusView;
        this.avatarImage = avatarImage;
        this.layoutInfo = layoutInfo;
        this.rightLayout = rightLayout;
        this.userProfile = userProfile;
    }

    /**
     * Abstract, so how the UserInfo reaches statusView or avatarImage depends on the subclass.
     */
    public abstract void setUserInfo(quaridor.connectlybase.data.api.model.MessageStatusHistory.UserInfo userInfo);

    public quaridor.connectlybase.data.api.model.MessageStatusHistory.UserInfo getUserInfo() {
        return userInfo;
    }

    public static MessageStatusItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageStatusItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // All inflation routes end here with the list_item_user_message_status layout id.
        return DataBindingUtil.<MessageStatusItemBinding>inflate(inflater, R.layout.list_item_user_message_status, root, attachToRoot, bindingComponent);
    }

    public static MessageStatusItemBinding inflate(LayoutInflater inflater) {
        // Inflates detached, which suits callers that add the row to a parent themselves.
        return DataBindingUtil.<MessageStatusItemBinding>inflate(inflater, R.layout.list_item_user_message_status, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static MessageStatusItemBinding bind(View view) {
        // Wraps an existing item view, for example one being reused, instead of inflating.
        return DataBindingUtil.<MessageStatusItemBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
