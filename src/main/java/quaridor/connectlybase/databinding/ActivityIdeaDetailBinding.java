/*
 * Holds the views of the activity_idea_detail layout as public final fields, so a screen can reach
 * each one directly without looking it up by id. A concrete subclass passes the mapped views into
 * the protected constructor, which only stores them. The static inflate overloads and bind obtain
 * an instance through DataBindingUtil and cast it to this type. The shorter overloads fill in the
 * default DataBindingComponent.
 */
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
    /**
     * Declared first but taken as the constructor's last argument, so a subclass must pass views
     * in parameter order, not field order.
     */
    public final android.widget.TextView timeView;
    public final android.widget.TextView descriptionView;
    public final android.widget.TextView statusView;
    public final android.widget.TextView addressView;
    public final android.widget.TextView caseNumber;
    public final android.widget.TextView categoryView;
    public final android.widget.TextView zoneView;
    /**
     * The only ImageView here; every other view is a TextView apart from the FrameLayout,
     * RecyclerView and Toolbar.
     */
    public final android.widget.ImageView mapImage;
    public final android.widget.FrameLayout mediaContainer;
    public final android.widget.TextView mediaCountView;
    /**
     * Support-library v7 RecyclerView and Toolbar types are used, so callers must work with those
     * classes rather than the framework versions.
     */
    public final android.support.v7.widget.RecyclerView mediaList;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView toolbarTitle;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView titleView;
    public final android.widget.TextView emptyMediaView;

    /**
     * Every argument is stored as is with no null check, so a view missing from the layout shows
     * up only when a caller dereferences the field; localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected ActivityIdeaDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView descriptionView
            , android.widget.TextView statusView
            , android.widget.TextView addressView
            , android.widget.TextView caseNumber
            , android.widget.TextView categoryView
            , android.widget.TextView zoneView
            , android.widget.ImageView mapImage
            , android.widget.FrameLayout mediaContainer
            , android.widget.TextView mediaCountView
            , android.support.v7.widget.RecyclerView mediaList
            , android.widget.TextView subtitleText
            , android.widget.TextView toolbarTitle
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView titleView
            , android.widget.TextView emptyMediaView
            , android.widget.TextView timeView) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionView = descriptionView;
        this.statusView = statusView;
        this.addressView = addressView;
        this.caseNumber = caseNumber;
        this.categoryView = categoryView;
        this.zoneView = zoneView;
        this.mapImage = mapImage;
        this.mediaContainer = mediaContainer;
        this.mediaCountView = mediaCountView;
        this.mediaList = mediaList;
        this.subtitleText = subtitleText;
        this.toolbarTitle = toolbarTitle;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.emptyMediaView = emptyMediaView;
        this.timeView = timeView;
    }

    public static ActivityIdeaDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both paths
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityIdeaDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The explicit type argument makes the returned binding be cast to this class; if the
        // layout maps to an unrelated binding class, the call fails with a ClassCastException.
        return DataBindingUtil.<ActivityIdeaDetailBinding>inflate(inflater, R.layout.activity_idea_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityIdeaDetailBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, leaving the caller to attach the root
        // view and supply layout params.
        return DataBindingUtil.<ActivityIdeaDetailBinding>inflate(inflater, R.layout.activity_idea_detail, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityIdeaDetailBinding bind(View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one, again
        // with the default component.
        return DataBindingUtil.<ActivityIdeaDetailBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
