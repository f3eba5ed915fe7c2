package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.util.ArrayList;
import java.util.List;

public final class NearbyItemModel$$JsonObjectMapper extends JsonMapper<NearbyItemModel> {
  public static NearbyItemModel _parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    NearbyItemModel instance = new NearbyItemModel();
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

  public static void _serialize(NearbyItemModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("code", object.getCode());
    // A null sublist omits the "sublist" key entirely; an empty list still writes the key.
    List lstSublist = object.getSublist();
    if (lstSublist != null) {
      jsonGenerator.a("sublist");
      jsonGenerator.a();
      for (NearbySubItemModel item : (List<NearbySubItemModel>) lstSublist) {
        // Null elements are skipped, so the output can hold fewer entries than the list.
        if (item != null) {
          NearbySubItemModel$$JsonObjectMapper._serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(NearbyItemModel instance, String fieldName, com.a.a.a.i jsonParser) throws java.io.IOException {
    if ("code".equals(fieldName)) {
      instance.setCode(jsonParser.k());
    } else if ("sublist".equals(fieldName)) {
      // Any value that is not an array sets sublist to null rather than to an empty list.
      if (jsonParser.c() == m.START_ARRAY) {
        ArrayList<NearbySubItemModel> collection = new ArrayList<NearbySubItemModel>();
        while (jsonParser.a() != m.END_ARRAY) {
          NearbySubItemModel mappedItem = NearbySubItemModel$$JsonObjectMapper._parse(jsonParser);
          // Elements that are not objects come back null and are dropped, so the parsed list may
          // be shorter than the payload's array.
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
  public NearbyItemModel parse(com.a.a.a.i jsonParser) throws java.io.IOException {
    return _parse(jsonParser);
  }

  public void serialize(NearbyItemModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
