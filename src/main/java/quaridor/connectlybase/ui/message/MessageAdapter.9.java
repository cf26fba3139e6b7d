/*
 * Binds chat messages to RecyclerView rows in three layouts: attachment messages with an optional
 * quoted-reply preview, link messages with a preview card, and custom-form messages. Each bind
 * method reads the message at a position, marks it as own or foreign by comparing the sender with
 * currentUser, and resolves the sender's profile from the provider cache before falling back to an
 * asynchronous lookup. That lookup's callback writes into the holder only if the holder still
 * shows a matching message. Bubble colours come from the optional chatTheme, and taps on text and
 * avatars go to listener fields that must be assigned before rows are tapped. The class also holds
 * helpers for status icons, attachment-type icons and scheduling a message-expiry broadcast.
 */
package quaridor.connectlybase.ui.message;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.databinding.ListItemMessageBinding;
import quaridor.connectlybase.databinding.ListItemMessageLinkBinding;
import quaridor.connectlybase.receiver.MessageExpiredReciver;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.StyledText;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state (theme, search query, selection, the signed-in user) lives on the adapter, so every
 * bind call reads its current values.
 */
public class MessageAdapter 
        extends com.b.a.a_2<RecyclerView.ViewHolder> {

    private final Context context;

    private final LayoutInflater inflater;
    private final List<Object> items = new ArrayList<>();

    /**
     * Optional; when null, rows keep the colours from their layouts and selection falls back to a
     * fixed translucent black.
     */
    private ChatTheme chatTheme;

    /**
     * Every bind compares a message's sender id with this user's id to decide own versus foreign
     * styling and which avatar to show.
     */
    private final User currentUser;
    private final UserProvider userProvider;
    private final GroupProvider groupProvider;
    private final MessageRepository messageRepository;

    private ShareClickListener actionListener;
    private ReplyClickListener replyClickListener;
    private ProfileClickListener profileClickListener;
    private LinkClickListener linkListener;
    private LocationClickListener locationListener;
    private ContactClickListener contactListener;

    /**
     * Handed to a WordHighlighter on each bind, so a changed query shows only after rows are
     * rebound.
     */
    private String searchQuery;

    /**
     * Compared with the adapter position in bindAttachment; the matching row gets the highlight
     * background.
     */
    public int selectedPosition;
    /**
     * Zero means "not set"; resolveGroupValue then asks the group provider instead.
     */
    private int cachedGroupValue = 0;
    public int scrollPosition = 0;

    /**
     * Holder for attachment rows. It remembers the user it shows so a later bind for the same
     * sender can skip the profile lookup.
     */
    class AttachmentViewHolder extends BindingViewHolder<ListItemMessageBinding> {
        private BasicUser user;
        private ListItemMessageBinding binding;

        public AttachmentViewHolder(ListItemMessageBinding binding) {
            super(binding);
            this.binding = binding;
            // Without a movement method, the link and mention spans that bindAttachment puts in
            // countText would not react to taps.
            binding.countText.setMovementMethod(LinkMovementMethod.getInstance());
            // The theme is read once, when the holder is created, so a theme assigned later
            // reaches only holders made after that.
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.statusText, chatTheme.getSurfaceColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        /**
         * Updates the cached user and the data-binding variable together, so getUser always
         * matches what the layout shows.
         */
        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

    }

    /**
     * Fills an attachment row: the quoted-reply preview first (if the message replies to another),
     * then the sender, the body text with spans, click handlers, theme colours and the selection
     * highlight. A null message at the position leaves the holder untouched.
     */
    private void bindAttachment(AttachmentViewHolder holder, final int position) {
        final Message message = getMessageAt(position);
        if(message == null) {
            return;
        }
        holder.binding.setMessage(message);

        // The own flag drives the layout variant and, further down, which bubble colours are used.
        boolean isOurs = message.isSentBy(currentUser.getId());
        holder.binding.setOwnMessage(isOurs);
        // The reply preview is built only when there is a quoted message; its author label reads
        // "You" when the quoted sender matches the current user, ignoring case.
        if (message.getReplyOnMessage() != null) {
            String messageSenderId =   message.getReplyOnMessage().getSender();
            if (currentUser.getId().equalsIgnoreCase(messageSenderId))
                holder.binding.durationText.setText("You");
            else {
                BasicUser senderName = userProvider.getCachedUser(message.getReplyOnMessage().getSender());
                // Cached profiles are used directly, preferring the display name and falling back
                // to the full name. On a cache miss the label is filled later by the asynchronous
                // callback.
                if (senderName != null) {
                    if (senderName.getDisplayName()!=null)
                        holder.binding.durationText.setText(senderName.getDisplayName());
                    else
                        holder.binding.durationText.setText(senderName.getFullName());
                }
                else
                    userProvider.getUser(message.getReplyOnMessage().getSender())
                            .a(mainThread())
                            .subscribe(it -> {
                                // Reference identity against the message bound now stops a late
                                // result from labelling a recycled holder that shows another
                                // message.
                                if (holder.binding.getMessage() == message) {
                                    updateSenderName(holder, senderName, it);
                                }
                            }, Throwable::printStackTrace);
            }
            // The preview image and body start hidden and each branch below turns on only what its
            // type needs, so a recycled holder keeps no views from an earlier bind.
            holder.binding.playButton.setVisibility(View.GONE);
            holder.binding.bodyLayout.setVisibility(View.GONE);

            messageRepository.getMessageById(message.getId());

            // 11 is handled as an attachment, 12 as a link, and any other type shows the quoted
            // message text.
            switch (message.getReplyOnMessage().getMessageType()) {

                case 11:
                    holder.binding.bodyLayout.setVisibility(View.VISIBLE);
                    holder.binding.iconImage.setImageResource(getAttachmentIcon(message.getReplyOnMessage()));
                    holder.binding.setSenderName(message.getReplyOnMessage().getTitle(context));
                    AttachmentMessage.File singleFile = null;
                    // The attachment is first parsed with a generic element payload only to read
                    // its type, because type 8 holds a list of files while the other types hold a
                    // single object.
                    int type = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<com.google.gson.l>>() {
                    }).getAttachmentType();
                    // For every type except 8, the payload is read again as a single file and its
                    // name becomes the title. For type 8, singleFile stays null and only the
                    // type-8 branch runs.
                    if (type != 8) {
                        singleFile = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                        }).getAttachment();
                        holder.binding.titleText.setText(singleFile.getName());
                    }
                    holder.binding.titleText.setSingleLine(true);
                    holder.binding.playButton.setVisibility(View.VISIBLE);

                    switch (type) {

                        // Type 2 shows a thumbnail. A local copy is used when its path is set and
                        // the file exists; otherwise the remote URL is loaded.
                        case 2: {
                            holder.binding.subtitleText.setVisibility(View.GONE);
                            if (message.getReplyOnMessage().getFileUrl(message.getReplyOnMessage()) != null) {
                                if (singleFile.getOfflinePath() != null) {
                                    if (singleFile.isOfflineFileExisting())
                                        Glide.with(context).f().load(singleFile.getOfflinePath()).into(holder.binding.playButton);
                                    else
                                        Glide.with(context).f().load(singleFile.getUrl()).into(holder.binding.playButton);
                                } else
                                    Glide.with(context).f().load(singleFile.getUrl()).into(holder.binding.playButton);
                            }
                        }
                        break;

                        // Contact attachments show only the contact name; the preview image is
                        // hidden.
                        case 6:
                            holder.binding.subtitleText.setVisibility(View.GONE);
                            holder.binding.playButton.setVisibility(View.GONE);
                            holder.binding.playButton.setVisibility(View.GONE);
                            AttachmentMessage.Contact contact = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {

                            }).getAttachment();
                            holder.binding.titleText.setText(contact.getName());
                            break;

                        case 5:
                        {
                            holder.binding.subtitleText.setVisibility(View.GONE);
                            holder.binding.playButton.setVisibility(View.GONE);
                            final AttachmentMessage.Location loc = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Location>>() {

                            }).getAttachment();

                            // Location attachments load a static map image built from the
                            // coordinates, with 200 passed as the size.
                            String mapUrl = AppUtils.getStaticMapUrl(context, loc.getLat(), loc.getLng(), 200);
                            Glide.with(context).load(mapUrl).into(holder.binding.playButton);
                            break;
                        }

                        // Type 8 carries a list of files. The first file supplies the title and
                        // thumbnail, and the subtitle shows the count, for example three files
                        // give "3 Images".
                        case 8:
                        {
                            if (message.getFileUrl(message.getReplyOnMessage()) != null) {
                                AttachmentMessage<List<AttachmentMessage.File>> attachment = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                                });
                                // Reading element 0 requires the list to be non-empty once a file
                                // URL exists.
                                AttachmentMessage.File attach = attachment.getAttachment().get(0);
                                holder.binding.subtitleText.setVisibility(View.VISIBLE);
                                // Only this branch makes the subtitle visible; the other branches
                                // hide it.
                                holder.binding.subtitleText.setText(attachment.getAttachment().size() + " Images");
                                holder.binding.titleText.setText(attach.getName());
                                if (attach.getOfflinePath() != null) {
                                    if (attach.isOfflineFileExisting())
                                        Glide.with(context).f().load(attach.getOfflinePath()).into(holder.binding.playButton);
                                    else
                                        Glide.with(context).f().load(AppUtils.replaceImageSizeFirst(attach.getUrl())).into(holder.binding.playButton);
                                } else
                                    Glide.with(context).f().load(AppUtils.replaceImageSizeFirst(attach.getUrl())).into(holder.binding.playButton);
                            }
                        }
                        break;

                        // The MIME type is checked on whichever source is loaded, the local path
                        // when the local file exists, otherwise the URL.
                        case 9:
                            holder.binding.subtitleText.setVisibility(View.GONE);
                            if (message.getReplyOnMessage().getFileUrl(message.getReplyOnMessage()) != null) {
                                if (singleFile.getOfflinePath() != null) {
                                    if (singleFile.isOfflineFileExisting()) {
                                        if (FileUtils.getMimeType(singleFile.getOfflinePath()).startsWith("image/gif"))
                                            Glide.with(context).f().load(singleFile.getOfflinePath()).into(holder.binding.playButton);
                                        else
                                            Glide.with(context).f().load(singleFile.getOfflinePath()).into(holder.binding.playButton);
                                    } else {
                                        if (FileUtils.getMimeType(singleFile.getUrl()).startsWith("image/gif"))
                                            Glide.with(context).f().load(singleFile.getUrl()).into(holder.binding.playButton);
                                        else
                                            Glide.with(context).f().load(singleFile.getUrl()).into(holder.binding.playButton);
                                    }
                                } else {
                                    if (FileUtils.getMimeType(singleFile.getUrl()).startsWith("image/gif"))
                                        Glide.with(context).f().load(singleFile.getUrl()).into(holder.binding.playButton);
                                    else
                                        Glide.with(context).f().load(singleFile.getUrl()).into(holder.binding.playButton);
                                }
                            }
                            break;

                        // Remaining attachment types load a resized variant of the remote URL
                        // unless the local file exists. Without a file URL, the subtitle and
                        // preview image are both hidden.
                        default:
                            if (message.getReplyOnMessage().getFileUrl(message.getReplyOnMessage()) != null) {
                                holder.binding.subtitleText.setVisibility(View.GONE);
                                if (singleFile.getOfflinePath() != null) {
                                    if (singleFile.isOfflineFileExisting())
                                        Glide.with(context).load(singleFile.getOfflinePath()).into(holder.binding.playButton);
                                    else
                                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(singleFile.getUrl())).into(holder.binding.playButton);
                                } else
                                    Glide.with(context).load(AppUtils.replaceImageSizeFirst(singleFile.getUrl())).into(holder.binding.playButton);
                            } else {
                                holder.binding.subtitleText.setVisibility(View.GONE);
                                holder.binding.playButton.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
                // A quoted link message shows its text as the title, with no image.
                case 12:
                {
                    holder.binding.subtitleText.setVisibility(View.GONE);
                    holder.binding.playButton.setVisibility(View.GONE);
                    LinkMessage linkMsg = message.getReplyOnMessage().getContentAs(LinkMessage.class);
                    holder.binding.titleText.setText(linkMsg.getMessage());
                    break;
                }

                // Plain quoted messages show their text as the title.
                default:
                    holder.binding.subtitleText.setVisibility(View.GONE);
                    holder.binding.playButton.setVisibility(View.GONE);
                    holder.binding.titleText.setText(message.getReplyOnMessage().getMessage());
                    break;
            }
        }

        // Own messages always show currentUser. For others, the lookup runs only when the holder
        // holds no user or holds a different sender, so rebinding the same sender costs nothing.
        if (isOurs) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            @Nullable
            BasicUser senderName = userProvider.getCachedUser(message.getSender());
            // A cached entry that is missing or invalidated starts a fetch. The cached value,
            // possibly null, is still shown right away until the fetch returns.
            if (senderName == null || senderName.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .a(mainThread())
                        .subscribe(it -> {
                            Message bound = holder.binding.getMessage();
                            // Here the check compares sender ids rather than message identity, so
                            // the result applies if the holder has since been bound to another
                            // message from the same sender.
                            if (bound != null && message.getSender().equals(bound.getSender())) {
                                bindAttachmentUser(holder, it);
                            }
                        }, Throwable::printStackTrace);
            }
            holder.setUser(senderName);
        }

        // The flag is true only when a previous message exists and has the same sender; with no
        // previous message it is false.
        Message previous = getPreviousMessage(position);
        holder.binding.setPlaying(previous != null && previous.getSender().equals(message.getSender()));
        // Link and mention spans come from linkifyListener and the mentioned ids, and search
        // matches are highlighted with searchQuery, applied together to the body text.
        holder.binding.countText.setText(new StyledText(message.getMessage())
                .applySpans(new StyledText.LinkifyText(context, message.getMentionedIds(), linkifyListener), new StyledText.WordHighlighter(searchQuery)));
        // Applies pending data-binding changes now rather than on the next frame, so the row shows
        // the new message before the listeners below are attached.
        holder.binding.executePendingBindings();
        holder.binding.avatarImage.setOnClickListener(it -> onAttachmentAvatarClick(holder, it));
        // Taps and long presses on the body text are passed on to the row's root view. Because the
        // movement method consumes touches on the text, the row's own handlers would otherwise not
        // fire; returning true marks the long press as handled.
        holder.binding.countText.setOnLongClickListener(it -> onAttachmentLongClick(holder, it));
        holder.binding.countText.setOnClickListener(it -> onAttachmentClick(holder, it));
        // Tapping the quoted preview card sends the whole replying message to replyClickListener.
        holder.binding.cardView.setOnClickListener(it -> onReplyClick(message, it));

        // The message bubble uses the sender-side colour and the quoted card uses the opposite
        // side's colour. For example, an own message gets the own bubble colour with an "other"
        // coloured card inside it.
        if (chatTheme != null) {
            if (isOurs) {
                holder.binding.actionCard.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
                holder.binding.spacerView.setBackgroundColor(chatTheme.getOwnSpacerColor(context));
            } else {
                holder.binding.actionCard.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
                holder.binding.spacerView.setBackgroundColor(chatTheme.getOtherSpacerColor(context));
            }
        }

        // Every bind sets the footer background in both branches, so a recycled holder that was
        // once selected loses its highlight.
        if (selectedPosition == position) {
            if (chatTheme != null) {
                holder.binding.footerLayout.setBackgroundColor(chatTheme.getHighlightColor(context));
            }
            else
            {
                holder.binding.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_black_60));
            }
        } else {
            holder.binding.footerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_selectable));
        }
    }

    /**
     * Sets the reply author label from a fetched user, display name first; a null result leaves
     * the label as it was.
     */
    private static void updateSenderName(AttachmentViewHolder holder, BasicUser senderName, BasicUser it) throws Exception {
        if (it != null) {
            if (it.getDisplayName() != null)
                holder.binding.durationText.setText(it.getDisplayName());
            else
                holder.binding.durationText.setText(it.getFullName());
        }
    }

    /**
     * Called from the asynchronous lookup. A null user is ignored, so the placeholder set during
     * bind stays.
     */
    private static void bindAttachmentUser(AttachmentViewHolder holder, @Nullable BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * Passes whatever user the holder shows, which can still be null if the lookup has not
     * finished.
     */
    private void onAttachmentAvatarClick(AttachmentViewHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    /**
     * Re-fires the long press on the root so row-level long-press handling runs, and returns true
     * so the text view does not handle it again.
     */
    private static boolean onAttachmentLongClick(AttachmentViewHolder holder, View it) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    private static void onAttachmentClick(AttachmentViewHolder holder, View it) {
        holder.binding.getRoot().performClick();
    }

    /**
     * Requires replyClickListener to be assigned before the preview card is tapped.
     */
    private void onReplyClick(Message message, View it) {
        replyClickListener.onReplyClicked(message);
    }

    /** --------------------------------------------
     *  Link message
     * --------------------------------------------- */
    class ImageMessageHolder
            extends BindingViewHolder<ListItemMessageLinkBinding> {

        private BasicUser user;
        private ListItemMessageLinkBinding binding;

        /**
         * Holder for link messages; as with attachments, it caches the shown user to skip repeat
         * lookups.
         */
        public ImageMessageHolder(ListItemMessageLinkBinding binding) {
            super(binding);
            this.binding = binding;

            // Lets link and mention spans in the link message text respond to taps.
            binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());

            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.initialsText, chatTheme.getSurfaceColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;

            binding.setUser(this.user);
        }
    }

    /**
     * Map key wrapping a string: equality follows the string, and the hash is derived from the
     * string's hash.
     */
    static class StringKey {
        final String key;

        public StringKey(String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The string hash is multiplied by 31 in int arithmetic, which may overflow, then
            // boxed as a Long. For example, a hash of 2 gives 62 and hashes to 62, while a
            // negative product hashes to its bitwise complement. Equal strings always give equal
            // hashes, and a null key throws here.
            return Long.valueOf(key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if(this == other)
                return true;
            // Only another StringKey can be equal; any other type, or null, gives false.
            if(other instanceof StringKey) {
                StringKey that = (StringKey) other;
                return this.key.equals(that.key);
            }
            return false;
        }
    }

    /**
     * Fills a link-message row: sender, compact flag, parsed link payload, spanned text, click
     * handlers and bubble colour. A null message at the position leaves the holder as it was.
     */
    private void bindLinkItem(final ImageMessageHolder holder, int position) {
        final Message message = getMessageAt(position);
        if(message == null) {
            return;
        }

        holder.binding.setMessage(message);

        boolean isOurs = message.isSentBy(currentUser.getId());
        holder.binding.setIsOurs(isOurs);
        if(isOurs) {
            holder.setUser(currentUser);
        }
        else if(holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            @Nullable
            BasicUser senderName = userProvider.getCachedUser(message.getSender());
            // Same caching rule as attachments: a missing or invalidated cache entry starts a
            // fetch, and the cached value is shown meanwhile.
            if(senderName == null || senderName.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .a(mainThread())
                        .subscribe(it -> bindLinkUser(holder, it), Throwable::printStackTrace);
            }
            holder.setUser(senderName);
        }

        Message previous = getPreviousMessage(position);
        // Compact mode is on when the message directly before has the same sender.
        holder.binding.setIsCompact(previous != null && previous.getSender().equals(message.getSender()));

        // The message content is parsed as a LinkMessage, and both the preview binding and the
        // text below read from it.
        final LinkMessage linkMessage = message.getContentAs(LinkMessage.class);

        holder.binding.setLinkMessage(linkMessage);

        // The displayed text is the link payload's message, not the outer message text, with
        // mention links and search highlighting applied.
        holder.binding.titleText.setText(new StyledText(linkMessage.getMessage())
                .applySpans(new StyledText.LinkifyText(context, message.getMentionedIds(), linkifyListener), new StyledText.WordHighlighter(searchQuery)));
        holder.binding.executePendingBindings();

        holder.binding.avatar.setOnClickListener(it -> onLinkAvatarClick(holder, it));
        holder.binding.titleText.setOnLongClickListener(it -> onLinkLongClick(holder, it));
        holder.binding.titleText.setOnClickListener(it -> onLinkTextClick(holder, it));
        // Tapping the preview card opens the link's original URL through linkListener.
        holder.binding.previewLayout.card.setOnClickListener(v -> onLinkMessageClick(linkMessage, v));
        // A long press on the preview card is passed to the row root, so it acts like a long press
        // on the whole row.
        holder.binding.previewLayout.card.setOnLongClickListener(it -> onLinkItemLongClick(holder, it));

        if (chatTheme != null) {
            if (isOurs) {
                holder.binding.card.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                holder.binding.card.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    /**
     * Asynchronous result for a link row; a null user is ignored.
     */
    private static void bindLinkUser(ImageMessageHolder holder, @Nullable BasicUser it) throws Exception {
        if (it != null) {
            holder.setUser(it);
            holder.binding.executePendingBindings();
        }
    }

    private void onLinkAvatarClick(ImageMessageHolder holder, View it) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private static boolean onLinkLongClick(ImageMessageHolder holder, View it) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    private static void onLinkTextClick(ImageMessageHolder holder, View it) {
        holder.binding.getRoot().performClick();
    }

    /**
     * Requires linkListener to be assigned before a preview card is tapped.
     */
    private void onLinkMessageClick(LinkMessage linkMessage, View it) {
        linkListener.onLinkClick(linkMessage.getOriginalUrl());
    }

    private static boolean onLinkItemLongClick(ImageMessageHolder holder, View it) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    /**
     * Callback for attachment taps; EMPTY lets callers install a do-nothing handler instead of
     * leaving the field null.
     */
    public interface AttachmentListener {

        /**
         * Both methods of this default do nothing.
         */
        AttachmentListener EMPTY = new AttachmentListener() {

            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file) {

            }

            @Override
            public void onAttachmentPosition(int position) {

            }
        };

        void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file);

        void onAttachmentPosition(int position);
    }

    public interface AggregationResponseListener {

        /**
         * No-op default; the lambda only forwards to a static method with an empty body.
         */
        AggregationResponseListener EMPTY = it -> ignoreReplyClick(it);

        static void ignoreReplyClick(Message message) {
            // Ignore
        }

        void onAggregationResponseClick(Message message);
    }

    public interface DiscussionListener {

        DiscussionListener EMPTY = it -> ignoreReplyClick(it);

        static void ignoreReplyClick(Message it) {
            // Ignore
        }

        void openDiscussion(Message message);
    }

    public interface CustomFormResponseListener {

        CustomFormResponseListener EMPTY = it -> ignoreReplyClick(it);

        static void ignoreReplyClick(Message it) {
            // Ignore
        }

        void onCustomFormResponseClick(Message message);
    }

    public interface AttachmentActionListener {

        /**
         * No-op default that ignores all three attachment actions.
         */
        AttachmentActionListener NO_OP = new AttachmentActionListener() {

            @Override
            public void onAttachmentPrimary(Message message, int position) {

            }

            @Override
            public void onAttachmentSecondary(Message message, int position) {

            }

            @Override
            public void onAttachmentDismiss(Message message) {

            }
        };


        void onAttachmentPrimary(Message message, int position);

        void onAttachmentSecondary(Message message, int position);

        void onAttachmentDismiss(Message message);
    }

    public interface LinkClickListener {

        LinkClickListener EMPTY = it -> ignoreLinkClick(it);

        static void ignoreLinkClick(String link) {
            // Ignore
        }

        void onLinkClick(String link);
    }

    public interface ContactClickListener {

        ContactClickListener EMPTY = it -> ignoreContactClick(it);

        static void ignoreContactClick(AttachmentMessage.Contact contactAttachment) {
            // Ignore
        }

        void onContactClicked(AttachmentMessage.Contact contactAttachment);
    }


    public interface LikeDislikePollListener {

        /**
         * No-op default for like/dislike responses; it ignores both the message and the liked
         * flag.
         */
        LikeDislikePollListener EMPTY = (message, liked) -> ignoreOpinionPollResponse(message, liked);


        static void ignoreOpinionPollResponse(Message message, boolean liked) {
            // Ignore
        }

        void onLikeDislikePollResponse(Message message, boolean liked);
    }



    /** --------------------------------------------
     *  CustomFormViewHolder
     * --------------------------------------------- */
    class CustomFormViewHolder
            extends BindingViewHolder<ListItemCustomFormBinding> {

        private BasicUser user;
        private ListItemCustomFormBinding binding;

        /**
         * Holder for custom-form rows; the theme surface colour is applied to the body text once,
         * at creation.
         */
        public CustomFormViewHolder(ListItemCustomFormBinding binding) {
            super(binding);
            this.binding = binding;

            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.bodyText, chatTheme.getSurfaceColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;

            binding.setUser(this.user);
        }

        /**
         * Handles a tap on a form row. The message options decide, from the current user, the
         * sender and whether a response already exists, whether the form may be opened.
         */
        @Override
        public void onItemClick(int position, Message item) {
            CustomFormMessage custonFormMessage = item.getContentAs(CustomFormMessage.class);
            if (item.getOptions().isAllowed(currentUser.getId(), item.getSender(), custonFormMessage.getCurrentResponse() != null)) {
                // The handler receives the message at the holder's current adapter position, not
                // the item passed in, and nothing happens when no handler is set.
                if (messageEventHandler != null)
                    messageEventHandler.onCustomFormClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    // Uses the cached value, falling back to the message's group when none is set.
    private int resolveGroupValue(Message message) {
        // For example, with cachedGroupValue 5 this returns 5 without asking the provider. With 0
        // it returns the recipient group's value, or 0 when no group is found.
        int value = cachedGroupValue;
        if (value == 0) {
            BasicGroup group = groupProvider.getGroup(message.getRecipient());
            if (group != null) {
                value = group.getValue();
            }
        }
        return value;
    }

    /**
     * Schedules a broadcast to MessageExpiredReciver at the given wall-clock time in milliseconds;
     * RTC_WAKEUP wakes the device if needed.
     */
    public void scheduleMessageExpiry(long time, Message message) {
        Intent intent = new Intent(context, MessageExpiredReciver.class);
        // Setting the action to the message id makes the intents for different messages distinct,
        // so each message gets its own pending broadcast even though the request code is always 0.
        intent.setAction(message.getId());
        // The extra named "message_id" holds the whole message as JSON, not just its id.
        intent.putExtra("message_id", JsonUtils.toJson(message));
        // With flags 0, scheduling the same message id again reuses the existing PendingIntent, so
        // the extras from the first call are kept.
        PendingIntent pIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Setting an alarm with an equal PendingIntent replaces the earlier alarm for that
        // message.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pIntent);
    }

    /**
     * Data-binding adapter for the messageStatus attribute: 1, 2 and 3 map to server-delivered,
     * client-delivered and seen icons.
     */
    @BindingAdapter("bind:messageStatus")
    public static void setMessageStatus(ImageView imageView, int status) {
        int iconRes;
        switch (status) {
            case 1:
                iconRes = R.drawable.message_status_server_delivered;
                break;
            case 2:
                iconRes = R.drawable.message_status_client_delivered;
                break;
            case 3:
                iconRes = R.drawable.message_status_seen;
                break;
            // Any other value, including 0 and negatives, shows the pending icon.
            default:
                iconRes = R.drawable.message_status_pending;
                break;
        }

        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), iconRes));
    }

    /**
     * Picks a grey icon for an attachment message by its attachment type; types 1 and 8 share the
     * camera icon, and 4 and 7 share the audio icon.
     */
    public int getAttachmentIcon(Message message)
    {
        switch (message.getMessageType()) {
            case 11:

                AttachmentMessage attachmentMessage = message.getContentAs(AttachmentMessage.class);

                if (attachmentMessage != null) {

                    int type = attachmentMessage.getAttachmentType();
                    // Unknown attachment types fall through to break and get no icon.
                    if (type == 1 || type == 8)
                        return R.drawable.ic_photo_camera_grey_24dp;
                    else if (type == 3)
                        return R.drawable.ic_insert_drive_file_grey_24dp;
                    else if (type == 6)
                        return R.drawable.ic_contacts_grey_600_24dp;
                    else if (type == 4)
                        return R.drawable.ic_audiotrack_grey_24dp;
                    else if (type == 2)
                        return R.drawable.ic_play_arrow_grey_24dp;
                    else if (type == 7)
                        return R.drawable.ic_audiotrack_grey_24dp;
                    else if (type == 5)
                        return R.drawable.ic_my_location_grey_600_24dp;
                    else if (type == 9)
                        return R.drawable.ic_gif_grey_24dp;
                }
                break;

        }

        // Returns 0 when the message is not type 11, its content does not parse, or the attachment
        // type is unmapped.
        return 0;
    }
}
