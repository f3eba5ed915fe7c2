package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class CommentModel$$JsonObjectMapper extends JsonMapper<CommentModel> {

  /**
   * Returns null when the value is not an object. Keys are handled until END_OBJECT. Unknown keys
   * are ignored, and a repeated key overwrites the earlier value.
   */
  public static CommentModel _parse(i jsonParser) throws IOException {
    CommentModel instance = new CommentModel();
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

  public static void _serialize(CommentModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("msg", object.getMsg());
    jsonGenerator.a("msgid", object.getMsgId());
    jsonGenerator.a("time", object.getTime());
    // Nested users are written only when non-null, so a null toUser or user is left out rather
    // than written empty. The nested mapper is passed true so it writes its own start and end.
    if (object.getToUser() != null) {
      jsonGenerator.a("touser");
      CommentToUserModel$$JsonObjectMapper._serialize(object.getToUser(), jsonGenerator, true);
    }
    if (object.getUser() != null) {
      jsonGenerator.a("user");
      CommentUserModel$$JsonObjectMapper._serialize(object.getUser(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(CommentModel instance, String fieldName, i jsonParser) throws IOException {
    if ("msg".equals(fieldName)) {
      instance.setMsg(jsonParser.a((String) null));
    } else if ("msgid".equals(fieldName)) {
      instance.setMsgId(jsonParser.a((String) null));
    } else if ("time".equals(fieldName)) {
      instance.setTime(jsonParser.k());
    } else if ("touser".equals(fieldName)) {
      // A non-object value for "touser" gives null from the nested _parse, which replaces any
      // earlier value.
      instance.setToUser(CommentToUserModel$$JsonObjectMapper._parse(jsonParser));
    } else if ("user".equals(fieldName)) {
      instance.setUser(CommentUserModel$$JsonObjectMapper._parse(jsonParser));
    }
  }

  @Override
  public CommentModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(CommentModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
