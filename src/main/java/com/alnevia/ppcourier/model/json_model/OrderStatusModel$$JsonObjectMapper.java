/*
 * Converts OrderStatusModel to and from JSON: _parse reads one object key by key through
 * parseField, and _serialize writes content, iscomplate and time in that order. The instance parse
 * and serialize methods only forward to the statics. Keys the JSON lacks keep the defaults, null
 * for content and 0 for the numbers.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OrderStatusModel$$JsonObjectMapper extends JsonMapper<OrderStatusModel> {
  public static OrderStatusModel _parse(JsonParser parser) throws IOException {
    OrderStatusModel instance = new OrderStatusModel();
    if (parser.getCurrentToken() == null){
      parser.nextToken();
    }
    // A value that is not an object, such as a JSON null, returns null after skipChildren steps
    // past any array.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();

      parseField(instance, fieldName, parser);

      // Steps over a nested object or array left under an unknown key, so the next nextToken
      // reaches this object's next key.
      parser.skipChildren();
    }
    return instance;
  }

  public static void _serialize(OrderStatusModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    generator.writeStringField("content", object.getContent());
    // The JSON key is "iscomplate" in both directions, so input using the key "iscomplete" would
    // be ignored.
    generator.writeNumberField("iscomplate", object.getIsComplete());
    generator.writeNumberField("time", object.getTime());
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }

  public static void parseField(OrderStatusModel instance, String fieldName, JsonParser parser) throws IOException {
    if ("content".equals(fieldName)) {
      instance.setContent(parser.getValueAsString((String)null));
    } else if ("iscomplate".equals(fieldName)) {
      instance.setIsComplete(parser.getValueAsInt());
    } else if ("time".equals(fieldName)) {
      // Read with getValueAsLong, so a value beyond the int range such as 3000000000 is kept
      // whole; a non-numeric value becomes 0.
      instance.setTime(parser.getValueAsLong());
    }
  }

  @Override
  public OrderStatusModel parse(JsonParser parser) throws IOException {
    return _parse(parser);
  }

  @Override
  public void serialize(OrderStatusModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, generator, writeStartAndEnd);
  }
}
