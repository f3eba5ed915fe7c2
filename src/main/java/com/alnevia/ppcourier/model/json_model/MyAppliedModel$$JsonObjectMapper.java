package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

public final class MyAppliedModel$$JsonObjectMapper extends JsonMapper<MyAppliedModel> {
  /**
   * Returns null rather than a partly filled instance when the input is not at m.START_OBJECT.
   */
  public static MyAppliedModel _parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    MyAppliedModel instance = new MyAppliedModel();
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

  public static void _serialize(MyAppliedModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("applystatus", object.getApplyStatus());
    jsonGenerator.a("applytime", object.getApplyTime());
    jsonGenerator.a("endtime", object.getEndTime());
    jsonGenerator.a("mark", object.getMark());
    // A null poster is skipped entirely, so "poster" is absent from the output rather than written
    // as null; parsing that output leaves poster null again.
    if (object.getPoster() != null) {
      jsonGenerator.a("poster");
      // Passes true so the nested poster gets its own start and end, whatever flag this object was
      // serialized with.
      MyAppliedPosterModel$$JsonObjectMapper._serialize(object.getPoster(), jsonGenerator, true);
    }
    jsonGenerator.a("price", object.getPrice());
    jsonGenerator.a("requestid", object.getRequestId());
    jsonGenerator.a("requesttype", object.getRequestType());
    jsonGenerator.a("starttime", object.getStartTime());
    jsonGenerator.a("statusdesc", object.getStatusDesc());
    jsonGenerator.a("timetype", object.getTimeType());
    jsonGenerator.a("title", object.getTitle());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(MyAppliedModel instance, String fieldName, com.a.a.a.i jsonParser) throws java.io.IOException {
    // These branches must stay in step with the keys in _serialize; case-sensitive matching drops
    // keys like "applyStatus" without error.
    if ("applystatus".equals(fieldName)) {
      instance.setApplyStatus(jsonParser.k());
    } else if ("applytime".equals(fieldName)) {
      instance.setApplyTime(jsonParser.k());
    } else if ("endtime".equals(fieldName)) {
      instance.setEndTime(jsonParser.k());
    } else if ("mark".equals(fieldName)) {
      instance.setMark(jsonParser.a((String) null));
    } else if ("poster".equals(fieldName)) {
      // Gets null when the nested value is not an object, so getPoster() can return null even when
      // the key was present.
      instance.setPoster(MyAppliedPosterModel$$JsonObjectMapper._parse(jsonParser));
    } else if ("price".equals(fieldName)) {
      instance.setPrice(jsonParser.k());
    } else if ("requestid".equals(fieldName)) {
      instance.setRequestId(jsonParser.a((String) null));
    } else if ("requesttype".equals(fieldName)) {
      instance.setRequestType(jsonParser.k());
    } else if ("starttime".equals(fieldName)) {
      instance.setStartTime(jsonParser.k());
    } else if ("statusdesc".equals(fieldName)) {
      instance.setStatusDesc(jsonParser.a((String) null));
    } else if ("timetype".equals(fieldName)) {
      instance.setTimeType(jsonParser.k());
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.a((String) null));
    }
  }

  @Override
  public MyAppliedModel parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(MyAppliedModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
