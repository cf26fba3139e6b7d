/*
 * Describes the activity_resource_detail screen for a post or resource. It holds twenty-eight view
 * references plus a nested LinkPreviewBaseBinding, and six bindable variables: count, text, link,
 * resource, position and attachment. The setters are abstract, so a subclass stores each value and
 * drives the layout from it, while the getters here only return the stored fields. Static
 * factories inflate the layout or bind an existing root through DataBindingUtil, and the subclass
 * supplies every view to the constructor, which just keeps them.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.Space;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import org.apmem.tools.layouts.FlowLayout;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;

/**
 * Base of the activity_resource_detail binding: its views and variables; FragmentPostDetailBinding does the binding.
 */
public abstract class PostDetailBinding2 extends ViewDataBinding {
    public final LinearLayout actionLayout;
    public final TextView titleText;
    public final ImageView avatarImage;
    /**
     * FlowLayout comes from the org.apmem.tools layouts library, so this field ties the layout to
     * that dependency.
     */
    public final FlowLayout categories;
    public final TextView subtitleText;
    public final ImageView iconImage;
    public final LinearLayout contactLayout;
    public final TextView dateText;
    public final LinearLayout createdInfo;
    public final ImageView thumbnailImage;
    public final FrameLayout fileLayout;
    public final ImageView image;
    public final ImageView playIconLarge;
    public final ImageView imageIcon;
    /**
     * A child binding rather than a view: its own views are reached through it, not through fields
     * of this class.
     */
    public final LinkPreviewBaseBinding containedBinding;
    public final ScrollView layoutResource;
    public final TextView likeCountText;
    public final TextView commentCountText;
    public final FrameLayout bottomContainer;
    public final TextView shareText;
    public final TextView moreText;
    public final ProgressBar progress;
    public final FrameLayout progressLayout;
    public final Space space;
    public final Toolbar toolbar;
    public final TextView footerText;
    public final TextView placeholderText;
    public final ImageView placeholderIcon;
    public final FrameLayout youtubeFragment;
    /**
     * Integer rather than int, so the count is null until it is set.
     */
    @Bindable
    protected Integer count;
    @Bindable
    protected String text;
    @Bindable
    protected LinkMessage link;
    @Bindable
    protected Resource resource;
    /**
     * A primitive long defaults to 0, so getPosition returns 0 until setPosition has run.
     */
    @Bindable
    protected long position;
    @Bindable
    protected PostMessage.Attachment attachment;

    /**
     * Each view argument is stored in the field of the same name. Java matches arguments by
     * position, so callers must keep this exact order.
     */
    protected PostDetailBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout actionLayout
            , TextView titleText
            , ImageView avatarImage
            , FlowLayout categories
            , TextView subtitleText
            , ImageView iconImage
            , LinearLayout contactLayout
            , TextView dateText
            , LinearLayout createdInfo
            , ImageView thumbnailImage
            , FrameLayout fileLayout
            , ImageView image
            , ImageView playIconLarge
            , ImageView imageIcon
            , LinkPreviewBaseBinding containedBinding
            , ScrollView layoutResource
            , TextView likeCountText
            , TextView commentCountText
            , FrameLayout bottomContainer
            , TextView shareText
            , TextView moreText
            , ProgressBar progress
            , FrameLayout progressLayout
            , Space space
            , Toolbar toolbar
            , TextView footerText
            , TextView placeholderText
            , ImageView placeholderIcon
            , FrameLayout youtubeFragment) {
        super(bindingComponent, root, localFieldCount);
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.categories = categories;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.contactLayout = contactLayout;
        this.dateText = dateText;
        this.createdInfo = createdInfo;
        this.thumbnailImage = thumbnailImage;
        this.fileLayout = fileLayout;
        this.image = image;
        this.playIconLarge = playIconLarge;
        this.imageIcon = imageIcon;
        this.containedBinding = containedBinding;
        this.layoutResource = layoutResource;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.bottomContainer = bottomContainer;
        this.shareText = shareText;
        this.moreText = moreText;
        this.progress = progress;
        this.progressLayout = progressLayout;
        this.space = space;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.placeholderText = placeholderText;
        this.placeholderIcon = placeholderIcon;
        this.youtubeFragment = youtubeFragment;
    }

    /**
     * Each abstract setter pairs with a getter below that returns the protected field of the same
     * name. Nothing in this class writes those fields.
     */
    public abstract void setCount(Integer count);

    public abstract void setText(String text);

    public abstract void setLink(LinkMessage link);

    public abstract void setResource(Resource resource);

    public abstract void setPosition(long position);

    public abstract void setAttachment(PostMessage.Attachment attachment);

    public Integer getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public LinkMessage getLink() {
        return link;
    }

    public Resource getResource() {
        return resource;
    }

    public long getPosition() {
        return position;
    }

    public PostMessage.Attachment getAttachment() {
        return attachment;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless the app has installed one.
     */
    public static PostDetailBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PostDetailBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PostDetailBinding2>inflate(inflater, R.layout.activity_resource_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the layout_ attributes on the root are not applied until the
     * caller adds it to a container.
     */
    public static PostDetailBinding2 inflate(LayoutInflater inflater) {
        return DataBindingUtil.<PostDetailBinding2>inflate(inflater, R.layout.activity_resource_detail, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an activity_resource_detail inflation, since DataBindingUtil finds
     * the binding class from that root's layout tag.
     */
    public static PostDetailBinding2 bind(View view) {
        return DataBindingUtil.<PostDetailBinding2>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
