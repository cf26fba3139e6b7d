package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the activity_attach_event binding: its views and variables; EventFormBindingImpl does the binding.
 */
public abstract class ActivityAttachEventBinding extends ViewDataBinding {
    public final android.widget.EditText agendaInput;
    public final android.widget.LinearLayout attachImage;
    public final android.widget.Button submitButton;
    public final android.widget.EditText dateInput;
    public final android.widget.TextView locationText;
    public final android.widget.ImageView image;
    public final android.widget.ProgressBar imageProgress;
    public final android.support.design.widget.TextInputLayout layoutAgenda;
    public final android.support.design.widget.TextInputLayout layoutDate;
    public final android.support.design.widget.TextInputLayout layoutQuestion;
    public final android.support.design.widget.TextInputLayout layoutTime;
    public final android.support.design.widget.TextInputLayout layoutVenue;
    public final android.widget.EditText questionInput;
    public final android.support.design.widget.CoordinatorLayout rootLayout;
    public final android.widget.TextView responseText;
    public final android.widget.ImageView selectedLocation;
    public final android.widget.EditText timeInput;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.EditText venueInput;
    public final quaridor.connectlybase.ui.view.CustomSpinner viewResponseSetting;

    protected ActivityAttachEventBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.EditText agendaInput
            , android.widget.LinearLayout attachImage
            , android.widget.Button submitButton
            , android.widget.EditText dateInput
            , android.widget.TextView locationText
            , android.widget.ImageView image
            , android.widget.ProgressBar imageProgress
            , android.support.design.widget.TextInputLayout layoutAgenda
            , android.support.design.widget.TextInputLayout layoutDate
            , android.support.design.widget.TextInputLayout layoutQuestion
            , android.support.design.widget.TextInputLayout layoutTime
            , android.support.design.widget.TextInputLayout layoutVenue
            , android.widget.EditText questionInput
            , android.support.design.widget.CoordinatorLayout rootLayout
            , android.widget.TextView responseText
            , android.widget.ImageView selectedLocation
            , android.widget.EditText timeInput
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.EditText venueInput
            , quaridor.connectlybase.ui.view.CustomSpinner viewResponseSetting) {
        super(bindingComponent, root, localFieldCount);
        this.agendaInput = agendaInput;
        this.attachImage = attachImage;
        this.submitButton = submitButton;
        this.dateInput = dateInput;
        this.locationText = locationText;
        this.image = image;
        this.imageProgress = imageProgress;
        this.layoutAgenda = layoutAgenda;
        this.layoutDate = layoutDate;
        this.layoutQuestion = layoutQuestion;
        this.layoutTime = layoutTime;
        this.layoutVenue = layoutVenue;
        this.questionInput = questionInput;
        this.rootLayout = rootLayout;
        this.responseText = responseText;
        this.selectedLocation = selectedLocation;
        this.timeInput = timeInput;
        this.toolbar = toolbar;
        this.venueInput = venueInput;
        this.viewResponseSetting = viewResponseSetting;
    }

    public static ActivityAttachEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAttachEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAttachEventBinding>inflate(inflater, R.layout.activity_attach_event, root, attachToRoot, bindingComponent);
    }

    public static ActivityAttachEventBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ActivityAttachEventBinding>inflate(inflater, R.layout.activity_attach_event, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAttachEventBinding bind(View view) {
        return DataBindingUtil.<ActivityAttachEventBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
