/*
 * Writes a CustomFieldValue as a JSON object in the same layout as CustomFieldValueSerializer,
 * with one difference: type 40 is taken from hashMap alongside type 16, rather than from
 * numberValue. It carries no injection annotations, so it is created with new. A null value or a
 * null customFieldId yields null.
 */
package quaridor.connectlybase.util;

import quaridor.customformfield.model.CustomFieldValue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CustomFieldValueSimpleSerializer implements JsonSerializer<CustomFieldValue> {
    @Override
    public JsonElement serialize(CustomFieldValue customFieldValue, Type typeOfSrc, JsonSerializationContext context) {
        if (customFieldValue != null && customFieldValue.getCustomFieldId() != null) {
            JsonObject customFieldValueJsonObject = new JsonObject();
            // uniqueId and customFieldDisplayValue are written only when non-null; customFieldId
            // and customFieldType are always written.
            if (customFieldValue.getUniqueId() != null) {
                customFieldValueJsonObject.addProperty("uniqueId", customFieldValue.getUniqueId());
            }
            customFieldValueJsonObject.addProperty("customFieldId", customFieldValue.getCustomFieldId());

            if (customFieldValue.getCustomFieldDisplayValue() != null) {
                customFieldValueJsonObject.addProperty("customFieldDisplayValue", customFieldValue.getCustomFieldDisplayValue());
            }
            customFieldValueJsonObject.addProperty("customFieldType", customFieldValue.getCustomFieldType());
            JsonElement customFieldValueJsonElement = null;
            int customFieldType = customFieldValue.getCustomFieldType();
            // A null stringValue here, or a null source in any branch below that checks one,
            // leaves customFieldValue out of the object.
            if (customFieldType == 0 || customFieldType == 24 || customFieldType == 3) {
                if(customFieldValue.getStringValue() != null) {
                    customFieldValueJsonElement = new JsonPrimitive(customFieldValue.getStringValue());
                }
            } else if (customFieldType == 1 || customFieldType == 2
                    || customFieldType == 15 || customFieldType == 14 ||
                    customFieldType == 17) {
                // Only a non-null Number is written, e.g. 3.5 as the JSON number 3.5; the
                // deserializer reads these types back only from JSON numbers.
                if(customFieldValue.getNumberValue() != null) {
                    customFieldValueJsonElement = new JsonPrimitive(customFieldValue.getNumberValue());
                }
            } else if (customFieldType == 4) {
                customFieldValueJsonElement = new JsonPrimitive(customFieldValue.getBooleanValue());
            } else if (customFieldType == 5 ||
                    customFieldType == 42 ||
                    customFieldType == 41) {
                if(customFieldValue.getStringList() != null) {
                    // The list becomes a JSON array through the context, e.g. ["a","b"].
                    customFieldValueJsonElement = context.serialize(customFieldValue.getStringList());
                }
            } else if(customFieldType == 16 ||
                    customFieldType == 40){
                // For type 40 the whole map is written, while the deserializer reads back only its
                // year key.
                if(customFieldValue.getHashMap() != null) {
                    customFieldValueJsonElement = context.serialize(customFieldValue.getHashMap());
                }
            } else if (customFieldType == 20) {
                if (customFieldValue.getStringValue() != null) {
                    // The deserializer unwraps this object and also accepts a bare string for this
                    // type.
                    customFieldValueJsonElement = new JsonObject();
                    ((JsonObject)customFieldValueJsonElement).addProperty("htmlText", customFieldValue.getStringValue());
                }
            }
            if (customFieldValueJsonElement != null) {
                customFieldValueJsonObject.add("customFieldValue", customFieldValueJsonElement);
            }
            return customFieldValueJsonObject;
        } else {
            return null;
        }
    }
}
