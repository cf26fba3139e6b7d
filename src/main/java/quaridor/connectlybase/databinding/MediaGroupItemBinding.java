/*
 * Declares the abstract data-binding class for a media grid item. It keeps the overlay, info text,
 * four square images, grid layout and selection view. It also holds the bindable position, count
 * and timestamp, which a concrete subclass maps onto those views. Callers obtain an instance
 * through the inflate methods, which load R.layout.grid_item_group_media with DataBindingUtil.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.SquareImageView;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base class for the actual generated implementation.
 */
public abstract class MediaGroupItemBinding extends ViewDataBinding {


    /**
     * Takes the views already located by the subclass and stores them in the public fields; the
     * subclass decides which binding slot feeds each one.
     */
    protected MediaGroupItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView overlay
        , SquareImageView imageOne
        , TextView infoText
        , SquareImageView imageTwo
        , SquareImageView imageThree
        , SquareImageView imageFour
        , LinearLayout layoutGrid
        , ImageView viewSelected
    ) {
        super(bindingComponent, root, localFieldCount);
        this.overlay = overlay;
        this.imageOne = imageOne;
        this.infoText = infoText;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.layoutGrid = layoutGrid;
        this.viewSelected = viewSelected;
    }

    /**
     * Position picks how the item is drawn, count drives the extra images and info text, and
     * timestamp drives a duration overlay; the abstract setters below are how callers change them.
     */
    @Bindable
    protected int position;
    @Bindable
    protected int count;
    @Bindable
    protected long timestamp;
    public final TextView overlay;
    public final SquareImageView imageOne;
    public final TextView infoText;
    public final SquareImageView imageTwo;
    public final SquareImageView imageThree;
    public final SquareImageView imageFour;
    public final LinearLayout layoutGrid;
    public final ImageView viewSelected;

    public static MediaGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Without an explicit component, the other overload passes DataBindingUtil's default one.
     */
    public static MediaGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MediaGroupItemBinding>inflate(inflater, R.layout.grid_item_group_media, root, attachToRoot, bindingComponent);
    }

    public abstract void setPosition(int position);

    public abstract void setTimestamp(long timestamp);

    public abstract void setCount(int count);

}
