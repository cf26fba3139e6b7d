/*
 * Binds chat messages of four kinds (user introductions, contacts, locations and files) into
 * data-bound row holders, and routes their button clicks to listener fields. Each bind method
 * reads the message at the given position and fills the binding. It resolves the sender from
 * userProvider's cache, or subscribes to a fetch that updates the holder later. It then marks the
 * row as own or as following the same sender, applies chatTheme colors, and sets fresh click
 * handlers that capture that message. currentUser decides ownership, appSettings and the group's
 * roles gate actions, and attachmentDownloader reports running file transfers. Small helper types
 * wrap string keys and views and host a single view inside a frame.
 */
package quaridor.connectlybase.ui.message;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.UserIntroductionMessage;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.databinding.MessageHeaderContainerBinding;
import quaridor.connectlybase.databinding.UserIntroductionItemBinding;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {


    private final List<Object> items = new ArrayList<>();
    private final Context context;

    private final LayoutInflater inflater;
    /**
     * The signed-in user. Its id decides which messages count as own and supplies the current
     * user's group role. For own messages it is set on the holder directly, so no sender lookup is
     * made.
     */
    private final User currentUser;
    /**
     * Sender source for every row type: getCachedUser is tried first, and getUser is subscribed to
     * when the cached copy is null or invalidated.
     */
    private final UserProvider userProvider;
    private final GroupProvider groupProvider;
    /**
     * Supplies the permission passed to group.hasPermission for introduction rows. It also
     * supplies isSecondPermissionEnabled, which selects between the two progress layouts for file
     * rows.
     */
    private final AppSettingPermissionProvider appSettings;

    public int selectedPosition2 = 0;
    private LocationClickListener locationListener;
    private ProfileClickListener profileClickListener;
    private ContactClickListener contactListener;
    private DiscussionListener discussionListener;
    private TaskResponseListener reactionListener;
    /**
     * Target of every info button: onMessageForward when the message isLiked, otherwise
     * onMessageCopy. It is only reached when the network type is not 0.
     */
    private MessageCopyListener messageActionListener;
    /**
     * Target of every reaction button: getStar 1 calls onMessageDelete, any other non-zero value
     * calls onMessageResend, and 0 calls nothing.
     */
    private MessageActionListener optionsListener;
    /**
     * Every menu button, whatever the row type, calls onMessageEdit on this listener.
     */
    private MessageDeleteListener reportListener;
    /**
     * Used only by introduction rows: the primary button calls onMessageRetry when g() is false,
     * and the secondary button calls onMessageOpen.
     */
    private MessageMenuListener aggregationListener;

    /**
     * Asked by file id whether a transfer is running, which decides between showing the progress
     * bar and showing the upload or download icon.
     */
    private final AttachmentManager attachmentDownloader;

    public interface LinkClickListener {
        void onLinkClick(String link);

        /**
         * No-op instance built from the static method below, for callers that need a listener
         * object but want link clicks ignored.
         */
        LinkClickListener EMPTY = MessageAdapter.LinkClickListener::ignoreLinkClick;
        static void ignoreLinkClick(String ignore) {
        }
    }

    public interface ContactClickListener {
        void onContactClicked(AttachmentMessage.Contact contact);


        ContactClickListener EMPTY = ContactClickListener::ignoreContactClick;

        static void ignoreContactClick(AttachmentMessage.Contact ignore) {
        }
    }

    public interface ImageClickListener {
        void onImageViewClick(String url, String deleteToken, boolean readOnly);

        ImageClickListener EMPTY = (url, deleteToken, readOnly) -> ignore(url, deleteToken, readOnly);

        static void ignore(String url, String deleteToken, boolean readOnly) {
        }
    }

    public interface DiscussionListener {
        void openDiscussion(Message message);

        DiscussionListener EMPTY = message -> ignoreReplyClick(message);

        static void ignoreReplyClick(Message message) {
        }
    }


    public interface AttachmentListener {
        void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment);

        void onAttachmentPosition(int pos);

        /**
         * An anonymous class is used because this interface has two abstract methods, so a lambda
         * cannot implement it.
         */
        AttachmentListener EMPTY = new AttachmentListener() {
            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {
            }

            @Override
            public void onAttachmentPosition(int pos) {
            }
        };
    }

    public interface FileClickListener {
        void onFileClicked(Message message, AttachmentMessage<AttachmentMessage.File> attachment);

        FileClickListener EMPTY = (message, attachment) -> onAttachmentClick(message, attachment);

        static void onAttachmentClick(Message message, AttachmentMessage attachment) {
        }
    }

    public interface EventResponseListener {
        void onEventResponse(Message message, int response);

        EventResponseListener EMPTY = (message, response) -> onAttachmentPrimary(message, response);

        static void onAttachmentPrimary(Message message, int response) {
        }
    }

    public interface CustomFormResponseListener {
        void onCustomFormResponseClick(Message message);

        CustomFormResponseListener EMPTY = message -> ignoreReplyClick(message);

        static void ignoreReplyClick(Message message) {
        }
    }

    /**
     * Optional. When null, every theming step is skipped and views keep the colors from their
     * layouts.
     */
    private ChatTheme chatTheme;

    public int selectedPosition;

    /**
     * Holder for user-introduction rows. It keeps its own binding reference and the displayed
     * sender so that click handlers can read holder.user at click time.
     */
    class PollHolder extends BindingViewHolder<UserIntroductionItemBinding> {

        private BasicUser user;
        private UserIntroductionItemBinding binding11;

      
        /**
         * Updates both the field read by the avatar click and the binding. The async callbacks
         * follow it with executePendingBindings so the change shows at once.
         */
        public void setUser(BasicUser user) {
            this.user = user;
            binding11.setUser(user);
        }


        /**
         * Ignores clicks until the introduction has a result. It then reports the message at the
         * holder's current adapter position rather than the position argument. Nothing happens
         * when actionListener3 is null.
         */
        @Override
        public void onItemClick(int position, Message message) {
            UserIntroductionMessage validateMessage = message.getContentAs(UserIntroductionMessage.class);

            if (validateMessage.getResult() == null) {
                return;
            }
            if (actionListener3 != null) {
                actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }

        public PollHolder(UserIntroductionItemBinding binding) {
            super(binding);
            this.binding11 = binding;
            // The name text is tinted once, in the constructor, so a theme set after a holder
            // exists only reaches holders created later.
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.nameText, chatTheme.getPrimaryColor(context));
            }
        }
    }

    /**
     * Helper class to create string keys
     */
    static class StringKey {
        /**
         * Must not be null, because hashCode and equals both dereference it.
         */
        final String key;

        public StringKey(String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The String hash is multiplied by 31 in int arithmetic, then hashed again as a Long.
            // Example: "abc" hashes to 96354, times 31 gives 2986974, and a non-negative Long
            // hashes to its own value, so the result is 2986974.
            return Long.valueOf(key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // Equal only to another StringKey holding an equal string. This agrees with hashCode,
            // since equal strings give equal String hash codes.
            if (this == obj) {
                return true;
            }
            if (obj instanceof StringKey) {
                StringKey key = (StringKey) obj;
                return this.key.equals(key.key);
            }
            return false;
        }
    }

    /**
     * Helper class that can hold views
     */
    static class ViewWrapper {
        final View view;

        public ViewWrapper(View view1) {
            this.view = view1;
        }
    }

    /**
     * Holder that shows a given view inside a frame
     */
  
    class ContainerViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public ContainerViewHolder(MessageHeaderContainerBinding binding) {
            super(binding.getRoot());

            this.container = (FrameLayout) binding.getRoot();
        }

        /**
         * A view can have only one parent, so it is first detached from wherever it sits;
         * otherwise addView would throw. The frame is then emptied so that exactly one view is
         * shown, at full width with wrapping height.
         */
        void attachView(View view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.removeAllViews();
            container.addView(view);
        }
    }

    /**
     * Holder for custom form messages
     */
    class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {

        private BasicUser user;
        private ListItemCustomFormBinding binding17;

        public CustomFormViewHolder(ListItemCustomFormBinding binding) {
            super(binding);
            this.binding17 = binding;
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.bodyText, chatTheme.getPrimaryColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding17.setUser(user);
        }
        /**
         * Form clicks pass only when the message options allow the current user to act, given the
         * sender and whether a response already exists. Allowed clicks report the message at the
         * holder's current adapter position to actionListener3, if that listener is set.
         */
        @Override
        public void onItemClick(int position, Message message) {
            CustomFormMessage validateMessage = message.getContentAs(CustomFormMessage.class);
            boolean hasProvided = validateMessage.getCurrentResponse() != null;
            // check for message validation
            if (!message.getOptions().isAllowed(currentUser.getId(), message.getSender(), hasProvided)) {
                return;
            }


            if (actionListener3 != null) {
                actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Bind a user introduction element
     */
    private void bindUserIntroduction(PollHolder holder, final int pos) {
        // Returns early when getMessageAt gives null for this position, leaving the holder as it
        // was last bound.
        Message message = getMessageAt(pos);
        if (message == null) {
            return; // invalid type
        }
        holder.binding11.setMessage(message);
        holder.binding11.setCurrentUserId(currentUser.getId());

        UserIntroductionMessage introduction = message.getContentAs(UserIntroductionMessage.class);
        holder.binding11.setIntroduction(introduction);
        String userId = introduction.getUserId();

        // load message sender and check whether the current user may act on it
        BasicUser user = userProvider.getCachedUser(message.getSender());
        // The group for AppConfig.GROUP_ID supplies the roles of the current user and of the
        // sender, which decide whether the secondary button stays.
        BasicGroup group = groupProvider.getGroup(AppConfig.GROUP_ID);
        // Reset to visible first because a recycled holder may still have it hidden from an
        // earlier message; the checks below only ever hide it.
        holder.binding11.secondaryButton.setVisibility(View.VISIBLE);
        // With a cached, valid sender the permission check runs now. Otherwise it runs in
        // onIntroductionSenderLoaded when getUser delivers, and until then the button stays
        // visible.
        if (user != null && !user.isInvalidated()) {
            int ownRole = group.getRoleOf(currentUser.getId());
            int senderRole = group.getRoleOf(user.getId());
            if (!group.hasPermission(appSettings.getPermission(ownRole), ownRole, senderRole)) {
                holder.binding11.secondaryButton.setVisibility(View.GONE);
            }
        } else {
            userProvider.getUser(message.getSender())
                    .a(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<BasicUser>) user1 -> onIntroductionSenderLoaded(holder, group, user1), Throwable::printStackTrace);
        }
        // Runs in both branches, so on a cache miss the holder shows the null or invalidated
        // cached value until the async callback replaces it.
        holder.setUser(user);

        // load the introduced user
        if (introduction.getResult() != null && introduction.getResult().getUser() != null && introduction.getResult().getUser() != null) {
            BasicUser introducedUser = userProvider.getCachedUser(introduction.getResult().getUser().getId());
            if (introducedUser != null && !introducedUser.isInvalidated()) {
                holder.binding11.setIntroducedUser(introducedUser);
            } else {
                userProvider.getUser(introduction.getResult().getUser().getId())
                        .a(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<BasicUser>) user1 -> loadIntroducedUser(holder, user1), Throwable::printStackTrace);
            }
        } else {
            // With no result, or no user in it, the introduced user is set to null so a recycled
            // holder doesn't keep the previous one.
            holder.binding11.setIntroducedUser(null);
        }

        // Activated only when a status exists and reports active; a null status leaves the button
        // deactivated.
        holder.binding11.primaryButton.setActivated(introduction.getStatus() != null && introduction.getStatus().isActive());

        // Listeners are replaced on every bind, and each lambda captures this bind's message, so
        // clicks act on the message now shown.
        holder.binding11.primaryButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionPrimaryClick(holder, message, view));
        holder.binding11.secondaryButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionSecondaryClick(message, view));
        // holder.user is read at click time, so a sender loaded later by the async callback is the
        // one passed to the profile listener.
        holder.binding11.avatarImage.setOnClickListener(view -> MessageAdapter.this.onIntroductionProfileClick(holder.user, view));
        holder.binding11.contentContainer.setOnClickListener(view -> MessageAdapter.this.onIntroductionDiscussionClick(holder, message, view));
        holder.binding11.infoButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionInfoClick(holder, message, view));
        holder.binding11.menuButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionMenuClick(message, view));
        holder.binding11.reactionButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionReactionClick(message, view));
    }

    /**
     * Async counterpart of the permission check in bindUserIntroduction. It sets the sender, may
     * hide the secondary button, and flushes the binding immediately. A null result changes
     * nothing.
     */
    private void onIntroductionSenderLoaded(PollHolder holder, BasicGroup group, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            int ownRole = group.getRoleOf(currentUser.getId());
            int senderRole = group.getRoleOf(user.getId());
            if (!group.hasPermission(appSettings.getPermission(ownRole), ownRole, senderRole)) {
                holder.binding11.secondaryButton.setVisibility(View.GONE);
            }
            holder.binding11.executePendingBindings();
        }
    }

    /**
     * Applies the introduced user and flushes the binding at once, ignoring a null result.
     */
    private static void loadIntroducedUser(PollHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.binding11.setIntroducedUser(user);
            holder.binding11.executePendingBindings();
        }
    }

    /**
     * When g() is true, the holder's current adapter position is passed to e and no listener is
     * called; otherwise onMessageRetry receives the message. The discussion handlers of every row
     * type use the same split.
     */
    private void onIntroductionPrimaryClick(PollHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            aggregationListener.onMessageRetry(message);
        }
    }

    private void onIntroductionSecondaryClick(Message message, View view) {
        aggregationListener.onMessageOpen(message);
    }

    private void onIntroductionProfileClick(BasicUser user, View view) {
        profileClickListener.onProfileClick(user);
    }

    private void onIntroductionDiscussionClick(PollHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    /**
     * A network type of 0 shows the msg_network_error snackbar on the row root and calls no
     * listener; otherwise isLiked picks forward over copy. Contact, location and file rows repeat
     * this logic.
     */
    private void onIntroductionInfoClick(PollHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding11.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageActionListener.onMessageForward(message);
        } else {
            messageActionListener.onMessageCopy(message);
        }
    }

    private void onIntroductionMenuClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    /**
     * Example: star 0 does nothing, 1 calls onMessageDelete, and 2 or -1 calls onMessageResend.
     */
    private void onIntroductionReactionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }

    /**
     * Bind a contact element
     */
    private void bindContact(ContactHolder holder, final int pos) {
        Message message = getMessageAt(pos);
        if (message == null) {
            return; // invalid type
        }
        holder.binding16.setMessage(message);

        // get contact from message
        AttachmentMessage.Contact contact = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
        }).getAttachment();

        // check if sent by currentUser
        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding16.setOwn(isOwn);

        // load message sender
        if (isOwn) {
            // Own messages use currentUser directly, with no cache lookup or subscription.
            holder.setUser(currentUser);
        } else {
            // The lookup is skipped when the holder already shows this sender, for example when a
            // row is rebound for the same author. A fresh holder or a different sender triggers
            // it.
            if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    // On a cache miss or an invalidated entry, the fetched user is applied in
                    // loadContactAvatar, passing the main-thread scheduler. Meanwhile the cached
                    // value, possibly null, is shown.
                    userProvider.getUser(message.getSender())
                            .a(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<BasicUser>) user1 -> loadContactAvatar(holder, user1), Throwable::printStackTrace);
                }
                holder.setUser(user);
            }
        }
        Message prevMessage = getPreviousMessage(pos);
        // A null previous message counts as a different sender. Example: two consecutive messages
        // from the same sender id make the second row report sameSender true.
        holder.binding16.setSameSender(prevMessage != null && prevMessage.getSender().equals(message.getSender()));

        // set contact info
        holder.binding16.nameText.setText(contact.getName());

        // Applies pending binding changes immediately rather than on a later frame, so the bound
        // values are in the views when this method returns.
        holder.binding16.executePendingBindings();

        holder.binding16.avatarImage.setOnClickListener(view -> MessageAdapter.this.onContactProfileClick(holder, view));
        holder.binding16.contentContainer.setOnClickListener(view -> MessageAdapter.this.onContactDiscussionClick(holder, message, view));
        holder.binding16.infoButton.setOnClickListener(view -> MessageAdapter.this.onContactInfoClick(holder, message, view));
        holder.binding16.menuButton.setOnClickListener(view -> MessageAdapter.this.onContactMenuClick(message, view));
        holder.binding16.reactionButton.setOnClickListener(view -> MessageAdapter.this.onContactReactionClick(message, view));

        // Contact rows tint both the card and rootLayout with own or other colors.
        if (chatTheme != null) {
            if (isOwn) {
                holder.binding16.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
                holder.binding16.rootLayout.setBackgroundColor(chatTheme.getOwnBackgroundColor(context));
            } else {
                holder.binding16.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
                holder.binding16.rootLayout.setBackgroundColor(chatTheme.getOtherBackgroundColor(context));
            }
        }

    }

    private static void loadContactAvatar(ContactHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding16.executePendingBindings();
        }
    }

    /**
     * Passes the holder's user at click time, which may be null when neither the cache nor the
     * async load has supplied one yet.
     */
    private void onContactProfileClick(ContactHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onContactDiscussionClick(ContactHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onContactInfoClick(ContactHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding16.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageActionListener.onMessageForward(message);
        } else {
            messageActionListener.onMessageCopy(message);
        }
    }

    private void onContactMenuClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    private void onContactReactionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }

    /**
     * Bind a location element
     */
    private void bindLocation(AudioMessageHolder holder, final int pos) {
        Message message = getMessageAt(pos);
        if (message == null) {
            return; // invalid type
        }
        holder.binding4.setMessage(message);

        // get location from message
        AttachmentMessage.Location location = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Location>>() {
        }).getAttachment();

        // load the map image
        Glide.with(context)
                .load(AppUtils.getStaticMapUrl(context,
                        location.getLat(),
                        location.getLng(), 200))
                .into(holder.binding4.mapImage);

        // set location info
        if (location.getAddress() != null && !location.getAddress().isEmpty()) {
            holder.binding4.addressLayout.setVisibility(View.VISIBLE);
            holder.binding4.addressText.setText(location.getAddress());
            // A non-null name is shown; a null name is hidden so a recycled row doesn't show an
            // old one.
            if (location.getName() != null) {
                holder.binding4.nameText.setVisibility(View.VISIBLE);
                holder.binding4.nameText.setText(location.getName());
            } else {
                holder.binding4.nameText.setVisibility(View.GONE);
            }
        } else {
            holder.binding4.addressLayout.setVisibility(View.GONE);
        }

        // check if sent by currentUser
        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding4.setOwn(isOwn);

        // load message sender
        if (isOwn) {
            holder.setUser(currentUser);
        } else {
            // Same sender lookup as for contacts, with the result applied in loadLocationAvatar.
            if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .a(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<BasicUser>) user1 -> loadLocationAvatar(holder, user1), Throwable::printStackTrace);
                }
                holder.setUser(user);
            }
        }

        // check if previous message was sent by the same user
        Message prevMessage = getPreviousMessage(pos);
        holder.binding4.setSameSender(prevMessage != null && prevMessage.getSender().equals(message.getSender()));

        holder.binding4.executePendingBindings();

        holder.binding4.avatarImage.setOnClickListener(view -> MessageAdapter.this.onLocationProfileClick(holder, view));
        holder.binding4.contentContainer.setOnClickListener(view -> MessageAdapter.this.onLocationDiscussionClick(holder, message, view));
        holder.binding4.infoButton.setOnClickListener(view -> MessageAdapter.this.onLocationInfoClick(holder, message, view));
        holder.binding4.menuButton.setOnClickListener(view -> MessageAdapter.this.onLocationMenuClick(message, view));
        holder.binding4.reactionButton.setOnClickListener(view -> MessageAdapter.this.onLocationReactionClick(message, view));

        // Location rows tint only the card, not the row background.
        if (chatTheme != null) {
            if (isOwn) {
                holder.binding4.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                holder.binding4.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    private static void loadLocationAvatar(AudioMessageHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding4.executePendingBindings();
        }
    }

    private void onLocationProfileClick(AudioMessageHolder holder, View view1) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onLocationDiscussionClick(AudioMessageHolder holder, Message message, View view1) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onLocationInfoClick(AudioMessageHolder holder, Message message, View view1) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding4.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageActionListener.onMessageForward(message);
        } else {
            messageActionListener.onMessageCopy(message);
        }
    }

    private void onLocationMenuClick(Message message, View view1) {
        reportListener.onMessageEdit(message);
    }

    private void onLocationReactionClick(Message message, View view1) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }

    /**
     * Bind a file element
     */
    private void bindFile(ImageFileHolder holder, final int pos) {
        Message message = getMessageAt(pos);
        if (message == null) {
            return; // invalid type
        }
        holder.binding19.setMessage(message);

        // get attached file
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        AttachmentMessage.File file = attachment.getAttachment();
        // The file attachment is exposed to the layout so its fields can be bound there.
        holder.binding19.setFile(attachment.getAttachment());

        // check if sent by currentUser
        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding19.setOwn(isOwn);

        // load message sender
        if (isOwn) {
            holder.setUser(currentUser);
        } else {
            if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .a(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<BasicUser>) user1 -> loadFileAvatar(holder, user1), Throwable::printStackTrace);
                }
                holder.setUser(user);
            }
        }

        // check if previous message was sent by the same user
        Message prevMessage = getPreviousMessage(pos);
        holder.binding19.setSameSender(prevMessage != null && prevMessage.getSender().equals(message.getSender()));

        // Without the second permission, progress UI is touched only for own files that have no
        // URL yet, meaning files the user is uploading.
        if (!appSettings.isSecondPermissionEnabled()) {
            if (isOwn && !file.hasUrl()) {
                // sender is the user, means this is a file that user has uploaded
                // check if the attachment is uploading
                if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
                    holder.binding19.progressBar.setVisibility(View.VISIBLE);
                    int stateIcon = R.drawable.ic_close_black_24dp;

                    holder.binding19.downloadContainer.setVisibility(View.VISIBLE);
                    holder.binding19.progressBar.setIndeterminate(file.getProgress() == 0);
                } else {
                    holder.binding19.progressBar.setVisibility(View.INVISIBLE);
                    int stateIcon = R.drawable.ic_file_upload_grey_600_24dp;

                    holder.binding19.attachmentIcon.setImageResource(stateIcon);
                }
                // Progress is set after either case, so the bar already holds the current value
                // whenever it becomes visible.
                holder.binding19.progressBar.setProgress(file.getProgress());
            }
        } else {
            // Both elements are hidden first so that each case below starts from the same state
            // and only reveals what it needs.
            holder.binding19.attachmentIcon.setVisibility(View.GONE);
            holder.binding19.downloadContainer.setVisibility(View.GONE);
            // When hasSource(isOwn) is true, a local copy exists and no transfer UI is shown.
            if (file.hasSource(isOwn)) {
                // local file exists
                holder.binding19.downloadContainer.setVisibility(View.GONE);
            } else {
                // No local copy: a running transfer shows the loader, otherwise an icon invites
                // the user to start one.
                if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
                    // show loader
                    holder.binding19.progressBar.setVisibility(View.VISIBLE);
                    holder.binding19.downloadContainer.setVisibility(View.VISIBLE);
                    holder.binding19.progressBar.setIndeterminate(file.getProgress() == 0);
                } else {
                    // show upload or download
                    holder.binding19.attachmentIcon.setVisibility(View.VISIBLE);
                    holder.binding19.progressBar.setVisibility(View.INVISIBLE);
                    // Own files that are not available locally offer upload; other people's files
                    // offer download.
                    int stateIcon = isOwn ? R.drawable.ic_file_upload_grey_600_24dp
                            : R.drawable.ic_file_download_grey_600_24dp;

                    holder.binding19.attachmentIcon.setImageResource(stateIcon);
                }
                holder.binding19.progressBar.setProgress(file.getProgress());
            }
        }

        holder.binding19.executePendingBindings();

        // File rows wire handlers to different views than the other row types. reactionsContainer
        // opens the discussion, checkIcon runs the info action, titleText the menu action, and
        // errorIcon the reaction action.
        holder.binding19.avatarImage.setOnClickListener(view -> MessageAdapter.this.onFileProfileClick(holder, view));
        holder.binding19.reactionsContainer.setOnClickListener(view -> MessageAdapter.this.onFileDiscussionClick(holder, message, view));
        holder.binding19.checkIcon.setOnClickListener(view -> MessageAdapter.this.onFileInfoClick(holder, message, view));
        holder.binding19.titleText.setOnClickListener(view -> MessageAdapter.this.onFileMenuClick(message, view));
        holder.binding19.errorIcon.setOnClickListener(view -> MessageAdapter.this.onFileReactionClick(message, view));

        // File rows also tint downloadIcon and bubbleContainer with the own or other background
        // color.
        if (chatTheme != null) {
            if (isOwn) {
                holder.binding19.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
                holder.binding19.downloadIcon.setBackgroundColor(chatTheme.getOwnBackgroundColor(context));
                holder.binding19.bubbleContainer.setBackgroundColor(chatTheme.getOwnBackgroundColor(context));
            } else {
                holder.binding19.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
                holder.binding19.downloadIcon.setBackgroundColor(chatTheme.getOtherBackgroundColor(context));
                holder.binding19.bubbleContainer.setBackgroundColor(chatTheme.getOtherBackgroundColor(context));
            }
        }
    }

    private static void loadFileAvatar(ImageFileHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding19.executePendingBindings();
        }
    }

    /**
     * Passes the holder's user at click time, which may still be null if the sender has not
     * loaded.
     */
    private void onFileProfileClick(ImageFileHolder holder, View view1) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onFileDiscussionClick(ImageFileHolder holder, Message message, View view1) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onFileInfoClick(ImageFileHolder holder, Message message, View view1) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding19.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageActionListener.onMessageForward(message);
        } else {
            messageActionListener.onMessageCopy(message);
        }
    }

    private void onFileMenuClick(Message message, View view1) {
        reportListener.onMessageEdit(message);
    }

    private void onFileReactionClick(Message message, View view1) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }
}
