/*
 * Declares twenty-one view references for the activity_attach_event layout. They cover the name,
 * agenda, description, venue and date inputs, their TextInputLayout wrappers, an image with a
 * progress bar, a location preview, a response selector, a root CoordinatorLayout and a toolbar.
 * The protected constructor copies each supplied view into its final field. Callers create the
 * binding with inflate or bind, which resolve the layout and the binding component through
 * DataBindingUtil.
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
 * Base of the activity_attach_event binding: its views and variables; EventFormBindingImpl does the binding.
 */
public abstract class ActivityAttachEventBinding extends ViewDataBinding {
    /**
     * Declared first among the fields but passed last to the constructor. The argument list, not
     * this field order, decides where a subclass supplies this view.
     */
    public final android.support.design.widget.TextInputLayout nameInputLayout;
    public final android.widget.EditText agendaInput;
    /**
     * This is a LinearLayout rather than a Button. It still accepts click listeners like any View.
     */
    public final android.widget.LinearLayout imageButton;
    public final android.widget.Button doneButton;
    public final android.widget.EditText dateText;
    public final android.widget.TextView timeText;
    public final android.widget.ImageView eventImage;
    /**
     * Held only as a reference. This class never changes its visibility or its progress.
     */
    public final android.widget.ProgressBar imageProgress;
    public final android.support.design.widget.TextInputLayout layoutAgenda;
    public final android.support.design.widget.TextInputLayout focusHolder;
    public final android.support.design.widget.TextInputLayout locationPlaceholder;
    public final android.support.design.widget.TextInputLayout layoutTime;
    public final android.support.design.widget.TextInputLayout venueInputLayout;
    public final android.widget.EditText descriptionInput;
    public final android.support.design.widget.CoordinatorLayout rootLayout;
    public final android.widget.TextView responseText;
    public final android.widget.ImageView locationPreview;
    public final android.widget.EditText nameInput;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.EditText venueInput;
    /**
     * No entries or listener are set on this selector here. Populating it is left to the code that
     * holds the binding.
     */
    public final quaridor.connectlybase.ui.view.CustomSpinner responseSelector;

    /**
     * Twenty-one views follow root and localFieldCount. Apart from nameInputLayout at the end,
     * they match field order. Six are TextInputLayouts and five are EditTexts, so a swapped pair
     * of the same type still compiles.
     */
    protected ActivityAttachEventBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.EditText agendaInput
            , android.widget.LinearLayout imageButton
            , android.widget.Button doneButton
            , android.widget.EditText dateText
            , android.widget.TextView timeText
            , android.widget.ImageView eventImage
            , android.widget.ProgressBar imageProgress
            , android.support.design.widget.TextInputLayout layoutAgenda
            , android.support.design.widget.TextInputLayout focusHolder
            , android.support.design.widget.TextInputLayout locationPlaceholder
            , android.support.design.widget.TextInputLayout layoutTime
            , android.support.design.widget.TextInputLayout venueInputLayout
            , android.widget.EditText descriptionInput
            , android.support.design.widget.CoordinatorLayout rootLayout
            , android.widget.TextView responseText
            , android.widget.ImageView locationPreview
            , android.widget.EditText nameInput
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.EditText venueInput
            , quaridor.connectlybase.ui.view.CustomSpinner responseSelector
            , android.support.design.widget.TextInputLayout nameInputLayout) {
        super(bindingComponent, root, localFieldCount);
        this.agendaInput = agendaInput;
        this.imageButton = imageButton;
        this.doneButton = doneButton;
        this.dateText = dateText;
        this.timeText = timeText;
        this.eventImage = eventImage;
        this.imageProgress = imageProgress;
        this.layoutAgenda = layoutAgenda;
        this.focusHolder = focusHolder;
        this.locationPlaceholder = locationPlaceholder;
        this.layoutTime = layoutTime;
        this.venueInputLayout = venueInputLayout;
        this.descriptionInput = descriptionInput;
        this.rootLayout = rootLayout;
        this.responseText = responseText;
        this.locationPreview = locationPreview;
        this.nameInput = nameInput;
        this.toolbar = toolbar;
        this.venueInput = venueInput;
        this.responseSelector = responseSelector;
        this.nameInputLayout = nameInputLayout;
    }

    /**
     * Forwards to the four-argument overload with the default binding component, which is null
     * unless one has been set.
     */
    public static ActivityAttachEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAttachEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAttachEventBinding>inflate(inflater, R.layout.activity_attach_event, root, attachToRoot, bindingComponent);
    }

    public static ActivityAttachEventBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ActivityAttachEventBinding>inflate(inflater, R.layout.activity_attach_event, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a layout inflated with data binding. The binding is looked up
     * from that view, not created from the layout id.
     */
    public static ActivityAttachEventBinding bind(View view) {
        return DataBindingUtil.<ActivityAttachEventBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
