/*
 * Converts NewPublishItemModel to and from JSON with Jackson's streaming types. _parse builds a
 * fresh model, walks the key/value pairs of one JSON object and hands each key to parseField,
 * which passes the "user" value to the UserInfoOfNewPublishItemModel mapper. _serialize writes the
 * same keys in a fixed order and nests the user object only when it is set. The instance methods
 * parse and serialize only forward to the static ones.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NewPublishItemModel$$JsonObjectMapper extends JsonMapper<NewPublishItemModel> {
  /**
   * Returns null rather than a model when the value is not an object; the instance made on the
   * next line is then discarded. Keys the JSON lacks keep the model's defaults: 0 for ints and
   * null for strings and user.
   */
  public static NewPublishItemModel _parse(JsonParser parser) throws IOException {
    NewPublishItemModel instance = new NewPublishItemModel();
    if (parser.c() == null){
      parser.a();
    }
    // Anything other than START_OBJECT here ends the parse, so the caller gets null instead of a
    // model filled with defaults.
    if (parser.c() != JsonToken.START_OBJECT) {
      parser.b();
      return null;
    }
    // Keys are handled in the order they appear, and a key that occurs twice is stored twice, so
    // the later value wins.
    while (parser.a() != JsonToken.END_OBJECT) {
      String fieldName = parser.d();
      parser.a();

      parseField(instance, fieldName, parser);

      parser.b();
    }
    return instance;
  }

  /**
   * With writeStartAndEnd false only the fields are written, so the caller must already have an
   * object open to hold them.
   */
  public static void _serialize(NewPublishItemModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.c();
    }

    // Every scalar field is written without a check, so an unset int goes out as 0.
    generator.writeNumberField("applicantcount", object.getApplicantCount());
    generator.writeStringField("extreturnaddr", object.getExtReturnAddr());
    generator.writeStringField("extshopaddr", object.getExtShopAddr());
    generator.writeNumberField("interacted", object.getInteracted());
    generator.writeNumberField("price", object.getPrice());
    generator.writeStringField("price_unit", object.getPriceUnit());
    generator.writeNumberField("publishtime", object.getPublishTime());
    generator.writeStringField("returnaddr", object.getReturnAddr());
    generator.writeStringField("serviceid", object.getServiceId());
    generator.writeNumberField("servicestatus", object.getServiceStatus());
    generator.writeNumberField("servicetime", object.getServiceTime());
    generator.writeNumberField("servicetype", object.getServiceType());
    generator.writeStringField("shopaddr", object.getShopAddr());
    generator.writeStringField("title", object.getTitle());

    // A null user leaves the "user" key out entirely, and parsing that output leaves user null
    // again.
    if (object.getUser() != null) {
      generator.a("user");
      UserInfoOfNewPublishItemModel$$JsonObjectMapper._serialize(object.getUser(), generator, true);
    }
    // scancount follows the nested object, so output keys are not alphabetical; parseField matches
    // by name, so _parse does not depend on this order.
    generator.writeNumberField("scancount", object.getScanCount());
    if (writeStartAndEnd) {
      generator.d();
    }
  }

  /**
   * Matching is exact and case-sensitive; a key with no branch here is ignored and its value is
   * left to the caller's loop.
   */
  public static void parseField(NewPublishItemModel instance, String fieldName, JsonParser parser) throws IOException {
    if ("applicantcount".equals(fieldName)) {
      instance.setApplicantCount(parser.k());
    } else if ("extreturnaddr".equals(fieldName)) {
      instance.setExtReturnAddr(parser.getValueAsString((String)null));
    } else if ("extshopaddr".equals(fieldName)) {
      instance.setExtShopAddr(parser.getValueAsString((String)null));
    } else if ("interacted".equals(fieldName)) {
      instance.setInteracted(parser.k());
    } else if ("price".equals(fieldName)) {
      instance.setPrice(parser.k());
    } else if ("price_unit".equals(fieldName)) {
      instance.setPriceUnit(parser.getValueAsString((String)null));
    } else if ("publishtime".equals(fieldName)) {
      instance.setPublishTime(parser.k());
    } else if ("returnaddr".equals(fieldName)) {
      instance.setReturnAddr(parser.getValueAsString((String)null));
    } else if ("serviceid".equals(fieldName)) {
      instance.setServiceId(parser.getValueAsString((String)null));
    } else if ("servicestatus".equals(fieldName)) {
      instance.setServiceStatus(parser.k());
    } else if ("servicetime".equals(fieldName)) {
      instance.setServiceTime(parser.k());
    } else if ("servicetype".equals(fieldName)) {
      instance.setServiceType(parser.k());
    } else if ("shopaddr".equals(fieldName)) {
      instance.setShopAddr(parser.getValueAsString((String)null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(parser.getValueAsString((String)null));
    } else if ("user".equals(fieldName)) {
      // The nested mapper gets the parser while it sits on the value, so a value that is not an
      // object makes user whatever that mapper returns for it.
      instance.setUser(UserInfoOfNewPublishItemModel$$JsonObjectMapper._parse(parser));
    } else if ("scancount".equals(fieldName)) {
      instance.setScanCount(parser.k());
    }
  }

  @Override
  public NewPublishItemModel parse(JsonParser parser) throws IOException {
    return _parse(parser);
  }

  @Override
  public void serialize(NewPublishItemModel object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, generator, writeStartAndEnd);
  }
}
