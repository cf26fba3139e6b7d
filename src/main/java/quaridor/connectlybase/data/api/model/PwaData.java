/*
 * Describes a stored request (method, url, ordered headers, JSON body text and an attempt counter)
 * whose fields carry ORMLite annotations. The in-memory data field and the persisted storedData
 * text are separate, and the stored form is reached only through getStoredJson and setStoredJson.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.util.JsonUtils;

import com.google.gson.JsonObject;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class PwaData implements Serializable {

    @DatabaseField(id = true)
    String uniqueId;

    @DatabaseField
    String method;

    @DatabaseField
    String url;

    /**
     * Persisted as a single serialized value, so the whole map is written and read at once;
     * LinkedHashMap keeps the headers in insertion order.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    LinkedHashMap<String, String> headers;

    /**
     * Not a database field: this body lives only in memory, while storedData holds the persisted
     * JSON text.
     */
    JsonObject data;

    @DatabaseField
    String storedData;

    @DatabaseField
    int attempts;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public LinkedHashMap<String, String> getHeaders() {
        return headers;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /**
     * Parses storedData again on every call, so changes to the returned object are saved only once
     * it is passed back to setStoredJson.
     */
    public JsonObject getStoredJson() {

        return JsonUtils.fromJson(storedData, JsonObject.class);
    }

    public void setStoredJson(JsonObject json) {
        storedData = JsonUtils.toJson(json);
    }
}
