/*
 * Exposes typed references to the eight views of the list_item_multi_image_view layout and holds
 * one bindable AttachmentMessage.File. The static inflate methods inflate that layout through
 * DataBindingUtil and cast the result to this type, so the object returned is a concrete subclass
 * such as MultiImageViewBindingImpl that implements setFile. Callers inflate first, then call
 * setFile, and the subclass maps the file onto the views during its next binding pass.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class MultiImageViewBinding extends ViewDataBinding {
    public final android.widget.LinearLayout actionLayout;
    public final android.widget.ImageView blurImage;
    public final android.widget.ImageView actionIconLeft;
    public final android.widget.ImageView image;
    public final android.widget.ImageView actionIconRight;
    public final android.widget.FrameLayout imageContainer;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.FrameLayout progressLayout;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.AttachmentMessage.File mFile;
    /**
     * The subclass finds the views and passes them in; localFieldCount is the number of observable
     * fields the subclass watches, which is 0 for MultiImageViewBindingImpl.
     */
    protected MultiImageViewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.LinearLayout actionLayout
        , android.widget.ImageView blurImage
        , android.widget.ImageView actionIconLeft
        , android.widget.ImageView image
        , android.widget.ImageView actionIconRight
        , android.widget.FrameLayout imageContainer
        , android.widget.ProgressBar progressBar
        , android.widget.FrameLayout progressLayout
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.actionLayout = actionLayout;
        this.blurImage = blurImage;
        this.actionIconLeft = actionIconLeft;
        this.image = image;
        this.actionIconRight = actionIconRight;
        this.imageContainer = imageContainer;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
    }
    /**
     * Implementations store the file, mark it dirty and schedule a rebind rather than updating
     * views at once.
     */
    public abstract void setFile(quaridor.connectlybase.data.api.model.message.AttachmentMessage.File file);
    public static MultiImageViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MultiImageViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for this
        // layout, which must extend this type.
        return (MultiImageViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_multi_image_view, root, attachToRoot, bindingComponent);
    }
}
