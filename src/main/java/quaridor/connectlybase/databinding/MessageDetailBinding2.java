/*
 * Declares the five views of the dialog_aggregation layout and four bindable variables: an enabled
 * flag, a BasicUser, a Message and an AggregationMessage. The setters are abstract and the getters
 * are plain. A subclass implements the setters and decides how the values reach the views. Until a
 * setter runs, the getters return null for the object variables and false for mEnabled. The
 * factories either inflate R.layout.dialog_aggregation or bind to an existing view through
 * DataBindingUtil.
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

/**
 * Base of the dialog_aggregation binding: its views and variables; MessageDetailsBinding does the binding.
 */
public abstract class MessageDetailBinding2 extends ViewDataBinding {
    public final android.support.design.widget.TextInputLayout inputLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView hintText;
    public final android.widget.EditText editText;
    /**
     * These protected fields are written only by subclass setters. Nothing here validates them or
     * makes copies.
     */
    @Bindable
    protected boolean mEnabled;
    @Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser mUser;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.Message mMessage;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.AggregationMessage mAggregation;

    /**
     * Views arrive in the order inputLayout, titleText, subtitleText, hintText, editText. Three of
     * them are TextViews, so passing those in the wrong order would still compile.
     */
    protected MessageDetailBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.support.design.widget.TextInputLayout inputLayout
            , android.widget.TextView titleText
            , android.widget.TextView subtitleText
            , android.widget.TextView hintText
            , android.widget.EditText editText) {
        super(bindingComponent, root, localFieldCount);
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.editText = editText;
    }

    /**
     * Each setter is abstract. The getters below only read their field and trigger no view update.
     */
    public abstract void setEnabled(boolean Enabled);

    public abstract void setUser(quaridor.connectlybase.data.api.model.BasicUser User);

    public abstract void setMessage(quaridor.connectlybase.data.api.model.message.Message Message);

    public abstract void setAggregation(quaridor.connectlybase.data.api.model.message.AggregationMessage Aggregation);

    /**
     * Returns false before setEnabled is called, since boolean fields default to false.
     */
    public boolean getEnabled() {
        return mEnabled;
    }

    public quaridor.connectlybase.data.api.model.BasicUser getUser() {
        return mUser;
    }

    public quaridor.connectlybase.data.api.model.message.Message getMessage() {
        return mMessage;
    }

    public quaridor.connectlybase.data.api.model.message.AggregationMessage getAggregation() {
        return mAggregation;
    }

    public static MessageDetailBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageDetailBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the dialog view is added to root; with false, root only supplies
        // layout parameters.
        return DataBindingUtil.<MessageDetailBinding2>inflate(inflater, R.layout.dialog_aggregation, root, attachToRoot, bindingComponent);
    }

    public static MessageDetailBinding2 inflate(LayoutInflater inflater) {
        // Inflates with no parent, so layout parameters from the layout's root element are not
        // resolved against any container.
        return DataBindingUtil.<MessageDetailBinding2>inflate(inflater, R.layout.dialog_aggregation, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static MessageDetailBinding2 bind(View view) {
        // Wraps a view already inflated from dialog_aggregation.
        return DataBindingUtil.<MessageDetailBinding2>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
