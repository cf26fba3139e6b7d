/*
 * Writes a CustomFieldValue as a JSON object for Gson: uniqueId and customFieldDisplayValue when
 * present, customFieldId and customFieldType always, and customFieldValue in a shape picked by the
 * type code. CustomFieldValueDeserializer reads the same keys except customFieldDisplayValue. Type
 * 40 is written here from numberValue.
 */
package quaridor.connectlybase.util;

import quaridor.customformfield.model.CustomFieldValue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CustomFieldValueSerializer implements JsonSerializer<CustomFieldValue> {
    @Inject
    CustomFieldValueSerializer() {
    }

    @Override
    public JsonElement serialize(CustomFieldValue customFieldValue, Type typeOfSrc, JsonSerializationContext context) {
        // A null value or a null customFieldId gives null instead of an object.
        if (customFieldValue != null && customFieldValue.getCustomFieldId() != null) {
            JsonObject customFieldValueJsonObject = new JsonObject();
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
            // Example: type 0 with id f1 and stringValue Hi gives
            // {"customFieldId":"f1","customFieldType":0,"customFieldValue":"Hi"}; a null string
            // leaves the customFieldValue key out.
            if (customFieldType == 0 || customFieldType == 24 || customFieldType == 3) {
                if(customFieldValue.getStringValue() != null) {
                    customFieldValueJsonElement = new JsonPrimitive(customFieldValue.getStringValue());
                }
            } else if (customFieldType == 1 || customFieldType == 2
                    || customFieldType == 15 || customFieldType == 14 ||
                    customFieldType == 17 || customFieldType == 40) {
                // Type 40 shares this numeric branch here, so its hashMap is not written;
                // CustomFieldValueSimpleSerializer writes it from hashMap instead.
                if(customFieldValue.getNumberValue() != null) {
                    customFieldValueJsonElement = new JsonPrimitive(customFieldValue.getNumberValue());
                }
            } else if (customFieldType == 4) {
                customFieldValueJsonElement = new JsonPrimitive(customFieldValue.getBooleanValue());
            } else if (customFieldType == 5 ||
                    customFieldType == 42 ||
                    customFieldType == 41) {
                if(customFieldValue.getStringList() != null) {
                    // The context turns the list into a JSON array such as ["a","b"], which the
                    // deserializer reads back as List<String>.
                    customFieldValueJsonElement = context.serialize(customFieldValue.getStringList());
                }
            } else if(customFieldType == 16){
                if(customFieldValue.getHashMap() != null) {
                    // The map goes through the context as a JSON object keyed by its entries, such
                    // as {"month":7,...}.
                    customFieldValueJsonElement = context.serialize(customFieldValue.getHashMap());
                }
            } else if (customFieldType == 20) {
                if (customFieldValue.getStringValue() != null) {
                    // HTML text is wrapped as {"htmlText": ...}, the object shape the deserializer
                    // unwraps.
                    customFieldValueJsonElement = new JsonObject();
                    ((JsonObject)customFieldValueJsonElement).addProperty("htmlText", customFieldValue.getStringValue());
                }
            }
            // With no element the key is left out, which the deserializer treats as no value.
            if (customFieldValueJsonElement != null) {
                customFieldValueJsonObject.add("customFieldValue", customFieldValueJsonElement);
            }
            return customFieldValueJsonObject;
        } else {
            return null;
        }
    }
}
