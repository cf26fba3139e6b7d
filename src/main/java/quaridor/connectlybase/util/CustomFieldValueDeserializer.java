/*
 * Builds a CustomFieldValue from one JSON object for Gson, reading uniqueId, customFieldId and
 * customFieldType, then reading customFieldValue in a shape picked by the type code. deserialize
 * forwards to parseCustomFieldValue, which can also be called directly with the same arguments.
 * Non-object input, and any exception raised while reading, both give null rather than a thrown
 * error.
 */
package quaridor.connectlybase.util;

import quaridor.customformfield.model.CustomFieldValue;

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

@Singleton
public class CustomFieldValueDeserializer implements JsonDeserializer<Object> {
    @Override
    public CustomFieldValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseCustomFieldValue(json, typeOfT, context);
    }

    @Inject
    CustomFieldValueDeserializer() {
    }

    /**
     * json must be non-null, since isJsonObject is called on it first. customFieldId and
     * customFieldType are required: if either is absent, get returns null, the next call on it
     * throws and the catch returns null.
     */
    public CustomFieldValue parseCustomFieldValue(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            JsonObject customFieldValueJson = json.getAsJsonObject();
            try {
                CustomFieldValue customFieldValue = new CustomFieldValue();
                if (customFieldValueJson.get("uniqueId") != null) {
                    customFieldValue.setUniqueId(customFieldValueJson.get("uniqueId").getAsString());
                }
                customFieldValue.setCustomFieldId(customFieldValueJson.get("customFieldId").getAsString());
                int customFieldType = customFieldValueJson.get("customFieldType").getAsInt();
                customFieldValue.setCustomFieldType(customFieldType);
                JsonElement customFieldValueValue = customFieldValueJson.get("customFieldValue");
                // An absent or JSON-null value yields a result carrying only the id and type, with
                // no typed value set.
                if (customFieldValueValue == null || customFieldValueValue.isJsonNull()) {
                    return customFieldValue;
                }
                // The shape of the stored value depends on the field type code
                if (customFieldType == 0 || customFieldType == 24 || customFieldType == 3) {

                    // A number such as 12 becomes the string 12; an object makes getAsString
                    // throw, so the result is null.
                    customFieldValue.setStringValue(customFieldValueValue.getAsString());
                } else if (customFieldType == 1 ||
                        customFieldType == 2 ||
                        customFieldType == 15 ||
                        customFieldType == 14 ||
                        customFieldType == 17) {

                    // Only a JSON number is kept: 5 gives 5, while the string "5" or true falls to
                    // 0.
                    if (customFieldValueValue.isJsonPrimitive() && customFieldValueValue.getAsJsonPrimitive().isNumber()) {
                        customFieldValue.setNumberValue(customFieldValueValue.getAsNumber());
                    } else {
                        customFieldValue.setNumberValue(0);
                    }
                } else if (customFieldType == 4) {
                    // getAsBoolean parses text that is not a JSON boolean, so the string "TRUE"
                    // gives true and any other string gives false.
                    if (customFieldValueValue.toString().length() > 0) {
                        customFieldValue.setBooleanValue(customFieldValueValue.getAsBoolean());
                    }
                } else if (customFieldType == 5 ||
                        customFieldType == 42 ||
                        customFieldType == 41) {
                    // An empty string primitive leaves the list unset; anything else goes through
                    // the context as List<String>, so ["a","b"] gives two entries.
                    if (!(customFieldValueValue.isJsonPrimitive() && TextUtils.isEmpty(customFieldValueValue.getAsString()))) {
                        Type listType = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> stringValueList = context.deserialize(customFieldValueValue, listType);
                        customFieldValue.setStringList(stringValueList);
                    }
                } else if (customFieldType == 40) {
                    // Only the year key is copied into the map; a value that is not an object
                    // throws and the result becomes null.
                    JsonObject nestedJsonObject = customFieldValueValue.getAsJsonObject();
                    Map<String, Integer> dobMap = new ArrayMap<>();
                    dobMap.put("year", nestedJsonObject.get("year").getAsInt());
                    customFieldValue.setHashMap(dobMap);
                } else if (customFieldType == 16) {
                    // Both month and year must be present; a missing key makes get return null,
                    // which throws and makes the result null.
                    Map<String, Integer> monthYearMap = new ArrayMap<>();
                    JsonObject monthYearJson = customFieldValueValue.getAsJsonObject();
                    monthYearMap.put("month", monthYearJson.get("month").getAsInt());
                    monthYearMap.put("year", monthYearJson.get("year").getAsInt());
                    customFieldValue.setHashMap(monthYearMap);
                } else if(customFieldType == 20) {
                    // Accepts both the {"htmlText": ...} wrapper that the serializers write and a
                    // bare string.
                    if (customFieldValueValue.isJsonObject()) {
                        JsonObject htmlTextJson = customFieldValueValue.getAsJsonObject();
                        customFieldValue.setStringValue(htmlTextJson.get("htmlText").getAsString());
                    } else {
                        customFieldValue.setStringValue(customFieldValueValue.getAsString());
                    }
                }
                return customFieldValue;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
