package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps ApplySupplyResultModel for LoganSquare, delegating the nested pictures and poster to their
 * own mappers.
 */
public final class ApplySupplyResultModel$$JsonObjectMapper extends JsonMapper {
  public static ApplySupplyResultModel _parse(i jsonParser) throws IOException {
    ApplySupplyResultModel instance;
    if(jsonParser.c() == null) {
      jsonParser.a();
    }
    // Any value other than an object yields null rather than an instance.
    if(jsonParser.c() != m.START_OBJECT) {
      jsonParser.b();
      instance = null;
    } else {
      instance = new ApplySupplyResultModel();
      // Reads name/value pairs until END_OBJECT; unknown keys fall through parseField without
      // effect.
      while(jsonParser.a() != m.END_OBJECT) {
        String fieldName = jsonParser.d();
        jsonParser.a();

        parseField(instance, fieldName, jsonParser);
        jsonParser.b();
      }
    }
    return instance;
  }

  /**
   * Passing false for writeStartAndEnd writes only the fields, for embedding in an object the
   * caller has opened.
   */
  public static void _serialize(ApplySupplyResultModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if(writeStartAndEnd) {
      jsonGenerator.c();
    }
    jsonGenerator.a("addr", object.getAddress());
    jsonGenerator.a("cash", object.getCash());
    jsonGenerator.a("confirmtime", object.getConfirmTime());
    jsonGenerator.a("contactperson", object.getContactPerson());
    jsonGenerator.a("contactphone", object.getContactPhone());
    jsonGenerator.a("couponid", object.getCouponId());
    jsonGenerator.a("couponprice", object.getCouponPrice());
    jsonGenerator.a("createtime", object.getCreateTime());
    jsonGenerator.a("description", object.getDescription());
    jsonGenerator.a("orderid", object.getOrderId());
    jsonGenerator.a("ordernum", object.getOrderNum());
    jsonGenerator.a("paytime", object.getPayTime());

    List pictureList = object.getPictures();
    // A null list omits picurls entirely, whereas an empty list writes an empty array.
    if (pictureList != null) {
      jsonGenerator.a("picurls");
      jsonGenerator.a();
      // The unchecked cast means any item of another type throws ClassCastException during the
      // loop.
      for (ApplySupplyResultPicsModel pictureItem : (List<ApplySupplyResultPicsModel>) pictureList) {
        // Null entries are skipped, so the written array can be shorter than the list.
        if (pictureItem != null) {
          // Each picture is its own JSON object, so the start and end markers are written here.
          ApplySupplyResultPicsModel$$JsonObjectMapper._serialize(pictureItem, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }

    // A null poster omits the key rather than writing a null value.
    if (object.getPoster() != null) {
      jsonGenerator.a("poster");
      ApplySupplyResultUserModel$$JsonObjectMapper._serialize(object.getPoster(), jsonGenerator, true);
    }

    jsonGenerator.a("serviceday", object.getServiceDay());
    jsonGenerator.a("servicetime", object.getServiceTime());
    jsonGenerator.a("status", object.getStatus());
    jsonGenerator.a("supplyid", object.getSupplyId());
    jsonGenerator.a("supplytype", object.getSupplyType());
    jsonGenerator.a("totalprice", object.getTotalPrice());
    jsonGenerator.a("usermark", object.getUserMark());
    if(writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  public static void parseField(ApplySupplyResultModel object, String fieldName, i jsonParser) throws IOException {
    if ("addr".equals(fieldName)) {
      object.setAddress(jsonParser.a((String) null));
    } else if ("cash".equals(fieldName)) {
      object.setCash(jsonParser.m());
    } else if ("confirmtime".equals(fieldName)) {
      object.setConfirmTime(jsonParser.k());
    } else if ("contactperson".equals(fieldName)) {
      object.setContactPerson(jsonParser.a((String) null));
    } else if ("contactphone".equals(fieldName)) {
      object.setContactPhone(jsonParser.a((String) null));
    } else if ("couponid".equals(fieldName)) {
      object.setCouponId(jsonParser.a((String) null));
    } else if ("couponprice".equals(fieldName)) {
      object.setCouponPrice(jsonParser.m());
    } else if ("createtime".equals(fieldName)) {
      object.setCreateTime(jsonParser.k());
    } else if ("description".equals(fieldName)) {
      object.setDescription(jsonParser.a((String) null));
    } else if ("orderid".equals(fieldName)) {
      object.setOrderId(jsonParser.a((String) null));
    } else if ("ordernum".equals(fieldName)) {
      object.setOrderNum(jsonParser.a((String) null));
    } else if ("paytime".equals(fieldName)) {
      object.setPayTime(jsonParser.k());
    } else if ("picurls".equals(fieldName)) {
      // A non-array value, including a JSON null, sets pictures to null instead of an empty list.
      if (jsonParser.c() == m.START_ARRAY) {
        ArrayList arrayList = new ArrayList();
        while (jsonParser.a() != m.END_ARRAY) {
          ApplySupplyResultPicsModel value = ApplySupplyResultPicsModel$$JsonObjectMapper._parse(jsonParser);
          // Elements that are not objects come back null and are left out, so the list can be
          // shorter than the JSON array.
          if (value != null) {
            arrayList.add(value);
          }
        }
        object.setPictures(arrayList);
      } else {
        object.setPictures(null);
      }
    } else if ("poster".equals(fieldName)) {
      // The nested mapper returns null for a non-object value, so poster can end up null.
      object.setPoster(ApplySupplyResultUserModel$$JsonObjectMapper._parse(jsonParser));
    } else if ("serviceday".equals(fieldName)) {
      object.setServiceDay(jsonParser.k());
    } else if ("servicetime".equals(fieldName)) {
      object.setServiceTime(jsonParser.a((String) null));
    } else if ("status".equals(fieldName)) {
      object.setStatus(jsonParser.k());
    } else if ("supplyid".equals(fieldName)) {
      object.setSupplyId(jsonParser.a((String) null));
    } else if ("supplytype".equals(fieldName)) {
      object.setSupplyType(jsonParser.k());
    } else if ("totalprice".equals(fieldName)) {
      object.setTotalPrice(jsonParser.m());
    } else if ("usermark".equals(fieldName)) {
      object.setUserMark(jsonParser.a((String) null));
    }
  }

  @Override
  public ApplySupplyResultModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public void serialize(ApplySupplyResultModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  @Override
  public void serialize(Object object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Any object of another type throws ClassCastException.
    serialize((ApplySupplyResultModel) object, jsonGenerator, writeStartAndEnd);
  }
}
