/*
 * Maps BillModel to and from a flat JSON object with the keys cash, content, id, isin and time.
 * _parse loops over the object's keys and passes each value to parseField, which sets the matching
 * field by exact key; unknown keys are skipped, nested values included. parse and serialize only
 * forward to the static _parse and _serialize.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class BillModel$$JsonObjectMapper extends JsonMapper<BillModel> {

  /**
   * Returns null instead of a BillModel when the current value is not an object, for example a
   * JSON null or an array. A parser with no current token is first moved to the document's first
   * token.
   */
  public static BillModel _parse(JsonParser jsonParser) throws IOException {
    BillModel instance = new BillModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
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

  public static void _serialize(BillModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // All five keys are written on every call: an unset cash, isin or time goes out as 0, and a
    // null id or content as JSON null.
    jsonGenerator.writeNumberField("cash", object.getCash());
    jsonGenerator.writeStringField("content", object.getContent());
    jsonGenerator.writeStringField("id", object.getId());
    jsonGenerator.writeNumberField("isin", object.getIsin());
    jsonGenerator.writeNumberField("time", object.getTime());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(BillModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("cash".equals(fieldName)) {
      // cash, isin and time all go through getValueAsInt, so "cash":"12" becomes 12, while null or
      // text that is not a number becomes 0.
      instance.setCash(jsonParser.getValueAsInt());
    } else if ("content".equals(fieldName)) {
      instance.setContent(jsonParser.getValueAsString((String) null));
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString((String) null));
    } else if ("isin".equals(fieldName)) {
      instance.setIsin(jsonParser.getValueAsInt());
    } else if ("time".equals(fieldName)) {
      instance.setTime(jsonParser.getValueAsInt());
    }
  }

  @Override
  public BillModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(BillModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
