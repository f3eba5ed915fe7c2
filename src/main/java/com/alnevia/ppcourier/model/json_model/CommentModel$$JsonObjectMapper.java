/*
 * Reads and writes CommentModel, including two nested objects handled by
 * CommentUserModel$$JsonObjectMapper and CommentToUserModel$$JsonObjectMapper. _parse loops over
 * the comment's keys and parseField either sets a scalar or calls the nested mapper's static
 * _parse on the same parser. On output, _serialize writes the scalars first and then each nested
 * user inside its own braces. parse and serialize just forward to the statics.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class CommentModel$$JsonObjectMapper extends JsonMapper<CommentModel> {

  /**
   * Returns null when the current value is not an object. A comment without user or touser keys
   * keeps both references null, and time stays 0.
   */
  public static CommentModel _parse(JsonParser jsonParser) throws IOException {
    CommentModel instance = new CommentModel();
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

  public static void _serialize(CommentModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeStringField("msg", object.getMsg());
    jsonGenerator.writeStringField("msgid", object.getMsgId());
    jsonGenerator.writeNumberField("time", object.getTime());
    // A null nested user is left out entirely, unlike a null msg or msgid, which is written as
    // JSON null. Passing true makes the nested mapper write its own braces after the field name.
    if (object.getToUser() != null) {
      jsonGenerator.writeFieldName("touser");
      CommentToUserModel$$JsonObjectMapper._serialize(object.getToUser(), jsonGenerator, true);
    }
    if (object.getUser() != null) {
      jsonGenerator.writeFieldName("user");
      CommentUserModel$$JsonObjectMapper._serialize(object.getUser(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(CommentModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("msg".equals(fieldName)) {
      instance.setMsg(jsonParser.getValueAsString((String) null));
    } else if ("msgid".equals(fieldName)) {
      instance.setMsgId(jsonParser.getValueAsString((String) null));
    } else if ("time".equals(fieldName)) {
      // time goes through getValueAsInt, so a numeric string is parsed and null or text that is
      // not a number gives 0.
      instance.setTime(jsonParser.getValueAsInt());
    } else if ("touser".equals(fieldName)) {
      // The nested _parse consumes the whole sub-object and leaves the parser on its END_OBJECT,
      // so the skipChildren in the loop after this call does nothing. A JSON null here reaches
      // _parse's non-object branch and stores null.
      instance.setToUser(CommentToUserModel$$JsonObjectMapper._parse(jsonParser));
    } else if ("user".equals(fieldName)) {
      instance.setUser(CommentUserModel$$JsonObjectMapper._parse(jsonParser));
    }
  }

  @Override
  public CommentModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(CommentModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
