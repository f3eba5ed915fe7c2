/*
 * Reads and writes ApplySupplyResultPicsModel, a JSON object with two URL strings. The parent
 * model's mapper calls the static _parse on each picurls element and calls _serialize with
 * writeStartAndEnd true for each picture. A non-object element makes _parse return null, and the
 * parent drops it.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class ApplySupplyResultPicsModel$$JsonObjectMapper extends JsonMapper {
  public static ApplySupplyResultPicsModel _parse(JsonParser jsonParser) throws IOException {
    ApplySupplyResultPicsModel instance;
    if(jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Null and any other non-object token yield null, which the parent list skips.
    if(jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      instance = null;
    } else {
      instance = new ApplySupplyResultPicsModel();
      while(jsonParser.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.getCurrentName();
        jsonParser.nextToken();

        parseField(instance, fieldName, jsonParser);
        // Skips nested values under unknown keys.
        jsonParser.skipChildren();
      }
    }
    return instance;
  }

  public static void _serialize(ApplySupplyResultPicsModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if(writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both keys are written on every call, whatever their values.
    jsonGenerator.writeStringField("picurl1x", object.getPicUrl1x());
    jsonGenerator.writeStringField("picurl2x", object.getPicUrl2x());
    if(writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(ApplySupplyResultPicsModel object, String fieldName, JsonParser jsonParser) throws IOException {
    // Other keys are ignored.
    if ("picurl1x".equals(fieldName)) {
      object.setPicUrl1x(jsonParser.getValueAsString((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      object.setPicUrl2x(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public ApplySupplyResultPicsModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public void serialize(ApplySupplyResultPicsModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  @Override
  public void serialize(Object object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The cast fails for anything that is not an ApplySupplyResultPicsModel.
    serialize((ApplySupplyResultPicsModel) object, jsonGenerator, writeStartAndEnd);
  }
}
