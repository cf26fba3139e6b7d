/*
 * Wraps a Socket.IO client. Construction registers handlers for connection lifecycle events and
 * for a fixed list of server events. Most handlers log the event, acknowledge it when the server
 * sent an ack callback, and forward it to RealtimeEventHandler.dispatchEvent. Outgoing data uses
 * one of two paths. emit and emitWithAck send only while connected. enqueueEvent keeps the event
 * in pendingEvents until the server acks it, or sends it through the REST API when the socket is
 * down. Events still pending at disconnect, and events whose API call fails, go to
 * ScheduledEventJob to be sent later.
 */
package quaridor.connectlybase.data.socket;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.handler.ScheduledEventJob;
import quaridor.connectlybase.util.JsonUtils;
import timber.log.Timber;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;

import io.socket.client.Socket;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SocketManager {
    Socket socket;
    RealtimeEventHandler handler;
    ConnectlyApi api;
    SharedPreferences prefs;
    /**
     * Events sent over the socket and not yet acknowledged, keyed by event id. A second enqueue
     * with the same id replaces the first entry.
     */
    Map<String, PendingSocketEvent> pendingEvents;

    @Inject
    public SocketManager(Socket socket, RealtimeEventHandler handler, ConnectlyApi api, SharedPreferences prefs) {
        this.socket = socket;
        this.handler = handler;
        this.api = api;
        this.prefs = prefs;
        // synchronizedMap makes single put and remove calls atomic. Iteration still needs the
        // explicit lock taken in onDisconnect.
        pendingEvents = Collections.synchronizedMap(new HashMap<>());

        // Handlers are attached here, before open() connects, so no early event is missed.
        registerListeners();
    }

    private static void onError(Object... args) {
        Timber.w("Socket Error");
    }

    /**
     * Each name is bound to a handler with socket.on. A server event that is not listed here is
     * never dispatched.
     */
    private void registerListeners() {
        socket.on("error", SocketManager::onError);
        socket.on("disconnect", this::onDisconnect);
        socket.on("connect_timeout", SocketManager::onConnectTimeout);
        socket.on("connect_error", SocketManager::onConnectError);
        socket.on("reconnect", SocketManager::onReconnect);

        socket.on("connect", SocketManager::onConnect);
        socket.on("auth_success", SocketManager::onAuthSuccess);
        socket.on("msg_10", this::onMsg10);
        socket.on("msg_12", this::onMsg12);
        socket.on("msg_common", this::onMsgCommon);
        socket.on("msg_ack", this::onMsgAck);
        socket.on("user_group_msg_ack", this::onUserGroupMsgAck);
        socket.on("update_notification", this::onUpdateNotification);
        socket.on("invitation", this::onInvitation);
        socket.on("theme-updated", this::onThemeUpdated);
        socket.on("theme-removed", this::onThemeRemoved);

        socket.on("msg_20", this::onMsg20);
        socket.on("msg_20_result", this::onMsg20Result);
        socket.on("msg_30", this::onMsg30);
        socket.on("msg_30_result", this::onMsg30Result);
        socket.on("msg_40", this::onMsg40);
        socket.on("msg_40_result", this::onMsg40Result);
        socket.on("msg_50", this::onMsg50);
        socket.on("msg_50_result", this::onMsg50Result);
        socket.on("msg_60", this::onMsg60);
        socket.on("msg_60_result", this::onMsg60Result);
        socket.on("msg_70", this::onMsg70);
        socket.on("msg_70_result", this::onMsg70Result);
        socket.on("msg_92", this::onMsg92);

        socket.on("msg_90", this::onMsg90);
        socket.on("msg_90_result", this::onMsg90Result);
        socket.on("msg_91", this::onMsg91);
        socket.on("msg_91_result", this::onMsg91Result);

        socket.on("typing", this::onTyping);
        socket.on("user_update", this::onUserUpdate);
        socket.on("user_online_status_changed", this::onUserOnlineStatusChanged);
        socket.on("require_application_update", this::onRequireApplicationUpdate);
        socket.on("search_user", this::onSearchUser);
        socket.on("mention_user", this::onMentionUser);
        socket.on("message_like", this::onMessageLike);
        socket.on("personal_resource_count_changed", this::onPersonalResourceCountChanged);
        socket.on("invitation_rejected", this::onInvitationRejected);
        socket.on("msg_100", this::onMsg100);
        socket.on("msg_100_result", this::onMsg100Result);
        socket.on("msg_110", this::onMsg110);
        socket.on("msg_110_result", this::onMsg110Result);

        socket.on("custom-message-close-manually", this::onCustomMessageCloseManually);
        socket.on("custom-message-response-reminder", this::onCustomMessageResponseReminder);
    }

    /**
     * Moves every unacknowledged event to ScheduledEventJob, then clears the map. An ack that
     * never comes after the drop therefore does not lose the event. The loop holds the map's lock
     * so a concurrent ack removal cannot break the iteration.
     */
    private void onDisconnect(Object... args) {
        Timber.d("Socket Disconnect");
        synchronized (pendingEvents) {
            if (!pendingEvents.isEmpty()) {
                for (PendingSocketEvent event : pendingEvents.values()) {
                    scheduleEvent(event);
                }
                pendingEvents.clear();
            }
        }
        // Runs on every disconnect, even when nothing was pending.
        handler.resetUserStatus();
    }

    private static void onConnectTimeout(Object... args) {
        Timber.e("Socket Timeout");
    }

    private static void onConnectError(Object... args) {
        Timber.w("Socket Connect Error");
    }

    private static void onReconnect(Object... args) {
        Timber.d("Socket Reconnect");
    }

    private static void onConnect(Object... args) {
        Timber.d("Socket Connect");
    }

    private static void onAuthSuccess(Object... args) {
        Timber.e("Socket Auth Success");
    }

    /**
     * Every dispatching handler below uses the same argument layout. args[0] is a String logged
     * and passed second, args[1] is a Long passed last, and args[2] is a String passed first.
     * Fewer than three arguments, or other types, throw here. The ack is sent before dispatch, so
     * the server is acknowledged even if dispatchEvent throws.
     */
    private void onMsg10(Object... args) {
        Timber.d("Socket event %s : %s", "msg_10", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_10", (Long) args[1]);
    }

    private void onMsg12(Object... args) {
        Timber.d("Socket event %s : %s", "msg_12", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_12", (Long) args[1]);
    }

    private void onMsgCommon(Object... args) {
        Timber.d("Socket event %s : %s", "msg_common", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_common", (Long) args[1]);
    }

    private void onMsgAck(Object... args) {
        Timber.d("Socket event %s : %s", "msg_ack", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_ack", (Long) args[1]);
    }

    private void onUserGroupMsgAck(Object... args) {
        Timber.d("Socket event %s : %s", "user_group_msg_ack", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "user_group_msg_ack", (Long) args[1]);
    }

    private void onUpdateNotification(Object... args) {
        Timber.d("Socket event %s : %s", "update_notification", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "update_notification", (Long) args[1]);
    }

    private void onInvitation(Object... args) {
        Timber.d("Socket event %s : %s", "invitation", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "invitation", (Long) args[1]);
    }

    private void onThemeUpdated(Object... args) {
        Timber.d("Socket event %s : %s", "theme-updated", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "theme-updated", (Long) args[1]);
    }

    private void onThemeRemoved(Object... args) {
        Timber.d("Socket event %s : %s", "theme-removed", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "theme-removed", (Long) args[1]);
    }

    private void onMsg20(Object... args) {
        Timber.d("Socket event %s : %s", "msg_20", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_20", (Long) args[1]);
    }

    private void onMsg20Result(Object... args) {
        Timber.d("Socket event %s : %s", "msg_20_result", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_20_result", (Long) args[1]);
    }

    private void onMsg30(Object... args) {
        Timber.d("Socket event %s : %s", "msg_30", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_30", (Long) args[1]);
    }

    private void onMsg30Result(Object... args) {
        Timber.d("Socket event %s : %s", "msg_30_result", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_30_result", (Long) args[1]);
    }

    private void onMsg40(Object... args) {
        Timber.d("Socket event %s : %s", "msg_40", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_40", (Long) args[1]);
    }

    private void onMsg40Result(Object... args) {
        Timber.d("Socket event %s : %s", "msg_40_result", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_40_result", (Long) args[1]);
    }

    private void onMsg50(Object... args) {
        Timber.d("Socket event %s : %s", "msg_50", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_50", (Long) args[1]);
    }

    private void onMsg50Result(Object... args) {
        Timber.d("Socket event %s : %s", "msg_50_result", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_50_result", (Long) args[1]);
    }

    private void onMsg60(Object... args) {
        Timber.d("Socket event %s : %s", "msg_60", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_60", (Long) args[1]);
    }

    private void onMsg60Result(Object... args) {
        Timber.d("Socket event %s : %s", "msg_60_result", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_60_result", (Long) args[1]);
    }

    private void onMsg70(Object... args) {
        Timber.d("Socket event %s : %s", "msg_70", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_70", (Long) args[1]);
    }

    private void onMsg70Result(Object... args) {
        Timber.d("Socket event %s : %s", "msg_70_result", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_70_result", (Long) args[1]);
    }

    private void onMsg92(Object... args) {
        Timber.d("Socket event %s : %s", "msg_92", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_92", (Long) args[1]);
    }

    private void onMsg90(Object... args) {
        Timber.d("Socket event %s : %s", "msg_90", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_90", (Long) args[1]);
    }

    private void onMsg90Result(Object... args) {
        Timber.d("Socket event %s : %s", "msg_90_result", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_90_result", (Long) args[1]);
    }
    private void onMsg91(Object... args) {
        Timber.d("Socket event %s : %s", "msg_91", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_91", (Long) args[1]);
    }
    private void onMsg91Result(Object... args) {
        Timber.d("Socket event %s : %s", "msg_91_result", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_91_result", (Long) args[1]);
    }
    /**
     * Unlike most handlers, this one dispatches without calling invokeAckCallback, as do
     * onUserOnlineStatusChanged, onSearchUser and onMentionUser.
     */
    private void onTyping(Object... args) {
        Timber.d("Socket event %s : %s", "typing", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "typing", (Long) args[1]);
    }

    private void onUserUpdate(Object... args) {
        Timber.d("Socket event %s : %s", "user_update", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "user_update", (Long) args[1]);
    }

    /**
     * No acknowledgement is sent for this event.
     */
    private void onUserOnlineStatusChanged(Object... args) {
        Timber.d("Socket event %s : %s", "user_online_status_changed", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "user_online_status_changed", (Long) args[1]);
    }

    private void onRequireApplicationUpdate(Object... args) {
        Timber.d("Socket event %s : %s", "require_application_update", args[0]);
        invokeAckCallback(args);
        handler.dispatchEvent((String) args[2], (String) args[0], "require_application_update", (Long) args[1]);

    }

    /**
     * No acknowledgement is sent for this event.
     */
    private void onSearchUser(Object... args) {
        Timber.d("Socket event %s : %s", "search_user", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "search_user", (Long) args[1]);
    }

    private void onMentionUser(Object... args) {
        Timber.d("Socket event %s : %s", "mention_user", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "mention_user", (Long) args[1]);
    }

    /**
     * The ack is sent before the log line here. The effect is the same as in the handlers above.
     */
    private void onMessageLike(Object... args) {
        invokeAckCallback(args);
        Timber.d("Socket event %s : %s", "message_like", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "message_like", (Long) args[1]);
    }

    private void onPersonalResourceCountChanged(Object... args) {
        invokeAckCallback(args);
        Timber.d("Socket event %s : %s", "personal_resource_count_changed", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "personal_resource_count_changed", (Long) args[1]);
    }

    private void onInvitationRejected(Object... args) {
        invokeAckCallback(args);
        Timber.d("Socket event %s : %s", "invitation_rejected", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "invitation_rejected", (Long) args[1]);

    }

    private void onMsg100(Object... args) {
        invokeAckCallback(args);
        Timber.d("Socket event %s : %s", "msg_100", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_100", (Long) args[1]);
    }
    private void onMsg100Result(Object... args) {
        invokeAckCallback(args);
        Timber.d("Socket event %s : %s", "msg_100_result", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_100_result", (Long) args[1]);
    }

    private void onMsg110(Object... args) {
        invokeAckCallback(args);
        Timber.d("Socket event %s : %s", "msg_110", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_110", (Long) args[1]);
    }
    private void onMsg110Result(Object... args) {
        invokeAckCallback(args);
        Timber.d("Socket event %s : %s", "msg_110_result", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "msg_110_result", (Long) args[1]);
    }

    private void onCustomMessageCloseManually(Object... args) {
        invokeAckCallback(args);
        Timber.d("Socket event %s : %s", "custom-message-close-manually", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "custom-message-close-manually", (Long) args[1]);
    }
    private void onCustomMessageResponseReminder(Object... args) {
        invokeAckCallback(args);
        Timber.d("Socket event %s : %s", "custom-message-response-reminder", args[0]);
        handler.dispatchEvent((String) args[2], (String) args[0], "custom-message-response-reminder", (Long) args[1]);
    }





    // The server expects an acknowledgement when the last argument is an ack callback
    private void invokeAckCallback(Object... args) {
        // Only the last argument is checked. Example: for args {payload, 5L, "x", ack}, index 3
        // holds the Ack and it is called with no arguments. An empty array throws
        // ArrayIndexOutOfBoundsException.
        Object ack = args[args.length - 1];
        if (ack instanceof io.socket.client.Ack) {
            ((io.socket.client.Ack) ack).call();
        }
    }

    /**
     * connect() starts the connection without waiting. emit, emitWithAck and enqueueEvent keep
     * treating the socket as offline until socket.connected() turns true.
     */
    public void open() {
        Timber.d("Socket open");
        socket.connect();
    }

    public void close() {
        Timber.d("Socket close");
        socket.disconnect();
    }

    /**
     * Sends nothing and returns false when socket.connected() is false. Nothing is queued, retried or sent
     * through the API, unlike enqueueEvent.
     */
    public boolean emit(String event, Object object) {
        boolean result = socket.connected();
        if (result) {
            Timber.d("Emit on %s : %s", event, object);
            // No ack is attached, so true only means the socket was connected at the check, not
            // that the server received the event.
            socket.emit(event, object);
        }
        return result;
    }

    /**
     * Same as emit but passes ack to the server. When this returns false the ack is never called,
     * so the caller has to act on the return value.
     */
    public boolean emitWithAck(String event, Object object, io.socket.client.Ack ack) {
        boolean result = socket.connected();
        if (result) {
            Timber.d("Emit on %s : %s", event, object);
            socket.emit(event, object, ack);
        }
        return result;
    }

    /**
     * When connected, the event goes into pendingEvents and is emitted with an ack. The callbacks
     * run once the server acks. Otherwise the event goes straight to sendViaApi. The callbacks may
     * be an empty varargs array, and runAll then does nothing.
     */
    public void enqueueEvent(String id, String event, Object object, Runnable... callback) {
        final PendingSocketEvent data = new PendingSocketEvent(id, event, object);
        Timber.d("Emit data %s : %s", event, object);
        // The connection state is checked once. The REST fallback is used only when the socket is
        // down at enqueue time.
        if (socket.connected()) {
            // Queue event for acknowledgement
            // The entry is stored before emitting, so an ack that arrives at once still finds and
            // removes it.
            pendingEvents.put(data.id, data);
            // The ack lambda captures this exact data and callback array, so the right entry is
            // removed and the right callbacks run.
            socket.emit(event, object, (io.socket.client.Ack) args -> onEventAcknowledged(data, callback, args));
        } else {
            // Socket not connected, try HTTP
            sendViaApi(data, callback);
        }
    }

    /**
     * The ack arguments are ignored. If onDisconnect already cleared the entry, the remove does
     * nothing, but the callbacks still run.
     */
    private void onEventAcknowledged(PendingSocketEvent event, Runnable[] callback, Object[] args) {
        pendingEvents.remove(event.id);
        runAll(callback);
    }

    /**
     * Runs in array order on the calling thread. If one runnable throws, the ones after it are
     * skipped.
     */
    private static void runAll(Runnable... runnables) {
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }

    /**
     * The request is subscribed on the io scheduler, so it runs off the caller's thread. A
     * successful response runs the callbacks, a non-success response is only logged, and an error
     * rescheduling the event.
     */
    private void sendViaApi(PendingSocketEvent event, Runnable... callback) {
        Timber.d("Send Socket Event Through Api : %s", event);
        api.sendSocketEvent(event).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe((io.reactivex.functions.Consumer<RestResponse<JsonElement>>) r -> onApiResponse(callback, event, r), (io.reactivex.functions.Consumer<Throwable>) t -> onApiFailure(event, t));
    }

    /**
     * A response that arrives but reports failure is not rescheduled. Only a thrown error, handled
     * by onApiFailure, goes to ScheduledEventJob.
     */
    private static void onApiResponse(Runnable[] callback, PendingSocketEvent event, RestResponse response) throws Exception {
        if (response.isSuccess()) {
            // Sent successfully
            runAll(callback);
        } else {
            Timber.w("Socket event send API failure %s", event);
        }
    }

    /**
     * Scheduling comes first, so the event is queued even if building the log message fails.
     */
    private void onApiFailure(PendingSocketEvent event, Throwable throwable) throws Exception {
        scheduleEvent(event);
        Timber.d("Socket event send API failure, reason : %s", throwable.getLocalizedMessage());
    }

    /**
     * A null event is ignored. Otherwise the whole PendingSocketEvent is serialized to JSON and
     * scheduled under its id.
     */
    private void scheduleEvent(PendingSocketEvent event) {
        if (event == null) {
            return;
        }
        Timber.d("Schedule event %s", event);
        Timber.d("Schedule event tag %s", event.id);
        // 11 for messages, 12 for any other socket event
        int eventType = event.data instanceof Message ? 11 : 12;
        // Example: a PendingSocketEvent whose data is a Message is scheduled with type 11. One
        // carrying any other object, such as a Map, gets 12.
        ScheduledEventJob.schedule(event.id, JsonUtils.toJson(event), eventType);
    }

    /**
     * The message id is the pending key, so resending the same message replaces its entry. The
     * status update runs after a socket ack or a successful API response, never after a failed
     * send.
     */
    public void sendMessage(String eventName, Message message) {
        enqueueEvent(message.getId(), eventName, message, () -> acknowledgeMessage(message));
    }

    /**
     * Marks only the local status through the handler. Nothing more is sent to the server.
     */
    private void acknowledgeMessage(Message message) {
        handler.updateMessageStatus(message.getId(), Message.Status.SERVER_DELIVERED);
    }
}
