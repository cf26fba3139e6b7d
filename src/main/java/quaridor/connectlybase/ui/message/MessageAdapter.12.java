/*
 * Supplies the view holders for a RecyclerView of Message items, each wrapping a data-binding
 * layout for one kind of entry: attachments, links, announcements, posts, user introductions,
 * tasks, single-choice, multi-choice and like/dislike polls, events, date panels, containers and
 * unsupported-version banners. When a ChatTheme is present at construction, each themed holder
 * recolors its avatar, top line, icon, button and accent views once through DrawableStyler. Clicks
 * go through BindingViewHolder: a long click, or any click while g() returns true, passes the
 * position to e; otherwise the message at that position reaches the holder's onItemClick. Most of
 * those overrides check the message's canViewResponses options and whether the content has a
 * result before handing the message to actionListener. Each nested listener interface carries an
 * EMPTY no-op instance.
 */
package quaridor.connectlybase.ui.message;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.api.model.message.UserIntroductionMessage;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.AnnouncementMessageBinding;
import quaridor.connectlybase.databinding.ListItemMessageBinding;
import quaridor.connectlybase.databinding.ListItemMessageDatePanelBinding;
import quaridor.connectlybase.databinding.ListItemMessageEventBinding;
import quaridor.connectlybase.databinding.ListItemMessageLinkBinding;
import quaridor.connectlybase.databinding.ListItemMessagePanelBinding;
import quaridor.connectlybase.databinding.MessageHeaderContainerBinding;
import quaridor.connectlybase.databinding.MessageLikeDislikePollBinding;
import quaridor.connectlybase.databinding.MessagePostBinding;
import quaridor.connectlybase.databinding.MultiOpinionPollBinding;
import quaridor.connectlybase.databinding.SingleOpinionPollItemBinding;
import quaridor.connectlybase.databinding.TaskMessageItemBinding;
import quaridor.connectlybase.databinding.UnsupportedMessageBinding;
import quaridor.connectlybase.databinding.UserIntroductionItemBinding;
import quaridor.connectlybase.databinding.VersionUnsupportedMessageBinding;
import quaridor.connectlybase.util.DrawableStyler;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * The holders are inner, non-static classes, so they read this adapter's context, currentUser,
 * chatTheme and listeners directly instead of receiving them through constructors.
 */
public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Its id is the first argument to canViewResponses in every click handler that runs a
     * permission check.
     */
    private final User currentUser;
    private final LayoutInflater inflater;
    private final GroupProvider groupProvider;
    public int selectedPosition;
    public int selectedPosition2 = 0;
    private LocationClickListener locationListener;
    private ContactClickListener contactListener;
    private final List<Object> items = new ArrayList<>();
    /**
     * Read only in holder constructors, so a holder keeps the colors of whatever theme was set
     * when it was created; while null, every holder keeps its layout's default colors.
     */
    private ChatTheme chatTheme;
    /**
     * Receives messages opened by a click; each forwarding site checks it for null, so while it is
     * unset those clicks are dropped without error.
     */
    private MessageActionListener actionListener;
    private boolean stateFlag;
    /**
     * TaskResponseViewHolder calls this without a null check, so it must be assigned before a task
     * item can be clicked.
     */
    private TaskResponseListener taskResponseListener;
    /**
     * Both update-banner holders call this from their button without a null check, so it has the
     * same requirement as the task listener.
     */
    private AppUpdateListener appUpdateListener;

    /**
     * Wraps a String so it can serve as a hash key compared by value; key must be non-null,
     * because both hashCode and equals dereference it.
     */
    static class StringKey {
        final String key;

        public StringKey(String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The int product wraps on overflow before being widened to long, so Long.hashCode
            // returns it unchanged when non-negative and as its bitwise complement when negative:
            // a key hash of 2 gives 62, while a key hash of -1 gives -31, which hashes to 30.
            return Long.valueOf(this.key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof StringKey) {
                StringKey other = (StringKey) obj;
                // Equal key strings have equal String hash codes and so equal results above, which
                // keeps equals consistent with hashCode for use in hash-based collections.
                return this.key.equals(other.key);
            }

            return false;
        }
    }

    /**
     * Holds a single View reference and adds no behavior of its own.
     */
    static class ViewWrapper {
        final View view;

        public ViewWrapper(View view) {
            this.view = view;
        }
    }

    /**
     * The root of its binding is a FrameLayout that hosts one externally supplied view at a time,
     * rather than views bound from data.
     */
    class ContainerViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public ContainerViewHolder(MessageHeaderContainerBinding binding) {
            super(binding.getRoot());
            container = (FrameLayout) binding.getRoot();
        }

        void attachView(View view) {
            // An Android view can have only one parent, and addView throws if the child is still
            // attached elsewhere, so the view is first detached from any earlier container.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // Width fills the container and height follows the content, replacing whatever layout
            // params the view had under its previous parent.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            // Clearing the container before adding keeps exactly one child, even when the holder
            // is reused for a different view.
            container.removeAllViews();
            container.addView(view);
        }
    }

    class PanelViewHolder extends RecyclerView.ViewHolder {
        ListItemMessagePanelBinding binding;

        public PanelViewHolder(ListItemMessagePanelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Shows a date panel; when a theme exists, the date text gets the theme's date background and
     * text colors once at creation.
     */
    class MessageHeaderHolder extends RecyclerView.ViewHolder {
        ListItemMessageDatePanelBinding binding;

        public MessageHeaderHolder(ListItemMessageDatePanelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.textDate, chatTheme.getDateBackgroundColor(context));
                binding.textDate.setTextColor(chatTheme.getDateTextColor(context));
            }
        }
    }

    /**
     * Common base for message holders: it stores the binding and installs the click and long-click
     * handlers on the root view, so every subclass shares the same selection and click routing.
     */
    class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        T binding;

        public BindingViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Method references are bound here, once per holder, and not on each bind, so the
            // handlers must look up the position at click time instead of capturing it.
            this.binding.getRoot().setOnLongClickListener(this::handleLongClick);
            this.binding.getRoot().setOnClickListener(this::handleClick);
        }

        private boolean handleLongClick(View view) {
            // Returning true consumes the long press, so no ordinary click is delivered for the
            // same gesture.
            MessageAdapter.this.e(getAdapterPosition());
            return true;
        }

        private void handleClick(View view) {
            final int pos = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the holder is being removed or the
            // layout is pending, and such clicks are ignored.
            if (pos != RecyclerView.NO_POSITION) {
                // While g() is true, a tap goes to e with the position in place of the item's own
                // click handling, the same call a long click makes.
                if (MessageAdapter.this.g()) {
                    MessageAdapter.this.e(pos);
                } else {
                    // When getMessageAt yields null for the position, onItemClick is not called,
                    // so overrides that receive their message from here can rely on it being
                    // non-null.
                    Message message = getMessageAt(pos);
                    if (message != null) {
                        onItemClick(pos, message);
                    }
                }
            }
        }

        /**
         * Does nothing by default; subclasses override it to decide whether a click opens the
         * message.
         */
        public void onItemClick(int pos, Message message) {

        }
    }

    /**
     * Binds an item showing count and status text; it has no onItemClick override, so a plain
     * click does nothing beyond the base routing.
     */
    class AttachmentViewHolder extends BindingViewHolder<ListItemMessageBinding> {

        public AttachmentViewHolder(ListItemMessageBinding binding) {
            super(binding);
            // LinkMovementMethod makes spans in countText respond to taps and lets links be
            // followed.
            binding.countText.setMovementMethod(LinkMovementMethod.getInstance());
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.statusText, chatTheme.getAvatarColor(context));
            }
        }

        /**
         * Kept next to the binding so getUser returns the last user passed to setUser without
         * reading it back from the binding.
         */
        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

    }

    /**
     * Same pattern as AttachmentViewHolder for the link layout: titleText gets clickable links and
     * initialsText gets the theme's avatar color.
     */
    class ImageMessageHolder extends BindingViewHolder<ListItemMessageLinkBinding> {

        public ImageMessageHolder(ListItemMessageLinkBinding binding) {
            super(binding);
            binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.initialsText, chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

    }

    /**
     * Holder for announcement layouts; the sender is bound through setSender rather than setUser.
     */
    class ContactMessageHolder extends BindingViewHolder<AnnouncementMessageBinding> {

        public ContactMessageHolder(AnnouncementMessageBinding binding) {
            super(binding);
            if (chatTheme != null) {
                // The top line runs a three-stop gradient whose first stop is always the fixed
                // light color resource, with the middle and end stops taken from the theme; the
                // task, single-choice, event, multi-choice and like/dislike holders build their
                // top line the same way.
                DrawableStyler.setGradientColors3(binding.topLineBinding.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.iconView, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors3(binding.bubbleView,
                        chatTheme.getAccentStartColor(context),
                        chatTheme.getAccentMiddleColor(context),
                        chatTheme.getAccentEndColor(context));
                DrawableStyler.setBackgroundColor(binding.contentView,
                        chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setSender(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            // Passing true as the third argument treats the current user as having responded, so
            // only the sender and options decide whether the message may be opened.
            if (!message.getOptions().canViewResponses(currentUser.getId(), message.getSender(), true)) {
                return;
            }
            if (actionListener != null) {
                // The message is looked up again from the current adapter position instead of
                // reusing the message argument.
                actionListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    class ContactViewHolder extends BindingViewHolder<MessagePostBinding> {

        public ContactViewHolder(MessagePostBinding binding) {
            super(binding);
            // The highlight state comes from the inherited selectable value at creation time and
            // is not changed here when the holder is bound again.
            binding.setHighlighted(selectable);
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.avatarInitial,
                        chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            // A null message skips the permission check, and the click is still forwarded to
            // actionListener.
            if (message != null) {
                if (!message.getOptions().canViewResponses(currentUser.getId(), message.getSender(), true)) {
                    return;
                }
            }
            if (actionListener != null) {
                actionListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Binds a user-introduction item; opening it depends only on whether the introduction has a
     * result.
     */
    class PollHolder extends BindingViewHolder<UserIntroductionItemBinding> {
        public PollHolder(UserIntroductionItemBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.nameText, chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            // No canViewResponses check here: any introduction with a non-null result is opened.
            UserIntroductionMessage response = message.getContentAs(UserIntroductionMessage.class);
            if (response.getResult() == null) {
                return;
            }
            if (actionListener != null) {
                actionListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }

        }
    }

    /**
     * Task item holder; it overrides onItemClick to report only the message id to
     * taskResponseListener.
     */
    class TaskResponseViewHolder extends BindingViewHolder<TaskMessageItemBinding> {

        public TaskResponseViewHolder(TaskMessageItemBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors3(binding.dialogTopLine.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.checkIcon, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors3(binding.progressBar, chatTheme.getAccentStartColor(context),
                        chatTheme.getAccentMiddleColor(context),
                        chatTheme.getAccentEndColor(context));
                binding.subtitleText.setTextColor(chatTheme.getActionTextColor(context));
                DrawableStyler.setBackgroundColor(binding.titleText, chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setAuthor(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            // Every click is forwarded, with no options or result check, and only the id of the
            // message at the current position is passed on.
            taskResponseListener.onTaskResponseClick(getMessageAt(getAdapterPosition()).getId());
        }
    }

    /**
     * Holder for single-choice poll layouts, themed like the task holder and with the respond
     * button given the action text color.
     */
    class FileMessageHolder extends BindingViewHolder<SingleOpinionPollItemBinding> {

        public FileMessageHolder(SingleOpinionPollItemBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors3(binding.dialogTopLine.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.icon, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors3(binding.progressBar, chatTheme.getAccentStartColor(context),
                        chatTheme.getAccentMiddleColor(context),
                        chatTheme.getAccentEndColor(context));
                binding.respondButton.setTextColor(chatTheme.getActionTextColor(context));
                DrawableStyler.setBackgroundColor(binding.initials, chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setAuthor(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            // The message content is read as a SingleChoiceMessage; whether the user has a current
            // response becomes the third argument to canViewResponses.
            SingleChoiceMessage response = message.getContentAs(SingleChoiceMessage.class);
            if (!message.getOptions().canViewResponses(currentUser.getId(), message.getSender(),
                    response.getCurrentResponse() != null)) {
                return;
            }

            // Even when viewing is allowed, a poll without a result is not opened.
            if (response.getResult() == null) {
                return;
            }
            if (actionListener != null) {
                actionListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Event item holder; the like, respond and more buttons each get the theme's two-stop button
     * gradient.
     */
    class EventViewHolder extends BindingViewHolder<ListItemMessageEventBinding> {

        public EventViewHolder(ListItemMessageEventBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors3(binding.topLineBinding.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.imageThumb, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors(binding.buttonLike, chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setGradientColors(binding.buttonRespond, chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setGradientColors(binding.buttonMore, chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setBackgroundColor(binding.textName,
                        chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            // The content is parsed before the options check, and it is used both for the response
            // flag and for the result check.
            EventMessage response = message.getContentAs(EventMessage.class);
            // When a message has no options, the permission check is skipped entirely and only the
            // result check below decides.
            if (message.getOptions() != null) {
                if (!message.getOptions().canViewResponses(currentUser.getId(), message.getSender(),
                        response.getCurrentResponse() != null)) {
                    return;
                }
            }

            if (response.getResult() == null) {
                return;
            }
            if (actionListener != null) {
                actionListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Multi-choice poll holder, themed like the single-choice holder and bound through setAuthor.
     */
    class MultiChoiceViewHolder extends BindingViewHolder<MultiOpinionPollBinding> {

        public MultiChoiceViewHolder(MultiOpinionPollBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors3(binding.footerBinding.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.voteIcon, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors3(binding.progressBar, chatTheme.getAccentStartColor(context),
                        chatTheme.getAccentMiddleColor(context),
                        chatTheme.getAccentEndColor(context));
                binding.actionButton.setTextColor(chatTheme.getActionTextColor(context));
                DrawableStyler.setBackgroundColor(binding.nameText, chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setAuthor(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            MultiChoiceMessage response = message.getContentAs(MultiChoiceMessage.class);
            // The click rules match the single-choice holder: permission depends on whether the
            // user has responded, and a null result blocks opening.
            if (!message.getOptions().canViewResponses(currentUser.getId(), message.getSender(),
                    response.getCurrentResponse() != null)) {
                return;
            }

            if (response.getResult() == null) {
                return;
            }
            if (actionListener != null) {
                actionListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Like/dislike poll holder; both vote buttons get the theme's two-stop button gradient.
     */
    class LikeDislikePollViewHolder extends BindingViewHolder<MessageLikeDislikePollBinding> {

        public LikeDislikePollViewHolder(MessageLikeDislikePollBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors3(binding.statsBinding.topLine,
                        ContextCompat.getColor(context,
                                R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.checkIcon,
                        chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors(binding.dislikeButton,
                        chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setGradientColors(binding.likeButton,
                        chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setBackgroundColor(binding.initialsView,
                        chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setAuthor(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            LikeDislikePollMessage response = message.getContentAs(LikeDislikePollMessage.class);
            // Permission uses whether the user has already voted, and a poll with no result is
            // never opened.
            if (!message.getOptions().canViewResponses(currentUser.getId(), message.getSender(),
                    response.getCurrentResponse() != null)) {
                return;
            }

            if (response.getResult() == null) {
                return;
            }
            if (actionListener != null) {
                actionListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Banner for unsupported messages; its button is the only click target and always asks
     * appUpdateListener to start an update.
     */
    class AppUpdateBannerViewHolder extends RecyclerView.ViewHolder {

        UnsupportedMessageBinding binding;

        public AppUpdateBannerViewHolder(UnsupportedMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.button.setOnClickListener(this::onClick);
        }

        private void onClick(View view) {
            appUpdateListener.onAppUpdateClick();
        }
    }

    /**
     * Version-unsupported banner with the same button behavior as AppUpdateBannerViewHolder, bound
     * to a different layout.
     */
    class AppUpdateViewHolder extends RecyclerView.ViewHolder {

        VersionUnsupportedMessageBinding binding;

        public AppUpdateViewHolder(VersionUnsupportedMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.button.setOnClickListener(this::onClick);
        }

        private void onClick(View view) {
            appUpdateListener.onAppUpdateClick();
        }
    }

    public interface DiscussionListener {
        /**
         * EMPTY gives callers a do-nothing listener, so they can pass it in place of null.
         */
        DiscussionListener EMPTY = DiscussionListener::ignoreReplyClick;

        static void ignoreReplyClick(Message item) {
            // Ignore
        }

        /**
         * Opens the discussion of a message.
         *
         * @param message Message to show a discussion for
         */
        void openDiscussion(Message message);
    }

    public interface AggregationResponseListener {
        /**
         * No-op default whose lambda forwards to the static ignoreReplyClick, which discards the
         * message.
         */
        AggregationResponseListener EMPTY = item -> ignoreReplyClick(item);

        static void ignoreReplyClick(Message item) {
            // Ignore
        }

        void onAggregationResponseClick(Message message);
    }

    public interface LikeDislikePollListener {
        /**
         * No-op default that receives the message and the like or dislike flag and discards both.
         */
        LikeDislikePollListener EMPTY = (message, result) -> ignoreOpinionPollResponse(message, result);

        static void ignoreOpinionPollResponse(Message item, boolean result) {
            // Ignore
        }

        void onLikeDislikePollResponse(Message message, boolean result);
    }

    public interface EventResponseListener {
        /**
         * No-op default that discards the message and the integer event response.
         */
        EventResponseListener EMPTY = (message, result) -> onAttachmentPrimary(message, result);

        static void onAttachmentPrimary(Message message, int result) {
            // Ignore
        }

        void onEventResponse(Message message, int result);
    }

    public interface AttachmentListener {
        /**
         * AttachmentListener has two abstract methods, so its EMPTY must be an anonymous class
         * instead of a lambda.
         */
        AttachmentListener EMPTY = new AttachmentListener() {
            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file) {
                // Ignore
            }

            @Override
            public void onAttachmentPosition(int pos) {
                // Ignore
            }
        };

        void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file);

        void onAttachmentPosition(int pos);
    }

    public interface FileClickListener {
        /**
         * No-op default that accepts the message and the attachment and discards both.
         */
        FileClickListener EMPTY = (message, result) -> onAttachmentClick(message, result);

        static void onAttachmentClick(Message message, AttachmentMessage result) {
            // Ignore
        }

        void onFileClicked(Message message, AttachmentMessage<AttachmentMessage.File> attachmentFile);
    }

    /**
     * Callback for when the user clicks links in the message
     */
    public interface LinkClickListener {
        /**
         * No-op default that ignores the clicked URL.
         */
        LinkClickListener EMPTY = LinkClickListener::ignoreLinkClick;

        static void ignoreLinkClick(String item) {
            // Ignore
        }

        /**
         * Called when the user clicks links in the message
         *
         * @param linkUrl URL of the clicked link
         */
        void onLinkClick(String linkUrl);
    }
}
