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

    public List<Feed> buildFeeds(List<Chat> chats, boolean all) {
        List<Feed> result = new ArrayList<>();
        for (Chat chat : chats) {
            Feed feed = new Feed(chat, currentUser.getId());

            Message message = messageRepository.getLatestVisibleMessage(chat.getId());
            if (message == null && !chat.isNew()) {
                continue;
            }
            feed.setLastMessage(message);
            feed.setUnreadCount(messageRepository.getUnreadCount(chat.getId(), chat.getLastRead()));
            feed.setMentionCount(messageRepository.countMentions(chat.getId()));

            if (chat.isDirect()) {
                BasicUser user = userProvider.getCachedUser(chat.getId());
                if (user != null) {
                    if (all && !user.isFavorite()) {
                        continue;
                    }
                    feed.setName(user.getName());
                    feed.setImageUrl(user.getImageUrl());
                    feed.setFavorite(user.isFavorite());
                    feed.setMuted(userProvider.getSetting(feed.getId()).isMuted());
                }
                boolean online = user == null || user.isOnline();
                feed.setOnline(online);
            } else {
                BasicGroup group = groupProvider.getGroupById(chat.getId());
                if (group == null) {
                    continue;
                }
                if (all && !group.isFavorite()) {
                    continue;
                }
                feed.setImageUrl(group.getImageUrl());
                feed.setName(group.getName());
                feed.setFavorite(group.isFavorite());
                feed.setMuted(groupProvider.getGroupSetting(chat.getId()).isMuted());
            }

            if (message != null) {
                feed.setTime(TimeUtils2.formatYesterdayOrTime(message.getSentTime(currentUser.getId())));
            }
            result.add(feed);
        }
        Collections.sort(result);
        return result;
    }

    public Observable<Feed> loadFeed(Chat chat, boolean all) {
        if (chat == null) {
            return null;
        }
        Feed feed = new Feed(chat, currentUser.getId());
        Observable<Feed> observable;
        if (feed.isDirect()) {
            observable = userProvider.getUser(feed.getId()).c(user -> {
                if (user == null) {
                    return null;
                }
                if (all && !user.isFavorite()) {
                    return null;
                }
                feed.setName(user.getName());
                feed.setImageUrl(user.getImageUrl());
                feed.setFavorite(user.isFavorite());
                feed.setMuted(userProvider.getSetting(feed.getId()).isMuted());
                return feed;
            });
        } else {
            observable = Observable.a(groupProvider.getGroupById(feed.getId())).c(group -> {
                if (group == null) {
                    return null;
                }
                if (all && !group.isFavorite()) {
                    return null;
                }
                feed.setName(group.getName());
                feed.setImageUrl(group.getImageUrl());
                feed.setFavorite(group.isFavorite());
                feed.setMuted(groupProvider.getGroupSetting(feed.getId()).isMuted());
                return feed;
            });
        }
        return observable.c((Function<Feed, Feed>) feed1 -> {
            if (feed1 == null) {
                return null;
            }
            Message message = messageRepository.getLatestVisibleMessage(feed1.getId());
            if (message == null && !chat.isNew()) {
                return null;
            }
            feed1.setLastMessage(message);
            feed1.setUnreadCount(messageRepository.getUnreadCount(feed1.getId(), feed1.getLastRead()));
            feed1.setMentionCount(messageRepository.countMentions(feed1.getId()));
            if (message != null) {
                feed1.setTime(TimeUtils2.formatYesterdayOrTime(message.getSentTime(currentUser.getId())));
            }
            return feed;
        });
    }
}
