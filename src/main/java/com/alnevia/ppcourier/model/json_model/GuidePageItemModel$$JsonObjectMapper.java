/*
 * Converts GuidePageItemModel to and from JSON for LoganSquare. _parse walks the object's keys and
 * sends each value to parseField, which reads "count" and "requesttype" as ints and builds "list"
 * element by element with GuidePageItemRequestContentModel$$JsonObjectMapper._parse. _serialize
 * writes count, then the list through that mapper's _serialize, then requesttype. The parse and
 * serialize overrides only forward to these static methods.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GuidePageItemModel$$JsonObjectMapper extends JsonMapper<GuidePageItemModel> {

  /**
   * Gives null when the value is not a JSON object. An empty object {} gives a model with count 0,
   * requestType 0 and a null list.
   */
  public static GuidePageItemModel _parse(JsonParser jsonParser) throws IOException {
    GuidePageItemModel obj = new GuidePageItemModel();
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
      parseField(obj, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return obj;
  }

  public static void _serialize(GuidePageItemModel obj, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.writeStartObject();
    }
    json.writeNumberField("count", obj.getCount());


    List<GuidePageItemRequestContentModel> items2 = obj.getList();
    // A null list leaves the "list" key out, while an empty list is written as [].
    if (items2 != null)
    {
        json.writeFieldName("list");
        json.writeStartArray();
        for (GuidePageItemRequestContentModel punkItem2 : items2) {
            if (punkItem2 != null) {
                GuidePageItemRequestContentModel$$JsonObjectMapper._serialize(punkItem2, json, true);
            }
        }
        json.writeEndArray();
    }


    json.writeNumberField("requesttype", obj.getRequestType());
    if (writeStartAndEnd) {
      json.writeEndObject();
    }
  }

  /**
   * Keys that match no branch set nothing, and the caller skips their values.
   */
  public static void parseField(GuidePageItemModel obj, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      obj.setCount(jsonParser.getValueAsInt());
    } else if ("list".equals(fieldName)) {
        // Any non-array value sets list to null. An array yields a new ArrayList holding only the
        // elements that parsed as objects, so [{}, 3] gives one item.
        if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
             List<GuidePageItemRequestContentModel> list2 = new ArrayList<GuidePageItemRequestContentModel>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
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
      obj.setRequestType(jsonParser.getValueAsInt());
    }
  }

  @Override
  public GuidePageItemModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(GuidePageItemModel object, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
