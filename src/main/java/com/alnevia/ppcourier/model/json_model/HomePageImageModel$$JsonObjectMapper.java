/*
 * Converts HomePageImageModel, a pair of image URL strings, to and from JSON under the keys
 * "photourl1x" and "photourl2x". HomePageItemModel$$JsonObjectMapper calls the static _parse and
 * _serialize for each "postphotos" element. The parse and serialize overrides forward to the same
 * methods.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class HomePageImageModel$$JsonObjectMapper extends JsonMapper<HomePageImageModel> {

  /**
   * Returns null for anything but a JSON object, after skipping it, so a non-object photo entry is
   * dropped from the list.
   */
  public static HomePageImageModel _parse(JsonParser jsonParser) throws IOException {
    HomePageImageModel obj = new HomePageImageModel();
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
      parseField(obj, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return obj;
  }

  /**
   * Both keys are always written, as JSON null when a URL is null.
   */
  public static void _serialize(HomePageImageModel obj, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.writeStartObject();
    }
    json.writeStringField("photourl1x", obj.getPhotoUrl1x());
    json.writeStringField("photourl2x", obj.getPhotoUrl2x());
    if (writeStartAndEnd) {
      json.writeEndObject();
    }
  }

  /**
   * Keys other than the two URLs set nothing, and _parse skips their values, objects and arrays
   * included.
   */
  public static void parseField(HomePageImageModel obj, String fieldName, JsonParser jsonParser) throws IOException {
    if ("photourl1x".equals(fieldName)) {
      obj.setPhotoUrl1x((String) (jsonParser.getValueAsString((String) null)));
    } else if ("photourl2x".equals(fieldName)) {
      obj.setPhotoUrl2x((String) (jsonParser.getValueAsString((String) null)));
    }
  }

  @Override
  public HomePageImageModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(HomePageImageModel object, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
