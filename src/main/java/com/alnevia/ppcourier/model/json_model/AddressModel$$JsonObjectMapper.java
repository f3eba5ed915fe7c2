/*
 * Reads and writes AddressModel as a JSON object with eight keys, using a streaming Jackson parser
 * and generator. _parse walks one object token by token and hands each value to parseField, which
 * matches the key and calls the setter. _serialize calls each getter and writes the keys in
 * alphabetical order. The instance methods parse and serialize delegate to the static ones, which
 * can also be called directly, as the other mappers here do with theirs.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class AddressModel$$JsonObjectMapper extends JsonMapper {
  public static AddressModel _parse(JsonParser jsonParser) throws IOException {
    AddressModel instance;
    // Lets a parser that has not yet been advanced be passed in; a nested call arrives already on
    // START_OBJECT.
    if(jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, including JSON null, is skipped whole and yields null.
    if(jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      instance = null;
    } else {
      instance = new AddressModel();
      while(jsonParser.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.getCurrentName();
        // Advances from the field name to its value before parseField reads it.
        jsonParser.nextToken();

        parseField(instance, fieldName, jsonParser);
        // Skips any nested array or object that a handler did not consume, such as the value of an
        // unknown key; for scalars it does nothing.
        jsonParser.skipChildren();
      }
    }
    return instance;
  }

  public static void _serialize(AddressModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false lets a caller write these fields into an object it opened itself.
    if(writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeStringField("addr", object.getAddress());
    jsonGenerator.writeStringField("addrid", object.getAddressId());
    jsonGenerator.writeStringField("addrmark", object.getAddressMark());
    // Written as a number, unlike the seven string fields.
    jsonGenerator.writeNumberField("isdefault", object.getIsDefault());
    jsonGenerator.writeStringField("lat", object.getLatitude());
    jsonGenerator.writeStringField("lng", object.getLongitude());
    jsonGenerator.writeStringField("receivername", object.getReceiverName());
    jsonGenerator.writeStringField("receiverphone", object.getReceiverPhone());
    if(writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public static void parseField(AddressModel object, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys not listed here are ignored, and _parse skips their values.
    if ("addr".equals(fieldName)) {
      object.setAddress(jsonParser.getValueAsString((String) null));
    } else if ("addrid".equals(fieldName)) {
      object.setAddressId(jsonParser.getValueAsString((String) null));
    } else if ("addrmark".equals(fieldName)) {
      object.setAddressMark(jsonParser.getValueAsString((String) null));
    } else if ("isdefault".equals(fieldName)) {
      // A non-numeric value gives 0, the same value a missing key leaves.
      object.setIsDefault(jsonParser.getValueAsInt());
    } else if ("lat".equals(fieldName)) {
      object.setLatitude(jsonParser.getValueAsString((String) null));
    } else if ("lng".equals(fieldName)) {
      object.setLongitude(jsonParser.getValueAsString((String) null));
    } else if ("receivername".equals(fieldName)) {
      object.setReceiverName(jsonParser.getValueAsString((String) null));
    } else if ("receiverphone".equals(fieldName)) {
      object.setReceiverPhone(jsonParser.getValueAsString((String) null));
    }
  }

  @Override
  public AddressModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public void serialize(AddressModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  @Override
  public void serialize(Object object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The cast fails for anything that is not an AddressModel.
    serialize((AddressModel) object, jsonGenerator, writeStartAndEnd);
  }
}
