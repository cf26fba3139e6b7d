/*
 * Holds typed references to one answer row: its answer text, avatar text, user name, like count,
 * like icon and the layout that wraps the like controls. It is created only through the static
 * factories, which inflate list_item_all_answer or bind an existing view through DataBindingUtil.
 * Every overload except the four-argument inflate uses the default binding component.
 */
package quaridor.ideawall.binding;

import quaridor.ideawall.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the list_item_all_answer layout: the views and variables its screen uses.
 */
public abstract class ListItemAllAnswerBinding extends ViewDataBinding {
    public final TextView answerText;
    public final TextView avatarText;
    public final TextView userNameText;
    public final TextView likeCountText;
    public final ImageView likeIcon;
    /**
     * This is a LinearLayout rather than a single view, so a caller can work with the whole like
     * area as one group.
     */
    public final LinearLayout likeLayout;

    /**
     * The views are assigned by parameter position, so a subclass must pass them in exactly this
     * order: answer, avatar, user name, like count, icon, like layout.
     */
    protected ListItemAllAnswerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView answerText
            , TextView avatarText
            , TextView userNameText
            , TextView likeCountText
            , ImageView likeIcon
            , LinearLayout likeLayout) {
        super(bindingComponent, root, localFieldCount);
        this.answerText = answerText;
        this.avatarText = avatarText;
        this.userNameText = userNameText;
        this.likeCountText = likeCountText;
        this.likeIcon = likeIcon;
        this.likeLayout = likeLayout;
    }

    public static ListItemAllAnswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemAllAnswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemAllAnswerBinding>inflate(inflater, R.layout.list_item_all_answer, root, attachToRoot, bindingComponent);
    }

    public static ListItemAllAnswerBinding inflate(LayoutInflater inflater) {
        // Creates a detached row with no parent. A list adapter would then supply the parent
        // through the three-argument form instead, if it needs layout params.
        return DataBindingUtil.<ListItemAllAnswerBinding>inflate(inflater, R.layout.list_item_all_answer, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemAllAnswerBinding bind(View view) {
        // Attaches a binding to a row view that was inflated from list_item_all_answer.
        return DataBindingUtil.<ListItemAllAnswerBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
