package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class GuidePageItemRequestContentModel$$JsonObjectMapper extends JsonMapper<GuidePageItemRequestContentModel> {

  /**
   * Returns null when c() does not report START_OBJECT. GuidePageItemModel's mapper then drops
   * that list item instead of adding null.
   */
  public static GuidePageItemRequestContentModel _parse(i jsonParser) throws IOException {
    GuidePageItemRequestContentModel obj = new GuidePageItemRequestContentModel();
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
      parseField(obj, fieldName, jsonParser);
      jsonParser.b();
    }
    return obj;
  }

  public static void _serialize(GuidePageItemRequestContentModel obj, e_2 json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.c();
    }
    json.a("posttitle", obj.getPostTitle());
    json.a("url", obj.getUrl());
    if (writeStartAndEnd) {
      json.d();
    }
  }

  /**
   * Only the exact keys "posttitle" and "url" set fields. Any other key, including "postTitle", is
   * ignored.
   */
  public static void parseField(GuidePageItemRequestContentModel obj, String fieldName, i jsonParser) throws IOException {
    if ("posttitle".equals(fieldName)) {
      obj.setPostTitle((String) (jsonParser.a((String) null)));
    } else if ("url".equals(fieldName)) {
      obj.setUrl((String) (jsonParser.a((String) null)));
    }
  }

  @Override
  public GuidePageItemRequestContentModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(GuidePageItemRequestContentModel object, e_2 json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
