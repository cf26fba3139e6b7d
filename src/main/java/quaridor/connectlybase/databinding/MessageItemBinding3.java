/*
 * Declares the eleven views and the bindable state of a message row, and leaves storage and view
 * updates to a subclass. The subclass passes views into the protected constructor in its parameter
 * order, which differs from the field declaration order. It also implements the abstract setters,
 * which store each value and schedule a rebind. The seven variables each map to a setter named
 * after them, and the two flags have setters of their own.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class MessageItemBinding3 extends ViewDataBinding {
    /**
     * Both flags are bindable fields kept apart from the variables group. In MessagePreviewBinding
     * their setters store the value and request a rebind but mark no dirty bit.
     */
    @android.databinding.Bindable
    protected boolean mPrimaryFlag;
    @android.databinding.Bindable
    protected boolean mSecondaryFlag;

    // views
    public final android.widget.ImageView avatarImage;
    public final android.widget.TextView contentView;
    public final android.widget.TextView detailView;
    public final android.widget.TextView footerView;
    public final android.widget.ImageView iconImage;
    public final android.widget.FrameLayout attachmentFrame;
    public final android.widget.LinearLayout bodyLayout;
    public final android.widget.TextView nameView;
    public final android.widget.ImageView replyImageView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView titleView;
    // variables
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.Message mMessage;
    @Bindable
    protected boolean mHidden;
    @Bindable
    protected boolean mHasAttachment;
    @Bindable
    protected java.lang.String mName;
    @Bindable
    protected java.lang.String mTitle;
    @Bindable
    protected java.lang.String mTimestamp;
    @Bindable
    protected java.lang.String mSummary;

    /**
     * Arguments must follow this order: for example the third is timeView and the eleventh
     * attachmentFrame. Swapping two arguments of the same widget type still compiles but binds the
     * wrong view.
     */
    protected MessageItemBinding3(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatarImage
        , android.widget.TextView contentView
        , android.widget.TextView timeView
        , android.widget.ImageView iconImage
        , android.widget.TextView detailView
        , android.widget.LinearLayout bodyLayout
        , android.widget.TextView titleView
        , android.widget.TextView nameView
        , android.widget.TextView footerView
        , android.widget.ImageView replyImageView
        , android.widget.FrameLayout attachmentFrame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.contentView = contentView;
        this.timeView = timeView;
        this.iconImage = iconImage;
        this.detailView = detailView;
        this.bodyLayout = bodyLayout;
        this.titleView = titleView;
        this.nameView = nameView;
        this.footerView = footerView;
        this.replyImageView = replyImageView;
        this.attachmentFrame = attachmentFrame;
    }
    /**
     * Each setter stores its value in the matching protected field. A null Message is allowed, and
     * MessagePreviewBinding treats it as message type 0 with no text.
     */
    public abstract void setMessage(quaridor.connectlybase.data.api.model.message.Message Message);
    public abstract void setHidden(boolean Hidden);
    public abstract void setHasAttachment(boolean HasAttachment);
    public abstract void setName(java.lang.String Name);
    public abstract void setTitle(java.lang.String Title);
    public abstract void setTimestamp(java.lang.String Timestamp);
    public abstract void setSummary(java.lang.String Summary);

    public abstract void setPrimaryFlag(boolean primaryFlag);
    public abstract void setSecondaryFlag(boolean secondaryFlag);
}
