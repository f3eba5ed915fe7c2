/*
 * Maps PushRequestPosterModel to and from JSON: _parse reads one object key by key through
 * parseField, and _serialize writes nickname, picurl2x and userid in that order.
 * PushRequestModel$$JsonObjectMapper calls the static _parse and _serialize directly for its
 * "poster" value. Keys the JSON lacks leave the fields null.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PushRequestPosterModel$$JsonObjectMapper extends JsonMapper<PushRequestPosterModel> {
  public static PushRequestPosterModel _parse(JsonParser parser) throws IOException {
    PushRequestPosterModel instance = new PushRequestPosterModel();
    if (parser.getCurrentToken() == null){
      parser.nextToken();
    }
    // A JSON null or any other non-object value returns null, which the enclosing model stores as
    // its poster.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();

      parseField(instance, fieldName, parser);

      // Skips a nested object or array under an unknown key so the loop continues at this object's
      // next key.
      parser.skipChildren();
    }
    return instance;
  }

  /**
   * The nested call from PushRequestModel passes true here, so in that case the braces come from
   * this method.
   */
  public static void _serialize(PushRequestPosterModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    generator.writeStringField("nickname", object.getNickname());
    generator.writeStringField("picurl2x", object.getPicUrl2x());
    generator.writeStringField("userid", object.getUserId());
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }

  public static void parseField(PushRequestPosterModel instance, String fieldName, JsonParser parser) throws IOException {
    if ("nickname".equals(fieldName)) {
      instance.setNickname(parser.getValueAsString((String)null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(parser.getValueAsString((String)null));
    } else if ("userid".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null, objects and arrays, and the text form of
      // a number, so "userid": 42 is stored as "42".
      instance.setUserId(parser.getValueAsString((String)null));
    }
  }

  @Override
  public PushRequestPosterModel parse(JsonParser parser) throws IOException {
    return _parse(parser);
  }

  @Override
  public void serialize(PushRequestPosterModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, generator, writeStartAndEnd);
  }
}
