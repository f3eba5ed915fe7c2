package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class ApplySupplyResultUserModel$$JsonObjectMapper extends JsonMapper<ApplySupplyResultUserModel> {

  /**
   * Returns null, not an empty instance, when the value is not an object, so callers must check
   * for null. Keys are handled until END_OBJECT. Unknown keys are ignored, and a repeated key
   * overwrites the earlier value.
   */
  public static ApplySupplyResultUserModel _parse(i jsonParser) throws IOException {
    ApplySupplyResultUserModel instance = new ApplySupplyResultUserModel();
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
   * Keys are written in alphabetical order and must match the lowercase keys parseField accepts.
   * Renaming one side alone drops that field on a round trip.
   */
  public static void _serialize(ApplySupplyResultUserModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("certifycontent", object.getCertifyContent());
    jsonGenerator.a("certifylevel", object.getCertifyLevel());
    jsonGenerator.a("nickname", object.getNickname());
    jsonGenerator.a("phone", object.getPhone());
    jsonGenerator.a("picurl2x", object.getPicUrl2x());
    jsonGenerator.a("userid", object.getUserId());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(ApplySupplyResultUserModel instance, String fieldName, i jsonParser) throws IOException {
    if ("certifycontent".equals(fieldName)) {
      instance.setCertifyContent(jsonParser.a((String) null));
    } else if ("certifylevel".equals(fieldName)) {
      instance.setCertifyLevel(jsonParser.k());
    } else if ("nickname".equals(fieldName)) {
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
  public ApplySupplyResultUserModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(ApplySupplyResultUserModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
