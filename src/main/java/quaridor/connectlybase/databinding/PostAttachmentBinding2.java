/*
 * Declares the typed holder for the post attachment list item, with its delete button, background
 * image, media image, name text and video icon. It also declares a bindable viewType. Callers
 * inflate it through the static overloads and set viewType. The concrete binding reacts to that
 * value by tinting the media image and showing or hiding the background. That logic lives in
 * PostAttachmentImplBinding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.RatioImageView;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PostAttachmentBinding2 extends ViewDataBinding {
    public final ImageView deleteButton;
    public final ImageView backgroundImage;
    public final RatioImageView mediaImage;
    public final TextView nameText;
    public final ImageView videoIcon;
    @Bindable
    protected int viewType;

    protected PostAttachmentBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView deleteButton, ImageView backgroundImage, RatioImageView mediaImage, TextView nameText
            , ImageView videoIcon) {
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.backgroundImage = backgroundImage;
        this.mediaImage = mediaImage;
        this.nameText = nameText;
        this.videoIcon = videoIcon;
    }

    public static PostAttachmentBinding2 inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PostAttachmentBinding2 inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates list_item_post_attachment and casts the result. The cast succeeds only when
        // that layout's registered binding extends this class.
        return (PostAttachmentBinding2) DataBindingUtil.inflate(inflater, R.layout.list_item_post_attachment
                , root, attachToRoot, bindingComponent);
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind. The views change only
     * when executeBindings runs later.
     */
    public abstract void setViewType(int viewType);
}
