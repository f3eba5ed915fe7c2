/*
 * Maps NearbyItemModel, a code plus an optional list of NearbySubItemModel entries, to and from
 * JSON. parseField handles the sublist key by walking the array and calling
 * NearbySubItemModel$$JsonObjectMapper._parse for each element. _serialize does the reverse and
 * writes each element as its own object. A null list and a missing sublist key correspond to each
 * other in both directions.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.util.ArrayList;
import java.util.List;

public final class NearbyItemModel$$JsonObjectMapper extends JsonMapper<NearbyItemModel> {
  public static NearbyItemModel _parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    NearbyItemModel instance = new NearbyItemModel();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void _serialize(NearbyItemModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeNumberField("code", object.getCode());
    List lstSublist = object.getSublist();
    if (lstSublist != null) {
      jsonGenerator.writeFieldName("sublist");
      jsonGenerator.writeStartArray();
      // The raw list is cast to NearbySubItemModel elements, so any other element type would fail
      // with ClassCastException here; null elements are skipped rather than written.
      for (NearbySubItemModel item : (List<NearbySubItemModel>) lstSublist) {
        if (item != null) {
          NearbySubItemModel$$JsonObjectMapper._serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(NearbyItemModel instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("code".equals(fieldName)) {
      instance.setCode(jsonParser.getValueAsInt());
    } else if ("sublist".equals(fieldName)) {
      // Any non-array value, including JSON null, sets the list to null instead of an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NearbySubItemModel> collection = new ArrayList<NearbySubItemModel>();
        // Each element is handed to the nested _parse, and elements that are not objects come back
        // null and are dropped, so [{"code":1,"count":2}, null, 5] gives a list of one item.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NearbySubItemModel mappedItem = NearbySubItemModel$$JsonObjectMapper._parse(jsonParser);
          if (mappedItem != null) {
            collection.add(mappedItem);
          }
        }
        instance.setSublist(collection);
      } else {
        instance.setSublist(null);
      }
    }
  }

  @Override
  public NearbyItemModel parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(NearbyItemModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
