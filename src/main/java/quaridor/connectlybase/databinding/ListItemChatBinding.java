/*
 * Base binding for the list_item_chat layout. It holds ten view references and four bindable
 * variables (feed, highlighted, query, showImage), and declares their setters abstract, so a
 * concrete subclass decides how each value is stored and applied to the views. The constructor
 * only records views passed in by that subclass. The static inflate methods pass list_item_chat to
 * DataBindingUtil and cast the result to this type.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.home.Feed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ListItemChatBinding extends ViewDataBinding {
    public final ImageView avatarView;
    public final ImageView checkView;
    public final TextView countView;
    public final TextView dateView;
    public final ImageView iconView;
    public final TextView nameView;
    public final ImageView photoView;
    public final TextView statusView;
    public final TextView timeView;
    public final TextView titleView;
    @Bindable
    protected Feed feed;
    @Bindable
    protected boolean highlighted;
    @Bindable
    protected String query;
    @Bindable
    protected boolean showImage;

    /**
     * Each argument is stored in a public final field by position, so a subclass must pass views
     * in exactly this parameter order.
     */
    protected ListItemChatBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleView,
                                  TextView nameView, ImageView avatarView, ImageView iconView, TextView dateView, ImageView statusView,
                                  ImageView photoView, TextView timeView, TextView countView, TextView countView2) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.dateView = dateView;
        this.photoView = statusView;
        this.checkView = photoView;
        this.timeView = timeView;
        this.countView = countView;
        this.statusView = countView2;
    }

    /**
     * Abstract, so storing the value and any rebind are left to the subclass.
     */
    public abstract void setFeed(Feed feed);

    public abstract void setHighlighted(boolean highlighted);

    public abstract void setQuery(String query);

    public abstract void setShowImage(boolean showImage);

    public static ListItemChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on inflating list_item_chat returning a binding of this type.
        return (ListItemChatBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_chat, root, attachToRoot, bindingComponent);
    }
}
