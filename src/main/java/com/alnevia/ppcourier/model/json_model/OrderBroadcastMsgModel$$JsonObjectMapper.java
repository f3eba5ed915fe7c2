/*
 * Reads and writes OrderBroadcastMsgModel with Jackson's streaming parser and generator. _parse
 * walks one JSON object and routes each key through parseField, and _serialize writes the four
 * keys back in a fixed order. The instance methods parse and serialize only delegate to these
 * statics. Keys the JSON lacks leave the model's defaults, 0 and null.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OrderBroadcastMsgModel$$JsonObjectMapper extends JsonMapper<OrderBroadcastMsgModel> {
  public static OrderBroadcastMsgModel _parse(JsonParser parser) throws IOException {
    OrderBroadcastMsgModel instance = new OrderBroadcastMsgModel();
    // A fresh parser has no current token yet, so it is advanced once; a parser already positioned
    // on a value skips this step.
    if (parser.getCurrentToken() == null){
      parser.nextToken();
    }
    // A JSON null or an array yields null; skipChildren steps past a whole array so the caller's
    // parser stays in step.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    // nextToken lands on a FIELD_NAME, its name is read, and a second nextToken moves onto the
    // value, so parseField always sees the value token.
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();

      parseField(instance, fieldName, parser);

      // Steps past a nested object or array that parseField did not consume, such as one under an
      // unknown key; on a scalar it does nothing.
      parser.skipChildren();
    }
    return instance;
  }

  /**
   * With writeStartAndEnd false the caller must already have opened an object, because these
   * fields go straight into it.
   */
  public static void _serialize(OrderBroadcastMsgModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    generator.writeNumberField("bcastcount", object.getBcastCount());
    generator.writeNumberField("isfinished", object.getIsFinished());
    generator.writeStringField("postid", object.getPostId());
    generator.writeStringField("resulttext", object.getResultText());
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }

  public static void parseField(OrderBroadcastMsgModel instance, String fieldName, JsonParser parser) throws IOException {
    if ("bcastcount".equals(fieldName)) {
      // getValueAsInt gives 0 for a value it cannot read as an int, such as null or "abc", so an
      // unreadable count looks the same as a missing one.
      instance.setBcastCount(parser.getValueAsInt());
    } else if ("isfinished".equals(fieldName)) {
      instance.setIsFinished(parser.getValueAsInt());
    } else if ("postid".equals(fieldName)) {
      instance.setPostId(parser.getValueAsString((String)null));
    } else if ("resulttext".equals(fieldName)) {
      instance.setResultText(parser.getValueAsString((String)null));
    }
  }

  @Override
  public OrderBroadcastMsgModel parse(JsonParser parser) throws IOException {
    return _parse(parser);
  }

  @Override
  public void serialize(OrderBroadcastMsgModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, generator, writeStartAndEnd);
  }
}
