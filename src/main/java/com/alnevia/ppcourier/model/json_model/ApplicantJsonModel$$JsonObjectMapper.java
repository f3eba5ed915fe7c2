/*
 * Reads and writes one ApplicantJsonModel as a JSON object through Jackson's streaming API. _parse
 * moves through the object's keys and lets parseField route each value to the matching setter,
 * returning null when the input is not an object. _serialize writes the twelve fields in
 * alphabetical key order. All values are flat strings or ints, so no other mapper is involved, and
 * ApplicantListModel's mapper calls these static methods for each element of its applys array.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ApplicantJsonModel$$JsonObjectMapper extends JsonMapper<ApplicantJsonModel> {
  public static ApplicantJsonModel _parse(JsonParser jp) throws IOException {
    ApplicantJsonModel object = new ApplicantJsonModel();
    // Only a parser that has not yet read a token is advanced. When called for an array element,
    // the parser already rests on that element.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A non-object value yields null, and this is how the applys list parser drops null or scalar
    // entries.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    // After each value, skipChildren jumps over any object or array that parseField did not
    // consume. This keeps the loop aligned for unknown keys such as {"extra": {"a": 1}}.
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      jp.skipChildren();
    }
    return object;
  }

  public static void _serialize(ApplicantJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // With writeStartAndEnd false only the key-value pairs are written, for a caller that has
    // already opened the object.
    jsonGenerator.writeStringField("applyid", object.getApplyid());
    jsonGenerator.writeNumberField("applystatus", object.getApplystatus());
    jsonGenerator.writeNumberField("applytime", object.getApplytime());
    jsonGenerator.writeNumberField("duration", object.getDuration());
    jsonGenerator.writeStringField("mark", object.getMark());
    jsonGenerator.writeStringField("nickname", object.getNickname());
    jsonGenerator.writeStringField("phone", object.getPhone());
    jsonGenerator.writeStringField("picurl2x", object.getPicurl2x());
    jsonGenerator.writeNumberField("timeouttime", object.getTimeouttime());
    jsonGenerator.writeStringField("userid", object.getUserid());
    jsonGenerator.writeNumberField("voicelength", object.getVoicelength());
    jsonGenerator.writeStringField("voiceurl", object.getVoiceurl());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Unmatched keys are ignored. The int keys use getValueAsInt, so "voicelength": 12.7 stores 12
   * and "voicelength": "abc" stores 0.
   */
  public static void parseField(ApplicantJsonModel object, String fieldName, JsonParser jp) throws IOException {
    if ("applyid".equals(fieldName)) {
      object.setApplyid(jp.getValueAsString((String) null));
    } else if ("applystatus".equals(fieldName)) {
      object.setApplystatus(jp.getValueAsInt());
    } else if ("applytime".equals(fieldName)) {
      object.setApplytime(jp.getValueAsInt());
    } else if ("duration".equals(fieldName)) {
      object.setDuration(jp.getValueAsInt());
    } else if ("mark".equals(fieldName)) {
      object.setMark(jp.getValueAsString((String) null));
    } else if ("nickname".equals(fieldName)) {
      object.setNickname(jp.getValueAsString((String) null));
    } else if ("phone".equals(fieldName)) {
      object.setPhone(jp.getValueAsString((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      object.setPicurl2x(jp.getValueAsString((String) null));
    } else if ("timeouttime".equals(fieldName)) {
      object.setTimeouttime(jp.getValueAsInt());
    } else if ("userid".equals(fieldName)) {
      object.setUserid(jp.getValueAsString((String) null));
    } else if ("voicelength".equals(fieldName)) {
      object.setVoicelength(jp.getValueAsInt());
    } else if ("voiceurl".equals(fieldName)) {
      object.setVoiceurl(jp.getValueAsString((String) null));
    }
  }

  @Override
  public ApplicantJsonModel parse(JsonParser jp) throws IOException {
    return _parse(jp);
  }

  @Override
  public void serialize(ApplicantJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
