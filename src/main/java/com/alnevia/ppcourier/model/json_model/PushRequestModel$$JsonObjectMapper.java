/*
 * Maps PushRequestModel to and from JSON. _parse walks one object key by key through parseField,
 * which delegates the "poster" value to PushRequestPosterModel$$JsonObjectMapper._parse;
 * _serialize writes the keys in a fixed order and calls that mapper's _serialize for a non-null
 * poster. The instance methods only forward to the statics. Keys the JSON lacks leave 0, 0.0 or
 * null.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PushRequestModel$$JsonObjectMapper extends JsonMapper<PushRequestModel> {
  public static PushRequestModel _parse(JsonParser parser) throws IOException {
    PushRequestModel instance = new PushRequestModel();
    if (parser.getCurrentToken() == null){
      parser.nextToken();
    }
    // A value that is not an object, such as a JSON null, gives null; skipChildren moves past an
    // array if one is there.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();

      parseField(instance, fieldName, parser);

      // After a nested poster the parser sits on that object's END_OBJECT, so skipChildren does
      // nothing and the next nextToken reaches the outer object's next key or its end.
      parser.skipChildren();
    }
    return instance;
  }

  public static void _serialize(PushRequestModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    generator.writeNumberField("applyendtime", object.getApplyEndTime());
    // distance is a double, so the double form of writeNumberField is used and a value such as 1.5
    // keeps its fraction.
    generator.writeNumberField("distance", object.getDistance());
    generator.writeNumberField("endtime", object.getEndTime());

    // A null poster leaves the "poster" key out, and parsing that output leaves poster null again.
    if (object.getPoster() != null) {
      generator.writeFieldName("poster");
      // true makes the nested mapper write its own braces, since the poster must appear as an
      // object inside the one already open.
      PushRequestPosterModel$$JsonObjectMapper._serialize(object.getPoster(), generator, true);
    }
    generator.writeNumberField("price", object.getPrice());
    generator.writeStringField("requestid", object.getRequestId());
    generator.writeNumberField("requesttype", object.getRequestType());
    generator.writeNumberField("starttime", object.getStartTime());
    generator.writeNumberField("timetype", object.getTimeType());
    generator.writeStringField("title", object.getTitle());
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }

  public static void parseField(PushRequestModel instance, String fieldName, JsonParser parser) throws IOException {
    if ("applyendtime".equals(fieldName)) {
      instance.setApplyEndTime(parser.getValueAsInt());
    } else if ("distance".equals(fieldName)) {
      // getValueAsDouble also accepts whole numbers and numeric strings, so "distance": 3 gives
      // 3.0; an unreadable value gives 0.0.
      instance.setDistance(parser.getValueAsDouble());
    } else if ("endtime".equals(fieldName)) {
      instance.setEndTime(parser.getValueAsInt());
    } else if ("poster".equals(fieldName)) {
      // The parser is on the poster's first token, which the poster mapper's _parse checks without
      // advancing because it is not null; a JSON null or non-object value sets poster to null.
      instance.setPoster(PushRequestPosterModel$$JsonObjectMapper._parse(parser));
    } else if ("price".equals(fieldName)) {
      instance.setPrice(parser.getValueAsInt());
    } else if ("requestid".equals(fieldName)) {
      instance.setRequestId(parser.getValueAsString((String)null));
    } else if ("requesttype".equals(fieldName)) {
      instance.setRequestType(parser.getValueAsInt());
    } else if ("starttime".equals(fieldName)) {
      instance.setStartTime(parser.getValueAsInt());
    } else if ("timetype".equals(fieldName)) {
      instance.setTimeType(parser.getValueAsInt());
    } else if ("title".equals(fieldName)) {
      instance.setTitle(parser.getValueAsString((String)null));
    }
  }

  @Override
  public PushRequestModel parse(JsonParser parser) throws IOException {
    return _parse(parser);
  }

  @Override
  public void serialize(PushRequestModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, generator, writeStartAndEnd);
  }
}
