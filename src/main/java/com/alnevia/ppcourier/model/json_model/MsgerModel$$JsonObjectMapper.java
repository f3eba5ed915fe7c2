package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

public final class MsgerModel$$JsonObjectMapper extends JsonMapper<MsgerModel> {
  /**
   * Yields null rather than an empty MsgerModel when the input is not at m.START_OBJECT.
   */
  public static MsgerModel _parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    MsgerModel instance = new MsgerModel();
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
   * With writeStartAndEnd false only the four key/value pairs are written, and the caller supplies
   * the enclosing start and end.
   */
  public static void _serialize(MsgerModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("msgerid", object.getMsgerId());
    jsonGenerator.a("nickname", object.getNickname());
    jsonGenerator.a("picurl1x", object.getPicUrl1x());
    jsonGenerator.a("picurl2x", object.getPicUrl2x());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(MsgerModel instance, String fieldName, com.a.a.a.i jsonParser) throws java.io.IOException {
    // Matching is case-sensitive: a payload key "msgerId" is ignored and msgerId stays null.
    if ("msgerid".equals(fieldName)) {
      instance.setMsgerId(jsonParser.a((String) null));
    } else if ("nickname".equals(fieldName)) {
      instance.setNickname(jsonParser.a((String) null));
    } else if ("picurl1x".equals(fieldName)) {
      instance.setPicUrl1x(jsonParser.a((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(jsonParser.a((String) null));
    }
  }

  @Override
  public MsgerModel parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(MsgerModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
