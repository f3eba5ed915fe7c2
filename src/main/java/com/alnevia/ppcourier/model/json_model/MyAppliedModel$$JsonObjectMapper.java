/*
 * Maps MyAppliedModel to and from JSON, including a nested poster object handled by
 * MyAppliedPosterModel$$JsonObjectMapper. _parse reads one object key by key through parseField.
 * Integer keys go through getValueAsInt and text keys through getValueAsString, and the poster key
 * recurses into the nested mapper's static _parse. _serialize writes the scalar fields in
 * alphabetical key order and, when present, the poster as a full nested object. parse and
 * serialize are thin wrappers over the static methods.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

public final class MyAppliedModel$$JsonObjectMapper extends JsonMapper<MyAppliedModel> {
  public static MyAppliedModel _parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    MyAppliedModel instance = new MyAppliedModel();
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
      // After a nested poster has been parsed, the parser sits on that object's closing brace, so
      // skipChildren does nothing there; it only matters for unknown keys that hold objects or
      // arrays.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void _serialize(MyAppliedModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeNumberField("applystatus", object.getApplyStatus());
    jsonGenerator.writeNumberField("applytime", object.getApplyTime());
    jsonGenerator.writeNumberField("endtime", object.getEndTime());
    jsonGenerator.writeStringField("mark", object.getMark());
    // A null poster is left out entirely rather than written as null, so reading the output back
    // gives a null poster again because the key is absent.
    if (object.getPoster() != null) {
      jsonGenerator.writeFieldName("poster");
      // true is needed here: the field name was just written, and the nested mapper must open and
      // close its own object as the value.
      MyAppliedPosterModel$$JsonObjectMapper._serialize(object.getPoster(), jsonGenerator, true);
    }
    jsonGenerator.writeNumberField("price", object.getPrice());
    jsonGenerator.writeStringField("requestid", object.getRequestId());
    jsonGenerator.writeNumberField("requesttype", object.getRequestType());
    jsonGenerator.writeNumberField("starttime", object.getStartTime());
    jsonGenerator.writeStringField("statusdesc", object.getStatusDesc());
    jsonGenerator.writeNumberField("timetype", object.getTimeType());
    jsonGenerator.writeStringField("title", object.getTitle());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(MyAppliedModel instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("applystatus".equals(fieldName)) {
      instance.setApplyStatus(jsonParser.getValueAsInt());
    } else if ("applytime".equals(fieldName)) {
      // The value is converted to an integer: a string such as "12" becomes 12, and a value that
      // can't be converted gives 0.
      instance.setApplyTime(jsonParser.getValueAsInt());
    } else if ("endtime".equals(fieldName)) {
      instance.setEndTime(jsonParser.getValueAsInt());
    } else if ("mark".equals(fieldName)) {
      instance.setMark(jsonParser.getValueAsString((String) null));
    } else if ("poster".equals(fieldName)) {
      // If poster is JSON null or not an object, the nested _parse returns null and the model's
      // poster is set to null.
      instance.setPoster(MyAppliedPosterModel$$JsonObjectMapper._parse(jsonParser));
    } else if ("price".equals(fieldName)) {
      instance.setPrice(jsonParser.getValueAsInt());
    } else if ("requestid".equals(fieldName)) {
      instance.setRequestId(jsonParser.getValueAsString((String) null));
    } else if ("requesttype".equals(fieldName)) {
      instance.setRequestType(jsonParser.getValueAsInt());
    } else if ("starttime".equals(fieldName)) {
      instance.setStartTime(jsonParser.getValueAsInt());
    } else if ("statusdesc".equals(fieldName)) {
      instance.setStatusDesc(jsonParser.getValueAsString((String) null));
    } else if ("timetype".equals(fieldName)) {
      instance.setTimeType(jsonParser.getValueAsInt());
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public MyAppliedModel parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(MyAppliedModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
