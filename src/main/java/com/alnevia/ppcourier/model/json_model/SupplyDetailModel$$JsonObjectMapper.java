/*
 * Reads and writes SupplyDetailModel as JSON through Jackson streaming calls, following the
 * LoganSquare JsonMapper contract. Reading enters _parse, which walks the object's fields one by
 * one and hands each to parseField. Nested poster and picture values are passed to the static
 * _parse and _serialize of their own mappers. The instance methods only forward to the static
 * ones, so other mappers can call the static forms without an instance. JSON keys are fixed
 * lowercase strings, so a key must be changed in both parseField and _serialize to keep reading
 * and writing in step.
 */
package com.alnevia.ppcourier.model.json_model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SupplyDetailModel$$JsonObjectMapper extends JsonMapper {
    @Override
    public SupplyDetailModel parse(JsonParser parser)
            throws IOException
    {
        return _parse(parser);
    }

    /**
     * Accepts a parser that is on START_OBJECT, or one that has not read any token yet, which is
     * first advanced once. Any other current token, such as a JSON null or an array, is skipped
     * and null is returned. On success the parser is left on the matching END_OBJECT, which lets
     * an array loop step straight to the next element.
     */
    public static SupplyDetailModel _parse(JsonParser parser)
            throws IOException
    {
        SupplyDetailModel instance = new SupplyDetailModel();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        // Anything other than an object is skipped and yields null
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            instance = null;
        } else {
            // Each pass starts with nextToken landing on a FIELD_NAME, or on END_OBJECT, which
            // ends the loop; the second nextToken then moves onto the field's value.
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = parser.getCurrentName();
                parser.nextToken();
                parseField(instance, fieldName, parser);
                // Skips an object or array value that parseField did not consume, such as one
                // under an unknown key, so the next nextToken reaches the following field name.
                // After a nested value that was consumed, the parser sits on its end token and
                // this call does nothing.
                parser.skipChildren();
            }
        }
        return instance;
    }

    @Override
    public void serialize(Object object, JsonGenerator generator, boolean writeStartAndEnd)
            throws IOException
    {
        this.serialize(((SupplyDetailModel) object), generator, writeStartAndEnd);
    }

    public void serialize(SupplyDetailModel object, JsonGenerator generator, boolean writeStartAndEnd)
            throws IOException
    {
        _serialize(object, generator, writeStartAndEnd);
    }

    /**
     * When writeStartAndEnd is false, only the fields are written, for a caller that has already
     * opened the object. The object itself must be non-null because its getters are called
     * directly. Keys are written in alphabetical order. Primitive fields are always written, even
     * when 0, while picurls and poster are written only when non-null.
     */
    public static void _serialize(SupplyDetailModel object, JsonGenerator generator, boolean writeStartAndEnd)
            throws IOException
    {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        generator.writeStringField("addr", object.getAddr());
        generator.writeStringField("description", object.getDescription());
        generator.writeNumberField("distance", object.getDistance());
        generator.writeNumberField("iscollect", object.getIsCollect());
        List picUrls = object.getPicUrls();
        // A null list leaves the "picurls" key out entirely, and reading that JSON back leaves
        // picUrls null.
        if (picUrls != null) {
            generator.writeFieldName("picurls");
            generator.writeStartArray();
            Iterator iterator = picUrls.iterator();
            while (iterator.hasNext()) {
                // Every non-null element must be a SupplyDetailPictureModel, because the raw list
                // is cast per element.
                SupplyDetailPictureModel picture = ((SupplyDetailPictureModel) iterator.next());
                // Null elements are dropped, so a list [a, null, b] is written as two objects.
                if (picture != null) {
                    SupplyDetailPictureModel$$JsonObjectMapper._serialize(picture, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (object.getPoster() != null) {
            generator.writeFieldName("poster");
            SupplyDetailPosterModel$$JsonObjectMapper._serialize(object.getPoster(), generator, true);
        }
        generator.writeNumberField("posttime", object.getPostTime());
        generator.writeNumberField("price", object.getPrice());
        generator.writeStringField("priceunit", object.getPriceUnit());
        generator.writeStringField("supplyid", object.getSupplyId());
        generator.writeNumberField("supplytype", object.getSupplyType());
        generator.writeStringField("timeend", object.getTimeEnd());
        generator.writeStringField("timestart", object.getTimeStart());
        generator.writeNumberField("type", object.getType());
        generator.writeStringField("useraddrmark", object.getUserAddrMark());
        generator.writeNumberField("voicelength", object.getVoiceLength());
        generator.writeStringField("voiceurl", object.getVoiceUrl());
        generator.writeNumberField("weekend", object.getWeekEnd());
        generator.writeNumberField("weekstart", object.getWeekStart());
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }

    /**
     * Called with the parser on the field's value. Keys not listed here change nothing, and the
     * caller then skips their values. getValueAsInt gives 0 for null or unparseable values and
     * parses numeric text such as "12". getValueAsString gives null for JSON null, objects and
     * arrays, and the text of a number or boolean.
     */
    public static void parseField(SupplyDetailModel instance, String fieldName, JsonParser parser)
            throws IOException
    {
        if ("addr".equals(fieldName)) {
            instance.setAddr(parser.getValueAsString((String) null));
        } else if ("description".equals(fieldName)) {
            instance.setDescription(parser.getValueAsString((String) null));
        } else if ("distance".equals(fieldName)) {
            instance.setDistance(parser.getValueAsInt());
        } else if ("iscollect".equals(fieldName)) {
            instance.setIsCollect(parser.getValueAsInt());
        } else if ("picurls".equals(fieldName)) {
            List<SupplyDetailPictureModel> picUrls;
            // A value that is not an array, including JSON null, sets picUrls to null rather than
            // to an empty list.
            if (parser.getCurrentToken() != JsonToken.START_ARRAY) {
                picUrls = null;
            } else {
                picUrls = new ArrayList<>();
                // For [{"width":1},5,null] the list ends with one picture: 5 and null are not
                // objects, so _parse returns null for them and they are left out.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    SupplyDetailPictureModel picture = SupplyDetailPictureModel$$JsonObjectMapper._parse(parser);
                    if (picture != null) {
                        picUrls.add(picture);
                    }
                }
            }
            instance.setPicUrls(picUrls);
        } else if ("poster".equals(fieldName)) {
            // Yields null when "poster" is not an object.
            instance.setPoster(SupplyDetailPosterModel$$JsonObjectMapper._parse(parser));
        } else if ("posttime".equals(fieldName)) {
            instance.setPostTime(parser.getValueAsInt());
        } else if ("price".equals(fieldName)) {
            // price is the only double, and it reads as 0.0 when the value is null or not numeric.
            instance.setPrice(parser.getValueAsDouble());
        } else if ("priceunit".equals(fieldName)) {
            instance.setPriceUnit(parser.getValueAsString((String) null));
        } else if ("supplyid".equals(fieldName)) {
            instance.setSupplyId(parser.getValueAsString((String) null));
        } else if ("supplytype".equals(fieldName)) {
            instance.setSupplyType(parser.getValueAsInt());
        } else if ("timeend".equals(fieldName)) {
            instance.setTimeEnd(parser.getValueAsString((String) null));
        } else if ("timestart".equals(fieldName)) {
            instance.setTimeStart(parser.getValueAsString((String) null));
        } else if ("type".equals(fieldName)) {
            instance.setType(parser.getValueAsInt());
        } else if ("useraddrmark".equals(fieldName)) {
            instance.setUserAddrMark(parser.getValueAsString((String) null));
        } else if ("voicelength".equals(fieldName)) {
            instance.setVoiceLength(parser.getValueAsInt());
        } else if ("voiceurl".equals(fieldName)) {
            instance.setVoiceUrl(parser.getValueAsString((String) null));
        } else if ("weekend".equals(fieldName)) {
            instance.setWeekEnd(parser.getValueAsInt());
        } else if ("weekstart".equals(fieldName)) {
            instance.setWeekStart(parser.getValueAsInt());
        }
    }
}
