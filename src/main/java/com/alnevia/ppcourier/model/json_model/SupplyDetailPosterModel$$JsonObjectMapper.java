/*
 * Reads and writes SupplyDetailPosterModel as a flat JSON object with the keys certifycontent,
 * certifylevel, nickname, picurl2x and userid. SupplyDetailModel$$JsonObjectMapper calls the
 * static _parse for the "poster" value and _serialize when the poster is non-null. The instance
 * overrides only forward to those statics.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class SupplyDetailPosterModel$$JsonObjectMapper extends JsonMapper {
    @Override
    public SupplyDetailPosterModel parse(JsonParser parser)
            throws IOException
    {
        return _parse(parser);
    }

    /**
     * When the value is not an object, for example "poster": null or a string, it is skipped and
     * null is returned, so SupplyDetailModel ends up with a null poster. Otherwise the parser
     * stops on this object's END_OBJECT, and the outer skipChildren then does nothing.
     */
    public static SupplyDetailPosterModel _parse(JsonParser parser)
            throws IOException
    {
        SupplyDetailPosterModel instance = new SupplyDetailPosterModel();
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
                // Steps over any object or array found under a key that parseField does not
                // handle.
                parser.skipChildren();
            }
        }
        return instance;
    }

    @Override
    public void serialize(Object object, JsonGenerator generator, boolean writeStartAndEnd)
            throws IOException
    {
        this.serialize(((SupplyDetailPosterModel) object), generator, writeStartAndEnd);
    }

    public void serialize(SupplyDetailPosterModel object, JsonGenerator generator, boolean writeStartAndEnd)
            throws IOException
    {
        _serialize(object, generator, writeStartAndEnd);
    }

    /**
     * Always writes all five keys, with certifylevel as 0 when unset and the string fields as JSON
     * null when null. The caller writes the "poster" field name first.
     */
    public static void _serialize(SupplyDetailPosterModel object, JsonGenerator generator, boolean writeStartAndEnd)
            throws IOException
    {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        generator.writeStringField("certifycontent", object.getCertifyContent());
        generator.writeNumberField("certifylevel", object.getCertifyLevel());
        generator.writeStringField("nickname", object.getNickname());
        generator.writeStringField("picurl2x", object.getPicUrl2x());
        generator.writeStringField("userid", object.getUserId());
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }

    /**
     * Any other key leaves the instance unchanged. userid is read as text, so a numeric JSON
     * userid such as 42 is stored as "42".
     */
    public static void parseField(SupplyDetailPosterModel instance, String fieldName, JsonParser parser)
            throws IOException
    {
        if ("certifycontent".equals(fieldName)) {
            instance.setCertifyContent(parser.getValueAsString((String) null));
        } else if ("certifylevel".equals(fieldName)) {
            instance.setCertifyLevel(parser.getValueAsInt());
        } else if ("nickname".equals(fieldName)) {
            instance.setNickname(parser.getValueAsString((String) null));
        } else if ("picurl2x".equals(fieldName)) {
            instance.setPicUrl2x(parser.getValueAsString((String) null));
        } else if ("userid".equals(fieldName)) {
            instance.setUserId(parser.getValueAsString((String) null));
        }
    }
}
