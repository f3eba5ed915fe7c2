package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GuidePageItemModel$$JsonObjectMapper extends JsonMapper<GuidePageItemModel> {

  /**
   * Returns null unless c() reports START_OBJECT. Keys are read until END_OBJECT. Unknown keys
   * leave their fields at defaults, and a repeated key keeps its last value.
   */
  public static GuidePageItemModel _parse(i jsonParser) throws IOException {
    GuidePageItemModel obj = new GuidePageItemModel();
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
      parseField(obj, fieldName, jsonParser);
      jsonParser.b();
    }
    return obj;
  }

  /**
   * c() and d() run only when writeStartAndEnd is true. Each list item is written with true.
   */
  public static void _serialize(GuidePageItemModel obj, e_2 json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.c();
    }
    json.a("count", obj.getCount());


    // When the list is null, the "list" key is omitted rather than written as empty. Null elements
    // are skipped.
    List<GuidePageItemRequestContentModel> items2 = obj.getList();
    if (items2 != null)
    {
        json.a("list");
        json.a();
        for (GuidePageItemRequestContentModel punkItem2 : items2) {
            if (punkItem2 != null) {
                GuidePageItemRequestContentModel$$JsonObjectMapper._serialize(punkItem2, json, true);
            }
        }
        json.b();
    }


    json.a("requesttype", obj.getRequestType());
    if (writeStartAndEnd) {
      json.d();
    }
  }

  public static void parseField(GuidePageItemModel obj, String fieldName, i jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      obj.setCount(jsonParser.k());
    } else if ("list".equals(fieldName)) {
        // A value other than START_ARRAY sets list to null. Null item results are dropped, so list
        // size can be smaller than the array length and than count. For example, count 5 with one
        // dropped item leaves 4 entries.
        if (jsonParser.c() == m.START_ARRAY) {
             List<GuidePageItemRequestContentModel> list2 = new ArrayList<GuidePageItemRequestContentModel>();
            while (jsonParser.a() != m.END_ARRAY) {
                GuidePageItemRequestContentModel item2 =GuidePageItemRequestContentModel$$JsonObjectMapper._parse(jsonParser);
                if(item2 != null)
                    list2.add(item2);
            }
            obj.setList(list2);
        }
        else
        {
            obj.setList(null);
        }
     } else if ("requesttype".equals(fieldName)) {
      obj.setRequestType(jsonParser.k());
    }
  }

  @Override
  public GuidePageItemModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(GuidePageItemModel object, e_2 json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
