/*
 * Converts ApplicantListModel to and from JSON, including its applys array of applicant objects
 * and its nested executor object. parseField builds the list element by element with
 * ApplicantJsonModel's mapper and passes executor to ExecutorJsonModel's mapper; the remaining
 * keys are ints. _serialize mirrors this, always writing the int fields but writing applys and
 * executor only when they are non-null, all in alphabetical key order.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ApplicantListModel$$JsonObjectMapper extends JsonMapper<ApplicantListModel> {
  public static ApplicantListModel _parse(JsonParser jp) throws IOException {
    ApplicantListModel object = new ApplicantListModel();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A value that is not an object gives null. An array is skipped whole, so the parser stays in
    // step for the enclosing reader.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      jp.skipChildren();
    }
    return object;
  }

  public static void _serialize(ApplicantListModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // applys is a raw List, so it is cast here. Every non-null element must be an
    // ApplicantJsonModel, or the loop throws ClassCastException.
    List lslistApplys = object.getApplys();
    // A null list omits the key, while an empty list writes "applys": [].
    if (lslistApplys != null) {
      jsonGenerator.writeFieldName("applys");
      jsonGenerator.writeStartArray();
      for (ApplicantJsonModel lslisteElement : (List<ApplicantJsonModel>) lslistApplys) {
        // Null elements are skipped rather than written as JSON null, so a list [a, null, b]
        // serializes as two objects.
        if (lslisteElement != null) {
          com.alnevia.ppcourier.model.json_model.ApplicantJsonModel$$JsonObjectMapper._serialize(lslisteElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("bcastcount", object.getBcastcount());
    if (object.getExecutor() != null) {
      jsonGenerator.writeFieldName("executor");
      com.alnevia.ppcourier.model.json_model.ExecutorJsonModel$$JsonObjectMapper._serialize(object.getExecutor(), jsonGenerator, true);
    }
    jsonGenerator.writeNumberField("paytype", object.getPaytype());
    jsonGenerator.writeNumberField("publictime", object.getPublictime());
    jsonGenerator.writeNumberField("pushendtime", object.getPushendtime());
    jsonGenerator.writeNumberField("status", object.getStatus());
    jsonGenerator.writeNumberField("timeouttime", object.getTimeouttime());
    jsonGenerator.writeNumberField("timetype", object.getTimetype());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(ApplicantListModel object, String fieldName, JsonParser jp) throws IOException {
    if ("applys".equals(fieldName)) {
      // Only an array builds a list. Any other value, including JSON null, sets applys to null.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ApplicantJsonModel> lslistApplys = new ArrayList<ApplicantJsonModel>();
        // Each element is parsed from the token it starts on. Elements that are not objects come
        // back null and are left out, so [{...}, null, 5] yields a one-item list. An empty array
        // yields an empty list, not null.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          ApplicantJsonModel lslisteElement;
          lslisteElement = com.alnevia.ppcourier.model.json_model.ApplicantJsonModel$$JsonObjectMapper._parse(jp);

          if (lslisteElement != null) {
            lslistApplys.add(lslisteElement);
          }

        }
        object.setApplys(lslistApplys);
      } else {
        object.setApplys((List<ApplicantJsonModel>) null);
      }
    } else if ("bcastcount".equals(fieldName)) {
      object.setBcastcount(jp.getValueAsInt());
    } else if ("executor".equals(fieldName)) {
      // A non-object executor value parses to null, so the field may be null after parsing.
      object.setExecutor(com.alnevia.ppcourier.model.json_model.ExecutorJsonModel$$JsonObjectMapper._parse(jp));
    } else if ("paytype".equals(fieldName)) {
      object.setPaytype(jp.getValueAsInt());
    } else if ("publictime".equals(fieldName)) {
      object.setPublictime(jp.getValueAsInt());
    } else if ("pushendtime".equals(fieldName)) {
      object.setPushendtime(jp.getValueAsInt());
    } else if ("status".equals(fieldName)) {
      object.setStatus(jp.getValueAsInt());
    } else if ("timeouttime".equals(fieldName)) {
      object.setTimeouttime(jp.getValueAsInt());
    } else if ("timetype".equals(fieldName)) {
      object.setTimetype(jp.getValueAsInt());
    }
  }

  @Override
  public ApplicantListModel parse(JsonParser jp) throws IOException {
    return _parse(jp);
  }

  @Override
  public void serialize(ApplicantListModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }
}
