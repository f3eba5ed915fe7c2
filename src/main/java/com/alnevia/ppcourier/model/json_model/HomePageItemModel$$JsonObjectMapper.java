package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HomePageItemModel$$JsonObjectMapper extends JsonMapper<HomePageItemModel> {

  /**
   * Returns null, not an empty model, unless c() reports START_OBJECT. Keys are read until
   * END_OBJECT.
   */
  public static HomePageItemModel _parse(i jsonParser) throws IOException {
    HomePageItemModel obj = new HomePageItemModel();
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

  public static void _serialize(HomePageItemModel obj, e_2 json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.c();
    }
    json.a("addr", obj.getAddr());
    json.a("city", obj.getCity());
    json.a("country", obj.getCountry());
    json.a("distance", obj.getDistance());
    json.a("endtime", obj.getEndTime());
    json.a("interacted", obj.getInteracted());
    // The poster is written only when non-null, as a nested object with writeStartAndEnd true.
    if (obj.getPoster() != null) {
      json.a("poster");
      HomePageItemPosterModel$$JsonObjectMapper._serialize(obj.getPoster(), json, true);
    }
    json.a("postlat", obj.getPostLat());
    json.a("postlng", obj.getPostLng());



    // The "postphotos" key is omitted when the list is null. Null elements are skipped, so the
    // array can be shorter than the list.
    List<HomePageImageModel> items10 = obj.getPostPhotos();
    if (items10 != null)
    {
        json.a("postphotos");
        json.a();
        for (HomePageImageModel punkItem10 : items10) {
            if (punkItem10 != null) {
                HomePageImageModel$$JsonObjectMapper._serialize(punkItem10, json, true);
            }
        }
        json.b();
    }


    json.a("posttime", obj.getPostTime());
    json.a("price", obj.getPrice());
    json.a("pricetype", obj.getPriceType());
    json.a("requestid", obj.getRequestId());
    json.a("requesttype", obj.getRequestType());
    json.a("starttime", obj.getStartTime());
    json.a("status", obj.getStatus());
    json.a("timeouttime", obj.getTimeoutTime());
    json.a("timetype", obj.getTimeType());
    json.a("title", obj.getTitle());
    if (writeStartAndEnd) {
      json.d();
    }
  }

  /**
   * This method has no else branch. Unknown keys are ignored, and a repeated key keeps its last
   * value.
   */
  public static void parseField(HomePageItemModel obj, String fieldName, i jsonParser) throws IOException {
    if ("addr".equals(fieldName)) {
      obj.setAddr((String) (jsonParser.a((String) null)));
    } else if ("city".equals(fieldName)) {
      obj.setCity((String) (jsonParser.a((String) null)));
    } else if ("country".equals(fieldName)) {
      obj.setCountry((String) (jsonParser.a((String) null)));
    } else if ("distance".equals(fieldName)) {
      // The double fields use m(). Using k() here would change the call and type read for
      // distance.
      obj.setDistance(jsonParser.m());
    } else if ("endtime".equals(fieldName)) {
      obj.setEndTime(jsonParser.k());
    } else if ("interacted".equals(fieldName)) {
      obj.setInteracted(jsonParser.k());
    } else if ("poster".equals(fieldName)) {
      // The poster is replaced unconditionally, even with null.
      obj.setPoster(HomePageItemPosterModel$$JsonObjectMapper._parse(jsonParser));
    } else if ("postlat".equals(fieldName)) {
      obj.setPostLat(jsonParser.m());
    } else if ("postlng".equals(fieldName)) {
      obj.setPostLng(jsonParser.m());
    } else if ("postphotos".equals(fieldName)) {
        // A value other than START_ARRAY sets postPhotos to null. Entries the image parser returns
        // as null are dropped. For example, a 4-element array with one such entry gives 3 photos.
        if (jsonParser.c() == m.START_ARRAY) {
             List<HomePageImageModel> list10 = new ArrayList<HomePageImageModel>();
            while (jsonParser.a() != m.END_ARRAY) {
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
      obj.setPostTime(jsonParser.k());
    } else if ("price".equals(fieldName)) {
      obj.setPrice(jsonParser.k());
    } else if ("pricetype".equals(fieldName)) {
      obj.setPriceType(jsonParser.k());
    } else if ("requestid".equals(fieldName)) {
      obj.setRequestId((String) (jsonParser.a((String) null)));
    } else if ("requesttype".equals(fieldName)) {
      obj.setRequestType(jsonParser.k());
    } else if ("starttime".equals(fieldName)) {
      obj.setStartTime(jsonParser.k());
    } else if ("status".equals(fieldName)) {
      obj.setStatus(jsonParser.k());
    } else if ("timeouttime".equals(fieldName)) {
      obj.setTimeoutTime(jsonParser.k());
    } else if ("timetype".equals(fieldName)) {
      obj.setTimeType(jsonParser.k());
    } else if ("title".equals(fieldName)) {
      obj.setTitle((String) (jsonParser.a((String) null)));
    }
  }

  @Override
  public HomePageItemModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(HomePageItemModel object, e_2 json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
