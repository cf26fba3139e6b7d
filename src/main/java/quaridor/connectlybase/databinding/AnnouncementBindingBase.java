/*
 * Holds the views of the activity_attach_announcement layout as public final fields. They cover
 * message and JSON inputs, three RecyclerView lists with their containers and count labels, image
 * controls with a progress bar, a submit button, a toolbar and a project spinner. A concrete
 * subclass passes the mapped views to the protected constructor, which only assigns them. Static
 * inflate overloads and bind obtain instances through DataBindingUtil, defaulting the component
 * when none is given.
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
 * Base of the activity_attach_announcement binding: its views and variables; AnnouncementBinding does the binding.
 */
public abstract class AnnouncementBindingBase extends ViewDataBinding {
    /**
     * Declared first but taken as the constructor's last parameter, so a subclass must follow
     * parameter order when passing views.
     */
    public final android.support.design.widget.TextInputLayout messageLayout;
    public final android.widget.EditText messageInput;
    /**
     * messageInput and jsonInput are two separate EditText fields; nothing here links or checks
     * their contents.
     */
    public final android.widget.EditText jsonInput;
    public final android.widget.ImageView imageCountContainer;
    /**
     * Three RecyclerView lists for audio, files and images; the binding sets no adapter or layout
     * manager, so callers must do both before anything shows.
     */
    public final android.support.v7.widget.RecyclerView audioList;
    public final android.support.v7.widget.RecyclerView fileList;
    public final android.support.v7.widget.RecyclerView imageList;
    public final android.widget.ImageView iconTwo;
    public final android.widget.TextView imageCountLabel;
    /**
     * audioContainer and fileContainer are LinearLayout wrappers, so hiding one hides its list and
     * label together.
     */
    public final android.widget.LinearLayout audioContainer;
    public final android.widget.Button submitButton;
    public final android.widget.ImageView iconThree;
    public final android.widget.TextView fileCountLabel;
    public final android.widget.LinearLayout fileContainer;
    public final android.widget.TextView addFileButton;
    public final android.widget.ImageView defaultImage;
    public final android.widget.TextView audioCountLabel;
    /**
     * addImageButton is a LinearLayout and addAudioButton a TextInputLayout, so both are handled
     * through those types rather than as Button widgets.
     */
    public final android.widget.LinearLayout addImageButton;
    /**
     * A ProgressBar whose visibility the caller controls; the binding never changes it.
     */
    public final android.widget.ProgressBar imageProgress;
    public final android.support.design.widget.TextInputLayout addAudioButton;
    public final android.support.design.widget.TextInputLayout layoutAnnouncementTitle;
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * A project spinner class, typed here only as a field.
     */
    public final quaridor.connectlybase.ui.view.CustomSpinner responseSpinner;

    /**
     * Apart from messageLayout moved to the end, parameters follow field order, and each one is
     * stored without a null check.
     */
    protected AnnouncementBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.EditText messageInput
            , android.widget.EditText jsonInput
            , android.widget.ImageView imageCountContainer
            , android.support.v7.widget.RecyclerView audioList
            , android.support.v7.widget.RecyclerView fileList
            , android.support.v7.widget.RecyclerView imageList
            , android.widget.ImageView iconTwo
            , android.widget.TextView imageCountLabel
            , android.widget.LinearLayout audioContainer
            , android.widget.Button submitButton
            , android.widget.ImageView iconThree
            , android.widget.TextView fileCountLabel
            , android.widget.LinearLayout fileContainer
            , android.widget.TextView addFileButton
            , android.widget.ImageView defaultImage
            , android.widget.TextView audioCountLabel
            , android.widget.LinearLayout addImageButton
            , android.widget.ProgressBar imageProgress
            , android.support.design.widget.TextInputLayout addAudioButton
            , android.support.design.widget.TextInputLayout layoutAnnouncementTitle
            , android.support.v7.widget.Toolbar toolbar
            , quaridor.connectlybase.ui.view.CustomSpinner responseSpinner
            , android.support.design.widget.TextInputLayout messageLayout) {
        super(bindingComponent, root, localFieldCount);
        this.messageInput = messageInput;
        this.jsonInput = jsonInput;
        this.imageCountContainer = imageCountContainer;
        this.audioList = audioList;
        this.fileList = fileList;
        this.imageList = imageList;
        this.iconTwo = iconTwo;
        this.imageCountLabel = imageCountLabel;
        this.audioContainer = audioContainer;
        this.submitButton = submitButton;
        this.iconThree = iconThree;
        this.fileCountLabel = fileCountLabel;
        this.fileContainer = fileContainer;
        this.addFileButton = addFileButton;
        this.defaultImage = defaultImage;
        this.audioCountLabel = audioCountLabel;
        this.addImageButton = addImageButton;
        this.imageProgress = imageProgress;
        this.addAudioButton = addAudioButton;
        this.layoutAnnouncementTitle = layoutAnnouncementTitle;
        this.toolbar = toolbar;
        this.responseSpinner = responseSpinner;
        this.messageLayout = messageLayout;
    }

    public static AnnouncementBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AnnouncementBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil's binding is cast to this base type, so a mismatched layout-to-class
        // mapping fails with a ClassCastException.
        return DataBindingUtil.<AnnouncementBindingBase>inflate(inflater, R.layout.activity_attach_announcement, root, attachToRoot, bindingComponent);
    }

    public static AnnouncementBindingBase inflate(LayoutInflater inflater) {
        // Passes a null parent and attachToRoot false, so the caller is responsible for placing
        // the returned root.
        return DataBindingUtil.<AnnouncementBindingBase>inflate(inflater, R.layout.activity_attach_announcement, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AnnouncementBindingBase bind(View view) {
        // Creates the binding around an existing view inflated from activity_attach_announcement.
        return DataBindingUtil.<AnnouncementBindingBase>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
