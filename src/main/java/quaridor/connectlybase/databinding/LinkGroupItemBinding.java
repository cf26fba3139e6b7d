/*
 * Declares the abstract data-binding class for a link grid item. It keeps the views the layout
 * exposes, including a nested link-preview binding. It also holds the bindable link, selected and
 * highlighted values, which a concrete subclass turns into view updates. Callers get an instance
 * from the static inflate methods, which load R.layout.grid_item_group_link through
 * DataBindingUtil instead of constructing the class directly.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.LinkMessage;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base class for the actual generated implementation.
 */
public abstract class LinkGroupItemBinding extends ViewDataBinding {


    protected LinkGroupItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinkPreviewBaseBinding includeLinkPreview
        , TextView title
        , ImageView image
        , CardView card
    ) {
        super(bindingComponent, root, localFieldCount);
        this.includeLinkPreview = includeLinkPreview;
        // Registers the nested preview binding as contained, so the data-binding base class treats
        // it as part of this binding.
        setContainedBinding(this.includeLinkPreview);
        this.title = title;
        this.image = image;
        this.card = card;
    }

    @Bindable
    protected LinkMessage link;
    @Bindable
    protected boolean selected;
    @Bindable
    protected boolean highlighted;
    public final LinkPreviewBaseBinding includeLinkPreview;
    public final TextView title;
    public final ImageView image;
    public final CardView card;

    public static LinkGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds the matching concrete binding; the
     * three-argument overload passes the default component.
     */
    public static LinkGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LinkGroupItemBinding>inflate(inflater, R.layout.grid_item_group_link, root, attachToRoot, bindingComponent);
    }

    public abstract void setLink(LinkMessage link);

}
