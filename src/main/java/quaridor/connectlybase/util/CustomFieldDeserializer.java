/*
 * Gson deserializer that turns a JSON object into a CustomFieldV2. It copies the metadata keys and
 * then decodes customFieldValue according to the numeric customFieldType. Any element that is not
 * an object gives null. Any exception while reading, such as a missing customFieldId or
 * customFieldType, is logged and also gives null, so one bad field never aborts the surrounding
 * Gson parse. The value encodings mirror CustomFieldSerializer, so the two must be changed
 * together.
 */
package quaridor.connectlybase.util;

import quaridor.connectlybase.data.api.model.CustomFieldV2;
import quaridor.customformfield.model.CustomField;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import quaridor.connectlybase.util.Logger;

@Singleton public class CustomFieldDeserializer implements JsonDeserializer<CustomFieldV2> {

  @Inject CustomFieldDeserializer() {

  }

  @Override public CustomFieldV2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
      context) throws JsonParseException {
    CustomFieldV2 customField = null;
    if (json.isJsonObject()) {
      JsonObject jsonObject = json.getAsJsonObject();
      try {
        customField = new CustomFieldV2();
        // Optional keys are skipped only when absent. lastUpdatedOn, createdOn and customFieldName
        // also tolerate an explicit JSON null; for the other keys a JSON null makes the getter
        // throw, and the catch then drops the whole field.
        if (jsonObject.get("uniqueId") != null) customField.setUniqueId(jsonObject.get("uniqueId").getAsString());
        // Required: if the key is absent, get() returns null, the call throws, and the result is
        // null.
        customField.setCustomFieldId(jsonObject.get("customFieldId").getAsString());
        // Kept in a local because it selects how customFieldValue is decoded below.
        int customFieldType = jsonObject.get("customFieldType").getAsInt();
        customField.setCustomFieldType(customFieldType);
        if (jsonObject.get("lastUpdatedOn") != null && !jsonObject.get("lastUpdatedOn").isJsonNull()) {
          customField.setLastUpdatedOn(jsonObject.get("lastUpdatedOn").getAsNumber());
        }
        if (jsonObject.get("createdOn") != null && !jsonObject.get("createdOn").isJsonNull()) customField.setCreatedOn(jsonObject.get("createdOn").getAsNumber());
        if (jsonObject.get("ownerId") != null) customField.setOwnerId(jsonObject.get("ownerId").getAsString());
        if (jsonObject.get("sequence") != null){
          customField.setSequence(jsonObject.get("sequence").getAsInt());
        }
        if (jsonObject.get("isTitle") != null){
          customField.setTitle(jsonObject.get("isTitle").getAsBoolean());
        }
        if (jsonObject.get("isRequired") != null) customField.setRequired(jsonObject.get("isRequired").getAsBoolean());
        if (jsonObject.get("minCount") != null) customField.setMinCount(jsonObject.get("minCount").getAsInt());
        if (jsonObject.get("maxCount") != null) customField.setMaxCount(jsonObject.get("maxCount").getAsInt());
        if (jsonObject.get("isEditable") != null) customField.setEditable(jsonObject.get("isEditable").getAsBoolean());
        if (jsonObject.get("isVisible") != null) customField.setVisible(jsonObject.get("isVisible").getAsBoolean());
        if (jsonObject.get("isUpdatable") != null) customField.setUpdatable(jsonObject.get("isUpdatable").getAsBoolean());
        if (jsonObject.get("customFieldName") != null && !jsonObject.get("customFieldName").isJsonNull()) {
          customField.setCustomFieldName(jsonObject.get("customFieldName").getAsString());
        }
        if (jsonObject.get("customFieldList") != null) {
          // A TypeToken is needed because List<CustomField.ListItem> loses its element type at
          // runtime.
          customField.setCustomFieldList(context.deserialize(jsonObject.get("customFieldList"), new TypeToken<List<CustomField.ListItem>>() {
          }.getType()));
        }
        if (jsonObject.get("customFieldValue") != null) {
          JsonElement valueJson = jsonObject.get("customFieldValue");
          // Types 0, 3 and 24 are plain strings. Any type not listed leaves every value unset.
          if (customFieldType == 0
              || customFieldType == 3) {
            customField.setStringValue(valueJson.getAsString());
          } else if (customFieldType == 24) {
            customField.setStringValue(valueJson.getAsString());
          } else if (customFieldType == 1
              || customFieldType == 2
              || customFieldType == 15
              || customFieldType == 14
              || customFieldType == 17) {
            // Numeric types fall back to 0 when the value is not a JSON number. For example, type
            // 2 with "abc" or with an object stores 0 instead of failing.
            if (valueJson.isJsonPrimitive()) {
              if (valueJson.getAsJsonPrimitive().isNumber()) {
                customField.setNumberValue(valueJson.getAsNumber());
              } else {
                customField.setNumberValue(Integer.valueOf(0));
              }
            } else {
              customField.setNumberValue(Integer.valueOf(0));
            }
          } else if (customFieldType == 4) {
            // For type 4 the value is read with getAsBoolean, so a non-boolean primitive is
            // converted by Gson's rules rather than rejected.
            if (valueJson.toString().length() > 0) customField.setBooleanValue(valueJson.getAsBoolean());
          } else if (customFieldType == 5
              || customFieldType == 42
              || customFieldType == 41) {
            // For list types, a primitive empty string means no list and leaves the list value
            // unset. Any other element is decoded as a list of strings.
            if (!(valueJson.isJsonPrimitive() && TextUtils.isEmpty(valueJson.getAsString()))) {
              customField.setListValue(context.deserialize(valueJson, new TypeToken<List<String>>() {
              }.getType()));
            }
          } else if (customFieldType == 40) {
            // Type 40 keeps only the year, and type 16 keeps month and year. A missing key inside
            // the object throws and drops the field.
            Map<String, Integer> value = new ArrayMap<>();
            value.put("year", valueJson.getAsJsonObject().get("year").getAsInt());
            customField.setMapValue(value);
          } else if (customFieldType == 16) {
            Map<String, Integer> value = new ArrayMap<>();
            JsonObject dateObject = valueJson.getAsJsonObject();
            value.put("month", dateObject.get("month").getAsInt());
            value.put("year", dateObject.get("year").getAsInt());
            customField.setMapValue(value);
          } else if (customFieldType == 20) {
            // Type 20 accepts either an object carrying htmlText or a bare string. Both end up as
            // the string value.
            if (valueJson.isJsonObject()){
              JsonObject object = valueJson.getAsJsonObject();
              String strHtml = object.get("htmlText").getAsString();
              customField.setStringValue(strHtml);
            } else {
              customField.setStringValue(valueJson.getAsString());
            }
          }
        }
      } catch (Exception e) {
        Logger.log(e, "Invalid custom field format %s", json);
        customField = null;
      }
    }
    return customField;
  }
}
