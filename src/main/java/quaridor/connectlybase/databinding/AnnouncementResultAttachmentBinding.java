/*
 * Declares the view handles and the attachment variable for the announcement result attachment
 * list item, the variant with a progress frame, an action row and delete and thumbnail icons.
 * inflate loads R.layout.list_item_announcement_result_attachment through DataBindingUtil and
 * casts the result. A subclass such as AnnouncementResultAttachmentBindingImpl maps each view into
 * the constructor and implements setAttachment, which drives the type colour and the size text on
 * the next rebind.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class AnnouncementResultAttachmentBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setAttachment and read in its executeBindings. It may be null, in
     * which case the length and type read there stay 0.
     */
    @Bindable
    protected AnnouncementMessage.Attachment attachment;

    /**
     * This action layout (slot 11) and the action text below (slot 5) are separate views from the
     * Impl's private rootLayout (slot 0) and fileSizeText (slot 4).
     */
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final FrameLayout attachmentLayout;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RatioImageView image;
    @NonNull
    public final ImageView thumbnailIcon;
    /**
     * progressBar and progressFrame come from slots 10 and 9. They are separate from the
     * subclass's private progressLayout in slot 1, which is the view that gets the type colour.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout progressFrame;
    @NonNull
    public final TextView actionText;

    /**
     * Stores the nine view handles as passed. The subclass supplies them from fixed slots of its
     * mapBindings array, so reordering the parameters here means reordering its super call.
     */
    protected AnnouncementResultAttachmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , @NonNull LinearLayout actionLayout
            , @NonNull FrameLayout attachmentLayout
            , @NonNull ImageView deleteIcon
            , @NonNull ImageView icon
            , @NonNull RatioImageView image
            , @NonNull ImageView thumbnailIcon
            , @NonNull ProgressBar progressBar
            , @NonNull FrameLayout progressFrame
            , @NonNull TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.actionLayout = actionLayout;
        this.attachmentLayout = attachmentLayout;
        this.deleteIcon = deleteIcon;
        this.icon = icon;
        this.image = image;
        this.thumbnailIcon = thumbnailIcon;
        this.progressBar = progressBar;
        this.progressFrame = progressFrame;
        this.actionText = actionText;
    }

    /**
     * Delegates with DataBindingUtil.getDefaultComponent(), so binding adapters come from the
     * globally registered component, if any.
     */
    @NonNull
    public static AnnouncementResultAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }// function

    /**
     * The cast assumes the binding generated for this layout is a subclass of this class.
     */
    @NonNull
    public static AnnouncementResultAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (AnnouncementResultAttachmentBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_announcement_result_attachment, root, attachToRoot, component);
    }// function

    /**
     * The subclass stores the value, sets its dirty bit and requests a rebind.
     */
    public abstract void setAttachment(@Nullable AnnouncementMessage.Attachment attachment);
}// class
