package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

/**
 * Reads and writes AddressModel for LoganSquare using the key names declared on the model.
 */
public final class AddressModel$$JsonObjectMapper extends JsonMapper {
  public static AddressModel _parse(i jsonParser) throws IOException {
    AddressModel instance;
    if(jsonParser.c() == null) {
      jsonParser.a();
    }
    // Any value other than an object yields null rather than an instance.
    if(jsonParser.c() != m.START_OBJECT) {
      jsonParser.b();
      instance = null;
    } else {
      instance = new AddressModel();
      // Reads name/value pairs until END_OBJECT; each value goes to parseField.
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
   * Passing false for writeStartAndEnd writes only the fields, into an object the caller has
   * already opened.
   */
  public static void _serialize(AddressModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if(writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Keys are written in alphabetical order, which is unrelated to the field order in the model.
    jsonGenerator.a("addr", object.getAddress());
    jsonGenerator.a("addrid", object.getAddressId());
    jsonGenerator.a("addrmark", object.getAddressMark());
    jsonGenerator.a("isdefault", object.getIsDefault());
    jsonGenerator.a("lat", object.getLatitude());
    jsonGenerator.a("lng", object.getLongitude());
    jsonGenerator.a("receivername", object.getReceiverName());
    jsonGenerator.a("receiverphone", object.getReceiverPhone());
    if(writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  /**
   * Unknown keys match no branch and are dropped without error.
   */
  public static void parseField(AddressModel object, String fieldName, i jsonParser) throws IOException {
    if ("addr".equals(fieldName)) {
      object.setAddress(jsonParser.a((String) null));
    } else if ("addrid".equals(fieldName)) {
      object.setAddressId(jsonParser.a((String) null));
    } else if ("addrmark".equals(fieldName)) {
      object.setAddressMark(jsonParser.a((String) null));
    } else if ("isdefault".equals(fieldName)) {
      object.setIsDefault(jsonParser.k());
    } else if ("lat".equals(fieldName)) {
      object.setLatitude(jsonParser.a((String) null));
    } else if ("lng".equals(fieldName)) {
      object.setLongitude(jsonParser.a((String) null));
    } else if ("receivername".equals(fieldName)) {
      object.setReceiverName(jsonParser.a((String) null));
    } else if ("receiverphone".equals(fieldName)) {
      object.setReceiverPhone(jsonParser.a((String) null));
    }
  }

  @Override
  public AddressModel parse(i jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public void serialize(AddressModel object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  @Override
  public void serialize(Object object, e_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Any object that is not an AddressModel throws ClassCastException.
    serialize((AddressModel) object, jsonGenerator, writeStartAndEnd);
  }
}
