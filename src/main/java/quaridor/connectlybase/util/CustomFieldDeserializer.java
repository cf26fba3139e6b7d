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

/**
 * Gson adapter that builds a CustomFieldV2 from JSON. It is paired with CustomFieldSerializer, so
 * the value shape for each type must stay in step between the two.
 */
@Singleton public class CustomFieldDeserializer implements JsonDeserializer<CustomFieldV2> {

  @Inject CustomFieldDeserializer() {

  }

  @Override public CustomFieldV2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
      context) throws JsonParseException {
    CustomFieldV2 customField = null;
    // Input that fails this check yields null without logging.
    if (json.h()) {
      JsonObject jsonObject = json.k();
      try {
        customField = new CustomFieldV2();
        // Fields guarded by a null check are optional; customFieldId and customFieldType are read
        // without that check. Any exception in this block is logged and turns the whole result
        // into null.
        if (jsonObject.a("uniqueId") != null) customField.setUniqueId(jsonObject.a("uniqueId").b());
        customField.setCustomFieldId(jsonObject.a("customFieldId").b());
        int customFieldType = jsonObject.a("customFieldType").e();
        customField.setCustomFieldType(customFieldType);
        if (jsonObject.a("lastUpdatedOn") != null) {
          customField.setLastUpdatedOn(jsonObject.a("lastUpdatedOn").a());
        }
        if (jsonObject.a("createdOn") != null) customField.setCreatedOn(jsonObject.a("createdOn").a());
        if (jsonObject.a("ownerId") != null) customField.setOwnerId(jsonObject.a("ownerId").b());
        if (jsonObject.a("sequence") != null){
          customField.setSequence(jsonObject.a("sequence").e());
        }
        if (jsonObject.a("isTitle") != null){
          customField.setTitle(jsonObject.a("isTitle").f());
        }
        if (jsonObject.a("isRequired") != null) customField.setRequired(jsonObject.a("isRequired").f());
        if (jsonObject.a("minCount") != null) customField.setMinCount(jsonObject.a("minCount").e());
        if (jsonObject.a("maxCount") != null) customField.setMaxCount(jsonObject.a("maxCount").e());
        if (jsonObject.a("isEditable") != null) customField.setEditable(jsonObject.a("isEditable").f());
        if (jsonObject.a("isVisible") != null) customField.setVisible(jsonObject.a("isVisible").f());
        if (jsonObject.a("isUpdatable") != null) customField.setUpdatable(jsonObject.a("isUpdatable").f());
        if (jsonObject.a("customFieldName") != null) {
          customField.setCustomFieldName(jsonObject.a("customFieldName").b());
        }
        if (jsonObject.a("customFieldList") != null) {
          customField.setCustomFieldList(context.deserialize(jsonObject.a("customFieldList"), new TypeToken<List<CustomField.ListItem>>() {
          }.getType()));
        }
        // The setter used depends on the type. Types not listed here leave the value unset.
        if (jsonObject.a("customFieldValue") != null) {
          JsonElement valueJson = jsonObject.a("customFieldValue");
          if (customFieldType == 0
              || customFieldType == 3) {
            customField.setStringValue(valueJson.b());
          } else if (customFieldType == 24) {
            customField.setStringValue(valueJson.b());
          } else if (customFieldType == 1
              || customFieldType == 2
              || customFieldType == 15
              || customFieldType == 14
              || customFieldType == 17) {
            // The number becomes 0 unless both checks pass, so an unusable number gives 0 rather
            // than dropping the field.
            if (valueJson.i()) {
              if (valueJson.m().p()) {
                customField.setNumberValue(valueJson.a());
              } else {
                customField.setNumberValue(Integer.valueOf(0));
              }
            } else {
              customField.setNumberValue(Integer.valueOf(0));
            }
          } else if (customFieldType == 4) {
            // A boolean is set only when the element's string form is non-empty.
            if (valueJson.toString().length() > 0) customField.setBooleanValue(valueJson.f());
          } else if (customFieldType == 5
              || customFieldType == 42
              || customFieldType == 41) {
            if (!TextUtils.isEmpty(valueJson.toString())) {
              customField.setListValue(context.deserialize(valueJson, new TypeToken<List<String>>() {
              }.getType()));
            }
          } else if (customFieldType == 40) {
            // Only "year" is read for this type; other keys in the object are ignored.
            Map<String, Integer> value = new ArrayMap<>();
            value.put("year", valueJson.k().a("year").e());
            customField.setMapValue(value);
          } else if (customFieldType == 16) {
            Map<String, Integer> value = new ArrayMap<>();
            JsonObject dateObject = valueJson.k();
            // Only month and year are kept for this type.
            value.put("month", dateObject.a("month").e());
            value.put("year", dateObject.a("year").e());
            customField.setMapValue(value);
          } else if (customFieldType == 20) {
            // Accepts either an object carrying "htmlText", as the serializer writes it, or a
            // plain value.
            if (valueJson.h()){
              JsonObject object = valueJson.k();
              String strHtml = object.a("htmlText").b();
              customField.setStringValue(strHtml);
            } else {
              customField.setStringValue(valueJson.b());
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
