/*
 * Declares the binding for list_item_personal_resources. It exposes nine public views for a
 * resource row: thumbnail, progress bar, download icon, download frame, download layout and four
 * text views. It also declares five bindable values, each with an abstract setter: file size, a
 * nullable Integer status, file name, a downloading flag and a description. The static inflate
 * methods create that layout through DataBindingUtil, with or without an explicit binding
 * component, and cast the result to this type.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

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
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PersonalResourcesBinding extends ViewDataBinding {

    /**
     * A primitive long, so it can never hold null.
     */
    @Bindable
    protected long mFileSize;
    /**
     * A boxed Integer, so it may hold null.
     */
    @Bindable
    protected Integer mStatus;
    @Bindable
    protected String mFileName;
    @Bindable
    protected boolean mDownloading;
    @Bindable
    protected String mDescription;
    public final ImageView downloadIcon;
    public final ImageView thumbnail;
    public final TextView downloadText;
    public final TextView descriptionText;
    public final ProgressBar progressBar;
    public final FrameLayout downloadFrame;
    public final TextView sizeLabel;
    public final LinearLayout downloadLayout;
    public final TextView ownerText;


    /**
     * Views arrive in this parameter order, which differs from the field declaration order, so a
     * subclass must match it argument by argument.
     */
    protected PersonalResourcesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView thumbnail, ProgressBar progressBar, ImageView downloadIcon,
            FrameLayout downloadFrame, LinearLayout downloadLayout, TextView downloadText, TextView sizeLabel, TextView ownerText, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadIcon = downloadIcon;
        this.thumbnail = thumbnail;
        this.downloadText = downloadText;
        this.descriptionText = descriptionText;
        this.progressBar = progressBar;
        this.downloadFrame = downloadFrame;
        this.sizeLabel = sizeLabel;
        this.downloadLayout = downloadLayout;
        this.ownerText = ownerText;
    }

    public abstract void setFileSize(long fileSize);

    public abstract void setStatus(Integer status);

    public abstract void setFileName(String fileName);

    public abstract void setDownloading(boolean downloading);

    public abstract void setDescription(String description);

    public static PersonalResourcesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PersonalResourcesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts the binding inflated for list_item_personal_resources to this type, throwing
        // ClassCastException if it is another type.
        return (PersonalResourcesBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_personal_resources, root, attachToRoot, bindingComponent);
    }

}
