package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class HomePageImageModel$$JsonObjectMapper extends JsonMapper<HomePageImageModel> {

  /**
   * Returns null when c() does not report START_OBJECT. HomePageItemModel's mapper drops such
   * postPhotos entries.
   */
  public static HomePageImageModel _parse(i jsonParser) throws IOException {
    HomePageImageModel obj = new HomePageImageModel();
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

  /**
   * HomePageItemModel's mapper calls this with writeStartAndEnd true for every non-null photo. c()
   * and d() run only in that case.
   */
  public static void _serialize(HomePageImageModel obj, e_2 json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.c();
    }
    json.a("photourl1x", obj.getPhotoUrl1x());
    json.a("photourl2x", obj.getPhotoUrl2x());
    if (writeStartAndEnd) {
      json.d();
    }
  }

  /**
   * Keys are matched case-sensitively. Unmatched keys leave the model unchanged.
   */
  public static void parseField(HomePageImageModel obj, String fieldName, i jsonParser) throws IOException {
    if ("photourl1x".equals(fieldName)) {
      obj.setPhotoUrl1x((String) (jsonParser.a((String) null)));
    } else if ("photourl2x".equals(fieldName)) {
      obj.setPhotoUrl2x((String) (jsonParser.a((String) null)));
    }
  }

  @Override
  public HomePageImageModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(HomePageImageModel object, e_2 json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
