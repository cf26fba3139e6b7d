/*
 * Declares the views and bindable variables of the post-attachment row binding and inflates that
 * layout through DataBindingUtil. A concrete subclass supplies the setters for position and
 * attachment and hands in the views it found. inflate returns whatever binding DataBindingUtil
 * creates for layout_post_message_attachment, cast to this type.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.message.PostMessage;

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

public abstract class PostAttachmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final ImageView iconAccent;
    @NonNull
    public final ImageView iconMuted;
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout progressLayout;
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * These fields hold the raw values that the subclass's executeBindings reads. Set them through
     * setPosition and setAttachment, which in the shown subclass also mark them dirty and request
     * a rebind.
     */
    @Bindable
    protected int position;
    @Bindable
    protected PostMessage.Attachment attachment;

    /**
     * The subclass passes in views it has already found, so each field is final for the binding's
     * life; localFieldCount is the number of observable fields it watches.
     */
    protected PostAttachmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout actionLayout
            , ImageView iconLeft
            , ImageView iconRight
            , ImageView iconAccent
            , ImageView iconMuted
            , ImageView imageIcon
            , ProgressBar progressBar
            , FrameLayout progressLayout
            , FrameLayout frameContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionLayout = actionLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.iconAccent = iconAccent;
        this.iconMuted = iconMuted;
        this.imageIcon = imageIcon;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.frameContainer = frameContainer;
    }

    public abstract void setPosition(int Position);

    public abstract void setAttachment(@Nullable PostMessage.Attachment Attachment);

    /**
     * Uses whatever default component DataBindingUtil currently holds.
     */
    @NonNull
    public static PostAttachmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PostAttachmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the layout mapping to a subclass of this type; attachToRoot decides
        // whether the inflated view is added to root.
        return (PostAttachmentBinding) DataBindingUtil.inflate(inflater, quaridor.connectlybase.R.layout.layout_post_message_attachment, root, attachToRoot, bindingComponent);
    }
}
