package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

public final class MyAppliedPosterModel$$JsonObjectMapper extends JsonMapper<MyAppliedPosterModel> {
  /**
   * Null is returned when the input is not at m.START_OBJECT, and MyAppliedModel passes that
   * straight to setPoster.
   */
  public static MyAppliedPosterModel _parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    MyAppliedPosterModel instance = new MyAppliedPosterModel();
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
   * MyAppliedModel calls this with writeStartAndEnd true, so the nested object is enclosed on its
   * own there.
   */
  public static void _serialize(MyAppliedPosterModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // Key names must match parseField for the values to be read back; null strings are passed to
    // the generator unchanged.
    jsonGenerator.a("nickname", object.getNickname());
    jsonGenerator.a("phone", object.getPhone());
    jsonGenerator.a("picurl2x", object.getPicUrl2x());
    jsonGenerator.a("userid", object.getUserId());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(MyAppliedPosterModel instance, String fieldName, com.a.a.a.i jsonParser) throws java.io.IOException {
    if ("nickname".equals(fieldName)) {
      instance.setNickname(jsonParser.a((String) null));
    } else if ("phone".equals(fieldName)) {
      instance.setPhone(jsonParser.a((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(jsonParser.a((String) null));
    } else if ("userid".equals(fieldName)) {
      instance.setUserId(jsonParser.a((String) null));
    }
  }

  @Override
  public MyAppliedPosterModel parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(MyAppliedPosterModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
