package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

/**
 * Maps ApplySupplyResultPicsModel for LoganSquare; called once per picurls element from the result
 * mapper.
 */
public final class ApplySupplyResultPicsModel$$JsonObjectMapper extends JsonMapper {
  public static ApplySupplyResultPicsModel _parse(i jsonParser) throws IOException {
    ApplySupplyResultPicsModel instance;
    if(jsonParser.c() == null) {
      jsonParser.a();
    }
    // A non-object element yields null, and the caller drops it from the list.
    if(jsonParser.c() != m.START_OBJECT) {
      jsonParser.b();
      instance = null;
    } else {
      instance = new ApplySupplyResultPicsModel();
      // Reads name/value pairs until END_OBJECT; keys other than the two URLs are ignored.
      while(jsonParser.a() != m.END_OBJECT) {
        String fieldName = jsonParser.d();
        jsonParser.a();

        parseField(instance, fieldName, jsonParser);
        jsonParser.b();
      }
    }
    return instance;
  }

  /**
   * The result mapper always passes true, since each picture is a standalone object in the array.
   */
  public static void _serialize(ApplySupplyResultPicsModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if(writeStartAndEnd) {
      jsonGenerator.c();
    }
    jsonGenerator.a("picurl1x", object.getPicUrl1x());
    jsonGenerator.a("picurl2x", object.getPicUrl2x());
    if(writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(ApplySupplyResultPicsModel object, String fieldName, i jsonParser) throws IOException {
    if ("picurl1x".equals(fieldName)) {
      object.setPicUrl1x(jsonParser.a((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      object.setPicUrl2x(jsonParser.a((String) null));
    }
  }

  @Override
  public ApplySupplyResultPicsModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public void serialize(ApplySupplyResultPicsModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  @Override
  public void serialize(Object object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    serialize((ApplySupplyResultPicsModel) object, jsonGenerator, writeStartAndEnd);
  }
}
