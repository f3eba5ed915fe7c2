/*
 * Maps CouponModel to and from a flat JSON object through Jackson's streaming parser and
 * generator. _parse walks the object's keys and passes each value to parseField, which sets
 * couponid and content as strings and the five other keys as ints. _serialize writes all seven
 * keys in alphabetical order, and the instance parse and serialize methods forward to the statics.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CouponModel$$JsonObjectMapper extends JsonMapper<CouponModel> {
  public static CouponModel _parse(JsonParser jp) throws IOException {
    CouponModel object = new CouponModel();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A JSON null or any other non-object value gives null, so callers must handle a missing
    // coupon.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      // Needed for unknown keys whose value is an object or array. Without it, the loop would read
      // that nested content as keys of this object and stop at its end.
      jp.skipChildren();
    }
    return object;
  }

  public static void _serialize(CouponModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeStringField("content", object.getContent());
    jsonGenerator.writeStringField("couponid", object.getCouponid());
    jsonGenerator.writeNumberField("price", object.getPrice());
    jsonGenerator.writeNumberField("status", object.getStatus());
    jsonGenerator.writeNumberField("type", object.getType());
    jsonGenerator.writeNumberField("validtimeend", object.getValidtimeend());
    jsonGenerator.writeNumberField("validtimestart", object.getValidtimestart());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Int values pass through getValueAsInt, so "price": "150" stores 150 and an unreadable value
   * stores 0. A repeated key keeps its last value.
   */
  public static void parseField(CouponModel object, String fieldName, JsonParser jp) throws IOException {
    if ("content".equals(fieldName)) {
      object.setContent(jp.getValueAsString((String) null));
    } else if ("couponid".equals(fieldName)) {
      object.setCouponid(jp.getValueAsString((String) null));
    } else if ("price".equals(fieldName)) {
      object.setPrice(jp.getValueAsInt());
    } else if ("status".equals(fieldName)) {
      object.setStatus(jp.getValueAsInt());
    } else if ("type".equals(fieldName)) {
      object.setType(jp.getValueAsInt());
    } else if ("validtimeend".equals(fieldName)) {
      object.setValidtimeend(jp.getValueAsInt());
    } else if ("validtimestart".equals(fieldName)) {
      object.setValidtimestart(jp.getValueAsInt());
    }
  }

  @Override
  public CouponModel parse(JsonParser jp) throws IOException {
    return _parse(jp);
  }

  @Override
  public void serialize(CouponModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
