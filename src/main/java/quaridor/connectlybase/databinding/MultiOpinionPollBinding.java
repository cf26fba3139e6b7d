/*
 * Declares the typed view holder for a multi-choice poll message row. It holds references to the
 * row's views, including name, vote, count, question, time, expiry and status widgets, plus three
 * nested bindings for the option header, user header and footer. It declares nine bindable
 * variables that a concrete subclass stores and renders. Instances come from inflate, which passes
 * the list_item_message_multi_opinion_poll layout to DataBindingUtil, and callers then feed data
 * through the setters.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps only view references, bindable state and inflate helpers. Any code that fills the views
 * belongs to a subclass.
 */
public abstract class MultiOpinionPollBinding extends ViewDataBinding {

    public final TextView nameText;
    public final Button actionButton;
    public final TextView votesText;
    public final TextView countText;
    /**
     * optionHeader, headerBinding and footerBinding are nested bindings, exposed so callers can
     * reach their own views and variables.
     */
    public final CustomMessageHeaderBinding optionHeader;
    public final ImageView voteIcon;
    public final ImageView checkIcon;
    public final UserTextBinding headerBinding;
    public final LinearLayout optionsLayout;
    public final ImageView pollIcon;
    public final TextView questionText;
    public final FrameLayout avatarFrame;
    public final ImageView avatarImage;
    public final CircleImageView avatar;
    public final ProgressBar progressBar;
    public final TextView timeText;
    public final LinearLayout contentLayout;
    public final ImageView statusIcon;
    public final CardView card;
    public final ViewBaseBinding footerBinding;
    public final TextView expiryText;
    public final ImageView menuIcon;
    /**
     * The nine bindable fields are written only through the abstract setters. Until a setter runs,
     * they hold Java defaults: null, 0 or false.
     */
    @Bindable
    protected BasicUser author;
    @Bindable
    protected long timestamp;
    @Bindable
    protected boolean isVoted;
    @Bindable
    protected int voteCount;
    @Bindable
    protected String question;
    @Bindable
    protected Message message;
    @Bindable
    protected MultiChoiceMessage multiChoiceMessage;
    @Bindable
    protected BasicUser currentUser;
    @Bindable
    protected boolean isOwnMessage;

    /**
     * The view arguments arrive in the order that the subclass's layout mapping fixes.
     * localFieldCount tells ViewDataBinding how many observable local fields the subclass watches.
     */
    protected MultiOpinionPollBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView nameText
            , Button actionButton
            , TextView votesText
            , TextView countText
            , CustomMessageHeaderBinding optionHeader
            , ImageView voteIcon
            , ImageView checkIcon
            , UserTextBinding headerBinding
            , LinearLayout optionsLayout
            , ImageView pollIcon
            , TextView questionText
            , FrameLayout avatarFrame
            , ImageView avatarImage
            , CircleImageView avatar
            , ProgressBar progressBar
            , TextView timeText
            , LinearLayout contentLayout
            , ImageView statusIcon
            , CardView card
            , ViewBaseBinding footerBinding
            , TextView expiryText
            , ImageView menuIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.actionButton = actionButton;
        this.votesText = votesText;
        this.countText = countText;
        this.optionHeader = optionHeader;
        // Each of the three nested bindings is registered with this parent, so the parent tracks
        // it as part of its own binding.
        setContainedBinding(this.optionHeader);
        this.voteIcon = voteIcon;
        this.checkIcon = checkIcon;
        this.headerBinding = headerBinding;
        setContainedBinding(this.headerBinding);
        this.optionsLayout = optionsLayout;
        this.pollIcon = pollIcon;
        this.questionText = questionText;
        this.avatarFrame = avatarFrame;
        this.avatarImage = avatarImage;
        this.avatar = avatar;
        this.progressBar = progressBar;
        this.timeText = timeText;
        this.contentLayout = contentLayout;
        this.statusIcon = statusIcon;
        this.card = card;
        this.footerBinding = footerBinding;
        setContainedBinding(this.footerBinding);
        this.expiryText = expiryText;
        this.menuIcon = menuIcon;
    }

    /**
     * Each setter records a new value for the row. When and how views change is left to the
     * implementing class.
     */
    public abstract void setVoteCount(int voteCount);

    public abstract void setTimestamp(long timestamp);

    /**
     * Both setAuthor and setCurrentUser take a BasicUser, so callers must pick the right one for
     * each role.
     */
    public abstract void setAuthor(BasicUser user);

    public abstract void setMessage(Message message);

    public abstract void setMultiChoiceMessage(MultiChoiceMessage multiChoiceMessage);

    public abstract void setQuestion(String question);

    public abstract void setIsVoted(boolean isVoted);

    public abstract void setCurrentUser(BasicUser user);

    public abstract void setIsOwnMessage(boolean isOwnMessage);

    /**
     * Uses the app-wide default DataBindingComponent, for callers that have no custom component.
     */
    public static MultiOpinionPollBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The explicit type argument makes DataBindingUtil return this binding type without a cast at
     * the call site.
     */
    public static MultiOpinionPollBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MultiOpinionPollBinding>inflate(inflater, R.layout.list_item_message_multi_opinion_poll, root, attachToRoot, bindingComponent);
    }
}
