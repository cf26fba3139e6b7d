/*
 * Binds three kinds of chat message rows (posts, aggregations and custom forms) into data-binding
 * view holders, and sends their taps to the adapter's listener fields. Each bind method fetches
 * the message through getMessageAt and returns early on null. It then marks the row as own or
 * other and resolves the sender from UserProvider's cache, fetching on the main thread when the
 * cached user is missing or invalidated. Next it fills the content and wires click helpers. Many
 * helpers first ask g() and, when it is true, pass the position to e(...) instead of the listener.
 * Aggregation and custom-form rows also derive an open/closed due label and a response percentage
 * from getGroupValue.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.databinding.MessagePostBinding;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Extends com.b.a.a_2 over RecyclerView.ViewHolder. The inner holders and bind methods read these
 * fields directly, so currentUser and every listener a row can reach must be non-null before that
 * row is bound or tapped; the click helpers call them without null checks.
 */
public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {
    private final List<Object> items = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    private final User currentUser;
    private final UserProvider userProvider;
    private final GroupProvider groupProvider;
    private final AppSettingPermissionProvider appSettings;
    /**
     * Read only in bindPost: together with hasGroupOwnerFlag it decides whether a post shows the
     * name of the group it was sent to.
     */
    private boolean hasGroupAdminFlag;
    private boolean hasGroupOwnerFlag;
    /**
     * Optional. When null, bubbles and avatar backgrounds keep the colours from their layouts.
     */
    private ChatTheme chatTheme;
    private ImageClickListener imageListener;
    /**
     * Receives onShareClicked from the post status icon, unless g() diverts the tap.
     */
    private ShareListener actionListener;
    private OptionsListener optionsListener;
    /**
     * Receives onDelete from the sharesText, summaryText and countText taps of the three row
     * kinds.
     */
    private DeleteListener reportListener;
    private MessageClickListener locationListener;
    /**
     * Receives onLike or onUnlike from the thumb-up or thumbnail tap, chosen by the message's
     * current liked state.
     */
    private ActionListener messageActionListener;
    private DiscussionListener discussionListener;
    private ProfileClickListener profileClickListener;
    private ContactClickListener contactListener;
    private AggregationResponseListener aggregationResponseListener;
    private CustomFormResponseListener customFormResponseListener;

    public int selectedPosition;
    public int selectedPosition2 = 0;

    public interface AggregationResponseListener {
        /**
         * No-op instance for callers that want aggregation response taps to do nothing.
         */
        AggregationResponseListener EMPTY = message -> {
        };

        void onAggregationResponseClick(Message message);
    }

    public interface CustomFormResponseListener {
        /**
         * No-op instance for callers that want custom-form response taps to do nothing.
         */
        CustomFormResponseListener EMPTY = message -> {
        };

        void onCustomFormResponseClick(Message message);
    }

    public interface LikeDislikePollListener {

        /**
         * No-op instance that drops both like and dislike poll responses.
         */
        LikeDislikePollListener EMPTY = (message, isLike) -> {};

        void onLikeDislikePollResponse(Message message, boolean isLike);
    }
    public interface ImageClickListener {
        /**
         * Ignore click events.
         */
        ImageClickListener EMPTY = (imageUrl, selectedUrl,end) -> {
        };

        /**
         * Called when an image is clicked to be viewed full screen.
         *
         * @param imageUrl     the url of the image clicked
         */
        void onImageViewClick(String imageUrl, String selectedUrl, boolean isCategories);
    }
    public interface AttachmentListener {
        /**
         * Ignore click events.
         */
        AttachmentListener EMPTY = new AttachmentListener() {
            @Override
            public void onAttachmentClick(Message parentMessage, AttachmentMessage<AttachmentMessage.File> entity) {

            }

            @Override
            public void onAttachmentPosition(int position) {

            }
        };
        /**
         * Called when a file attachment is clicked.
         *
         * @param parentMessage the parent message containing these attachments
         * @param entity        the attachment file clicked
         */
        void onAttachmentClick(Message parentMessage, AttachmentMessage<AttachmentMessage.File> entity);
        void onAttachmentPosition(int position);

    }
    public interface LinkClickListener {
        /**
         * Ignore click events.
         */
        LinkClickListener EMPTY = link -> {
        };

        /**
         * Called when a link in the message is clicked.
         *
         * @param link the link in the message clicked
         */
        void onLinkClick(String link);
    }

    public interface DiscussionListener {
        /**
         * Ignore click events.
         */
        DiscussionListener EMPTY = message -> {
        };

        /**
         * Called when the discussion of a message is to be opened.
         *
         * @param parentMessage the message whose discussion is opened
         */
        void openDiscussion(Message parentMessage);
    }
    public interface ContactClickListener {
        /**
         * No-op instance that drops contact taps.
         */
        ContactClickListener EMPTY = contact -> {
        };

        void onContactClicked(AttachmentMessage.Contact contact);
    }
    public interface FileClickListener {
        /**
         * Ignore click events.
         */
        FileClickListener EMPTY = (parentMessage, file) -> {
        };

        /**
         * Called when a file is clicked.
         *
         * @param parentMessage the parent message containing these attachments
         * @param file          the attachment file clicked
         */
        void onFileClicked(Message parentMessage, AttachmentMessage<AttachmentMessage.File> file);
    }

    static class ViewWrapper {
        final View view;

        public ViewWrapper(View view) {
            this.view = view;
        }
    }

    /**
     * Wraps a string as a map or set key with value equality: two keys are equal exactly when
     * their strings are equal, and equal strings hash alike.
     */
    static class StringKey {
        final String key;

        /**
         * Public constructor
         *
         * @param key - key string.
         */
        public StringKey(final String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The product overflows in int before widening, and Long.hashCode then folds the sign
            // bits. For example, "a" hashes to 97, 97*31 is 3007, and that stays 3007. A product
            // of -5 becomes the long 0xFFFFFFFFFFFFFFFB, and the folding gives 4. A null key
            // throws NullPointerException here.
            return Long.valueOf(key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object instanceof StringKey) {
                // Compares only the wrapped strings, so two distinct StringKey instances holding
                // "x" are equal.
                return key.equals(((StringKey) object).key);
            }
            return false;
        }
    }

    /**
     * Holder for post rows. It keeps the sender shown in the row so that bindPost can skip a user
     * lookup when the same sender is bound again. setUser keeps the field and the binding in step.
     */
    class ContactViewHolder extends BindingViewHolder<MessagePostBinding> {
        private MessagePostBinding binding7;
        private BasicUser user;

        public ContactViewHolder(MessagePostBinding binding7) {
            super(binding7);
            this.binding7 = binding7;
            // Copies the adapter's selectable flag into the binding once, when the holder is
            // created, rather than on each bind.
            this.binding7.setHighlighted(selectable);
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding7.avatarInitial, chatTheme.getAvatarColor(context));
            }
        }

        @Override
        public void onItemClick(int position, Message message) {
            // A null message skips the access check. Otherwise the access rule is asked with the
            // current user, the sender and true, and a refusal drops the tap.
            if (message != null && !message.getAccessRule().isAllowed(currentUser.getId(), message.getSender(), true)) {
                return;
            }
            // actionListener3 is optional, and it receives whatever getMessageAt returns for the
            // holder's current adapter position.
            if(actionListener3!=null){
                actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding7.setUser(user);
        }
    }

    /**
     * Works from holder.getAdapterPosition() instead of a position argument. It sets the message
     * and sender, the post content, an optional group name and the attachment strip, then wires
     * six tap targets and applies the theme bubble colour.
     */
    private void bindPost(final ContactViewHolder holder) {
        final Message message = getMessageAt(holder.getAdapterPosition());

        if (message == null) {
            return;
        }

        holder.binding7.setMessage(message);

        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding7.setOwn(isOwn);
        // Own posts always show currentUser. Other posts look up the sender only when the holder
        // shows nobody yet or shows a different sender id, so rebinding the same sender costs no
        // lookup.
        if (isOwn) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser cachedUser = userProvider.getCachedUser(message.getSender());
            // A missing or invalidated cache entry starts an async fetch, but the cached value is
            // still set right after. The row shows that value, possibly null, until the fetch
            // delivers.
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            // By the time the fetch completes, the holder may have been recycled
                            // for another row. The user is applied only if the holder still shows
                            // a message with the same id.
                            Message shown = getMessageAt(holder.getAdapterPosition());
                            if (shown != null && shown.getId().equals(message.getId())) {
                                loadPostUser(holder, user);
                            }
                        }, Throwable::printStackTrace);
            }

            holder.setUser(cachedUser);
        }

        final PostMessage postMessage = message.getContentAs(PostMessage.class);

        holder.binding7.setPostMessage(postMessage);
        String groupText=null;
        // The group name appears only for a chat type other than 1, a group found by receiver id,
        // and a matching flag. With hasGroupAdminFlag true and hasGroupOwnerFlag false, a
        // top-level group gets its name, but a group with a parent gets null, which clears the
        // text.
        if ((hasGroupAdminFlag || hasGroupOwnerFlag) && (message.getChatType() != 1)) {
            BasicGroup group = groupProvider.getGroupById(message.getReceiver());
            if (group != null && ((group.hasNoParent() && hasGroupAdminFlag) || (group.hasParent() && hasGroupOwnerFlag))) {
                groupText=group.getName();
            }
        }
        holder.binding7.setText(groupText);
        // Applies the bound variables now instead of on the next frame, so the recycled row never
        // briefly draws the previous message.
        holder.binding7.executePendingBindings();

        // A fresh horizontal layout manager is attached on every bind.
        holder.binding7.attachmentsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        PostAttachmentAdapter adapter = (PostAttachmentAdapter) holder.binding7.attachmentsList.getAdapter();
        // Reuses the existing attachment adapter and updates its attachments when it already
        // belongs to this message id. Any other case, including a first bind, gets a new adapter.
        if (adapter != null && adapter.message.getId().equals(message.getId())) {
            adapter.updateAttachments(postMessage.getAttachments(), message);
        } else {
            PostAttachmentAdapter postAttachmentAdapter = new PostAttachmentAdapter(context, postMessage.getAttachments(), message);
            holder.binding7.attachmentsList.setAdapter(postAttachmentAdapter);
        }

        // These lambdas capture the message from this bind. A later tap acts on that message,
        // while the g()/e(...) checks use the holder's position at tap time.
        holder.binding7.avatar.setOnClickListener(v -> {

            openPostProfile(holder, v);
        });
        holder.binding7.statusIcon.setOnClickListener(v -> {
            onPostShareClick(holder, message, v);
        });
        holder.binding7.layoutPost.setOnClickListener(v -> {
            onPostDiscussionClick(holder, message, v);
        });
        holder.binding7.thumbUpIcon.setOnClickListener(v -> {
            onPostActionClick(holder, message, v);
        });
        holder.binding7.sharesText.setOnClickListener(v -> {
            onDeleteClick(message, v);
        });

        holder.binding7.replyIcon.setOnClickListener(v -> {
            onOptionsClick(message, v);
        });

        if (chatTheme != null) {
            if (isOwn) {
                holder.binding7.bubble.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                holder.binding7.bubble.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    /**
     * Callback for the sender fetch. A null user leaves the row as it is, and otherwise the user
     * is flushed to the views immediately.
     */
    private static void loadPostUser(ContactViewHolder holder, BasicUser user) throws Exception {
        if (user == null) {
            return;
        }
        holder.setUser(user);
        holder.binding7.executePendingBindings();
    }

    private void openPostProfile(final ContactViewHolder holder, View view) {
        // Passes the holder's current user, which may still be null while a sender fetch is
        // pending.
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onPostShareClick(ContactViewHolder holder, Message message, View v) {
        // When g() is true, the tap goes to e(...) with the adapter position and no share is sent.
        // The same check guards the discussion, response, toast and image taps below.
        if(g()){
            e(holder.getAdapterPosition());
            return;
        }
        actionListener.onShareClicked(message);
    }

    private void onPostDiscussionClick(ContactViewHolder holder, Message message, View v) {
        if(g()){
            e(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    private void onPostActionClick(ContactViewHolder holder, Message message, View v) {
        // A network type of 0 shows the network-error snackbar on the row and sends neither like
        // nor unlike.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding7.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageActionListener.onUnlike(message);
            } else {
                messageActionListener.onLike(message);
            }
        }
    }

    private void onDeleteClick(Message message, View v) {
        reportListener.onDelete(message);
    }

    private void onOptionsClick(Message message, View v) {
        // A star value of 0 ignores the tap, 1 calls onStarred, and any other value, for example 2
        // or -1, calls onNotStarred.
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onStarred(message);
            } else {
                optionsListener.onNotStarred(message);
            }
        }
    }

    /**
     * Unlike bindPost, this method takes the position argument. The response, toast and image taps
     * capture that value, while the discussion tap reads holder.getAdapterPosition() when it
     * fires.
     */
    private void bindAggregation(final AggregationHolder holder, final int position) {
        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        holder.binding2.setMessage(message);

        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding2.setOwn(isOwn);
        if (isOwn) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser cachedUser = userProvider.getCachedUser(message.getSender());
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            loadAggregationUser(holder, user);
                        }, Throwable::printStackTrace);
            }
            holder.setUser(cachedUser);
        }

        final AggregationMessage aggregationMessage = message.getContentAs(AggregationMessage.class);

        holder.binding2.setAggregation(aggregationMessage);
        // Compares the due date with the device clock in milliseconds.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long dueTime = aggregationMessage.getDueDate();
        // An open item is one whose due date is positive and in the future. It gets the respond
        // button, an expiry scheduled through scheduleMessageExpiry and a "Due in …" label. For
        // example, a due time 90 minutes from now is open, and a due time of 0 or in the past is
        // closed.
        if (dueTime > currentTime && dueTime > 0) {
            holder.binding2.respondButton.setVisibility(View.VISIBLE);

            scheduleMessageExpiry(dueTime, message);

            String remainingTime = TimeUtils2.formatDurationBetween(currentTime, dueTime);
            holder.binding2.dateText.setText("Due in " + remainingTime);
            holder.binding2.dateText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_due));
        } else if (dueTime < currentTime || dueTime <= 0) {
            holder.binding2.respondButton.setVisibility(View.GONE);
            holder.binding2.dateText.setText("Closed");
            holder.binding2.dateText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_closed));
        }
        // Resolves the last responder, who can differ from the message sender. setSelected becomes
        // true when that responder is the current user. Each getter in the chain is null-checked
        // before getUserId is used.
        if (aggregationMessage.getResult() != null && aggregationMessage.getResult().getLastResponse() != null && aggregationMessage.getResult().getLastResponse().getUserId() != null) {
            BasicUser cachedUser = userProvider.getCachedUser(aggregationMessage.getResult().getLastResponse().getUserId());
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(aggregationMessage.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            bindAggregationUser(holder, user);
                        }, Throwable::printStackTrace);
            } else {
                holder.binding2.setUser(cachedUser);
                holder.binding2.setSelected(cachedUser.getId().equals(currentUser.getId()));
            }
            // The response text is set as soon as a last response exists, even while the
            // responder's user is still being fetched.
            holder.binding2.setSender(aggregationMessage.getResult().getLastResponse().getResponseText());
        } else {
            holder.binding2.setUser(null);
        }

        // The percentage is the response count over getGroupValue, truncated to an int. For
        // example, 3 responses out of 8 gives 300.0/8 = 37.5, which is shown as 37. A total of 0
        // or a null result keeps 0 and avoids dividing by zero.
        int totalCount = getGroupValue(message);
        int position2 = 0;
        if (aggregationMessage.getResult() != null && totalCount != 0)
            position2 = (int) (((aggregationMessage.getResult().getResponseCount()) * 100.0) / ((double) totalCount));

        holder.binding2.setProgress(position2);

        holder.binding2.executePendingBindings();

        String aggregationTitle = AggregationMessage.getAggregationTypeName(context, aggregationMessage.getType()) + " " + aggregationMessage.getLabel() + " : ";
        // boldEnd marks where the prefix ends. Both spans cover only the result value appended
        // after it. With a 12-character prefix and a value "40", they cover indices 12 to 14. With
        // no result, the range is empty.
        int boldEnd = aggregationTitle.length();
        if (aggregationMessage.getResult() != null)
            aggregationTitle = aggregationTitle + aggregationMessage.getResult().getValue();

        Spannable spannable = new SpannableString(aggregationTitle);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_text)), boldEnd, aggregationTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.1f), boldEnd, aggregationTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.binding2.headerText.setText(spannable);

        holder.binding2.respondButton.setOnClickListener(v -> {
            onAggregationClick(position, message, v);
        });
        holder.binding2.avatarImage.setOnClickListener(v -> {
            openAggregationProfile(holder, v);
        });
        // The toast text is built at bind time from the label and value texts, after
        // executePendingBindings has filled them. Later changes to those views do not reach the
        // toast.
        String aggregationResponse = context.getString(R.string.msg_replied_at, holder.binding2.customHeader.labelText.getText(), holder.binding2.customHeader.valueText.getText());
        holder.binding2.customHeader.getRoot().setOnClickListener(v -> {
            showRepliedToast(position, aggregationResponse, v);
        });
        holder.binding2.attachmentImage.setOnClickListener(v -> {
            onAggregationImageClick(position, aggregationMessage, v);
        });
        // Forwards the image's long press to the row root, so the image does not swallow the row's
        // long-click behaviour. Returns the root's handled result.
        holder.binding2.attachmentImage.setOnLongClickListener(v -> {
            return onAggregationLongClick(holder, v);
        });
        holder.binding2.footerLayout.setOnClickListener(v -> {
            onAggregationDiscussionClick(holder, message, v);
        });
        holder.binding2.thumbUpIcon.setOnClickListener(v -> {
            onAggregationActionClick(holder, message, v);
        });
        holder.binding2.summaryText.setOnClickListener(v -> {
            onAggregationDeleteClick(message, v);
        });

        holder.binding2.iconView.setOnClickListener(v -> {
            onAggregationOptionsClick(message, v);
        });
        if (chatTheme != null) {
            if (isOwn) {
                holder.binding2.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                holder.binding2.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    /**
     * Callback for the sender fetch. Unlike the post version, it applies the user without
     * comparing message ids.
     */
    private static void loadAggregationUser(AggregationHolder holder, BasicUser user) throws Exception {
        if (user == null) {
            return;
        }

        holder.setUser(user);
        holder.binding2.executePendingBindings();
    }

    /**
     * Callback for the last-responder fetch. It sets the responder and the selected flag, leaving
     * the row's sender untouched.
     */
    private void bindAggregationUser(final AggregationHolder holder, final BasicUser user)
            throws Exception {
        if (user == null) {
            return;
        }

        holder.binding2.setUser(user);
        holder.binding2.setSelected(user.getId().equals(currentUser.getId()));
        holder.binding2.executePendingBindings();
    }

    private void onAggregationClick(int position, Message message, View v) {
        if(g()){
            e(position);
            return;
        }
        aggregationResponseListener.onAggregationResponseClick(message);
    }

    private void openAggregationProfile(final AggregationHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void showRepliedToast(int position, String aggregationResponse, View v) {
        if(g()){
            e(position);
            return;
        }

        Toast.makeText(context, aggregationResponse, Toast.LENGTH_SHORT).show();

    }

    private void onAggregationImageClick(int position, AggregationMessage aggregationMessage, View v) {
        if(g()){
            e(position);
            return;
        }
        // Opens the aggregation's own image with no selected url and true for the categories flag.
        imageListener.onImageViewClick(aggregationMessage.getImageUrl(), null, true);
    }

    /**
     * The holder is passed in so that the long press reaches the whole row, not the image view.
     */
    private static boolean onAggregationLongClick(AggregationHolder holder, View v) {
        return holder.binding2.getRoot().performLongClick();
    }

    private void onAggregationDiscussionClick(AggregationHolder holder, Message message, View v) {
        if(g()){
            e(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    private void onAggregationActionClick(AggregationHolder holder, Message message, View v) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding2.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageActionListener.onUnlike(message);
            } else {
                messageActionListener.onLike(message);
            }
        }
    }

    private void onAggregationDeleteClick(Message message, View v) {
        reportListener.onDelete(message);
    }

    private void onAggregationOptionsClick(Message message, View v) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onStarred(message);
            } else {
                optionsListener.onNotStarred(message);
            }
        }
    }

    /**
     * Holder for custom-form rows. It tracks the shown sender the same way the post holder does,
     * so bindCustomForm can skip repeated lookups.
     */
    class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {

        private ListItemCustomFormBinding binding17;
        private BasicUser user;

        public CustomFormViewHolder(ListItemCustomFormBinding binding17) {
            super(binding17);
            this.binding17 = binding17;
            // Tints the bodyText background with the theme's avatar colour, and only when a theme
            // is set before the holder is created.
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding17.bodyText, chatTheme.getAvatarColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding17.setUser(user);
        }

        @Override
        public void onItemClick(int position, Message message) {
            // The third access-rule argument is whether the form already has a current response,
            // so permission can depend on that. A refused tap is dropped.
            CustomFormMessage customFormMessage = message.getContentAs(CustomFormMessage.class);
            if (!message.getAccessRule().isAllowed(currentUser.getId(), message.getSender(), customFormMessage.getCurrentResponse() != null)) {
                return;
            }

            // actionListener3 is optional and receives the message at the holder's current
            // position, not the message passed in.
            if(actionListener3!=null){
                actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Follows the same steps as bindAggregation, with different binding names. setSelf marks own
     * rows, setSender and setCompact describe the last responder, and setPosition carries the
     * percentage.
     */
    private void bindCustomForm(final CustomFormViewHolder holder, final int position) {

        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        holder.binding17.setMessage(message);

        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding17.setSelf(isOwn);
        if (isOwn) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser cachedUser = userProvider.getCachedUser(message.getSender());
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            loadCustomFormUser(holder, user);
                        }, Throwable::printStackTrace);
            }
            holder.setUser(cachedUser);
        }

        final CustomFormMessage customFormMessage = message.getContentAs(CustomFormMessage.class);

        ListItemCustomFormBinding binding = holder.binding17;
        binding.setCustomFormMessage(customFormMessage);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long dueTime = customFormMessage.getDueDate();
        // Same open/closed rule as aggregations: only a positive due date in the future shows the
        // action button and "Due in …". A due time equal to now changes nothing.
        if (dueTime > currentTime && dueTime > 0) {
            binding.actionButton.setVisibility(View.VISIBLE);

            scheduleMessageExpiry(dueTime, message);
            String remainingTime = TimeUtils2.formatDurationBetween(currentTime, dueTime);
            binding.nameText.setText("Due in " + remainingTime);
            binding.nameText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_due));
        } else if (dueTime < currentTime || dueTime <= 0) {
            binding.actionButton.setVisibility(View.GONE);
            binding.nameText.setText("Closed");
            binding.nameText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_closed));
        }
        // When a last responder exists but is not cached, the response text is still set at once,
        // and the sender and compact flag follow when the fetch delivers.
        if (customFormMessage.getResult() != null && customFormMessage.getResult().getLastResponse() != null && customFormMessage.getResult().getLastResponse().getUserId() != null) {
            BasicUser cachedUser = userProvider.getCachedUser(customFormMessage.getResult().getLastResponse().getUserId());
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(customFormMessage.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            bindCustomFormUser(holder, user);
                        }, Throwable::printStackTrace);
            } else {
                binding.setSender(cachedUser);
                binding.setCompact(cachedUser.getId().equals(currentUser.getId()));
            }
            binding.setBodyText(customFormMessage.getResult().getLastResponse().getResponseText());
        } else {
            binding.setSender(null);
        }

        // Example: 5 responses of 20 gives 25. A total of 0 or a null result leaves 0.
        int totalCount = getGroupValue(message);
        int position2 = 0;
        if (customFormMessage.getResult() != null && totalCount != 0)
            position2 = (int) (((customFormMessage.getResult().getResponseCount()) * 100.0) / ((double) totalCount));

        binding.setPosition(position2);
        holder.binding17.executePendingBindings();

        binding.actionButton.setOnClickListener(v -> {
            onCustomFormResponseClick2(position, message, v);
        });

        binding.userAvatar.setOnClickListener(view -> {
            openCustomFormProfile(holder, view);
        });
        // Reads formActions' texts after executePendingBindings has run, so the toast repeats the
        // label and value shown at bind time.
        String aggregationResponse = context.getString(R.string.msg_replied_at, binding.formActions.labelText.getText(), binding.formActions.valueText.getText());
        binding.formActions.getRoot().setOnClickListener(v -> {
            showCustomFormToast(position, aggregationResponse, v);
        });

        binding.contentLayout.setOnClickListener(v -> {
            onCustomFormDiscussionClick(holder, message, v);
        });

        binding.thumbnail.setOnClickListener(v -> {
            onCustomFormActionClick(holder, message, v);
        });

        binding.countText.setOnClickListener(v -> {
            onCustomFormDeleteClick(message, v);
        });
        binding.statusIcon.setOnClickListener(v -> {
            onCustomFormOptionsClick(message, v);
        });

        if (chatTheme != null) {
            if (isOwn) {
                binding.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    /**
     * Applies a fetched sender to the holder and flushes it. A null user is ignored.
     */
    private static void loadCustomFormUser(CustomFormViewHolder holder, BasicUser user) throws Exception {
        if (user == null) {
            return;
        }

        holder.setUser(user);
        holder.binding17.executePendingBindings();
    }

    /**
     * Sets the last responder and whether it is the current user. It does not change the holder's
     * tracked sender.
     */
    private void bindCustomFormUser(final CustomFormViewHolder holder, final BasicUser user)
            throws Exception {
        if (user == null) {
            return;
        }

        holder.binding17.setSender(user);
        holder.binding17.setCompact(user.getId().equals(currentUser.getId()));
        holder.binding17.executePendingBindings();
    }

    private void onCustomFormResponseClick2(int position, Message message, View v) {
        // A true g() sends the position to e(...) and skips customFormResponseListener.
        if(g()){
            e(position);
            return;
        }
        customFormResponseListener.onCustomFormResponseClick(message);
    }

    private void openCustomFormProfile(final CustomFormViewHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void showCustomFormToast(int position, String aggregationResponse, View v) {
        if(g()){
            e(position);
            return;
        }
        Toast.makeText(context, aggregationResponse, Toast.LENGTH_SHORT).show();

    }

    private void onCustomFormDiscussionClick(CustomFormViewHolder holder, Message message, View v) {
        if(g()){
            e(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    private void onCustomFormActionClick(CustomFormViewHolder holder, Message message, View v) {
        // With network type 0, the row shows a snackbar instead of a like or unlike.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding17.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageActionListener.onUnlike(message);
            } else {
                messageActionListener.onLike(message);
            }
        }
    }

    private void onCustomFormDeleteClick(Message message, View v) {
        reportListener.onDelete(message);
    }

    private void onCustomFormOptionsClick(Message message, View v) {
        // 0 ignores the tap, 1 stars the message, and any other value calls onNotStarred.
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onStarred(message);
            } else {
                optionsListener.onNotStarred(message);
            }
        }
    }
    
}
