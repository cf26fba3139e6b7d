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
    public final android.widget.TextView infoText;
    public final android.widget.TextView detailsText;
    public final android.widget.TextView sectionTitle;
    public final android.widget.TextView sectionText;
    public final android.widget.TextView summaryText;
    public final android.widget.TextView bottomText;
    public final android.widget.ImageView locationImage;
    public final android.widget.FrameLayout mediaContainer;
    public final android.widget.TextView noteText;
    public final RecyclerView mediaList;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView detailsTitle;
    public final Toolbar toolbar;
    public final android.widget.TextView titleText;
    public final android.widget.TextView sectionDetailText;

    protected CaseDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView infoText
            , android.widget.TextView detailsText
            , android.widget.TextView sectionTitle
            , android.widget.TextView sectionText
            , android.widget.TextView summaryText
            , android.widget.TextView bottomText
            , android.widget.ImageView locationImage
            , android.widget.FrameLayout mediaContainer
            , android.widget.TextView noteText
            , RecyclerView mediaList
            , android.widget.TextView subtitleText
            , android.widget.TextView detailsTitle
            , Toolbar toolbar
            , android.widget.TextView titleText
            , android.widget.TextView sectionDetailText) {
        super(bindingComponent, root, localFieldCount);
        this.infoText = infoText;
        this.detailsText = detailsText;
        this.sectionTitle = sectionTitle;
        this.sectionText = sectionText;
        this.summaryText = summaryText;
        this.bottomText = bottomText;
        this.locationImage = locationImage;
        this.mediaContainer = mediaContainer;
        this.noteText = noteText;
        this.mediaList = mediaList;
        this.subtitleText = subtitleText;
        this.detailsTitle = detailsTitle;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.sectionDetailText = sectionDetailText;
    }

    public static CaseDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CaseDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CaseDetailBinding>inflate(inflater, R.layout.activity_case_detail, root, attachToRoot, bindingComponent);
    }

    public static CaseDetailBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<CaseDetailBinding>inflate(inflater, R.layout.activity_case_detail, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static CaseDetailBinding bind(View view) {
        return DataBindingUtil.<CaseDetailBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
