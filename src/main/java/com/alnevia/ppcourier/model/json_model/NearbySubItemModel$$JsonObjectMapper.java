package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

public final class NearbySubItemModel$$JsonObjectMapper extends JsonMapper<NearbySubItemModel> {
  /**
   * Returns null when the input is not at m.START_OBJECT; NearbyItemModel drops such elements from
   * its list.
   */
  public static NearbySubItemModel _parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    NearbySubItemModel instance = new NearbySubItemModel();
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

  /**
   * With writeStartAndEnd false only "code" and "count" are written and the caller supplies the
   * enclosing start and end; NearbyItemModel always passes true.
   */
  public static void _serialize(NearbySubItemModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("code", object.getCode());
    jsonGenerator.a("count", object.getCount());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(NearbySubItemModel instance, String fieldName, com.a.a.a.i jsonParser) throws java.io.IOException {
    if ("code".equals(fieldName)) {
      instance.setCode(jsonParser.k());
    } else if ("count".equals(fieldName)) {
      instance.setCount(jsonParser.k());
    }
  }

  @Override
  public NearbySubItemModel parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(NearbySubItemModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
