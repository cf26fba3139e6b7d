/*
 * Declares the typed view holder for one link-message row in a message list. It keeps references
 * to the row's views and to its two nested bindings, the header and the link preview, and declares
 * five bound variables that a concrete subclass stores and renders. Callers get an instance from
 * inflate, which passes the list_item_message_link layout to DataBindingUtil, and then supply data
 * through the setters. The subclass decides which views to refresh after each setter call.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only view references, bindable state and inflate helpers live here. Any code that fills the
 * views belongs to a subclass.
 */
public abstract class ListItemMessageLinkBinding extends ViewDataBinding {

    public final TextView initialsText;
    /**
     * Nested binding for the included header layout. It is exposed so callers can reach its own
     * views and variables.
     */
    public final MessageHeaderBinding2 headerLayout;
    public final LinkPreviewBaseBinding previewLayout;
    public final TextView titleText;
    public final FrameLayout contentFrame;
    public final ImageView typeIcon;
    public final CircleImageView avatar;
    public final CardView card;
    /**
     * The five bindable fields are written only through the abstract setters. They stay null or
     * false until a setter runs.
     */
    @Bindable
    protected Message message;
    @Bindable
    protected LinkMessage linkMessage;
    @Bindable
    protected BasicUser user;
    @Bindable
    protected boolean isOurs;
    @Bindable
    protected boolean isCompact;

    /**
     * The view arguments come from the subclass in the order that its layout mapping fixes.
     * localFieldCount tells ViewDataBinding how many observable local fields the subclass will
     * watch.
     */
    protected ListItemMessageLinkBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView initialsText
        , MessageHeaderBinding2 headerLayout
        , LinkPreviewBaseBinding previewLayout
        , TextView titleText
        , FrameLayout contentFrame
        , ImageView typeIcon
        , CircleImageView avatar
        , CardView card
    ) {
        super(bindingComponent, root, localFieldCount);
        this.initialsText = initialsText;
        this.headerLayout = headerLayout;
        // Registering each nested binding ties it to this parent, so the parent tracks it as part
        // of its own binding.
        setContainedBinding(this.headerLayout);
        this.previewLayout = previewLayout;
        setContainedBinding(this.previewLayout);
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.typeIcon = typeIcon;
        this.avatar = avatar;
        this.card = card;
    }
    /**
     * Each setter records a new value for the row. When and how the views change is left to the
     * implementing class.
     */
    public abstract void setMessage(Message message);

    public abstract void setLinkMessage(LinkMessage linkMessage);

    public abstract void setUser(BasicUser user);

    public abstract void setIsOurs(boolean isOurs);

    public abstract void setIsCompact(boolean isCompact);

    /**
     * Uses the app-wide default DataBindingComponent, so callers that have no custom component can
     * inflate with three arguments.
     */
    public static ListItemMessageLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMessageLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemMessageLinkBinding>inflate(inflater, R.layout.list_item_message_link, root, attachToRoot, bindingComponent);
    }
}
