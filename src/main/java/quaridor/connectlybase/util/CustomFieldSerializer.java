/*
 * Gson serializer that writes a CustomFieldV2 back to JSON in the shape CustomFieldDeserializer
 * reads. It always writes the metadata keys and then encodes the typed value chosen by
 * customFieldType. customFieldValue is omitted when the matching value is null or the type is not
 * listed. A null field, or one without a customFieldId, returns null instead of an object.
 */
package quaridor.connectlybase.util;

import quaridor.connectlybase.data.api.model.CustomFieldV2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public class CustomFieldSerializer implements JsonSerializer<CustomFieldV2> {

  @Inject CustomFieldSerializer() {

  }

  @Override
  public JsonElement serialize(CustomFieldV2 value, Type type, JsonSerializationContext jsonSerializationContext) {
    JsonObject jsonObject = null;
    // customFieldId is the one required property. Without it nothing is written and null is
    // returned.
    if (value != null && value.getCustomFieldId() != null) {
      jsonObject = new JsonObject();
      if (value.getUniqueId() != null) jsonObject.addProperty("uniqueId", value.getUniqueId());
      jsonObject.addProperty("customFieldId", value.getCustomFieldId());
      jsonObject.addProperty("customFieldType", Integer.valueOf(value.getCustomFieldType()));
      // addProperty stores a null createdOn, lastUpdatedOn or customFieldName as JSON null, which
      // the deserializer accepts for exactly these three keys.
      jsonObject.addProperty("createdOn", value.getCreatedOn());
      jsonObject.addProperty("isTitle", Boolean.valueOf(value.isTitle()));
      jsonObject.addProperty("isEditable", Boolean.valueOf(value.isEditable()));
      jsonObject.addProperty("isUpdatable", Boolean.valueOf(value.isUpdatable()));
      jsonObject.addProperty("isVisible", Boolean.valueOf(value.isVisible()));
      jsonObject.addProperty("isRequired", Boolean.valueOf(value.isRequired()));
      jsonObject.addProperty("maxCount", Integer.valueOf(value.getMaxCount()));
      jsonObject.addProperty("minCount", Integer.valueOf(value.getMinCount()));
      jsonObject.addProperty("customFieldName", value.getCustomFieldName());
      if (value.getOwnerId() != null) jsonObject.addProperty("ownerId", value.getOwnerId());
      jsonObject.addProperty("sequence", Integer.valueOf(value.getSequence()));
      jsonObject.addProperty("lastUpdatedOn", value.getLastUpdatedOn());
      jsonObject.add("customFieldList", jsonSerializationContext.serialize(value.getCustomFieldList()));
      JsonElement valueJson = null;
      int customFieldType = value.getCustomFieldType();
      // The type groups match the deserializer. Types 0, 3 and 24 are strings; 1, 2, 14, 15 and 17
      // are numbers; 5, 41 and 42 are lists.
      if (customFieldType == 0
          || customFieldType == 3) {
        if (value.getStringValue() != null) {
          valueJson = new JsonPrimitive(value.getStringValue());
        }
      } else if (customFieldType == 24) {
        if (value.getStringValue() != null) {
          valueJson = new JsonPrimitive(value.getStringValue());
        }
      } else if (customFieldType == 1
          || customFieldType == 2
          || customFieldType == 15
          || customFieldType == 14
          || customFieldType == 17) {
        if (value.getNumberValue() != null) valueJson = new JsonPrimitive(value.getNumberValue());
      } else if (customFieldType == 4) {
        // Type 4 writes the boolean value with no null check, unlike the other types.
        valueJson = new JsonPrimitive(value.getBooleanValue());
      } else if (customFieldType == 5
          || customFieldType == 42
          || customFieldType == 41) {
        if (value.getListValue() != null) valueJson = jsonSerializationContext.serialize(value.getListValue());
      } else if (customFieldType == 16
          || customFieldType == 40) {
        // Types 16 and 40 write the whole map. On reading back, type 40 keeps only the year and
        // type 16 only month and year.
        if (value.getMapValue() != null) valueJson = jsonSerializationContext.serialize(value.getMapValue());
      } else if (customFieldType==20){
        // Wraps the string as {"htmlText": ...}, which is the object form the deserializer unwraps
        // for type 20.
        if (value.getStringValue()!=null){
          JsonObject htmlObject=new JsonObject();
          valueJson=htmlObject;
          htmlObject.addProperty("htmlText",value.getStringValue());
        }
      }
      if (valueJson != null) jsonObject.add("customFieldValue", valueJson);
    }
    return jsonObject;
  }
}
