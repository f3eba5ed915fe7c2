package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

public final class MyPublishedModel$$JsonObjectMapper extends JsonMapper<MyPublishedModel> {
  /**
   * Returns null when the input is not at m.START_OBJECT, not an instance holding default values.
   */
  public static MyPublishedModel _parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    MyPublishedModel instance = new MyPublishedModel();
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

  public static void _serialize(MyPublishedModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // Keys go out in alphabetical order; every string here has a twin in parseField, and changing
    // one without the other loses that value on a round trip.
    jsonGenerator.a("addr", object.getAddr());
    jsonGenerator.a("endtime", object.getEndTime());
    jsonGenerator.a("price", object.getPrice());
    jsonGenerator.a("publishtime", object.getPublishTime());
    jsonGenerator.a("requestid", object.getRequestId());
    jsonGenerator.a("requesttype", object.getRequestType());
    jsonGenerator.a("starttime", object.getStartTime());
    jsonGenerator.a("status", object.getStatus());
    jsonGenerator.a("statusdesc", object.getStatusDesc());
    jsonGenerator.a("timetype", object.getTimeType());
    jsonGenerator.a("title", object.getTitle());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(MyPublishedModel instance, String fieldName, com.a.a.a.i jsonParser) throws java.io.IOException {
    // Unmatched or case-different keys fall through every branch and are ignored, leaving int
    // fields at 0 and strings at null.
    if ("addr".equals(fieldName)) {
      instance.setAddr(jsonParser.a((String) null));
    } else if ("endtime".equals(fieldName)) {
      instance.setEndTime(jsonParser.k());
    } else if ("price".equals(fieldName)) {
      instance.setPrice(jsonParser.k());
    } else if ("publishtime".equals(fieldName)) {
      instance.setPublishTime(jsonParser.k());
    } else if ("requestid".equals(fieldName)) {
      instance.setRequestId(jsonParser.a((String) null));
    } else if ("requesttype".equals(fieldName)) {
      // Assigned directly because MyPublishedModel has no setRequestType.
      instance.requestType = jsonParser.k();
    } else if ("starttime".equals(fieldName)) {
      instance.setStartTime(jsonParser.k());
    } else if ("status".equals(fieldName)) {
      instance.setStatus(jsonParser.k());
    } else if ("statusdesc".equals(fieldName)) {
      instance.setStatusDesc(jsonParser.a((String) null));
    } else if ("timetype".equals(fieldName)) {
      instance.setTimeType(jsonParser.k());
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.a((String) null));
    }
  }

  @Override
  public MyPublishedModel parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(MyPublishedModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
