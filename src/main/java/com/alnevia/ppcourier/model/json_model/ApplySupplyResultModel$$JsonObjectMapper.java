/*
 * Reads and writes ApplySupplyResultModel as a JSON object and hands its nested parts to the
 * picture and user mappers. _parse walks one object and passes each value to parseField. There,
 * picurls becomes a list of picture models and poster a user model, both parsed by those mappers'
 * static _parse on the same parser. _serialize writes the scalars in alphabetical key order and
 * writes picurls and poster only when they are present.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ApplySupplyResultModel$$JsonObjectMapper extends JsonMapper {
  public static ApplySupplyResultModel _parse(JsonParser jsonParser) throws IOException {
    ApplySupplyResultModel instance;
    // Lets a parser that has not yet been advanced be passed in.
    if(jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped and yields null.
    if(jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      instance = null;
    } else {
      instance = new ApplySupplyResultModel();
      while(jsonParser.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.getCurrentName();
        jsonParser.nextToken();

        parseField(instance, fieldName, jsonParser);
        // Skips leftover nested content. After the picurls or poster handler the parser already
        // sits on the closing token, so nothing more is skipped.
        jsonParser.skipChildren();
      }
    }
    return instance;
  }

  public static void _serialize(ApplySupplyResultModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if(writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeStringField("addr", object.getAddress());
    // cash, couponprice and totalprice are written as doubles; the three time fields and
    // serviceday as ints.
    jsonGenerator.writeNumberField("cash", object.getCash());
    jsonGenerator.writeNumberField("confirmtime", object.getConfirmTime());
    jsonGenerator.writeStringField("contactperson", object.getContactPerson());
    jsonGenerator.writeStringField("contactphone", object.getContactPhone());
    jsonGenerator.writeStringField("couponid", object.getCouponId());
    jsonGenerator.writeNumberField("couponprice", object.getCouponPrice());
    jsonGenerator.writeNumberField("createtime", object.getCreateTime());
    jsonGenerator.writeStringField("description", object.getDescription());
    jsonGenerator.writeStringField("orderid", object.getOrderId());
    jsonGenerator.writeStringField("ordernum", object.getOrderNum());
    jsonGenerator.writeNumberField("paytime", object.getPayTime());

    // A null list leaves out the picurls key entirely; an empty list writes [].
    List pictureList = object.getPictures();
    if (pictureList != null) {
      jsonGenerator.writeFieldName("picurls");
      jsonGenerator.writeStartArray();
      for (ApplySupplyResultPicsModel pictureItem : (List<ApplySupplyResultPicsModel>) pictureList) {
        // Null elements are dropped, so the array can be shorter than the list.
        if (pictureItem != null) {
          ApplySupplyResultPicsModel$$JsonObjectMapper._serialize(pictureItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // Likewise, the poster key is left out when there is no poster.
    if (object.getPoster() != null) {
      jsonGenerator.writeFieldName("poster");
      ApplySupplyResultUserModel$$JsonObjectMapper._serialize(object.getPoster(), jsonGenerator, true);
    }

    jsonGenerator.writeNumberField("serviceday", object.getServiceDay());
    jsonGenerator.writeStringField("servicetime", object.getServiceTime());
    jsonGenerator.writeNumberField("status", object.getStatus());
    jsonGenerator.writeStringField("supplyid", object.getSupplyId());
    jsonGenerator.writeNumberField("supplytype", object.getSupplyType());
    jsonGenerator.writeNumberField("totalprice", object.getTotalPrice());
    jsonGenerator.writeStringField("usermark", object.getUserMark());
    if(writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(ApplySupplyResultModel object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("addr".equals(fieldName)) {
      object.setAddress(jsonParser.getValueAsString((String) null));
    } else if ("cash".equals(fieldName)) {
      object.setCash(jsonParser.getValueAsDouble());
    } else if ("confirmtime".equals(fieldName)) {
      // getValueAsInt gives 0 for non-numeric input; createtime and paytime are read the same way.
      object.setConfirmTime(jsonParser.getValueAsInt());
    } else if ("contactperson".equals(fieldName)) {
      object.setContactPerson(jsonParser.getValueAsString((String) null));
    } else if ("contactphone".equals(fieldName)) {
      object.setContactPhone(jsonParser.getValueAsString((String) null));
    } else if ("couponid".equals(fieldName)) {
      object.setCouponId(jsonParser.getValueAsString((String) null));
    } else if ("couponprice".equals(fieldName)) {
      object.setCouponPrice(jsonParser.getValueAsDouble());
    } else if ("createtime".equals(fieldName)) {
      object.setCreateTime(jsonParser.getValueAsInt());
    } else if ("description".equals(fieldName)) {
      object.setDescription(jsonParser.getValueAsString((String) null));
    } else if ("orderid".equals(fieldName)) {
      object.setOrderId(jsonParser.getValueAsString((String) null));
    } else if ("ordernum".equals(fieldName)) {
      object.setOrderNum(jsonParser.getValueAsString((String) null));
    } else if ("paytime".equals(fieldName)) {
      object.setPayTime(jsonParser.getValueAsInt());
    } else if ("picurls".equals(fieldName)) {
      // A JSON null or any other non-array value sets pictures to null rather than to an empty
      // list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList arrayList = new ArrayList();
        // Each nextToken lands on the start of an element, and _parse consumes that element up to
        // its END_OBJECT. For example, [{...}, null, {...}] gives two models, because the null
        // element parses to null and is skipped.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApplySupplyResultPicsModel value = ApplySupplyResultPicsModel$$JsonObjectMapper._parse(jsonParser);
          if (value != null) {
            arrayList.add(value);
          }
        }
        object.setPictures(arrayList);
      } else {
        object.setPictures(null);
      }
    } else if ("poster".equals(fieldName)) {
      // Parsed from the current token; null or any other non-object value leaves poster null.
      object.setPoster(ApplySupplyResultUserModel$$JsonObjectMapper._parse(jsonParser));
    } else if ("serviceday".equals(fieldName)) {
      object.setServiceDay(jsonParser.getValueAsInt());
    } else if ("servicetime".equals(fieldName)) {
      object.setServiceTime(jsonParser.getValueAsString((String) null));
    } else if ("status".equals(fieldName)) {
      object.setStatus(jsonParser.getValueAsInt());
    } else if ("supplyid".equals(fieldName)) {
      object.setSupplyId(jsonParser.getValueAsString((String) null));
    } else if ("supplytype".equals(fieldName)) {
      object.setSupplyType(jsonParser.getValueAsInt());
    } else if ("totalprice".equals(fieldName)) {
      object.setTotalPrice(jsonParser.getValueAsDouble());
    } else if ("usermark".equals(fieldName)) {
      object.setUserMark(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public ApplySupplyResultModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public void serialize(ApplySupplyResultModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  @Override
  public void serialize(Object object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The cast fails for anything that is not an ApplySupplyResultModel.
    serialize((ApplySupplyResultModel) object, jsonGenerator, writeStartAndEnd);
  }
}
