/*
 * Declares the typed holder for the post result attachment list item, exposing nine views and two
 * bindable inputs: an int viewType and a PostMessage.Attachment. Callers inflate it through the
 * static overloads and then call setViewType and setAttachment. The concrete binding turns
 * viewType into icon visibility and a colour for the media image. It turns the attachment's length
 * into a formatted size string. That work is done in PostResultAttachmentsImplBinding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.ui.view.RatioImageView;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PostResultAttachmentsBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RatioImageView mediaImage;
    public final ImageView deleteButton;
    public final ImageView videoIcon;
    public final ProgressBar progressBar;
    public final FrameLayout actionLayout;
    public final TextView nameText;
    /**
     * Bindable so it gets a BR.viewType id, which the subclass uses in setVariable and in change
     * notifications.
     */
    @Bindable
    protected int viewType;
    /**
     * May be null. The concrete binding then formats a length of 0 instead of reading from it.
     */
    @Bindable
    protected PostMessage.Attachment attachment;

    protected PostResultAttachmentsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout container, ImageView leftIcon, ImageView rightIcon, RatioImageView mediaImage
            , ImageView deleteButton, ImageView videoIcon, ProgressBar progressBar, FrameLayout actionLayout
            , TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.mediaImage = mediaImage;
        this.deleteButton = deleteButton;
        this.videoIcon = videoIcon;
        this.progressBar = progressBar;
        this.actionLayout = actionLayout;
        this.nameText = nameText;
    }

    public static PostResultAttachmentsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PostResultAttachmentsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates list_item_post_result_attachments and casts the result. The cast succeeds only
        // when that layout's binding extends this class.
        return (PostResultAttachmentsBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_post_result_attachments
                , root, attachToRoot, bindingComponent);
    }

    /**
     * Implementations mark viewType dirty and schedule a rebind, and the views update in the next
     * executeBindings pass.
     */
    public abstract void setViewType(int viewType);

    /**
     * Only the attachment's length is read by the concrete binding, and only to build the size
     * text.
     */
    public abstract void setAttachment(PostMessage.Attachment attachment);
}
