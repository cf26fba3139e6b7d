/*
 * Turns Chat records into Feed rows for the chat list. Each row combines a chat with its latest
 * message, its unread and mention counts, and the title, image, favourite and mute state of either
 * the other user (one-to-one chats) or the group. buildFeeds does this synchronously for a whole
 * list from cached lookups and returns the rows sorted. loadFeed does it for one chat as an
 * Observable and fetches the user through UserProvider.getUser. Both drop inactive chats without
 * messages and, when all is true, non-favourite chats; buildFeeds skips them, while loadFeed emits
 * NO_FEED in their place.
 */
package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.util.TimeUtils2;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FeedLoader {
    /**
     * Emitted by loadFeed for a chat that is no longer listed (RxJava does not carry nulls).
     */
    static final Feed NO_FEED = new Feed();
    private final MessageRepository messageRepository;
    private final GroupProvider groupProvider;
    private final UserProvider userProvider;
    private final User currentUser;

    @Inject
    public FeedLoader(MessageRepository messageRepository,
                      GroupProvider groupProvider,
                      UserProvider userProvider,
                      User currentUser) {
        this.messageRepository = messageRepository;
        this.groupProvider = groupProvider;
        this.userProvider = userProvider;
        this.currentUser = currentUser;
    }

    /**
     * A chat is skipped when it has no latest message and is not active, when it is a group chat
     * whose group is not found, or when all is true and its user or group is not a favourite.
     * Example: with all true, an inactive group chat that has a message and a favourite group is
     * kept. A one-to-one chat with no cached user is also kept: it is marked invalidated and gets
     * no title or image.
     */
    public List<Feed> buildFeeds(List<Chat> chats, boolean all) {
        List<Feed> result = new ArrayList<>();
        for (Chat chat : chats) {
            Feed feed = new Feed(chat, currentUser.getId());

            Message message = messageRepository.getLatestMessage(chat.getChatOnId());
            if (message == null && !chat.isActive()) {
                continue;
            }
            feed.setLastMessage(message);
            feed.setUnreadCount(messageRepository.countUnread(chat.getChatOnId()));
            feed.setUnreadMentionCount(messageRepository.countMentions(chat.getChatOnId()));

            if (chat.isP2p()) {
                BasicUser user = userProvider.getCachedUser(chat.getChatOnId());
                feed.setInvalidated(user == null || user.isInvalidated()); // its row loads the person
                // A missing cached user leaves title, image, favourite and mute unset and bypasses
                // the all filter, so the row still appears.
                if (user != null) {
                    if (all && !user.isFavourite()) {
                        continue;
                    }
                    feed.setTitle(user.getDisplayName());
                    feed.setImageUrl(user.getImageUrl());
                    feed.setFavourite(user.isFavourite());
                    feed.setMute(userProvider.getSetting(feed.getChatOnId()).isMuteActive());
                }
            } else {
                BasicGroup group = groupProvider.getGroupById(chat.getChatOnId());
                if (group == null) {
                    continue;
                }
                if (all && !group.isFavourite()) {
                    continue;
                }
                feed.setImageUrl(group.getImageUrl());
                feed.setTitle(group.getName());
                feed.setFavourite(group.isFavourite());
                feed.setMute(groupProvider.getGroupSetting(chat.getChatOnId()).isMuted());
            }

            // The time is formatted only when a message exists. Active chats with no messages get
            // no formatted time.
            if (message != null) {
                feed.setFormattedTime(TimeUtils2.formatYesterdayOrTime(message.getTimeFor(currentUser.getId())));
            }
            result.add(feed);
        }
        // The ordering comes from Feed's own compareTo.
        Collections.sort(result);
        return result;
    }

    /**
     * Returns null rather than an Observable for a null chat, so callers must check before
     * subscribing.
     */
    public Observable<Feed> loadFeed(Chat chat, boolean all) {
        if (chat == null) {
            return null;
        }
        Feed feed = new Feed(chat, currentUser.getId());
        Observable<Feed> observable;
        if (feed.isP2p()) {
            // The one-to-one path waits on getUser's Observable. The feed's fields are filled
            // inside map once the user arrives.
            observable = userProvider.getUser(feed.getChatOnId()).map(user -> {
                if (all && !user.isFavourite()) {
                    return NO_FEED;
                }
                feed.setTitle(user.getDisplayName());
                feed.setImageUrl(user.getImageUrl());
                feed.setFavourite(user.isFavourite());
                feed.setMute(userProvider.getSetting(feed.getChatOnId()).isMuteActive());
                return feed;
            });
        } else {
            // The group is looked up synchronously before any Observable is built. A missing group
            // short-circuits to a single NO_FEED emission.
            BasicGroup group = groupProvider.getGroupById(feed.getChatOnId());
            if (group == null) {
                return Observable.just(NO_FEED);
            }
            observable = Observable.just(group).map(cachedGroup -> {
                if (all && !cachedGroup.isFavourite()) {
                    return NO_FEED;
                }
                feed.setTitle(cachedGroup.getName());
                feed.setImageUrl(cachedGroup.getImageUrl());
                feed.setFavourite(cachedGroup.isFavourite());
                feed.setMute(groupProvider.getGroupSetting(feed.getChatOnId()).isMuted());
                return feed;
            });
        }
        // The second stage adds message data. NO_FEED is checked by identity and passed through
        // untouched, so the shared constant is never modified. For any other value, loadedFeed is
        // the same object as feed, which is what gets returned.
        return observable.map((Function<Feed, Feed>) loadedFeed -> {
            if (loadedFeed == NO_FEED) {
                return NO_FEED;
            }
            Message message = messageRepository.getLatestMessage(loadedFeed.getChatOnId());
            // The active flag is read from the chat argument captured by the lambda, not from the
            // loaded feed.
            if (message == null && !chat.isActive()) {
                return NO_FEED;
            }
            loadedFeed.setLastMessage(message);
            loadedFeed.setUnreadCount(messageRepository.countUnread(loadedFeed.getChatOnId()));
            loadedFeed.setUnreadMentionCount(messageRepository.countMentions(loadedFeed.getChatOnId()));
            if (message != null) {
                loadedFeed.setFormattedTime(TimeUtils2.formatYesterdayOrTime(message.getTimeFor(currentUser.getId())));
            }
            return feed;
        });
    }
}
