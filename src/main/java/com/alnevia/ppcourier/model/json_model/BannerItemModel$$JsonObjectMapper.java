/*
 * Maps BannerItemModel's three string fields to and from JSON with Jackson's streaming API. _parse
 * advances through an object's keys, and parseField stores linkurl, picurl and title through the
 * setters, which it must use because the model's fields are private. _serialize writes the three
 * keys alphabetically.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BannerItemModel$$JsonObjectMapper extends JsonMapper<BannerItemModel> {
  public static BannerItemModel _parse(JsonParser jp) throws IOException {
    BannerItemModel object = new BannerItemModel();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Returns null for anything but an object, skipping an array whole.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      jp.skipChildren();
    }
    return object;
  }

  public static void _serialize(BannerItemModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null string is written as JSON null, so all three keys are always present in the output.
    jsonGenerator.writeStringField("linkurl", object.getLinkurl());
    jsonGenerator.writeStringField("picurl", object.getPicurl());
    jsonGenerator.writeStringField("title", object.getTitle());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Each value is read with getValueAsString and a null default, so a JSON null or a nested object
   * or array stores null. Numbers and booleans come back as their text, so 5 becomes "5".
   */
  public static void parseField(BannerItemModel object, String fieldName, JsonParser jp) throws IOException {
    if ("linkurl".equals(fieldName)) {
      object.setLinkurl(jp.getValueAsString((String) null));
    } else if ("picurl".equals(fieldName)) {
      object.setPicurl(jp.getValueAsString((String) null));
    } else if ("title".equals(fieldName)) {
      object.setTitle(jp.getValueAsString((String) null));
    }
  }

  @Override
  public BannerItemModel parse(JsonParser jp) throws IOException {
    return _parse(jp);
  }

  @Override
  public void serialize(BannerItemModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
