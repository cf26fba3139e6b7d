package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the activity_idea_detail binding: its views and variables; LocationMediaBinding does the binding.
 */
public abstract class ActivityIdeaDetailBinding extends ViewDataBinding {
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView detailText;
    public final android.widget.TextView headingText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView categoryText;
    public final android.widget.TextView footerText;
    public final android.widget.ImageView locationImage;
    public final android.widget.FrameLayout mediaContainer;
    public final android.widget.TextView mediaCountText;
    public final android.support.v7.widget.RecyclerView mediaList;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView sectionTitle;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView titleText;
    public final android.widget.TextView typeText;

    protected ActivityIdeaDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView descriptionText
            , android.widget.TextView detailText
            , android.widget.TextView headingText
            , android.widget.TextView dateText
            , android.widget.TextView categoryText
            , android.widget.TextView footerText
            , android.widget.ImageView locationImage
            , android.widget.FrameLayout mediaContainer
            , android.widget.TextView mediaCountText
            , android.support.v7.widget.RecyclerView mediaList
            , android.widget.TextView subtitleText
            , android.widget.TextView sectionTitle
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView titleText
            , android.widget.TextView typeText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.detailText = detailText;
        this.headingText = headingText;
        this.dateText = dateText;
        this.categoryText = categoryText;
        this.footerText = footerText;
        this.locationImage = locationImage;
        this.mediaContainer = mediaContainer;
        this.mediaCountText = mediaCountText;
        this.mediaList = mediaList;
        this.subtitleText = subtitleText;
        this.sectionTitle = sectionTitle;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.typeText = typeText;
    }

    public static ActivityIdeaDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityIdeaDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityIdeaDetailBinding>inflate(inflater, R.layout.activity_idea_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityIdeaDetailBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ActivityIdeaDetailBinding>inflate(inflater, R.layout.activity_idea_detail, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityIdeaDetailBinding bind(View view) {
        return DataBindingUtil.<ActivityIdeaDetailBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
