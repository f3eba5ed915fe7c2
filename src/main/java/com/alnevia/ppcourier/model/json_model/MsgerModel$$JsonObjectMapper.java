/*
 * Reads and writes MsgerModel as a JSON object with the keys msgerid, nickname, picurl1x and
 * picurl2x, using the Jackson streaming parser and generator. _parse checks for an opening brace,
 * loops over the keys and delegates each one to parseField. _serialize writes all four strings in
 * a fixed order. parse and serialize wrap the static methods, which can also be called without a
 * mapper instance.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

public final class MsgerModel$$JsonObjectMapper extends JsonMapper<MsgerModel> {
  public static MsgerModel _parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    MsgerModel instance = new MsgerModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object gives null instead of an empty model, so a caller can tell a
    // JSON-null entry from an object with no keys.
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

  public static void _serialize(MsgerModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null strings are still written, as JSON null values, so every key appears in the output.
    jsonGenerator.writeStringField("msgerid", object.getMsgerId());
    jsonGenerator.writeStringField("nickname", object.getNickname());
    jsonGenerator.writeStringField("picurl1x", object.getPicUrl1x());
    jsonGenerator.writeStringField("picurl2x", object.getPicUrl2x());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Key matching is exact and case-sensitive, so a key spelled msgerId or MsgerID is not picked up
   * and that field stays null.
   */
  public static void parseField(MsgerModel instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("msgerid".equals(fieldName)) {
      instance.setMsgerId(jsonParser.getValueAsString((String) null));
    } else if ("nickname".equals(fieldName)) {
      instance.setNickname(jsonParser.getValueAsString((String) null));
    } else if ("picurl1x".equals(fieldName)) {
      instance.setPicUrl1x(jsonParser.getValueAsString((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public MsgerModel parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(MsgerModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
