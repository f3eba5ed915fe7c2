package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class CityModel$$JsonObjectMapper extends JsonMapper<CityModel> {

  /**
   * Returns null when the value is not an object. Fields are read until END_OBJECT. Unknown keys
   * are ignored, and a key given twice keeps its last value.
   */
  public static CityModel _parse(i jsonParser) throws IOException {
    CityModel instance = new CityModel();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != m.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != m.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  public static void _serialize(CityModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("acronym", object.getAcronym());
    jsonGenerator.a("id", object.getId());
    jsonGenerator.a("name", object.getName());
    jsonGenerator.a("pinyin", object.getPinyin());
    jsonGenerator.a("rank", object.getRank());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  /**
   * Key matching is exact and case-sensitive, and a key with no branch here is skipped. Adding a
   * field to CityModel needs a branch here and a write in _serialize.
   */
  public static void parseField(CityModel instance, String fieldName, i jsonParser) throws IOException {
    if ("acronym".equals(fieldName)) {
      instance.setAcronym(jsonParser.a((String) null));
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.k());
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.a((String) null));
    } else if ("pinyin".equals(fieldName)) {
      instance.setPinyin(jsonParser.a((String) null));
    } else if ("rank".equals(fieldName)) {
      instance.setRank(jsonParser.a((String) null));
    }
  }

  @Override
  public CityModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(CityModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
