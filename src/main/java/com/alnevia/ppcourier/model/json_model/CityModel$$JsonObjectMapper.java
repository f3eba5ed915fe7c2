/*
 * Converts CityModel to and from a flat JSON object with the keys acronym, id, name, pinyin and
 * rank. _parse walks the object's keys and hands each value to parseField, which sets one field
 * per exact key match and ignores the rest; skipChildren after each value keeps nested unknown
 * values from breaking the loop. parse and serialize just forward to the static methods.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class CityModel$$JsonObjectMapper extends JsonMapper<CityModel> {

  /**
   * Yields null, not an empty CityModel, when the current value is not an object, so callers
   * holding a city list must expect null entries for null items. Missing keys leave id at 0 and
   * the strings null.
   */
  public static CityModel _parse(JsonParser jsonParser) throws IOException {
    CityModel instance = new CityModel();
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

  public static void _serialize(CityModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeStringField("acronym", object.getAcronym());
    // id is the only number here; an unset id is written as 0, and the four strings are written as
    // JSON null when unset.
    jsonGenerator.writeNumberField("id", object.getId());
    jsonGenerator.writeStringField("name", object.getName());
    jsonGenerator.writeStringField("pinyin", object.getPinyin());
    jsonGenerator.writeStringField("rank", object.getRank());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(CityModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("acronym".equals(fieldName)) {
      instance.setAcronym(jsonParser.getValueAsString((String) null));
    } else if ("id".equals(fieldName)) {
      // A numeric string such as "110" is parsed to 110, and text that is not a number gives 0.
      instance.setId(jsonParser.getValueAsInt());
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString((String) null));
    } else if ("pinyin".equals(fieldName)) {
      instance.setPinyin(jsonParser.getValueAsString((String) null));
    } else if ("rank".equals(fieldName)) {
      // rank is read as a string, so a JSON number 5 is stored as "5" and later written back
      // quoted.
      instance.setRank(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public CityModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(CityModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
