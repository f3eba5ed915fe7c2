package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

public final class HomePageItemPosterModel$$JsonObjectMapper extends JsonMapper<HomePageItemPosterModel> {
  /**
   * Returns null instead of an instance when the input does not sit at m.START_OBJECT, so callers
   * must check the result.
   */
  public static HomePageItemPosterModel _parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    HomePageItemPosterModel instance = new HomePageItemPosterModel();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != m.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    // Keys with no branch in parseField are skipped, so absent or unknown keys leave null strings
    // and a zero certifyLevel.
    while (jsonParser.a() != m.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  public static void _serialize(HomePageItemPosterModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // These key strings must match those in parseField exactly, or a written value is not read
    // back.
    jsonGenerator.a("certifylevel", object.getCertifyLevel());
    jsonGenerator.a("nickname", object.getNickname());
    jsonGenerator.a("picurl2x", object.getPicUrl2x());
    jsonGenerator.a("posterid", object.getPosterId());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(HomePageItemPosterModel instance, String fieldName, com.a.a.a.i jsonParser) throws java.io.IOException {
    // Matching is case-sensitive, so a payload key "certifyLevel" is ignored and certifyLevel
    // stays 0.
    if ("certifylevel".equals(fieldName)) {
      instance.setCertifyLevel(jsonParser.k());
    } else if ("nickname".equals(fieldName)) {
      instance.setNickname(jsonParser.a((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(jsonParser.a((String) null));
    } else if ("posterid".equals(fieldName)) {
      instance.setPosterId(jsonParser.a((String) null));
    }
  }

  @Override
  public HomePageItemPosterModel parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(HomePageItemPosterModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
