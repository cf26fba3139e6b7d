/*
 * Declares the image preview layout's views and its six bindable inputs (caption, media type,
 * index, timestamp, self flag and user) for a concrete subclass to render. The static inflate
 * methods build a new instance from the image preview layout without attaching it to a parent.
 * Callers then push data through the abstract setters, and the subclass decides which views
 * change.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.ui.view.SquareImageView;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

public abstract class ImagePreviewBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView captionView;
    @NonNull
    public final LinearLayout captionLayout;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final SquareImageView thumbnail;
    @NonNull
    public final SquareImageView thumbnailTwo;
    @NonNull
    public final SquareImageView thumbnailThree;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView dateView;
    /**
     * The bindable inputs are protected so the subclass can read them when it rebinds; they are
     * written through the setters declared below.
     */
    @Bindable
    protected String caption;
    @Bindable
    protected int mediaType;
    @Bindable
    protected int index;
    @Bindable
    protected long timestamp;
    @Bindable
    protected boolean self;
    @Bindable
    protected BasicUser user;

    /**
     * Takes each view already located by the subclass and stores it in a final field, so the view
     * references are fixed for the life of the binding.
     */
    protected ImagePreviewBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView captionView
        , LinearLayout captionLayout
        , PhotoView photoView
        , FrameLayout frameLayout
        , TextView timeView
        , SquareImageView thumbnail
        , SquareImageView thumbnailTwo
        , SquareImageView thumbnailThree
        , LinearLayout footerLayout
        , TextView nameView
        , TextView dateView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.captionView = captionView;
        this.captionLayout = captionLayout;
        this.photoView = photoView;
        this.frameLayout = frameLayout;
        this.timeView = timeView;
        this.thumbnail = thumbnail;
        this.thumbnailTwo = thumbnailTwo;
        this.thumbnailThree = thumbnailThree;
        this.footerLayout = footerLayout;
        this.nameView = nameView;
        this.dateView = dateView;
    }
    /**
     * Each concrete layout decides how a new value changes its views; ImagePreviewBinding stores
     * the value, sets its own dirty bit and requests a rebind.
     */
    public abstract void setCaption(@Nullable String caption);
    public abstract void setMediaType(int mediaType);
    public abstract void setIndex(int index);
    public abstract void setTimestamp(long timestamp);
    public abstract void setSelf(boolean self);
    public abstract void setUser(@Nullable BasicUser user);

    @NonNull
    public static ImagePreviewBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the application's default binding component, which is null when none has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImagePreviewBaseBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent and false for attach, so the returned root is not in any view tree
        // and the caller must add it.
        return DataBindingUtil.<ImagePreviewBaseBinding>inflate(inflater, R.layout.layout_image_preview, null, false, bindingComponent);
    }

}
