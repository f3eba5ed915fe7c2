/*
 * Maps the poster nested inside MyAppliedModel JSON to MyAppliedPosterModel and back.
 * MyAppliedModel$$JsonObjectMapper calls the static _parse with the parser already on the poster
 * value, and calls the static _serialize with writeStartAndEnd true. The same methods also serve a
 * top-level parse through the instance wrappers. Four string keys are handled: nickname, phone,
 * picurl2x and userid.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

public final class MyAppliedPosterModel$$JsonObjectMapper extends JsonMapper<MyAppliedPosterModel> {
  public static MyAppliedPosterModel _parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    MyAppliedPosterModel instance = new MyAppliedPosterModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When this is called for the poster key, a JSON null lands here and gives null, while a
    // nested array is skipped so the outer loop resumes at the next key.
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

  public static void _serialize(MyAppliedPosterModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeStringField("nickname", object.getNickname());
    jsonGenerator.writeStringField("phone", object.getPhone());
    jsonGenerator.writeStringField("picurl2x", object.getPicUrl2x());
    jsonGenerator.writeStringField("userid", object.getUserId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Each value goes through getValueAsString with a null default, so a JSON null or a nested
   * object leaves the field null, while a number like 138 becomes the string "138".
   */
  public static void parseField(MyAppliedPosterModel instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("nickname".equals(fieldName)) {
      instance.setNickname(jsonParser.getValueAsString((String) null));
    } else if ("phone".equals(fieldName)) {
      instance.setPhone(jsonParser.getValueAsString((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(jsonParser.getValueAsString((String) null));
    } else if ("userid".equals(fieldName)) {
      instance.setUserId(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public MyAppliedPosterModel parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(MyAppliedPosterModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
