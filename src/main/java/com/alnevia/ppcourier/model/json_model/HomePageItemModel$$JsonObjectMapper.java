/*
 * Converts HomePageItemModel to and from JSON for LoganSquare. _parse walks the object's keys and
 * sends each value to parseField, which reads strings, ints and doubles. It hands the "poster"
 * object to HomePageItemPosterModel$$JsonObjectMapper and each "postphotos" element to
 * HomePageImageModel$$JsonObjectMapper. _serialize writes the same keys in alphabetical order
 * through those two mappers' _serialize. The parse and serialize overrides only forward to the
 * static methods.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HomePageItemModel$$JsonObjectMapper extends JsonMapper<HomePageItemModel> {

  /**
   * Returns null for a non-object value. A missing key leaves its field at 0, 0.0 or null.
   */
  public static HomePageItemModel _parse(JsonParser jsonParser) throws IOException {
    HomePageItemModel obj = new HomePageItemModel();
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

  /**
   * Primitive fields, doubles included, are always written: a distance of 1.5 appears as 1.5, and
   * an unset distance as 0.0.
   */
  public static void _serialize(HomePageItemModel obj, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.writeStartObject();
    }
    json.writeStringField("addr", obj.getAddr());
    json.writeStringField("city", obj.getCity());
    json.writeStringField("country", obj.getCountry());
    json.writeNumberField("distance", obj.getDistance());
    json.writeNumberField("endtime", obj.getEndTime());
    json.writeNumberField("interacted", obj.getInteracted());
    // A null poster drops the "poster" key instead of writing null. Otherwise the nested mapper
    // opens and closes its own object after the key.
    if (obj.getPoster() != null) {
      json.writeFieldName("poster");
      HomePageItemPosterModel$$JsonObjectMapper._serialize(obj.getPoster(), json, true);
    }
    json.writeNumberField("postlat", obj.getPostLat());
    json.writeNumberField("postlng", obj.getPostLng());



    List<HomePageImageModel> items10 = obj.getPostPhotos();
    // A null photo list drops "postphotos". Null entries are skipped, so three entries with one
    // null write a two-element array.
    if (items10 != null)
    {
        json.writeFieldName("postphotos");
        json.writeStartArray();
        for (HomePageImageModel punkItem10 : items10) {
            if (punkItem10 != null) {
                HomePageImageModel$$JsonObjectMapper._serialize(punkItem10, json, true);
            }
        }
        json.writeEndArray();
    }


    json.writeNumberField("posttime", obj.getPostTime());
    json.writeNumberField("price", obj.getPrice());
    json.writeNumberField("pricetype", obj.getPriceType());
    json.writeStringField("requestid", obj.getRequestId());
    json.writeNumberField("requesttype", obj.getRequestType());
    json.writeNumberField("starttime", obj.getStartTime());
    json.writeNumberField("status", obj.getStatus());
    json.writeNumberField("timeouttime", obj.getTimeoutTime());
    json.writeNumberField("timetype", obj.getTimeType());
    json.writeStringField("title", obj.getTitle());
    if (writeStartAndEnd) {
      json.writeEndObject();
    }
  }

  /**
   * Called with the cursor on the value of fieldName. Keys that match no branch set nothing, and
   * _parse skips their values.
   */
  public static void parseField(HomePageItemModel obj, String fieldName, JsonParser jsonParser) throws IOException {
    if ("addr".equals(fieldName)) {
      obj.setAddr((String) (jsonParser.getValueAsString((String) null)));
    } else if ("city".equals(fieldName)) {
      obj.setCity((String) (jsonParser.getValueAsString((String) null)));
    } else if ("country".equals(fieldName)) {
      obj.setCountry((String) (jsonParser.getValueAsString((String) null)));
    } else if ("distance".equals(fieldName)) {
      // getValueAsDouble converts numbers and numeric strings, so "2.5" gives 2.5, and it yields
      // 0.0 for null or non-numeric text.
      obj.setDistance(jsonParser.getValueAsDouble());
    } else if ("endtime".equals(fieldName)) {
      obj.setEndTime(jsonParser.getValueAsInt());
    } else if ("interacted".equals(fieldName)) {
      obj.setInteracted(jsonParser.getValueAsInt());
    } else if ("poster".equals(fieldName)) {
      // A JSON null or any non-object value here makes the nested _parse return null, so the
      // poster becomes null. An object is read up to its closing brace, leaving nothing for the
      // outer skipChildren.
      obj.setPoster(HomePageItemPosterModel$$JsonObjectMapper._parse(jsonParser));
    } else if ("postlat".equals(fieldName)) {
      obj.setPostLat(jsonParser.getValueAsDouble());
    } else if ("postlng".equals(fieldName)) {
      obj.setPostLng(jsonParser.getValueAsDouble());
    } else if ("postphotos".equals(fieldName)) {
        // A non-array value, JSON null included, sets postPhotos to null rather than to an empty
        // list.
        if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
             List<HomePageImageModel> list10 = new ArrayList<HomePageImageModel>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                // Each element is parsed where the cursor stands; non-object elements come back
                // null and are not added.
                HomePageImageModel item10 = HomePageImageModel$$JsonObjectMapper._parse(jsonParser);
                if(item10 != null)
                    list10.add(item10);
            }
            obj.setPostPhotos(list10);
        }
        else
        {
            obj.setPostPhotos((List)null);
        }
     } else if ("posttime".equals(fieldName)) {
      // postTime, startTime, endTime and timeoutTime are read with getValueAsInt, so a quoted
      // "100" becomes 100 and null gives 0.
      obj.setPostTime(jsonParser.getValueAsInt());
    } else if ("price".equals(fieldName)) {
      obj.setPrice(jsonParser.getValueAsInt());
    } else if ("pricetype".equals(fieldName)) {
      obj.setPriceType(jsonParser.getValueAsInt());
    } else if ("requestid".equals(fieldName)) {
      obj.setRequestId((String) (jsonParser.getValueAsString((String) null)));
    } else if ("requesttype".equals(fieldName)) {
      obj.setRequestType(jsonParser.getValueAsInt());
    } else if ("starttime".equals(fieldName)) {
      obj.setStartTime(jsonParser.getValueAsInt());
    } else if ("status".equals(fieldName)) {
      obj.setStatus(jsonParser.getValueAsInt());
    } else if ("timeouttime".equals(fieldName)) {
      obj.setTimeoutTime(jsonParser.getValueAsInt());
    } else if ("timetype".equals(fieldName)) {
      obj.setTimeType(jsonParser.getValueAsInt());
    } else if ("title".equals(fieldName)) {
      obj.setTitle((String) (jsonParser.getValueAsString((String) null)));
    }
  }

  @Override
  public HomePageItemModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(HomePageItemModel object, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
