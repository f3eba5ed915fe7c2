package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class CommentUserModel$$JsonObjectMapper extends JsonMapper<CommentUserModel> {

  /**
   * Returns null when the value is not an object, and CommentModel keeps that as a null user.
   * Unknown keys are skipped, and a repeated key keeps its last value.
   */
  public static CommentUserModel _parse(i jsonParser) throws IOException {
    CommentUserModel instance = new CommentUserModel();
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
   * Called with writeStartAndEnd true when nested in a comment. With false, only the three pairs
   * are written, inside an object the caller opened.
   */
  public static void _serialize(CommentUserModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("nickname", object.getNickname());
    jsonGenerator.a("picurl2x", object.getPicUrl2x());
    jsonGenerator.a("userid", object.getUserId());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(CommentUserModel instance, String fieldName, i jsonParser) throws IOException {
    if ("nickname".equals(fieldName)) {
      instance.setNickname(jsonParser.a((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(jsonParser.a((String) null));
    } else if ("userid".equals(fieldName)) {
      instance.setUserId(jsonParser.a((String) null));
    }
  }

  @Override
  public CommentUserModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(CommentUserModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
