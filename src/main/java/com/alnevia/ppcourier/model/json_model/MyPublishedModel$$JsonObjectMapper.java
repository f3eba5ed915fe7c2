/*
 * Converts MyPublishedModel to and from a flat JSON object with eleven keys, using the same token
 * loop as the other mappers here. _parse reads one object, parseField matches each lowercase key
 * and stores its value, and _serialize writes the keys in alphabetical order. The int fields are
 * written as numbers and the rest as strings. Unlike the other fields, requesttype is stored by
 * assigning the public field, because the model has no setRequestType.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

public final class MyPublishedModel$$JsonObjectMapper extends JsonMapper<MyPublishedModel> {
  public static MyPublishedModel _parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    MyPublishedModel instance = new MyPublishedModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key name, steps onto its value, lets parseField store it, then skips any
    // object or array the value opened; the loop ends at the object's closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void _serialize(MyPublishedModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    // With writeStartAndEnd false, only the fields are written, and the caller must open and close
    // the enclosing object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeStringField("addr", object.getAddr());
    jsonGenerator.writeNumberField("endtime", object.getEndTime());
    jsonGenerator.writeNumberField("price", object.getPrice());
    jsonGenerator.writeNumberField("publishtime", object.getPublishTime());
    jsonGenerator.writeStringField("requestid", object.getRequestId());
    jsonGenerator.writeNumberField("requesttype", object.getRequestType());
    jsonGenerator.writeNumberField("starttime", object.getStartTime());
    jsonGenerator.writeNumberField("status", object.getStatus());
    jsonGenerator.writeStringField("statusdesc", object.getStatusDesc());
    jsonGenerator.writeNumberField("timetype", object.getTimeType());
    jsonGenerator.writeStringField("title", object.getTitle());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(MyPublishedModel instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("addr".equals(fieldName)) {
      instance.setAddr(jsonParser.getValueAsString((String) null));
    } else if ("endtime".equals(fieldName)) {
      instance.setEndTime(jsonParser.getValueAsInt());
    } else if ("price".equals(fieldName)) {
      instance.setPrice(jsonParser.getValueAsInt());
    } else if ("publishtime".equals(fieldName)) {
      // A value given as a string, such as "5", is converted to 5; a non-numeric string or a JSON
      // null gives 0.
      instance.setPublishTime(jsonParser.getValueAsInt());
    } else if ("requestid".equals(fieldName)) {
      instance.setRequestId(jsonParser.getValueAsString((String) null));
    } else if ("requesttype".equals(fieldName)) {
      // The field is written directly: MyPublishedModel exposes requestType publicly and offers
      // only a getter for it.
      instance.requestType = jsonParser.getValueAsInt();
    } else if ("starttime".equals(fieldName)) {
      instance.setStartTime(jsonParser.getValueAsInt());
    } else if ("status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsInt());
    } else if ("statusdesc".equals(fieldName)) {
      // statusdesc is stored as given and is independent of the numeric status read above.
      instance.setStatusDesc(jsonParser.getValueAsString((String) null));
    } else if ("timetype".equals(fieldName)) {
      instance.setTimeType(jsonParser.getValueAsInt());
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public MyPublishedModel parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(MyPublishedModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
