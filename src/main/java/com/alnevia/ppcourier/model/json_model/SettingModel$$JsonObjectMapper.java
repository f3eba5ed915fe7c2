/*
 * Converts SettingModel to and from JSON: _parse reads one object key by key through parseField,
 * and _serialize writes the three int settings in a fixed order. The instance methods parse and
 * serialize only forward to these statics. A key the JSON lacks leaves that setting at 0.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SettingModel$$JsonObjectMapper extends JsonMapper<SettingModel> {
  public static SettingModel _parse(JsonParser parser) throws IOException {
    SettingModel instance = new SettingModel();
    if (parser.getCurrentToken() == null){
      parser.nextToken();
    }
    // A value that is not an object, such as a JSON null, returns null rather than a model with
    // every setting at 0.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();

      parseField(instance, fieldName, parser);

      // Skips any nested object or array under an unknown key so the next nextToken reaches this
      // object's next key.
      parser.skipChildren();
    }
    return instance;
  }

  public static void _serialize(SettingModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    // The keys go out in alphabetical order, the same order in which parseField tests them.
    generator.writeNumberField("receivepush", object.getReceivePush());
    generator.writeNumberField("sound", object.getSound());
    generator.writeNumberField("vibration", object.getVibration());
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }

  public static void parseField(SettingModel instance, String fieldName, JsonParser parser) throws IOException {
    if ("receivepush".equals(fieldName)) {
      // getValueAsInt turns JSON true into 1 and false or null into 0, so a boolean value still
      // gives a usable setting.
      instance.setReceivePush(parser.getValueAsInt());
    } else if ("sound".equals(fieldName)) {
      instance.setSound(parser.getValueAsInt());
    } else if ("vibration".equals(fieldName)) {
      instance.setVibration(parser.getValueAsInt());
    }
  }

  @Override
  public SettingModel parse(JsonParser parser) throws IOException {
    return _parse(parser);
  }

  @Override
  public void serialize(SettingModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, generator, writeStartAndEnd);
  }
}
