package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class BillModel$$JsonObjectMapper extends JsonMapper<BillModel> {

  /**
   * Returns null when the value is not an object. Fields are read until END_OBJECT. Keys not
   * matched in parseField are ignored, and a key given twice keeps its last value.
   */
  public static BillModel _parse(i jsonParser) throws IOException {
    BillModel instance = new BillModel();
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

  public static void _serialize(BillModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("cash", object.getCash());
    jsonGenerator.a("content", object.getContent());
    jsonGenerator.a("id", object.getId());
    jsonGenerator.a("isin", object.getIsin());
    jsonGenerator.a("time", object.getTime());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  /**
   * Only exact lowercase keys match, e.g. "isin" but not "isIn". Cash, isin and time are stored as
   * ints. A new key has to be added both here and in _serialize.
   */
  public static void parseField(BillModel instance, String fieldName, i jsonParser) throws IOException {
    if ("cash".equals(fieldName)) {
      instance.setCash(jsonParser.k());
    } else if ("content".equals(fieldName)) {
      instance.setContent(jsonParser.a((String) null));
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.a((String) null));
    } else if ("isin".equals(fieldName)) {
      instance.setIsin(jsonParser.k());
    } else if ("time".equals(fieldName)) {
      instance.setTime(jsonParser.k());
    }
  }

  @Override
  public BillModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(BillModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
