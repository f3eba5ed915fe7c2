/*
 * Converts a SystemMsgModel to and from JSON through its setters and getters. The nested "msger"
 * object is delegated to MsgerModel's mapper. _parse walks one object key by key and hands each
 * value to parseField. _serialize writes a fixed list of keys, optionally inside its own braces.
 * The parse and serialize overrides simply call these static methods.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps SystemMsgModel through its accessors; the nested "msger" object goes through
 * MsgerModel's mapper. myId is local only and never read or written here.
 */
public final class SystemMsgModel$$JsonObjectMapper extends JsonMapper<SystemMsgModel> {
  public static SystemMsgModel _parse(JsonParser jp) throws IOException {
    SystemMsgModel object = new SystemMsgModel();
    // On a fresh parser there is no current token yet, so it moves to the first one.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A value that is not an object, such as null or an array, is skipped and gives null.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      // Moves onto the value before parseField reads it. skipChildren then steps over any nested
      // object or array parseField did not consume, so the loop stays at field level; for scalars
      // it does nothing.
      jp.nextToken();
      parseField(object, fieldName, jp);
      jp.skipChildren();
    }
    return object;
  }

  /**
   * With writeStartAndEnd false only the fields are written, into an object the caller has already
   * opened.
   */
  public static void _serialize(SystemMsgModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeStringField("alertmsg", object.getAlertmsg());
    jsonGenerator.writeStringField("bodytext", object.getBodytext());
    jsonGenerator.writeStringField("moreurl", object.getMoreurl());
    // msger is left out when null, while the string fields are written even when their values are
    // null.
    if (object.getMsger() != null) {
      jsonGenerator.writeFieldName("msger");
      com.alnevia.ppcourier.model.json_model.MsgerModel$$JsonObjectMapper._serialize(object.getMsger(), jsonGenerator, true);
    }
    jsonGenerator.writeNumberField("msgtype", object.getMsgtype());
    jsonGenerator.writeStringField("picurl", object.getPicurl());
    jsonGenerator.writeNumberField("timestamp", object.getTimestamp());
    jsonGenerator.writeStringField("title", object.getTitle());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Unknown field names are ignored.
   */
  public static void parseField(SystemMsgModel object, String fieldName, JsonParser jp) throws IOException {
    if ("alertmsg".equals(fieldName)) {
      object.setAlertmsg(jp.getValueAsString((String) null));
    } else if ("bodytext".equals(fieldName)) {
      object.setBodytext(jp.getValueAsString((String) null));
    } else if ("moreurl".equals(fieldName)) {
      object.setMoreurl(jp.getValueAsString((String) null));
    } else if ("msger".equals(fieldName)) {
      object.setMsger(com.alnevia.ppcourier.model.json_model.MsgerModel$$JsonObjectMapper._parse(jp));
    } else if ("msgtype".equals(fieldName)) {
      object.setMsgtype(jp.getValueAsInt());
    } else if ("picurl".equals(fieldName)) {
      object.setPicurl(jp.getValueAsString((String) null));
    } else if ("timestamp".equals(fieldName)) {
      // timestamp is read as an int.
      object.setTimestamp(jp.getValueAsInt());
    } else if ("title".equals(fieldName)) {
      object.setTitle(jp.getValueAsString((String) null));
    }
  }

  @Override
  public SystemMsgModel parse(JsonParser jp) throws IOException {
    return _parse(jp);
  }

  @Override
  public void serialize(SystemMsgModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
