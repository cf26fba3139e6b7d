/*
 * Declares the view handles and the message variable for the post result layout, plus static
 * inflate helpers that return the binding for that layout. A concrete subclass passes the resolved
 * views to the constructor and implements setMessage, which stores into mMessage and schedules a
 * rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

abstract public class ResultPostBinding extends android.databinding.ViewDataBinding  {

    /**
     * Delegates with the default binding component from DataBindingUtil, which is null unless one
     * was set.
     */
    @NonNull
    public static ResultPostBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates fragment_result_post and returns the binding created for it; the
     * view is added to root only when attachToRoot is true, and root may be null.
     */
    @NonNull
    public static ResultPostBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<quaridor.connectlybase.databinding.ResultPostBinding>inflate(inflater, R.layout.fragment_result_post, root, attachToRoot, bindingComponent);
    }

    /**
     * Stores each view in its final field; localFieldCount is the number of observed fields the
     * base class tracks, and ResultPostBindingImpl passes 0.
     */
    protected ResultPostBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , @NonNull android.support.v7.widget.RecyclerView attachmentList
        , @NonNull android.widget.TextView bodyText
        , @NonNull android.widget.TextView bodyText2
        , @NonNull android.widget.LinearLayout eventLayout
        , @NonNull android.widget.ImageView thumbIcon
        , @NonNull android.widget.TextView subtitleText
        , @NonNull android.widget.TextView timeText
        , @NonNull android.widget.TextView countText
        , @NonNull android.widget.ImageView signActionCount
        , @NonNull android.widget.TextView titleText
        , @NonNull android.widget.ImageView userImage
         ) {
        super(bindingComponent, root, localFieldCount);
        this.attachmentList = attachmentList;
        this.bodyText = bodyText;
        this.bodyText2 = bodyText2;
        this.eventLayout = eventLayout;
        this.thumbIcon = thumbIcon;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.countText = countText;
        this.signActionCount = signActionCount;
        this.titleText = titleText;
        this.userImage = userImage;
    }
    /**
     * Handles that callers can use directly; each is fixed once the constructor runs.
     */
    public final android.support.v7.widget.RecyclerView attachmentList;
    public final android.widget.TextView bodyText;
    public final android.widget.TextView bodyText2;
    public final android.widget.LinearLayout eventLayout;
    public final android.widget.ImageView thumbIcon;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView countText;
    public final android.widget.ImageView signActionCount;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView userImage;

    /**
     * Implementations store the message, flag it dirty and request a rebind; null is allowed.
     */
    public abstract void setMessage(@android.support.annotation.Nullable quaridor.connectlybase.data.api.model.message.Message message);

    @android.databinding.Bindable
    protected quaridor.connectlybase.data.api.model.message.Message mMessage;
}
