/*
 * Maps ApplyStatusModel to and from a flat JSON object with the keys content, iscomplate and time,
 * using Jackson's streaming parser and generator. _parse steps through the object and parseField
 * assigns the known keys. _serialize writes all three keys in alphabetical order.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ApplyStatusModel$$JsonObjectMapper extends JsonMapper<ApplyStatusModel> {
  public static ApplyStatusModel _parse(JsonParser jp) throws IOException {
    ApplyStatusModel object = new ApplyStatusModel();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Non-object input returns null instead of an empty model.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    // Unknown keys are passed over: parseField leaves their value unread, and skipChildren steps
    // past it if it is nested.
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      jp.skipChildren();
    }
    return object;
  }

  public static void _serialize(ApplyStatusModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeStringField("content", object.getContent());
    jsonGenerator.writeNumberField("iscomplate", object.getIscomplate());
    jsonGenerator.writeNumberField("time", object.getTime());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * iscomplate and time use getValueAsInt, so true reads as 1. A null value gives 0, and a missing
   * key leaves the field at 0.
   */
  public static void parseField(ApplyStatusModel object, String fieldName, JsonParser jp) throws IOException {
    if ("content".equals(fieldName)) {
      object.setContent(jp.getValueAsString((String) null));
    } else if ("iscomplate".equals(fieldName)) {
      object.setIscomplate(jp.getValueAsInt());
    } else if ("time".equals(fieldName)) {
      object.setTime(jp.getValueAsInt());
    }
  }

  @Override
  public ApplyStatusModel parse(JsonParser jp) throws IOException {
    return _parse(jp);
  }

  @Override
  public void serialize(ApplyStatusModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
