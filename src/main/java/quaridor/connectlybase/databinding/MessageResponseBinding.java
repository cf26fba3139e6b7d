/*
 * Exposes twenty-one views of the fragment_custom_form_result layout as final fields, plus one
 * bindable Message variable. Several controls are typed as plain View, so callers can set click
 * listeners and visibility on them but must cast to use anything type-specific. setMessage is
 * abstract; MessageResponseBindingImpl implements it by storing the message, flagging it dirty and
 * requesting a rebind. The static factories inflate or bind that layout through DataBindingUtil.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import quaridor.connectlybase.data.api.model.message.Message;

/**
 * Binding for the fragment_custom_form_result layout: the views and variables its screen uses.
 */
public abstract class MessageResponseBinding extends ViewDataBinding {
    public final TextView textMessageTitle;
    public final TextView textSender;
    /**
     * userProvider and the btn fields typed View accept any view class the layout uses at those
     * ids.
     */
    public final View userProvider;
    public final TextView textSentTime;
    public final TextView textSentTo;
    public final TextView textFormStatus;
    public final View btnCloseForm;
    public final TextView textExpiresIn;
    public final View btnSendReminder;
    public final View btnDiscussion;
    public final View btnLike;
    /**
     * This is the only RecyclerView field. Nothing in this class sets an adapter or layout manager
     * on it, so the caller has to.
     */
    public final RecyclerView btnLikeList;
    public final View btnMyResponse;
    public final View btnResponses;
    public final View btnNotResponded;
    public final View btnShare;
    public final TextView textRespondedCount;
    public final TextView textNotRespondedCount;
    public final TextView textMyResponse;
    public final ProgressBar progressBar;
    public final LinearLayout layoutNoNetwork;
    /**
     * Null until setMessage runs, and getMessage returns it unchanged.
     */
    @Bindable
    protected Message mMessage;

    /**
     * Takes twenty-one positional view arguments, which the subclass fills from array slots 1 to
     * 21 in this order. Many share the type View or TextView, so a misordered argument still
     * compiles.
     */
    protected MessageResponseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView textMessageTitle
            , TextView textSender
            , View userProvider
            , TextView textSentTime
            , TextView textSentTo
            , TextView textFormStatus
            , View btnCloseForm
            , TextView textExpiresIn
            , View btnSendReminder
            , View btnDiscussion
            , View btnLike
            , RecyclerView btnLikeList
            , View btnMyResponse
            , View btnResponses
            , View btnNotResponded
            , View btnShare
            , TextView textRespondedCount
            , TextView textNotRespondedCount
            , TextView textMyResponse
            , ProgressBar progressBar
            , LinearLayout layoutNoNetwork) {
        // The base constructor runs before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.textMessageTitle = textMessageTitle;
        this.textSender = textSender;
        this.userProvider = userProvider;
        this.textSentTime = textSentTime;
        this.textSentTo = textSentTo;
        this.textFormStatus = textFormStatus;
        this.btnCloseForm = btnCloseForm;
        this.textExpiresIn = textExpiresIn;
        this.btnSendReminder = btnSendReminder;
        this.btnDiscussion = btnDiscussion;
        this.btnLike = btnLike;
        this.btnLikeList = btnLikeList;
        this.btnMyResponse = btnMyResponse;
        this.btnResponses = btnResponses;
        this.btnNotResponded = btnNotResponded;
        this.btnShare = btnShare;
        this.textRespondedCount = textRespondedCount;
        this.textNotRespondedCount = textNotRespondedCount;
        this.textMyResponse = textMyResponse;
        this.progressBar = progressBar;
        this.layoutNoNetwork = layoutNoNetwork;
    }

    /**
     * Abstract so the subclass can flag the change and schedule a rebind;
     * MessageResponseBindingImpl does both.
     */
    public abstract void setMessage(Message message);

    public Message getMessage() {
        return mMessage;
    }

    public static MessageResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // All inflation routes end here with the fragment_custom_form_result layout id.
        return DataBindingUtil.<MessageResponseBinding>inflate(inflater, R.layout.fragment_custom_form_result, root, attachToRoot, bindingComponent);
    }

    public static MessageResponseBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with a null parent, leaving the caller to attach the root view.
        return DataBindingUtil.<MessageResponseBinding>inflate(inflater, R.layout.fragment_custom_form_result, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static MessageResponseBinding bind(View view) {
        // Wraps a view tree already inflated from this layout.
        return DataBindingUtil.<MessageResponseBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
