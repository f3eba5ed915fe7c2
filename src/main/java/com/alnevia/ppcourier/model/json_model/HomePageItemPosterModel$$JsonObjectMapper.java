/*
 * Converts HomePageItemPosterModel to and from JSON with the Jackson streaming API, in the shape
 * LoganSquare mappers use. _parse walks the tokens of one object and hands each key to parseField,
 * which maps the lowercase JSON keys to the model's setters. _serialize writes the four fields
 * back under the same keys. The instance methods parse and serialize only delegate to these static
 * forms.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

public final class HomePageItemPosterModel$$JsonObjectMapper extends JsonMapper<HomePageItemPosterModel> {
  public static HomePageItemPosterModel _parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    HomePageItemPosterModel instance = new HomePageItemPosterModel();
    // A parser that has not been advanced yet has no current token, so it is moved onto the first
    // token before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, yields null; skipChildren
    // consumes an array or object so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keys that parseField ignores may hold whole objects or arrays, and skipChildren jumps past
      // them; for scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void _serialize(HomePageItemPosterModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    // Passing false writes only the fields, for a caller that has already opened the enclosing
    // object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeNumberField("certifylevel", object.getCertifyLevel());
    jsonGenerator.writeStringField("nickname", object.getNickname());
    jsonGenerator.writeStringField("picurl2x", object.getPicUrl2x());
    jsonGenerator.writeStringField("posterid", object.getPosterId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(HomePageItemPosterModel instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("certifylevel".equals(fieldName)) {
      instance.setCertifyLevel(jsonParser.getValueAsInt());
    } else if ("nickname".equals(fieldName)) {
      instance.setNickname(jsonParser.getValueAsString((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(jsonParser.getValueAsString((String) null));
    } else if ("posterid".equals(fieldName)) {
      instance.setPosterId(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public HomePageItemPosterModel parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(HomePageItemPosterModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
