/*
 * Holds typed references to the views of one question row: question and answer text, answer count,
 * user name, avatar text, the give-answer area, like icon, like count and like area, and an
 * options-menu text. Its static factories inflate list_item_question or bind an existing view
 * through DataBindingUtil. Every overload except the four-argument inflate uses the default
 * binding component.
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
 * Base of the list_item_question binding: its views and variables; QuestionItemBinding2 does the binding.
 */
public abstract class QuestionItemBinding extends ViewDataBinding {
    /**
     * This field is declared first but is the last constructor parameter, so a subclass must pass
     * the answer-count view at the end.
     */
    public final android.widget.TextView answerCountText;
    public final TextView answerText;
    /**
     * Despite its name, this is a TextView, so text can be set on it directly.
     */
    public final TextView avatarLayout;
    /**
     * A LinearLayout, so the whole give-answer area can take one click listener.
     */
    public final LinearLayout giveAnswer;
    public final ImageView likeIcon;
    public final TextView likeCountText;
    public final LinearLayout likeLayout;
    public final TextView questionText;
    public final TextView userNameText;
    /**
     * A TextView rather than a menu; callers attach any menu behaviour to it themselves.
     */
    public final TextView viewOptionsMenu;

    /**
     * Views are matched by position: answer text, avatar, give-answer, like icon, like count, like
     * layout, question, user name, options menu, then answer count. Swapping two of the same type
     * compiles, but it puts the wrong view in each field.
     */
    protected QuestionItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView answerText
            , TextView avatarLayout
            , LinearLayout giveAnswer
            , ImageView likeIcon
            , TextView likeCountText
            , LinearLayout likeLayout
            , TextView questionText
            , TextView userNameText
            , TextView viewOptionsMenu
            , android.widget.TextView answerCountText) {
        super(bindingComponent, root, localFieldCount);
        this.answerText = answerText;
        this.avatarLayout = avatarLayout;
        this.giveAnswer = giveAnswer;
        this.likeIcon = likeIcon;
        this.likeCountText = likeCountText;
        this.likeLayout = likeLayout;
        this.questionText = questionText;
        this.userNameText = userNameText;
        this.viewOptionsMenu = viewOptionsMenu;
        this.answerCountText = answerCountText;
    }

    public static QuestionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static QuestionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<QuestionItemBinding>inflate(inflater, R.layout.list_item_question, root, attachToRoot, bindingComponent);
    }

    public static QuestionItemBinding inflate(LayoutInflater inflater) {
        // Builds a detached row; the caller must add its root to a parent.
        return DataBindingUtil.<QuestionItemBinding>inflate(inflater, R.layout.list_item_question, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static QuestionItemBinding bind(View view) {
        // Binds a view that was already inflated from list_item_question.
        return DataBindingUtil.<QuestionItemBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
