/*
 * Declares the view fields and the bindable message variable for the fragment_result_announcement
 * layout, and inflates that layout into a binding of this type. A concrete subclass supplies the
 * view instances through the protected constructor and implements setMessage. Callers inflate
 * through the static methods, which cast whatever DataBindingUtil builds for the layout id to this
 * class.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ResultAnnouncementBinding extends ViewDataBinding {
    @Bindable
    protected Message message;

    /**
     * Each argument is stored in the same-named final field. A subclass must pass the views in
     * exactly this parameter order, because several share a type and a swap would compile but bind
     * the wrong widget.
     */
    protected ResultAnnouncementBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout allResponseLayout
        , TextView titleText
        , TextView subtitleText
        , RecyclerView attachmentAudio, RecyclerView attachmentFiles, RecyclerView attachmentImages
        , LinearLayout attachmentLayout
        , TextView captionText
        , LinearLayout audioLayout
        , TextView fileCountText
        , LinearLayout descriptionLayout
        , TextView dateText
        , LinearLayout fileLayout
        , TextView footerText
        , TextView headerText
        , LinearLayout imageLayout
        , LinearLayout layoutMessageCount
        , ImageView thumbnailImage
        , TextView contentText
        , TextView labelText
        , ImageView iconImage
        , TextView valueText
        , ImageView attachmentIcon) {
        // Passes localFieldCount through so the base binding knows how many observable fields a
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.allResponseLayout = allResponseLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.attachmentAudio = attachmentAudio;
        this.attachmentFiles = attachmentFiles;
        this.attachmentImages = attachmentImages;
        this.attachmentLayout = attachmentLayout;
        this.captionText = captionText;
        this.audioLayout = audioLayout;
        this.fileCountText = fileCountText;
        this.descriptionLayout = descriptionLayout;
        this.dateText = dateText;
        this.fileLayout = fileLayout;
        this.footerText = footerText;
        this.headerText = headerText;
        this.imageLayout = imageLayout;
        this.layoutMessageCount = layoutMessageCount;
        this.thumbnailImage = thumbnailImage;
        this.contentText = contentText;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.attachmentIcon = attachmentIcon;
    }
    /**
     * Abstract so the concrete binding decides how a new value marks its views for rebinding.
     */
    public abstract void setMessage(Message message);
    public final LinearLayout allResponseLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RecyclerView attachmentAudio;
    public final RecyclerView attachmentFiles;
    public final RecyclerView attachmentImages;
    public final LinearLayout attachmentLayout;
    public final TextView captionText;
    public final LinearLayout audioLayout;
    public final TextView fileCountText;
    public final LinearLayout descriptionLayout;
    public final TextView dateText;
    public final LinearLayout fileLayout;
    public final TextView footerText;
    public final TextView headerText;
    public final LinearLayout imageLayout;
    public final LinearLayout layoutMessageCount;
    public final ImageView thumbnailImage;
    public final TextView contentText;
    public final TextView labelText;
    public final ImageView iconImage;
    public final TextView valueText;
    public final ImageView attachmentIcon;

    /**
     * Falls back to the default component registered with DataBindingUtil, which may be null when
     * none was set.
     */
    public static ResultAnnouncementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the binding created for fragment_result_announcement extends this class;
     * pointing this at another layout would fail at runtime with ClassCastException.
     */
    public static ResultAnnouncementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ResultAnnouncementBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_result_announcement, root, attachToRoot, bindingComponent);
    }
}
