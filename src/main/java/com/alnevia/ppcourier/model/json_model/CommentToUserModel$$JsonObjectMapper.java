/*
 * Reads and writes CommentToUserModel as a flat object with the keys nickname, picurl2x and
 * userid. Used on its own or from CommentModel's mapper, whose touser value it parses and writes.
 * _parse hands each key to parseField, which sets a field by exact, case-sensitive match; other
 * keys are skipped together with any nested content.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class CommentToUserModel$$JsonObjectMapper extends JsonMapper<CommentToUserModel> {

  /**
   * When called from CommentModel's parser, the parser already sits on the touser value. The loop
   * ends on this object's END_OBJECT, which the caller's skipChildren leaves in place; a
   * non-object value gives null.
   */
  public static CommentToUserModel _parse(JsonParser jsonParser) throws IOException {
    CommentToUserModel instance = new CommentToUserModel();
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

  /**
   * All three keys are written each time, with null strings as JSON null; CommentModel's mapper
   * passes true so the object gets its own braces.
   */
  public static void _serialize(CommentToUserModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeStringField("nickname", object.getNickname());
    jsonGenerator.writeStringField("picurl2x", object.getPicUrl2x());
    jsonGenerator.writeStringField("userid", object.getUserId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Each value goes through getValueAsString with a null default, so a numeric userid becomes its
   * text and an object or array value becomes null.
   */
  public static void parseField(CommentToUserModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("nickname".equals(fieldName)) {
      instance.setNickname(jsonParser.getValueAsString((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(jsonParser.getValueAsString((String) null));
    } else if ("userid".equals(fieldName)) {
      instance.setUserId(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public CommentToUserModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(CommentToUserModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
