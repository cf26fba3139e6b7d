/*
 * Applies server update events about groups, topics and messages to local storage. handleEvent
 * picks a handler by event name. Each handler parses the payload, loads the stored group or
 * message, changes and saves it, and posts an event on MainThreadBus. Several handlers then load
 * the users involved on an io thread and, back on the main thread, write a PanelMessage describing
 * the change. publishPanelMessage saves that panel as a chat message, posts it and enqueues it on
 * the socket. In three handlers, a user lookup whose error has an IOException cause hands the
 * event to UpdateEventJob, and removal of the main group logs the session out.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.CustomMessageExpireyTime;
import quaridor.connectlybase.data.api.model.GroupTheme;
import quaridor.connectlybase.data.api.model.MessageExpiryTime;
import quaridor.connectlybase.data.api.model.Subscriber;
import quaridor.connectlybase.data.api.model.UpdateEvent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.GroupSubscriberAddRemoveEvent;
import quaridor.connectlybase.data.api.model.event.GroupThemeUpdatedEvent;
import quaridor.connectlybase.data.api.model.event.GroupsUpdatedEvent;
import quaridor.connectlybase.data.api.model.event.NewMessageEvent;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.PanelMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.ui.message.AutoDestructMessagesService;
import quaridor.connectlybase.ui.user.LoginActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.TimeUtils;
import timber.log.Timber;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only the collaborators set in the constructor, and no field changes afterwards. Each event
 * is therefore processed from its own payload and the stored groups and messages, with no state
 * carried between events.
 */
public class UpdateEventHandler {

    private Context context;
    private GroupProvider groupProvider;
    private UserProvider userProvider;
    private MessageRepository messageProvider;
    private MainThreadBus eventBus;
    /**
     * Its id is compared with user ids in events to choose the "you" wording in panels. In
     * onSubscribersChanged it also decides whether the whole group is removed locally.
     */
    private User currentUser;
    private UserSessionStore session;
    /**
     * Resolved only inside publishPanelMessage, so the SocketManager is not needed until the first
     * panel is published.
     */
    private Lazy<SocketManager> socketClient;
    private ChatThemeProvider themeProvider;

    public UpdateEventHandler(Context context,
                              GroupProvider groupProvider,
                              UserProvider userProvider,
                              MessageRepository messageProvider,
                              User currentUser,
                              UserSessionStore session,
                              MainThreadBus eventBus,
                              ChatThemeProvider themeProvider,
                              Lazy<SocketManager> socketClient) {
        this.context = context;
        this.groupProvider = groupProvider;
        this.userProvider = userProvider;
        this.messageProvider = messageProvider;
        this.eventBus = eventBus;
        this.currentUser = currentUser;
        this.session = session;
        this.socketClient = socketClient;
        this.themeProvider = themeProvider;
    }

    /**
     * Dispatches on the exact event name. Group and topic variants of the same change share one
     * handler, and names not listed are ignored without error. The name's own equals is called, so
     * a null name throws NullPointerException before any branch runs.
     */
    public void handleEvent(UpdateEvent event) {
        if (event.getEvent().equals("group-updated") ||
                event.getEvent().equals("topic-updated")) {
            onGroupUpdated(event);
        } else if (event.getEvent().equals("group-form-updated")) {
            onGroupFormUpdated(event);
        } else if (event.getEvent().equals("group-subscribers-removed") ||
                event.getEvent().equals("topic-subscribers-removed")) {
            onSubscribersChanged(event);
        } else if (event.getEvent().equals("group-subscribers-added") ||
                event.getEvent().equals("topic-subscribers-added")) {
            onSubscribersAdded(event);
        } else if (event.getEvent().equals("group-removed") ||
                event.getEvent().equals("topic-removed")) {
            // Only the event's refId is used here; the payload is not parsed.
            onGroupRemoved(event.getRefId());
        } else if (event.getEvent().equals("group-subscribers-role-changed")) {
            onSubscriberRoleChanged(event);
        } else if (event.getEvent().equals("group-message-expiry-updated")) {
            onMessageExpiryUpdated(event);
        } else if (event.getEvent().equals("group-theme-updated")) {
            onGroupThemeUpdated(event);
        } else if (event.getEvent().equals("group_settings_updated")) {
            onGroupSettingsUpdated(event);
        } else if (event.getEvent().equals("custom-message-close-manually")) {
            // A manual close of a custom message is handled as a change of that message's expiry
            // time.
            onCustomMessageExpiryUpdated(event);
        }
    }

    /**
     * The local lookup only checks that the group is already known. The parsed server copy is then
     * saved whole in place of the stored one, whereas onGroupUpdated merges with updateFrom.
     * Unknown groups are ignored, and no panel message is produced.
     */
    private void onGroupSettingsUpdated(UpdateEvent event) {
        BasicGroup newGroup = event.parseData(BasicGroup.class);
        BasicGroup group = groupProvider.getGroupById(newGroup.getId());
        if (group == null) {
            return;
        }

        groupProvider.saveGroup(newGroup);
        eventBus.postToMainThread(new GroupsUpdatedEvent());
    }

    private void onGroupThemeUpdated(UpdateEvent event) {
        GroupTheme themeEvent = event.parseData(GroupTheme.class);
        BasicGroup group = groupProvider.getGroupById(themeEvent.getId());
        if (group == null) {
            return;
        }

        // The new theme id is set on the stored group before the cover check below, because the
        // theme lookup reads it back through getThemeId.
        group.setThemeId(themeEvent.getThemeId());

        // Only groups showing a default image take a cover from the theme, so a group's own image
        // is kept. The lookup runs on an io thread and its result is applied on the main thread,
        // after the save below has already run.
        if (group.isDefaultImage()) {
            themeProvider.getTheme(group.getThemeId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(theme -> applyCoverTheme(group, theme),
                            error -> logThemeCoverError(event, error));
        }

        // Saved at once with the new theme id. applyCoverTheme saves the same object a second time
        // if a cover URL arrives.
        groupProvider.saveGroup(group);
        eventBus.postToMainThread(new GroupThemeUpdatedEvent(themeEvent));

        // Loads the user who made the change so the panel can name them; the callback runs on the
        // main thread.
        userProvider.getUser(event.getEventBy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> sendThemeChangePanel(event, group, user),
                        error -> logThemeUpdateError(event, error));
    }

    /**
     * TextUtils.isEmpty is true for null or empty, so a theme with no cover URL leaves the group
     * unchanged and posts nothing.
     */
    private void applyCoverTheme(BasicGroup group, ChatTheme theme) throws Exception {
        if (!TextUtils.isEmpty(theme.getCoverImageUrl())) {
            group.setImageUrl(theme.getCoverImageUrl());
            groupProvider.saveGroup(group);
            eventBus.postToMainThread(new GroupsUpdatedEvent());
        }
    }

    private static void logThemeCoverError(UpdateEvent event, Throwable error) throws Exception {
        Timber.e(error, "Group theme cover image updated error for update event %s",
                event);
    }

    /**
     * A null user produces no panel. The current user is shown by the literal text "You" and
     * anyone else by display name. The panel goes to a group chat when the group has no parent and
     * to a topic chat otherwise.
     */
    private void sendThemeChangePanel(UpdateEvent event, BasicGroup group, BasicUser user) throws Exception {
        if (user == null) {
            return;
        }

        boolean isCurrentUser = user.getId().equals(currentUser.getId());

        String msg = context.getString(R.string.panel_change_theme,
                isCurrentUser ? "You" : user.getDisplayName());

        PanelMessage panel = new PanelMessage(msg).setDetails(event.getId(),
                event.getEvent(), null);
        panel.setUserId(user.getId());
        publishPanelMessage(panel, group.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC,
                group.getId(), event.getTime());
    }

    /**
     * Retries only when the error's cause, not the error itself, is an IOException, such as a
     * wrapped network failure; the error is logged either way.
     */
    private void logThemeUpdateError(UpdateEvent event, Throwable error) throws Exception {
        if (error.getCause() instanceof IOException) {
            retrySync(event);
        }
        Timber.e(error, "Group theme updated error for update event %s",
                event);
    }

    /**
     * Unknown groups are ignored. The destruct alarm is started only after the new period has been
     * saved.
     */
    private void onMessageExpiryUpdated(UpdateEvent event) {
        MessageExpiryTime msgExpiryEvent = event.parseData(MessageExpiryTime.class);
        BasicGroup group = groupProvider.getGroupById(msgExpiryEvent.getId());
        if (group == null) {
            return;
        }

        group.setMessageExpiryPeriod(msgExpiryEvent.getMessageExpiryPeriod());
        groupProvider.saveGroup(group);
        AutoDestructMessagesService.startDestructAlarm(context);
    }

    /**
     * Finds the stored message named in the payload. For six content types it decodes the content,
     * replaces the due date with the payload's expiry time and writes the content back. An unknown
     * message id ends the method with no effect.
     */
    private void onCustomMessageExpiryUpdated(UpdateEvent event) {
        CustomMessageExpireyTime customMessageExpiryEvent =
                event.parseData(CustomMessageExpireyTime.class);
        Message msg = messageProvider.getMessageById(customMessageExpiryEvent.getMessage().getMessageId());
        if (msg == null) {
            return;
        }

        if (msg.getMessageType() == Message.Type.SINGLE_OPINION_POLL) {
            SingleChoiceMessage message = msg.getContentAs(SingleChoiceMessage.class);
            message.setDueDate(customMessageExpiryEvent.getMessage().getExpiryTime());
            msg.setMessageFromObject(message);
        } else if (msg.getMessageType() == Message.Type.MULTI_OPINION_POLL) {
            MultiChoiceMessage message = msg.getContentAs(MultiChoiceMessage.class);
            message.setDueDate(customMessageExpiryEvent.getMessage().getExpiryTime());
            msg.setMessageFromObject(message);
        } else if (msg.getMessageType() == Message.Type.LIKE_DISLIKE_POLL) {
            LikeDislikePollMessage message = msg.getContentAs(LikeDislikePollMessage.class);
            message.setDueDate(customMessageExpiryEvent.getMessage().getExpiryTime());
            msg.setMessageFromObject(message);
        } else if (msg.getMessageType() == Message.Type.EVENT) {
            EventMessage message = msg.getContentAs(EventMessage.class);
            message.setDueDate(customMessageExpiryEvent.getMessage().getExpiryTime());
            msg.setMessageFromObject(message);
        } else if (msg.getMessageType() == Message.Type.AGGREGATION) {
            AggregationMessage message = msg.getContentAs(AggregationMessage.class);
            message.setDueDate(customMessageExpiryEvent.getMessage().getExpiryTime());
            msg.setMessageFromObject(message);
        } else if (msg.getMessageType() == Message.Type.CUSTOM_FORM) {
            CustomFormMessage message = msg.getContentAs(CustomFormMessage.class);
            message.setDueDate(customMessageExpiryEvent.getMessage().getExpiryTime());
            msg.setMessageFromObject(message);
        }
        // Reached for every message found, including types that matched no branch above; those are
        // saved and announced unchanged.
        messageProvider.saveMessage(msg);
        eventBus.postToMainThread(new UpdateMessageEvent(msg));
    }

    /**
     * The payload maps user ids to role numbers. For each entry naming the current user, an admin
     * panel is published whatever the role value is. Example: {"u1": 2} with current user u1
     * publishes one panel and leaves Subscriber(u1, 2) last in the list.
     */
    private void onSubscriberRoleChanged(UpdateEvent event) {
        Map<String, Integer> data = event.parseData(
                new TypeToken<Map<String, Integer>>() {
                }.getType());
        BasicGroup group = groupProvider.getGroupById(event.getRefId());
        if (group == null) {
            return;
        }

        List<Subscriber> subscribers = group.getSubscribers();
        for (Map.Entry<String, Integer> entry : data.entrySet()) {
            if (entry.getKey().equals(currentUser.getId())) {
                publishPanelMessage(
                        new PanelMessage(context.getString(R.string.group_admin_panel))
                                .setDetails(event.getId(), event.getEvent(), null),
                        group.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC,
                        group.getId(), event.getTime());
            }
            Subscriber subscriber = new Subscriber(entry.getKey(), entry.getValue());

            // Remove then add replaces whichever entry Subscriber.equals matches with one carrying
            // the new role, and places it at the end of the list.
            subscribers.remove(subscriber);
            subscribers.add(subscriber);
        }
        groupProvider.saveGroup(group);
        eventBus.postToMainThread(new GroupsUpdatedEvent());
    }

    /**
     * When the id equals AppConfig.MAIN_GROUP_ID the session is logged out and nothing is deleted.
     * Otherwise the group's messages are deleted first, then the group.
     */
    private void onGroupRemoved(String id) {
        if (id.equals(AppConfig.MAIN_GROUP_ID)) {
            logout();
        } else {
            messageProvider.deleteMessagesForReceiver(id);
            groupProvider.deleteGroup(id);
            // Only this removal path puts the group id into GroupsUpdatedEvent.
            eventBus.postToMainThread(new GroupsUpdatedEvent(id));
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context that is not an
     * Activity. FLAG_ACTIVITY_CLEAR_TASK removes the existing activities, so only the login screen
     * remains.
     */
    private void logout() {
        session.logout();

        Intent intent = new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Merges the server copy into the stored group with updateFrom rather than replacing it, then
     * saves and announces it. A panel naming the user who made the change follows. Groups not
     * stored locally are ignored.
     */
    private void onGroupUpdated(UpdateEvent event) {
        BasicGroup serverGroup = event.parseData(BasicGroup.class);
        BasicGroup group = groupProvider.getGroupById(serverGroup.getId());
        if (group == null) {
            return;
        }

        group.updateFrom(context, serverGroup);
        groupProvider.saveGroup(group);
        eventBus.postToMainThread(new GroupsUpdatedEvent());

        userProvider.getUser(event.getEventBy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> sendGroupUpdatedPanel(group, event, user),
                        error -> logGroupUpdateError(event, error));
    }

    /**
     * Picks one of four strings by two tests: whether the actor is the current user, and whether
     * the group has no parent. Only the strings for other users take a display name argument.
     */
    private void sendGroupUpdatedPanel(BasicGroup group, UpdateEvent event, BasicUser user) throws Exception {
        if (user == null) {
            return;
        }

        boolean isCurrentUser = user.getId().equals(currentUser.getId());
        String msg;
        if (isCurrentUser) {
            msg = context.getString(group.hasNoParent() ?
                    R.string.panel_group_updated_by_you :
                    R.string.panel_topic_updated_by_you);
        } else {
            msg = context.getString(group.hasNoParent() ?
                    R.string.panel_group_updated :
                    R.string.panel_topic_updated, user.getDisplayName());
        }

        PanelMessage panel = new PanelMessage(msg).setDetails(event.getId(),
                event.getEvent(), null);
        panel.setUserId(user.getId());
        publishPanelMessage(panel, group.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC,
                group.getId(), event.getTime());
    }

    /**
     * Schedules a retry only when the cause is an IOException; every error is logged.
     */
    private void logGroupUpdateError(UpdateEvent event, Throwable error) throws Exception {
        if (error.getCause() instanceof IOException) {
            retrySync(event);
        }
        Timber.e(error, "Group updated error for update event %s", event);
    }

    /**
     * Used by the three user-lookup error handlers, it passes the whole event to
     * UpdateEventJob.schedule.
     */
    private void retrySync(UpdateEvent event) {
        UpdateEventJob.schedule(event);
    }

    /**
     * Same steps as onGroupUpdated; only the panel strings differ.
     */
    private void onGroupFormUpdated(UpdateEvent event) {
        BasicGroup serverGroup = event.parseData(BasicGroup.class);
        BasicGroup group = groupProvider.getGroupById(serverGroup.getId());
        if (group == null) {
            return;
        }

        group.updateFrom(context, serverGroup);
        groupProvider.saveGroup(group);
        eventBus.postToMainThread(new GroupsUpdatedEvent());

        userProvider.getUser(event.getEventBy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> sendGroupFormUpdatedPanel(group, event, user),
                        error -> logGroupFormError(event, error));
    }

    /**
     * Same four-way choice as sendGroupUpdatedPanel, using the form-update texts.
     */
    private void sendGroupFormUpdatedPanel(BasicGroup group, UpdateEvent event, BasicUser user) throws Exception {
        if (user == null) {
            return;
        }

        boolean isCurrentUser = user.getId().equals(currentUser.getId());
        String msg;
        if (isCurrentUser) {
            msg = context.getString(group.hasNoParent() ?
                    R.string.panel_group_form_updated_by_you :
                    R.string.panel_topic_form_updated_by_you);
        } else {
            msg = context.getString(group.hasNoParent() ?
                    R.string.panel_group_form_updated :
                    R.string.panel_topic_form_updated,
                    user.getDisplayName());
        }

        PanelMessage panel = new PanelMessage(msg).setDetails(event.getId(),
                event.getEvent(), null);
        panel.setUserId(user.getId());
        publishPanelMessage(panel, group.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC,
                group.getId(), event.getTime());
    }

    private void logGroupFormError(UpdateEvent event, Throwable error) throws Exception {
        if (error.getCause() instanceof IOException) {
            retrySync(event);
        }
        Timber.e(error, "Group form updated error for update event %s", event);
    }

    /**
     * The payload lists the removed user ids together with the group's new state. A null payload
     * is ignored.
     */
    private void onSubscribersChanged(UpdateEvent event) {
        GroupSubscriberEvent groupSubscriber = event.parseData(GroupSubscriberEvent.class);
        if (groupSubscriber == null) {
            return;
        }
        BasicGroup serverGroup = groupSubscriber.getBasicGroup();

        // Removing the current user goes through onGroupRemoved, so for the main group id this
        // logs the session out instead of deleting anything.
        if (groupSubscriber.getSubscribers().contains(currentUser.getId())) {
            // current user removed, delete the group
            onGroupRemoved(serverGroup.getId());
        } else {
            BasicGroup group = groupProvider.getGroupById(serverGroup.getId());
            if (group == null) {
                return;
            }

            group.updateFrom(context, serverGroup);

            groupProvider.saveGroup(group);
            eventBus.postToMainThread(new GroupsUpdatedEvent());
            // Two events are posted: a general group-list change and one that carries this group's
            // id.
            eventBus.postToMainThread(new GroupSubscriberAddRemoveEvent(group.getId()));

            // Builds one panel per removed id. buildSubscriberRemovedPanel blocks on user lookups,
            // so subscribeOn runs the chain on an io thread, and only publishing happens on the
            // main thread.
            Observable.fromIterable(groupSubscriber.getSubscribers())
                    .flatMap(id -> {
                        PanelMessage panel = buildSubscriberRemovedPanel(event, group, id);
                        // RxJava 2 does not allow null items, so a missing panel becomes an empty
                        // Observable and that id yields nothing.
                        return panel == null ? Observable.<PanelMessage>empty() : Observable.just(panel);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(message -> sendPanelMessage(group, event, message),
                            error -> logSubscriberRemovedError(event, error));
        }
    }

    /**
     * Returns null when the removed user cannot be loaded. Example: eventBy u2 and id u2 gives the
     * "left" text. eventBy u2 and id u3 gives the "removed by" text with u2's name, or with the
     * "you" string when u2 is the current user.
     */
    private PanelMessage buildSubscriberRemovedPanel(UpdateEvent event,
                                                     BasicGroup group,
                                                     String id) throws Exception {
        String username;
        if (id.equals(currentUser.getId())) {
            username = context.getString(R.string.you);
        } else {
            // getUser ends in an error when the user cannot be loaded, so that reads as null here.
            BasicUser newUser = userProvider.getUser(id).onErrorResumeNext(Observable.empty()).blockingFirst(null);
            if (newUser == null) {
                return null;
            }
            username = newUser.getDisplayName();
        }

        String nameTxt;
        if (event.getEventBy().equals(id)) {
            nameTxt = context.getString(group.hasNoParent() ?
                    R.string.panel_subscriber_left_group :
                    R.string.panel_subscriber_left_topic, username);
        } else {
            // blockingFirst has no default here, so an error or an empty result from getUser
            // throws. That ends the whole stream in logSubscriberRemovedError, and no panels
            // follow for the remaining ids.
            BasicUser subscriber = userProvider.getUser(event.getEventBy()).blockingFirst();
            if (subscriber != null) {
                String name = subscriber.getDisplayName();
                if (subscriber.getId().equals(currentUser.getId())) {
                    name = context.getString(R.string.you);
                }
                nameTxt = context.getString(group.hasNoParent() ?
                        R.string.panel_subscriber_removed_group_by_user :
                        R.string.panel_subscriber_removed_topic_by_user,
                        name, username);
            } else {
                nameTxt = context.getString(group.hasNoParent() ?
                        R.string.panel_subscriber_removed_group :
                        R.string.panel_subscriber_removed_topic, username);
            }
        }

        PanelMessage panel = new PanelMessage(nameTxt).setDetails(event.getId(),
                event.getEvent(), null);
        // The panel is tied to the removed user's id, not to the actor's.
        panel.setUserId(id);
        return panel;
    }

    private void sendPanelMessage(BasicGroup group, UpdateEvent event, PanelMessage message) throws Exception {
        if (message == null) {
            return;
        }

        publishPanelMessage(message, group.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC,
                group.getId(), event.getTime());
    }

    private static void logSubscriberRemovedError(UpdateEvent event, Throwable error) throws Exception {
        Timber.e(error, "Group subscriber removed error for update event %s", event);
    }

    /**
     * Unlike removal, a group not stored locally is saved from the server copy, so a user added to
     * a new group gets that group. A stored group is merged with updateFrom, and that merged
     * object is used from here on.
     */
    protected void onSubscribersAdded(UpdateEvent event) {
        GroupSubscriberEvent groupSubscriber = event.parseData(GroupSubscriberEvent.class);
        if (groupSubscriber == null) {
            return;
        }
        BasicGroup serverGroup = groupSubscriber.getBasicGroup();
        BasicGroup group = groupProvider.getGroupById(serverGroup.getId());
        if (group != null) {
            group.updateFrom(context, serverGroup);
            serverGroup = group;
        }

        groupProvider.saveGroup(serverGroup);

        eventBus.postToMainThread(new GroupsUpdatedEvent());
        eventBus.postToMainThread(new GroupSubscriberAddRemoveEvent(serverGroup.getId()));
        final BasicGroup finalGroup = serverGroup;

        // Each added id yields at most one panel. On an IOException the chain is resubscribed from
        // fromIterable, so the full id list is processed again. Other errors go straight to
        // logSubscriberAddedError.
        Observable.fromIterable(groupSubscriber.getSubscribers())
                .flatMap(id -> buildSubscriberAddedPanel(finalGroup, event, id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(UpdateEventHandler::shouldRetry)
                .subscribe(message -> sendAddedPanelMessage(finalGroup, event, message),
                        error -> logSubscriberAddedError(event, error));
    }

    /**
     * Returns zero or one panel as an ObservableSource for flatMap. It is empty when an added user
     * other than the current one cannot be loaded, and holds one panel otherwise.
     */
    private ObservableSource<PanelMessage> buildSubscriberAddedPanel(BasicGroup group,
                                                                     UpdateEvent event,
                                                                     String id) throws Exception {
        List<PanelMessage> panelList = new ArrayList<>();
        String msg;
        if (id.equals(currentUser.getId())) {
            // For the current user, an admin role is read as having created the group or topic.
            if (group.getRole(id) == Subscriber.ROLE_ADMIN) {
                msg = context.getString(group.hasNoParent() ?
                        R.string.panel_you_created_group :
                        R.string.panel_you_created_topic);
            } else {
                // When the actor is the current user, the current user joined on their own.
                if (event.getEventBy().equals(id)) {
                    msg = context.getString(group.hasNoParent() ?
                            R.string.panel_joined_group :
                            R.string.panel_joined_topic,
                            context.getString(R.string.you));
                } else {
                    // An error from this lookup is not caught, so it reaches the retry test in
                    // onSubscribersAdded.
                    BasicUser subscriber = userProvider.getUser(event.getEventBy()).blockingFirst();
                    if (subscriber != null) {
                        final String username = subscriber.getDisplayName();
                        msg = context.getString(group.hasNoParent() ?
                                R.string.panel_added_to_group :
                                R.string.panel_added_to_topic,
                                username, context.getString(R.string.you).toLowerCase());
                    } else {
                        msg = context.getString(group.hasNoParent() ?
                                R.string.panel_you_added_to_group :
                                R.string.panel_you_added_to_topic);
                    }
                }
            }
        } else {
            // Lookup errors are turned into an empty result, so a user who cannot be loaded gives
            // no panel instead of failing the stream.
            BasicUser subscriber = userProvider.getUser(id).onErrorResumeNext(Observable.empty()).blockingFirst(null);
            if (subscriber == null) {
                return Observable.empty();
            }

            final String username = subscriber.getDisplayName();
            if (event.getEventBy().equals(id)) {
                msg = context.getString(group.hasNoParent() ?
                        R.string.panel_joined_group :
                        R.string.panel_joined_topic, username);
            } else if (event.getEventBy().equals(currentUser.getId())) {
                msg = context.getString(group.hasNoParent() ?
                        R.string.panel_added_to_group :
                        R.string.panel_added_to_topic,
                        context.getString(R.string.you), username);
            } else {
                BasicUser adder = userProvider.getUser(event.getEventBy()).blockingFirst();
                if (adder != null) {
                    msg = context.getString(group.hasNoParent() ?
                            R.string.panel_added_to_group :
                            R.string.panel_added_to_topic, adder.getDisplayName(),
                            username);
                } else {
                    msg = context.getString(group.hasNoParent() ?
                            R.string.panel_joined_group :
                            R.string.panel_joined_topic, username);
                }
            }
        }

        PanelMessage panel = new PanelMessage(msg).setDetails(event.getId(),
                event.getEvent(), null);
        panel.setUserId(id);
        panelList.add(panel);
        return Observable.fromIterable(panelList);
    }

    /**
     * RxJava 2 passes the retry number starting at 1, so counts 1 and 2 pass and at most two
     * resubscriptions follow the first attempt. Here the error itself must be an IOException,
     * whereas the log handlers test its cause.
     */
    private static boolean shouldRetry(Integer retryCount, Throwable error) throws Exception {
        return error instanceof IOException && retryCount < 3;
    }

    private void sendAddedPanelMessage(BasicGroup group,
                                       UpdateEvent event,
                                       PanelMessage message) throws Exception {
        if (message == null) {
            return;
        }

        publishPanelMessage(message, group.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC,
                group.getId(), event.getTime());
    }

    private static void logSubscriberAddedError(UpdateEvent event, Throwable error) throws Exception {
        Timber.e(error, "Group subscriber added error for update event %s", event);
    }

    /**
     * Stores a panel as a PANEL Message from the current user to the group, shows it, and enqueues
     * it on the socket under the name "msg_9" with a fresh unique id. The sent time is now, unless
     * getFirstMessageSince(serverTime) returns a stored message. In that case it becomes that
     * message's sent time minus one, so 1500 gives 1499 and the panel's sent time lies just below
     * it.
     */
    private void publishPanelMessage(PanelMessage message, int chatType, String groupId,
                                     long serverTime) {
        Message msg =
                new Message(groupId, currentUser.getId(), TimeUtils.now(),
                        Message.Type.PANEL,
                        chatType, 0L);
        msg.setMessage(JsonUtils.toJson(message));
        msg.setServerTime(serverTime);
        Message firstMessageSince = messageProvider.getFirstMessageSince(serverTime);
        if (firstMessageSince != null) {
            msg.setSentTime(firstMessageSince.getSentTime() - 1);
        }

        // The same Message object is saved, posted on the bus and enqueued on the socket.
        messageProvider.saveMessage(msg);
        eventBus.postToMainThread(new NewMessageEvent("msg_9", msg));

        // socketClient.get() resolves the lazy SocketManager on its first use here.
        socketClient.get().enqueueEvent(AppUtils.generateUniqueId(), "msg_9", msg);

    }

    /**
     * Payload shape for subscriber add and remove events: the affected user ids and the group
     * state. The fields have no setters and are filled by event.parseData.
     */
    public static class GroupSubscriberEvent {

        List<String> subscribers;
        BasicGroup basicGroup;

        public List<String> getSubscribers() {
            return subscribers;
        }

        public BasicGroup getBasicGroup() {
            return basicGroup;
        }
    }
}
