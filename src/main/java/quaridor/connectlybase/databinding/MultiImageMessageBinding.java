/*
 * Abstract binding for a single attachment tile in a multi-image message. It holds the tile's
 * located views and the bound file, and offers static inflate helpers that create an instance from
 * the layout resource. Callers inflate first, then call setFile to supply the attachment whose
 * data the concrete subclass writes into the views.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.message.AttachmentMessage;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class MultiImageMessageBinding extends ViewDataBinding {
    public final LinearLayout actionLayout;
    public final ImageView leftIcon;
    public final ImageView image;
    public final ImageView rightIcon;
    public final ProgressBar progress;
    public final FrameLayout progressLayout;
    public final FrameLayout rootLayout;
    public final TextView moreText;
    @Bindable
    protected AttachmentMessage.File mFile;

    protected MultiImageMessageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout actionLayout, ImageView leftIcon, ImageView image, ImageView rightIcon, ProgressBar progress, FrameLayout progressLayout, FrameLayout rootLayout, TextView moreText) {
        super(bindingComponent, root, localFieldCount);
        this.actionLayout = actionLayout;
        this.leftIcon = leftIcon;
        this.image = image;
        this.rightIcon = rightIcon;
        this.progress = progress;
        this.progressLayout = progressLayout;
        this.rootLayout = rootLayout;
        this.moreText = moreText;
    }
    public abstract void setFile(AttachmentMessage.File File);
    public static MultiImageMessageBinding inflate(LayoutInflater inflater) {
        // Uses the application-wide default component, so any binding adapters registered through
        // it also apply here.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MultiImageMessageBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is passed and attachToParent is false, so the returned view is detached. The
        // caller must add binding.getRoot() to a container itself, and no layout params from a
        // parent are applied.
        return (MultiImageMessageBinding)DataBindingUtil.inflate(inflater, quaridor.connectlybase.R.layout.layout_multi_image_message, null, false, bindingComponent);
    }
}
