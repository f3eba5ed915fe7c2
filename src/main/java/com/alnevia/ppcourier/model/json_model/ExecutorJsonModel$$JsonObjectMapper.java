package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ExecutorJsonModel$$JsonObjectMapper extends JsonMapper<ExecutorJsonModel> {

  /**
   * Returns null, not an empty model, unless c() reports START_OBJECT. When c() is null, a() is
   * called once first. Callers must handle null. Keys are read until END_OBJECT.
   */
  public static ExecutorJsonModel _parse(i jsonParser) throws IOException {
    ExecutorJsonModel obj = new ExecutorJsonModel();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != m.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    // Every key goes through parseField. Keys it doesn't match change nothing. For a duplicate
    // key, the setter runs again, so the last value wins.
    while (jsonParser.a() != m.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(obj, fieldName, jsonParser);
      jsonParser.b();
    }
    return obj;
  }

  /**
   * c() and d() run only when writeStartAndEnd is true. Each nested list item is always written
   * with true.
   */
  public static void _serialize(ExecutorJsonModel obj, e_2 json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.c();
    }
    json.a("applicantgradememo", obj.getApplicantGradeMemo());
    json.a("applicantgradescore", obj.getApplicantGradeScore());
    json.a("applyid", obj.getApplyId());
    json.a("applystatus", obj.getApplyStatus());
    json.a("applytime", obj.getApplyTime());
    // This key must stay identical to the one matched in parseField. Otherwise complaintContent is
    // lost on the next parse.
    json.a("complanitcontent", obj.getComplaintContent());
    json.a("duration", obj.getDuration());
    json.a("isapplicantgrade", obj.getIsApplicantGrade());
    json.a("ispostercomplaint", obj.getIsPosterComplaint());
    json.a("ispostergrade", obj.getIsPosterGrade());


     // The "list" key is left out entirely when the list is null. Null elements are skipped, so
     // the written array can be shorter than the list.
     List<OrderStatusModel> items4 = obj.getList();
    if (items4 != null)
    {
        json.a("list");
        json.a();
        for (OrderStatusModel punkItem4 : items4) {
            if (punkItem4 != null) {
                OrderStatusModel$$JsonObjectMapper._serialize(punkItem4, json, true);
            }
        }
        json.b();
    }




    json.a("mark", obj.getMark());
    json.a("nickname", obj.getNickname());
    json.a("paytimeout", obj.getPayTimeout());
    json.a("phone", obj.getPhone());
    json.a("picurl2x", obj.getPicUrl2x());
    json.a("postergradememo", obj.getPosterGradeMemo());
    json.a("postergradescore", obj.getPosterGradeScore());
    json.a("userid", obj.getUserId());
    json.a("voicelength", obj.getVoiceLength());
    json.a("voiceurl", obj.getVoiceUrl());
    if (writeStartAndEnd) {
      json.d();
    }
  }

  /**
   * This method has no else branch, so an unknown key leaves obj unchanged.
   */
  public static void parseField(ExecutorJsonModel obj, String fieldName, i jsonParser) throws IOException {
    if ("applicantgradememo".equals(fieldName)) {
      obj.setApplicantGradeMemo((String) (jsonParser.a((String) null)));
    } else if ("applicantgradescore".equals(fieldName)) {
      obj.setApplicantGradeScore(jsonParser.k());
    } else if ("applyid".equals(fieldName)) {
      obj.setApplyId((String) jsonParser.a((String) null));
    } else if ("applystatus".equals(fieldName)) {
      obj.setApplyStatus(jsonParser.k());
    } else if ("applytime".equals(fieldName)) {
      obj.setApplyTime(jsonParser.k());
    } else if ("complanitcontent".equals(fieldName)) {
      obj.setComplaintContent((String) (jsonParser.a((String) null)));
    } else if ("duration".equals(fieldName)) {
      obj.setDuration(jsonParser.k());
    } else if ("isapplicantgrade".equals(fieldName)) {
      obj.setIsApplicantGrade(jsonParser.k());
    } else if ("ispostercomplaint".equals(fieldName)) {
      obj.setIsPosterComplaint(jsonParser.k());
    } else if ("ispostergrade".equals(fieldName)) {
      obj.setIsPosterGrade(jsonParser.k());
    } else if ("list".equals(fieldName)) {
        // Any value that is not START_ARRAY sets list to null, replacing an earlier value. Items
        // the nested parser returns as null are dropped. For example, a 3-element array with one
        // null result gives a 2-item list.
        if (jsonParser.c() == m.START_ARRAY) {
             List<OrderStatusModel> list4 = new ArrayList<OrderStatusModel>();
            while (jsonParser.a() != m.END_ARRAY) {
                OrderStatusModel item4 = OrderStatusModel$$JsonObjectMapper._parse(jsonParser);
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
      obj.setMark((String) (jsonParser.a((String) null)));
    } else if ("nickname".equals(fieldName)) {
      obj.setNickname((String) (jsonParser.a((String) null)));
    } else if ("paytimeout".equals(fieldName)) {
      obj.setPayTimeout(jsonParser.k());
    } else if ("phone".equals(fieldName)) {
      obj.setPhone((String) jsonParser.a((String) null));
    } else if ("picurl2x".equals(fieldName)) {
      obj.setPicUrl2x((String) jsonParser.a((String) null));
    } else if ("postergradememo".equals(fieldName)) {
      obj.setPosterGradeMemo((String) jsonParser.a((String) null));
    } else if ("postergradescore".equals(fieldName)) {
      obj.setPosterGradeScore(jsonParser.k());
    } else if ("userid".equals(fieldName)) {
      obj.setUserId((String) (jsonParser.a((String) null)));
    } else if ("voicelength".equals(fieldName)) {
      obj.setVoiceLength(jsonParser.k());
    } else if ("voiceurl".equals(fieldName)) {
      obj.setVoiceUrl((String) (jsonParser.a((String) null)));
    }
  }

  /**
   * The other mappers call _parse and _serialize statically. These overrides only delegate to
   * them, so both paths behave the same.
   */
  @Override
  public ExecutorJsonModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(ExecutorJsonModel object, e_2 json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
