/*
 * Converts ExecutorJsonModel to and from JSON with Jackson's streaming parser and generator, as
 * the LoganSquare JsonMapper for that type. Reading goes through _parse, which walks the object's
 * keys and passes each value to parseField; the "list" array is filled by calling
 * OrderStatusModel$$JsonObjectMapper._parse once per element. Writing goes through _serialize,
 * which emits the fields under lowercase keys in alphabetical order and hands each list element to
 * OrderStatusModel$$JsonObjectMapper._serialize. The parse and serialize overrides only forward to
 * these static methods.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ExecutorJsonModel$$JsonObjectMapper extends JsonMapper<ExecutorJsonModel> {

  /**
   * Returns null instead of an object when the value at the cursor is not a JSON object, such as a
   * JSON null. Keys absent from the input leave ints at 0 and strings at null.
   */
  public static ExecutorJsonModel _parse(JsonParser jsonParser) throws IOException {
    ExecutorJsonModel obj = new ExecutorJsonModel();
    // A fresh parser has no current token, so it is advanced once; a nested call finds the cursor
    // already on its value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // parseField consumes each value, and skipChildren then passes over any object or array it
    // left unread, such as an unknown key with a nested value. This makes the next nextToken land
    // on a key or on the closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(obj, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return obj;
  }

  /**
   * With writeStartAndEnd false the fields go into an object the caller has already opened. Int
   * fields are written even when 0, and null strings are written as JSON null.
   */
  public static void _serialize(ExecutorJsonModel obj, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.writeStartObject();
    }
    json.writeStringField("applicantgradememo", obj.getApplicantGradeMemo());
    json.writeNumberField("applicantgradescore", obj.getApplicantGradeScore());
    json.writeStringField("applyid", obj.getApplyId());
    json.writeNumberField("applystatus", obj.getApplyStatus());
    json.writeNumberField("applytime", obj.getApplyTime());
    // The key is "complanitcontent" here and in parseField; renaming it on only one side breaks
    // the round trip.
    json.writeStringField("complanitcontent", obj.getComplaintContent());
    json.writeNumberField("duration", obj.getDuration());
    json.writeNumberField("isapplicantgrade", obj.getIsApplicantGrade());
    json.writeNumberField("ispostercomplaint", obj.getIsPosterComplaint());
    json.writeNumberField("ispostergrade", obj.getIsPosterGrade());


     List<OrderStatusModel> items4 = obj.getList();
    // A null list omits the "list" key, and null elements are skipped, so [a, null, b] is written
    // with two entries.
    if (items4 != null)
    {
        json.writeFieldName("list");
        json.writeStartArray();
        for (OrderStatusModel punkItem4 : items4) {
            if (punkItem4 != null) {
                OrderStatusModel$$JsonObjectMapper._serialize(punkItem4, json, true);
            }
        }
        json.writeEndArray();
    }




    json.writeStringField("mark", obj.getMark());
    json.writeStringField("nickname", obj.getNickname());
    json.writeNumberField("paytimeout", obj.getPayTimeout());
    json.writeStringField("phone", obj.getPhone());
    json.writeStringField("picurl2x", obj.getPicUrl2x());
    json.writeStringField("postergradememo", obj.getPosterGradeMemo());
    json.writeNumberField("postergradescore", obj.getPosterGradeScore());
    json.writeStringField("userid", obj.getUserId());
    json.writeNumberField("voicelength", obj.getVoiceLength());
    json.writeStringField("voiceurl", obj.getVoiceUrl());
    if (writeStartAndEnd) {
      json.writeEndObject();
    }
  }

  public static void parseField(ExecutorJsonModel obj, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applicantgradememo".equals(fieldName)) {
      // getValueAsString with a null default gives a string's text and the textual form of a
      // number, so 5 becomes "5". It gives null for a JSON null, an object or an array.
      obj.setApplicantGradeMemo((String) (jsonParser.getValueAsString((String) null)));
    } else if ("applicantgradescore".equals(fieldName)) {
      // getValueAsInt turns a quoted number such as "12" into 12, and gives 0 for null or
      // non-numeric text.
      obj.setApplicantGradeScore(jsonParser.getValueAsInt());
    } else if ("applyid".equals(fieldName)) {
      obj.setApplyId((String) jsonParser.getValueAsString((String) null));
    } else if ("applystatus".equals(fieldName)) {
      obj.setApplyStatus(jsonParser.getValueAsInt());
    } else if ("applytime".equals(fieldName)) {
      obj.setApplyTime(jsonParser.getValueAsInt());
    } else if ("complanitcontent".equals(fieldName)) {
      obj.setComplaintContent((String) (jsonParser.getValueAsString((String) null)));
    } else if ("duration".equals(fieldName)) {
      obj.setDuration(jsonParser.getValueAsInt());
    } else if ("isapplicantgrade".equals(fieldName)) {
      obj.setIsApplicantGrade(jsonParser.getValueAsInt());
    } else if ("ispostercomplaint".equals(fieldName)) {
      obj.setIsPosterComplaint(jsonParser.getValueAsInt());
    } else if ("ispostergrade".equals(fieldName)) {
      obj.setIsPosterGrade(jsonParser.getValueAsInt());
    } else if ("list".equals(fieldName)) {
        // A non-array value, JSON null included, sets the list to null.
        if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
             List<OrderStatusModel> list4 = new ArrayList<OrderStatusModel>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                OrderStatusModel item4 = OrderStatusModel$$JsonObjectMapper._parse(jsonParser);
                // Non-object elements parse to null and are dropped, so [{...}, null, {...}]
                // yields two items.
                if(item4 != null)
                    list4.add(item4);
            }
            obj.setList(list4);
        }
        else
        {
            obj.setList((List)null);
        }
    } else if ("mark".equals(fieldName)) {
      obj.setMark((String) (jsonParser.getValueAsString((String) null)));
    } else if ("nickname".equals(fieldName)) {
      obj.setNickname((String) (jsonParser.getValueAsString((String) null)));
    } else if ("paytimeout".equals(fieldName)) {
      obj.setPayTimeout(jsonParser.getValueAsInt());
    } else if ("phone".equals(fieldName)) {
      obj.setPhone((String) jsonParser.getValueAsString((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      obj.setPicUrl2x((String) jsonParser.getValueAsString((String) null));
    } else if ("postergradememo".equals(fieldName)) {
      obj.setPosterGradeMemo((String) jsonParser.getValueAsString((String) null));
    } else if ("postergradescore".equals(fieldName)) {
      obj.setPosterGradeScore(jsonParser.getValueAsInt());
    } else if ("userid".equals(fieldName)) {
      obj.setUserId((String) (jsonParser.getValueAsString((String) null)));
    } else if ("voicelength".equals(fieldName)) {
      obj.setVoiceLength(jsonParser.getValueAsInt());
    } else if ("voiceurl".equals(fieldName)) {
      obj.setVoiceUrl((String) (jsonParser.getValueAsString((String) null)));
    }
  }

  @Override
  public ExecutorJsonModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(ExecutorJsonModel object, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
