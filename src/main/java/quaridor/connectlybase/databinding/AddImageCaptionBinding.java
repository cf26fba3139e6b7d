/*
 * Abstract binding for the image caption layout. It exposes the caption edit field, a GIF view, a
 * close button and a still image view, and declares two bindable variables, the caption text and
 * whether captioning is enabled, whose setters a concrete subclass implements. Both inflate
 * helpers build the view tree from layout_add_image_caption.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifImageView;

public abstract class AddImageCaptionBinding extends ViewDataBinding {

    public final EditText captionEdit;
    public final GifImageView gifView;
    public final ImageView closeButton;
    public final ImageView imageView;
    @Bindable
    protected boolean captionEnabled;
    @Bindable
    protected String caption;

    /**
     * Subclasses pass in the views they found in the inflated tree; the fields are final, so each
     * view stays fixed for the binding's lifetime.
     */
    protected AddImageCaptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText captionEdit, GifImageView gifView, ImageView closeButton, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.captionEdit = captionEdit;
        this.gifView = gifView;
        this.closeButton = closeButton;
        this.imageView = imageView;
    }

    public abstract void setCaptionEnabled(boolean captionEnabled);

    public abstract void setCaption(String caption);

    public static AddImageCaptionBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AddImageCaptionBinding inflateWithComponent(LayoutInflater inflater, DataBindingComponent bindingComponent) {
         // Inflates with no parent and attachToRoot false, so the caller must add the returned
         // root view to a container itself; the cast assumes DataBindingUtil builds an
         // AddImageCaptionBinding for this layout.
         return (AddImageCaptionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_add_image_caption, null, false, bindingComponent);
    }
}
