/*
 * An update notice holding ids, an event name, who caused it, a time and a raw JsonObject payload.
 * Fields are package-private with no setters or constructor, so reflection or same-package code
 * fills them. The string constants are event names. Callers choose a payload class and call
 * parseData, which hands the payload to JsonUtils.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.util.JsonUtils;

import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class UpdateEvent {

    public final static String EVENT_GROUP_THEME_UPDATED = "group-theme-updated";

    public final static String EVENT_GROUP_SETTINGS_UPDATED = "group_settings_updated";
    public final static String EVENT_GROUP_UPDATED = "group-updated";
    public final static String EVENT_GROUP_ROLE_CHANGED = "group-subscribers-role-changed";
    public final static String EVENT_GROUP_REMOVED = "group-removed";
    public final static String EVENT_GROUP_FORM_UPDATED = "group-form-updated";

    public final static String EVENT_TOPIC_UPDATED = "topic-updated";
    public final static String EVENT_TOPIC_REMOVED = "topic-removed";

    public final static String EVENT_POST_LIKED = "message-liked";
    public final static String EVENT_POST_UNLIKED = "message-unliked";

    public final static String CUSTOM_MESSAGE_CLOSE_MANUALLY = "custom-message-close-manually";

    public final static String EVENT_MESSAGE_EXPIRY_TIME_UPDATED = "group-message-expiry-updated";

    public final static String EVENT_GROUP_SUBSCRIBERS_ADDED = "group-subscribers-added";
    public final static String EVENT_GROUP_SUBSCRIBERS_REMOVED = "group-subscribers-removed";

    public final static String EVENT_TOPIC_SUBSCRIBERS_ADDED = "topic-subscribers-added";
    public final static String EVENT_TOPIC_SUBSCRIBERS_REMOVED = "topic-subscribers-removed";

    public final static String EVENT_RESOURCE_REMOVED = "resource-removed";
    public final static String EVENT_RESOURCE_ADDED = "resource-added";

    String id;
    String refId;
    String event;
    String eventBy;
    JsonObject data;
    long time;


    public String getId() {
        return id;
    }

    public String getRefId() {
        return refId;
    }

    public String getEvent() {
        return event;
    }

    public String getEventBy() {
        return eventBy;
    }

    /**
     * Hands the stored JsonObject and the target class to JsonUtils.fromJson, with T inferred from
     * the class passed.
     */
    public <T> T parseData(Class<T> dataClass) {
        return JsonUtils.fromJson(data, dataClass);
    }

    /**
     * Overload for a reflect Type, which can describe a parameterized target, such as a list of
     * some class, that a plain Class cannot.
     */
    public <T> T parseData(Type type) {
        return JsonUtils.fromJson(data, type);
    }

    public long getTime() {
        return time;
    }

    /**
     * Renders the whole event, payload included, through JsonUtils.toJson.
     */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

}
