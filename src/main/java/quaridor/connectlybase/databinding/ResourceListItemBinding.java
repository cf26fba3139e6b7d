/*
 * Declares the binding for the list_item_resource layout. It holds public final references to the
 * layout's views, filled once by the constructor, and five bindable variables (title, resource,
 * attachment, selected, file) that ResourceListItemBindingImpl reads when it binds. Callers get an
 * instance from inflate and then set variables through the abstract setters. In the subclass the
 * views change on the following rebind, not inside the setter call.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import quaridor.connectlybase.R;

public abstract class ResourceListItemBinding extends ViewDataBinding  {

    // Variables
    @Bindable
    protected String mTitle;
    /**
     * The subclass reads likes, creation time, description, category ids and the type code from
     * this field, and the type code decides which sections of the card are visible. A null
     * resource leaves those at zero or empty defaults.
     */
    @Bindable
    protected Resource mResource;
    /**
     * The subclass reads only the attachment's type code, which it uses to show the attachment,
     * image and actions sections.
     */
    @Bindable
    protected PostMessage.Attachment mAttachment;
    /**
     * In the subclass this switches the card colour and the circle drawable, and it hides the
     * badge of type 9 resources.
     */
    @Bindable
    protected boolean mSelected;
    @Bindable
    protected AttachmentMessage.File mFile;
    // Views
    public final LinearLayout attachmentLayout;
    /**
     * Field names differ from the constructor parameter names (llAttachment becomes
     * attachmentLayout, details becomes detailsLayout, badge becomes badgeText, accent becomes
     * accentIcon). Match a field to its view by parameter position when changing either list.
     */
    public final RelativeLayout selectedContainer;
    public final TextView titleText;
    public final TextView ownerText;
    public final LinearLayout categories;
    public final LinearLayout categoriesLayout;
    public final ImageView typeIcon;
    public final LinearLayout detailsLayout;
    public final TextView dateText;
    public final TextView authorText;
    public final TextView sizeText;
    public final TextView createdText;
    public final TextView fileExtension;
    public final ImageView image;
    public final RelativeLayout actionsLayout;
    public final TextView shareText;
    public final TextView downloadText;
    public final TextView deleteText;
    public final TextView badgeText;
    public final ImageView circleIcon;
    public final FrameLayout layoutFile;
    public final ImageView accentIcon;
    public final TextView countText;
    public final TextView nameText;
    public final TextView moreCategoriesText;
    public final ImageView imageView;
    public final LinearLayout llResource;
    public final TextView descriptionText;
    public final LinearLayout titleLayout;

    /**
     * Stores each view argument in the field at the same position. localFieldCount goes to
     * ViewDataBinding, and the subclass passes 0 because it observes no fields.
     */
    protected ResourceListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout llAttachment
        , RelativeLayout selectedContainer
        , TextView title
        , TextView owner
        , LinearLayout categories
        , LinearLayout llCategories
        , ImageView typeIcon
        , LinearLayout details
        , TextView date
        , TextView author
        , TextView size
        , TextView createdAgo
        , TextView fileExtension
        , ImageView image
        , RelativeLayout actions
        , TextView shareAction
        , TextView downloadAction
        , TextView deleteAction
        , TextView badge
        , ImageView circleIcon
        , FrameLayout layoutFile
        , ImageView accent
        , TextView count
        , TextView name
        , TextView moreCategories
        , ImageView imageView
        , LinearLayout llResource
        , TextView description
        , LinearLayout llTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.attachmentLayout = llAttachment;
        this.selectedContainer = selectedContainer;
        this.titleText = title;
        this.ownerText = owner;
        this.categories = categories;
        this.categoriesLayout = llCategories;
        this.typeIcon = typeIcon;
        this.detailsLayout = details;
        this.dateText = date;
        this.authorText = author;
        this.sizeText = size;
        this.createdText = createdAgo;
        this.fileExtension = fileExtension;
        this.image = image;
        this.actionsLayout = actions;
        this.shareText = shareAction;
        this.downloadText = downloadAction;
        this.deleteText = deleteAction;
        this.badgeText = badge;
        this.circleIcon = circleIcon;
        this.layoutFile = layoutFile;
        this.accentIcon = accent;
        this.countText = count;
        this.nameText = name;
        this.moreCategoriesText = moreCategories;
        this.imageView = imageView;
        this.llResource = llResource;
        this.descriptionText = description;
        this.titleLayout = llTitle;
    }

    /**
     * In ResourceListItemBindingImpl, setTitle, setSelected, setAttachment and setResource each
     * store the value, set their own dirty bit, notify observers and request a rebind.
     */
    public abstract void setTitle(String title);

    public abstract void setResource(Resource resource);
    public abstract void setAttachment(PostMessage.Attachment attachment);
    public abstract void setSelected(boolean selected);
    public abstract void setFile(AttachmentMessage.File file);

    /**
     * Uses the app-wide default component held by DataBindingUtil.
     */
    public static ResourceListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ResourceListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {

        // The cast assumes that DataBindingUtil produces a ResourceListItemBinding for
        // list_item_resource. Any other mapping for that layout makes this line throw
        // ClassCastException.
        return (ResourceListItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_resource, root, attachToRoot, bindingComponent);
    }
}
