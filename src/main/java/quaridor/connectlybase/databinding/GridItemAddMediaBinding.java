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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Binding for the grid_item_add_media layout: the views and variables its screen uses.
 */
public abstract class GridItemAddMediaBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final RecyclerView mediaRecyclerView;
    public final Button cancelButton;
    public final Button submitButton;
    public final Spinner categorySpinner;
    public final Button pickLocationButton;
    public final Spinner typeSpinner;
    public final TextView titleEditText;
    public final Spinner subCategorySpinner;
    public final EditText descriptionEditText;
    public final TextView locationText;
    public final Button backButton;
    public final Button locationButton;
    public final Spinner complainTypeSpinner;
    public final EditText messageInput;
    public final EditText detailsInput;
    public final EditText addressInput;

    protected GridItemAddMediaBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView toolbarTitle
            , RecyclerView mediaRecyclerView
            , Button cancelButton
            , Button submitButton
            , Spinner categorySpinner
            , Button pickLocationButton
            , Spinner typeSpinner
            , TextView titleEditText
            , Spinner subCategorySpinner
            , EditText descriptionEditText
            , TextView locationText
            , Button backButton
            , Button locationButton
            , Spinner complainTypeSpinner
            , EditText messageInput
            , EditText detailsInput
            , EditText addressInput) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.mediaRecyclerView = mediaRecyclerView;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.categorySpinner = categorySpinner;
        this.pickLocationButton = pickLocationButton;
        this.typeSpinner = typeSpinner;
        this.titleEditText = titleEditText;
        this.subCategorySpinner = subCategorySpinner;
        this.descriptionEditText = descriptionEditText;
        this.locationText = locationText;
        this.backButton = backButton;
        this.locationButton = locationButton;
        this.complainTypeSpinner = complainTypeSpinner;
        this.messageInput = messageInput;
        this.detailsInput = detailsInput;
        this.addressInput = addressInput;
    }

    public static GridItemAddMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GridItemAddMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GridItemAddMediaBinding>inflate(inflater, R.layout.grid_item_add_media, root, attachToRoot, bindingComponent);
    }

    public static GridItemAddMediaBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<GridItemAddMediaBinding>inflate(inflater, R.layout.grid_item_add_media, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static GridItemAddMediaBinding bind(View view) {
        return DataBindingUtil.<GridItemAddMediaBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
