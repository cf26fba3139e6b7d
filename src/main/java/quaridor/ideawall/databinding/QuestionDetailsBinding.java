/*
 * Holds typed references to the question-details screen: toolbar and title, question text, the
 * answers RecyclerView, the give-answer button, the like count, icon and area, the user name and
 * the avatar text. QuestionDetailBindingImpl, in the binding package, extends it and supplies the
 * views. The static factories inflate activity_question_details or bind an existing view through
 * DataBindingUtil, and all but the four-argument inflate use the default component.
 */
package quaridor.ideawall.databinding;

import quaridor.ideawall.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for the activity_question_details layout: the views and variables its screen uses.
 */
public abstract class QuestionDetailsBinding extends ViewDataBinding {
    public final android.widget.TextView userNameText;
    /**
     * This is a TextView despite its name, matching the cast the subclass applies to slot 9.
     */
    public final android.widget.TextView avatarLayout;
    /**
     * Typed only as View, so callers must cast it before using any layout-specific method.
     */
    public final android.view.View likeLayout;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView questionText;
    public final RecyclerView answerLayout;
    public final Button giveAnswerButton;
    public final TextView likeCountText;
    public final ImageView likeIcon;

    /**
     * Assignment follows parameter position: the three fields declared first (user name, avatar,
     * like layout) are the last three parameters, and the subclass passes slots 8, 9 and 10 in
     * that order.
     */
    protected QuestionDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView toolbarTitle
            , TextView questionText
            , RecyclerView answerLayout
            , Button giveAnswerButton
            , TextView likeCountText
            , ImageView likeIcon
            , android.widget.TextView userNameText
            , android.widget.TextView avatarLayout
            , android.view.View likeLayout) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.questionText = questionText;
        this.answerLayout = answerLayout;
        this.giveAnswerButton = giveAnswerButton;
        this.likeCountText = likeCountText;
        this.likeIcon = likeIcon;
        this.userNameText = userNameText;
        this.avatarLayout = avatarLayout;
        this.likeLayout = likeLayout;
    }

    public static QuestionDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static QuestionDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<QuestionDetailsBinding>inflate(inflater, R.layout.activity_question_details, root, attachToRoot, bindingComponent);
    }

    public static QuestionDetailsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching; placing the root is up to the caller.
        return DataBindingUtil.<QuestionDetailsBinding>inflate(inflater, R.layout.activity_question_details, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static QuestionDetailsBinding bind(View view) {
        // Wraps a view already inflated from activity_question_details.
        return DataBindingUtil.<QuestionDetailsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
