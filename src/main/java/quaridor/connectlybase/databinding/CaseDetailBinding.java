/*
 * Gives typed access to the fifteen views of the activity_case_detail layout: eleven TextViews
 * plus an ImageView, a FrameLayout, a RecyclerView and a Toolbar. The protected constructor stores
 * each one once in a final field. Static factories inflate the layout or wrap an existing view
 * through DataBindingUtil, which returns the binding typed as this base.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the activity_case_detail binding: its views and variables; PostDetailBinding does the binding.
 */
public abstract class CaseDetailBinding extends ViewDataBinding {
    public final android.widget.TextView categoryView;
    public final android.widget.TextView mediaLabel;
    public final android.widget.TextView toolbarTitle;
    public final android.widget.TextView descriptionView;
    public final android.widget.TextView caseNumber;
    public final android.widget.TextView addressView;
    public final android.widget.ImageView mapImage;
    public final android.widget.FrameLayout mediaContainer;
    public final android.widget.TextView noMediaView;
    /**
     * Only stored here; nothing in this class gives mediaList an adapter or layout manager, so the
     * screen using the binding must set them before items show.
     */
    public final RecyclerView mediaList;
    public final android.widget.TextView statusView;
    public final android.widget.TextView caseTitle;
    public final Toolbar toolbar;
    public final android.widget.TextView timeView;
    public final android.widget.TextView zoneView;

    /**
     * Arguments are bound by position. With eleven TextView parameters, passing two of them
     * swapped compiles without error and puts text in the wrong view.
     */
    protected CaseDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView categoryView
            , android.widget.TextView mediaLabel
            , android.widget.TextView toolbarTitle
            , android.widget.TextView descriptionView
            , android.widget.TextView caseNumber
            , android.widget.TextView addressView
            , android.widget.ImageView mapImage
            , android.widget.FrameLayout mediaContainer
            , android.widget.TextView noMediaView
            , RecyclerView mediaList
            , android.widget.TextView statusView
            , android.widget.TextView caseTitle
            , Toolbar toolbar
            , android.widget.TextView timeView
            , android.widget.TextView zoneView) {
        // The superclass keeps the root and sizes its table of observed fields from
        // localFieldCount before the final view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.categoryView = categoryView;
        this.mediaLabel = mediaLabel;
        this.toolbarTitle = toolbarTitle;
        this.descriptionView = descriptionView;
        this.caseNumber = caseNumber;
        this.addressView = addressView;
        this.mapImage = mapImage;
        this.mediaContainer = mediaContainer;
        this.noMediaView = noMediaView;
        this.mediaList = mediaList;
        this.statusView = statusView;
        this.caseTitle = caseTitle;
        this.toolbar = toolbar;
        this.timeView = timeView;
        this.zoneView = zoneView;
    }

    /**
     * Uses DataBindingUtil's default component and forwards to the four-argument overload.
     */
    public static CaseDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CaseDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CaseDetailBinding>inflate(inflater, R.layout.activity_case_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * A null parent and false return a detached view with no parent layout parameters; the caller
     * attaches it, for example with setContentView.
     */
    public static CaseDetailBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<CaseDetailBinding>inflate(inflater, R.layout.activity_case_detail, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from activity_case_detail, using the default component.
     */
    public static CaseDetailBinding bind(View view) {
        return DataBindingUtil.<CaseDetailBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
