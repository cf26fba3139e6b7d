package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the activity_attach_announcement binding: its views and variables; AnnouncementBinding does the binding.
 */
public abstract class AnnouncementBindingBase extends ViewDataBinding {
    public final android.widget.EditText inputOne;
    public final android.widget.EditText inputTwo;
    public final android.widget.ImageView iconOne;
    public final android.support.v7.widget.RecyclerView attachmentAudio;
    public final android.support.v7.widget.RecyclerView attachmentFiles;
    public final android.support.v7.widget.RecyclerView attachmentImages;
    public final android.widget.ImageView iconTwo;
    public final android.widget.TextView labelOne;
    public final android.widget.LinearLayout audioLayout;
    public final android.widget.Button buttonOne;
    public final android.widget.ImageView iconThree;
    public final android.widget.TextView labelTwo;
    public final android.widget.LinearLayout fileLayout;
    public final android.widget.TextView labelThree;
    public final android.widget.ImageView image;
    public final android.widget.TextView labelFour;
    public final android.widget.LinearLayout imageLayout;
    public final android.widget.ProgressBar imageProgress;
    public final android.support.design.widget.TextInputLayout layoutAnnouncement;
    public final android.support.design.widget.TextInputLayout layoutAnnouncementTitle;
    public final android.support.v7.widget.Toolbar toolbar;
    public final quaridor.connectlybase.ui.view.CustomSpinner viewResponseSetting;

    protected AnnouncementBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.EditText inputOne
            , android.widget.EditText inputTwo
            , android.widget.ImageView iconOne
            , android.support.v7.widget.RecyclerView attachmentAudio
            , android.support.v7.widget.RecyclerView attachmentFiles
            , android.support.v7.widget.RecyclerView attachmentImages
            , android.widget.ImageView iconTwo
            , android.widget.TextView labelOne
            , android.widget.LinearLayout audioLayout
            , android.widget.Button buttonOne
            , android.widget.ImageView iconThree
            , android.widget.TextView labelTwo
            , android.widget.LinearLayout fileLayout
            , android.widget.TextView labelThree
            , android.widget.ImageView image
            , android.widget.TextView labelFour
            , android.widget.LinearLayout imageLayout
            , android.widget.ProgressBar imageProgress
            , android.support.design.widget.TextInputLayout layoutAnnouncement
            , android.support.design.widget.TextInputLayout layoutAnnouncementTitle
            , android.support.v7.widget.Toolbar toolbar
            , quaridor.connectlybase.ui.view.CustomSpinner viewResponseSetting) {
        super(bindingComponent, root, localFieldCount);
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.iconOne = iconOne;
        this.attachmentAudio = attachmentAudio;
        this.attachmentFiles = attachmentFiles;
        this.attachmentImages = attachmentImages;
        this.iconTwo = iconTwo;
        this.labelOne = labelOne;
        this.audioLayout = audioLayout;
        this.buttonOne = buttonOne;
        this.iconThree = iconThree;
        this.labelTwo = labelTwo;
        this.fileLayout = fileLayout;
        this.labelThree = labelThree;
        this.image = image;
        this.labelFour = labelFour;
        this.imageLayout = imageLayout;
        this.imageProgress = imageProgress;
        this.layoutAnnouncement = layoutAnnouncement;
        this.layoutAnnouncementTitle = layoutAnnouncementTitle;
        this.toolbar = toolbar;
        this.viewResponseSetting = viewResponseSetting;
    }

    public static AnnouncementBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AnnouncementBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AnnouncementBindingBase>inflate(inflater, R.layout.activity_attach_announcement, root, attachToRoot, bindingComponent);
    }

    public static AnnouncementBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AnnouncementBindingBase>inflate(inflater, R.layout.activity_attach_announcement, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AnnouncementBindingBase bind(View view) {
        return DataBindingUtil.<AnnouncementBindingBase>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
