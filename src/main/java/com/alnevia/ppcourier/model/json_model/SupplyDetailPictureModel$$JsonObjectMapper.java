/*
 * Reads and writes SupplyDetailPictureModel as a flat JSON object with the keys height, picurl1x,
 * picurl2x and width. SupplyDetailModel$$JsonObjectMapper calls the static _parse and _serialize
 * once for each element of the "picurls" array. The instance methods only forward to those
 * statics.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class SupplyDetailPictureModel$$JsonObjectMapper extends JsonMapper {
    @Override
    public SupplyDetailPictureModel parse(JsonParser parser)
            throws IOException
    {
        return _parse(parser);
    }

    /**
     * Returns null, after skipping the value, when the current token is not START_OBJECT. The
     * "picurls" loop drops such entries. On success the parser stops on the object's END_OBJECT.
     */
    public static SupplyDetailPictureModel _parse(JsonParser parser)
            throws IOException
    {
        SupplyDetailPictureModel instance = new SupplyDetailPictureModel();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        // Anything other than an object is skipped and yields null
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            instance = null;
        } else {
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = parser.getCurrentName();
                parser.nextToken();
                parseField(instance, fieldName, parser);
                // Keeps the next nextToken on a field name when an unknown key holds an object or
                // array.
                parser.skipChildren();
            }
        }
        return instance;
    }

    @Override
    public void serialize(Object object, JsonGenerator generator, boolean writeStartAndEnd)
            throws IOException
    {
        this.serialize(((SupplyDetailPictureModel) object), generator, writeStartAndEnd);
    }

    public void serialize(SupplyDetailPictureModel object, JsonGenerator generator, boolean writeStartAndEnd)
            throws IOException
    {
        _serialize(object, generator, writeStartAndEnd);
    }

    /**
     * All four keys are always written; a missing int is written as 0 and a null URL as a JSON
     * null.
     */
    public static void _serialize(SupplyDetailPictureModel object, JsonGenerator generator, boolean writeStartAndEnd)
            throws IOException
    {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        generator.writeNumberField("height", object.getHeight());
        generator.writeStringField("picurl1x", object.getPicUrl1x());
        generator.writeStringField("picurl2x", object.getPicUrl2x());
        generator.writeNumberField("width", object.getWidth());
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }

    /**
     * Unknown keys are ignored. A null or non-numeric height or width becomes 0, and a non-scalar
     * URL value becomes null.
     */
    public static void parseField(SupplyDetailPictureModel instance, String fieldName, JsonParser parser)
            throws IOException
    {
        if ("height".equals(fieldName)) {
            instance.setHeight(parser.getValueAsInt());
        } else if ("picurl1x".equals(fieldName)) {
            instance.setPicUrl1x(parser.getValueAsString((String) null));
        } else if ("picurl2x".equals(fieldName)) {
            instance.setPicUrl2x(parser.getValueAsString((String) null));
        } else if ("width".equals(fieldName)) {
            instance.setWidth(parser.getValueAsInt());
        }
    }
}
