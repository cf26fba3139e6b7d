/*
 * Declares the view handles and the attachment variable for the announcement attachment list item,
 * and a subclass such as AnnouncementAttachmentBindingImpl fills them in. Callers create it
 * through inflate, which inflates R.layout.list_item_announcement_attachment through
 * DataBindingUtil and casts the binding returned. They then hand it an attachment through
 * setAttachment, so the subclass can recolour the item on its next rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.ui.view.RatioImageView;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AnnouncementAttachmentBinding extends ViewDataBinding {
    public final android.widget.FrameLayout attachment;

    /**
     * Last attachment passed to setAttachment, which may be null; the subclass reads it when
     * bindings execute.
     */
    @Bindable
    protected AnnouncementMessage.Attachment mAttachment;

    @NonNull
    public final LinearLayout attachmentLayout;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RatioImageView image;
    @NonNull
    public final TextView title;

    /**
     * Stores each view handle exactly as passed. The subclass constructor decides which mapped
     * view lands in which parameter, so the argument order here and in its super call must stay in
     * step.
     */
    protected AnnouncementAttachmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , @NonNull LinearLayout attachmentLayout
            , @NonNull ImageView deleteButton
            , @NonNull ImageView icon
            , @NonNull RatioImageView image
            , @NonNull TextView title
            , android.widget.FrameLayout attachment) {
        super(bindingComponent, root, localFieldCount);
        this.attachmentLayout = attachmentLayout;
        this.deleteButton = deleteButton;
        this.icon = icon;
        this.image = image;
        this.title = title;
        this.attachment = attachment;
    }

    /**
     * Delegates with the library's default binding component, so binding adapters come from
     * whatever component was registered globally, if any.
     */
    @NonNull
    public static AnnouncementAttachmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }// function

    /**
     * The cast holds only while the binding generated for this layout extends this class.
     */
    @NonNull
    public static AnnouncementAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (AnnouncementAttachmentBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_announcement_attachment, root, attachToRoot, component);
    }// function

    /**
     * Implemented by the subclass to store the attachment, set its dirty bit and request a rebind.
     */
    public abstract void setAttachment(@Nullable AnnouncementMessage.Attachment attachment);
}// class
