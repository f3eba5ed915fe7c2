/*
 * Reads and writes NearbySubItemModel as an object with the integer keys code and count.
 * NearbyItemModel$$JsonObjectMapper calls the static _parse once per sublist element, with the
 * parser already on that element. It calls the static _serialize with writeStartAndEnd true for
 * each item it writes.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

public final class NearbySubItemModel$$JsonObjectMapper extends JsonMapper<NearbySubItemModel> {
  public static NearbySubItemModel _parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    NearbySubItemModel instance = new NearbySubItemModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Inside a sublist array, this check rejects non-object elements: a null or a number gives
    // null, and a nested array is skipped whole.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void _serialize(NearbySubItemModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeNumberField("code", object.getCode());
    jsonGenerator.writeNumberField("count", object.getCount());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Both keys go through getValueAsInt, so a missing key leaves 0 and {"code":"3"} sets code to 3.
   */
  public static void parseField(NearbySubItemModel instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("code".equals(fieldName)) {
      instance.setCode(jsonParser.getValueAsInt());
    } else if ("count".equals(fieldName)) {
      instance.setCount(jsonParser.getValueAsInt());
    }
  }

  @Override
  public NearbySubItemModel parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(NearbySubItemModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
