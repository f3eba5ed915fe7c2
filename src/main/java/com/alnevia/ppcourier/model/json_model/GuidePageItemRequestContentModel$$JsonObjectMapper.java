/*
 * Converts GuidePageItemRequestContentModel, a title and URL pair, to and from JSON under the keys
 * "posttitle" and "url". GuidePageItemModel$$JsonObjectMapper calls the static _parse and
 * _serialize directly for each list element. LoganSquare uses the parse and serialize overrides,
 * which forward to the same methods.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class GuidePageItemRequestContentModel$$JsonObjectMapper extends JsonMapper<GuidePageItemRequestContentModel> {

  /**
   * With the cursor on a non-object, such as a JSON null inside the list, it skips that value and
   * returns null, which the list parser then drops.
   */
  public static GuidePageItemRequestContentModel _parse(JsonParser jsonParser) throws IOException {
    GuidePageItemRequestContentModel obj = new GuidePageItemRequestContentModel();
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
   * Both keys are always written, so a null title or URL comes out as JSON null.
   */
  public static void _serialize(GuidePageItemRequestContentModel obj, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      json.writeStartObject();
    }
    json.writeStringField("posttitle", obj.getPostTitle());
    json.writeStringField("url", obj.getUrl());
    if (writeStartAndEnd) {
      json.writeEndObject();
    }
  }

  /**
   * A number value is kept as its text, so "url": 5 stores "5".
   */
  public static void parseField(GuidePageItemRequestContentModel obj, String fieldName, JsonParser jsonParser) throws IOException {
    if ("posttitle".equals(fieldName)) {
      obj.setPostTitle((String) (jsonParser.getValueAsString((String) null)));
    } else if ("url".equals(fieldName)) {
      obj.setUrl((String) (jsonParser.getValueAsString((String) null)));
    }
  }

  @Override
  public GuidePageItemRequestContentModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  @Override
  public void serialize(GuidePageItemRequestContentModel object, JsonGenerator json, boolean writeStartAndEnd) throws IOException {
    _serialize(object, json, writeStartAndEnd);
  }
}
