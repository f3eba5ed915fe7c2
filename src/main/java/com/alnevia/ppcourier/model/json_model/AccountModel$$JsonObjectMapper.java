/*
 * Converts AccountModel to and from JSON with Jackson's streaming parser and generator, in
 * LoganSquare's JsonMapper form. _parse walks one JSON object key by key and passes each value to
 * parseField, which picks the setter by exact key name. The nested setting object is handed to
 * SettingModel's mapper. _serialize writes the fields in alphabetical key order and leaves out
 * setting when it is null, and the instance methods parse and serialize only forward to these
 * statics.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AccountModel$$JsonObjectMapper extends JsonMapper<AccountModel> {
  public static AccountModel _parse(JsonParser jp) throws IOException {
    AccountModel object = new AccountModel();
    // A fresh parser has no current token yet, so it is advanced once. A parser passed in by an
    // enclosing mapper already sits on this value's first token and is not moved.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, gives null. skipChildren
    // moves past a whole array so the caller's next nextToken lands after it.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    // Each pass reads a key, steps onto its value and parses it. For keys parseField does not
    // know, the value is left untouched, and skipChildren then jumps over it if it is an object or
    // array, so unknown nested data cannot derail the loop. A repeated key overwrites the earlier
    // value.
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      jp.skipChildren();
    }
    return object;
  }

  public static void _serialize(AccountModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Jackson writes a null string as JSON null, so every string key appears even when unset. A
    // null setting, by contrast, is left out entirely.
    jsonGenerator.writeStringField("certifycontent", object.getCertifycontent());
    jsonGenerator.writeNumberField("certifylevel", object.getCertifylevel());
    jsonGenerator.writeNumberField("certifystatus", object.getCertifystatus());
    jsonGenerator.writeStringField("email", object.getEmail());
    jsonGenerator.writeStringField("nickname", object.getNickname());
    jsonGenerator.writeStringField("phonenum", object.getPhonenum());
    jsonGenerator.writeStringField("picurl1x", object.getPicurl1x());
    jsonGenerator.writeStringField("picurl2x", object.getPicurl2x());
    jsonGenerator.writeStringField("resversion", object.getResversion());
    if (object.getSetting() != null) {
      jsonGenerator.writeFieldName("setting");
      // Passing true makes the nested mapper open and close its own object after the field name.
      com.alnevia.ppcourier.model.json_model.SettingModel$$JsonObjectMapper._serialize(object.getSetting(), jsonGenerator, true);
    }
    jsonGenerator.writeStringField("token", object.getToken());
    jsonGenerator.writeStringField("userid", object.getUserid());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Keys are matched exactly and case-sensitively. A string falls back to null when the value is
   * not a scalar. An int comes from getValueAsInt, which gives 0 for null or unconvertible values,
   * so "certifylevel": "3" sets 3 and "certifylevel": null sets 0.
   */
  public static void parseField(AccountModel object, String fieldName, JsonParser jp) throws IOException {
    if ("certifycontent".equals(fieldName)) {
      object.setCertifycontent(jp.getValueAsString((String) null));
    } else if ("certifylevel".equals(fieldName)) {
      object.setCertifylevel(jp.getValueAsInt());
    } else if ("certifystatus".equals(fieldName)) {
      object.setCertifystatus(jp.getValueAsInt());
    } else if ("email".equals(fieldName)) {
      object.setEmail(jp.getValueAsString((String) null));
    } else if ("nickname".equals(fieldName)) {
      object.setNickname(jp.getValueAsString((String) null));
    } else if ("phonenum".equals(fieldName)) {
      object.setPhonenum(jp.getValueAsString((String) null));
    } else if ("picurl1x".equals(fieldName)) {
      object.setPicurl1x(jp.getValueAsString((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      object.setPicurl2x(jp.getValueAsString((String) null));
    } else if ("resversion".equals(fieldName)) {
      object.setResversion(jp.getValueAsString((String) null));
    } else if ("setting".equals(fieldName)) {
      object.setSetting(com.alnevia.ppcourier.model.json_model.SettingModel$$JsonObjectMapper._parse(jp));
    } else if ("token".equals(fieldName)) {
      object.setToken(jp.getValueAsString((String) null));
    } else if ("userid".equals(fieldName)) {
      object.setUserid(jp.getValueAsString((String) null));
    }
  }

  @Override
  public AccountModel parse(JsonParser jp) throws IOException {
    return _parse(jp);
  }

  @Override
  public void serialize(AccountModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
