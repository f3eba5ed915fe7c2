/*
 * Reads and writes ApplySupplyResultUserModel as a flat JSON object with six keys, going only
 * through the model's getters and setters. _parse walks the object token by token and hands each
 * key and its value to parseField, which picks a setter by exact, case-sensitive key. The instance
 * methods parse and serialize only forward to the static methods, so other mappers can call the
 * statics directly. The keys are the lowercase field names, so an input key such as userId matches
 * no branch and is ignored.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class ApplySupplyResultUserModel$$JsonObjectMapper extends JsonMapper<ApplySupplyResultUserModel> {

  /**
   * Accepts a parser that has no current token yet, as at the start of a document, or one
   * positioned on a field's value. A JSON null, an array or a scalar yields null; skipChildren
   * steps past an array so the caller's token stream stays aligned. Keys absent from the object
   * leave the defaults: null strings and 0 for certifylevel.
   */
  public static ApplySupplyResultUserModel _parse(JsonParser jsonParser) throws IOException {
    ApplySupplyResultUserModel instance = new ApplySupplyResultUserModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField the parser sits on the value. If that value was an object or array that
      // no branch consumed, such as an unknown key holding one, skipChildren jumps to its closing
      // token so the next nextToken lands on the following key; for scalars it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * With writeStartAndEnd false only the six key/value pairs are written, for a caller that has
   * already opened the enclosing object. Every key is written on each call, and a null string goes
   * out as JSON null rather than being left out.
   */
  public static void _serialize(ApplySupplyResultUserModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeStringField("certifycontent", object.getCertifyContent());
    jsonGenerator.writeNumberField("certifylevel", object.getCertifyLevel());
    jsonGenerator.writeStringField("nickname", object.getNickname());
    jsonGenerator.writeStringField("phone", object.getPhone());
    jsonGenerator.writeStringField("picurl2x", object.getPicUrl2x());
    jsonGenerator.writeStringField("userid", object.getUserId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(ApplySupplyResultUserModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("certifycontent".equals(fieldName)) {
      // getValueAsString returns the text of a string or other scalar, so a number 42 is stored as
      // "42"; for JSON null, an object or an array it stores the given default, null.
      instance.setCertifyContent(jsonParser.getValueAsString((String) null));
    } else if ("certifylevel".equals(fieldName)) {
      // getValueAsInt also converts numeric text, so "certifylevel":"3" gives 3; null or text that
      // is not a number gives 0.
      instance.setCertifyLevel(jsonParser.getValueAsInt());
    } else if ("nickname".equals(fieldName)) {
      instance.setNickname(jsonParser.getValueAsString((String) null));
    } else if ("phone".equals(fieldName)) {
      instance.setPhone(jsonParser.getValueAsString((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      instance.setPicUrl2x(jsonParser.getValueAsString((String) null));
    } else if ("userid".equals(fieldName)) {
      instance.setUserId(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public ApplySupplyResultUserModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(ApplySupplyResultUserModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
