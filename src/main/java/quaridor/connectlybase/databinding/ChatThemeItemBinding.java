/*
 * Base binding for the chat theme preview layout. The static inflate methods pass
 * R.layout.layout_chat_theme_preview to DataBindingUtil and cast the result. The subclass supplies
 * the two image views and the card through the constructor, and the imageUrl variable is written
 * through the abstract setImageUrl.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import quaridor.connectlybase.R;

public abstract class ChatThemeItemBinding extends ViewDataBinding {
    public final android.widget.ImageView colorView;
    public final android.widget.ImageView imageView;
    public final android.support.v7.widget.CardView cardView;
    @Bindable
    protected String imageUrl;

    public static ChatThemeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ChatThemeItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, so the caller must add binding.getRoot()
        // to a view tree itself. The cast assumes the binding produced for this layout extends
        // this class.
        return ((ChatThemeItemBinding) DataBindingUtil.inflate(inflater, R.layout.layout_chat_theme_preview,
                    null, false, component));
    }

    protected ChatThemeItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView
        , android.support.v7.widget.CardView cardView
        , android.widget.ImageView colorView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.cardView = cardView;
        this.colorView = colorView;
    }
    public abstract void setImageUrl(String imageUrl);
}
