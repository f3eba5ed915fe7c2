package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps SupplyDetailModel to and from JSON using exact, case-sensitive lowercase keys. parseField
 * and _serialize must keep the same spellings, or values written here will not read back.
 */
public final class SupplyDetailModel$$JsonObjectMapper extends JsonMapper {
    @Override
    public SupplyDetailModel parse(i parser)
            throws IOException
    {
        return _parse(parser);
    }

    public static SupplyDetailModel _parse(i parser)
            throws IOException
    {
        // The instance is created before the token check and dropped on the non-object path, so
        // callers get null rather than an empty model.
        SupplyDetailModel instance = new SupplyDetailModel();
        if (parser.c() == null) {
            parser.a();
        }
        // Anything other than an object is skipped and yields null
        if (parser.c() != m.START_OBJECT) {
            parser.b();
            instance = null;
        } else {
            while (parser.a() != m.END_OBJECT) {
                String fieldName = parser.d();
                parser.a();
                // Keys parseField does not match leave the instance untouched, so unknown keys are
                // ignored and missing ones keep their Java defaults.
                parseField(instance, fieldName, parser);
                parser.b();
            }
        }
        return instance;
    }

    @Override
    public void serialize(Object object, e_2 generator, boolean writeStartAndEnd)
            throws IOException
    {
        this.serialize(((SupplyDetailModel) object), generator, writeStartAndEnd);
    }

    public void serialize(SupplyDetailModel object, e_2 generator, boolean writeStartAndEnd)
            throws IOException
    {
        _serialize(object, generator, writeStartAndEnd);
    }

    public static void _serialize(SupplyDetailModel object, e_2 generator, boolean writeStartAndEnd)
            throws IOException
    {
        // With false, only the key/value pairs are written and the caller must wrap them. Nested
        // models below are always written with true.
        if (writeStartAndEnd) {
            generator.c();
        }
        generator.a("addr", object.getAddr());
        generator.a("description", object.getDescription());
        generator.a("distance", object.getDistance());
        generator.a("iscollect", object.getIsCollect());
        // A null list omits "picurls" entirely, and null elements are skipped. A three-element
        // list holding one null is written as a two-element array.
        List picUrls = object.getPicUrls();
        if (picUrls != null) {
            generator.a("picurls");
            generator.a();
            Iterator iterator = picUrls.iterator();
            while (iterator.hasNext()) {
                SupplyDetailPictureModel picture = ((SupplyDetailPictureModel) iterator.next());
                if (picture != null) {
                    SupplyDetailPictureModel$$JsonObjectMapper._serialize(picture, generator, true);
                }
            }
            generator.b();
        }
        // A null poster omits the key. Parsing a missing key also yields null, so the round trip
        // stays consistent.
        if (object.getPoster() != null) {
            generator.a("poster");
            SupplyDetailPosterModel$$JsonObjectMapper._serialize(object.getPoster(), generator, true);
        }
        generator.a("posttime", object.getPostTime());
        generator.a("price", object.getPrice());
        generator.a("priceunit", object.getPriceUnit());
        generator.a("supplyid", object.getSupplyId());
        generator.a("supplytype", object.getSupplyType());
        generator.a("timeend", object.getTimeEnd());
        generator.a("timestart", object.getTimeStart());
        generator.a("type", object.getType());
        generator.a("useraddrmark", object.getUserAddrMark());
        generator.a("voicelength", object.getVoiceLength());
        generator.a("voiceurl", object.getVoiceUrl());
        generator.a("weekend", object.getWeekEnd());
        generator.a("weekstart", object.getWeekStart());
        if (writeStartAndEnd) {
            generator.d();
        }
    }

    public static void parseField(SupplyDetailModel instance, String fieldName, i parser)
            throws IOException
    {
        if ("addr".equals(fieldName)) {
            instance.setAddr(parser.a((String) null));
        } else if ("description".equals(fieldName)) {
            instance.setDescription(parser.a((String) null));
        } else if ("distance".equals(fieldName)) {
            instance.setDistance(parser.k());
        } else if ("iscollect".equals(fieldName)) {
            instance.setIsCollect(parser.k());
        } else if ("picurls".equals(fieldName)) {
            List<SupplyDetailPictureModel> picUrls;
            // Any value other than an array sets picUrls to null rather than to an empty list.
            if (parser.c() != m.START_ARRAY) {
                picUrls = null;
            } else {
                picUrls = new ArrayList<>();
                while (parser.a() != m.END_ARRAY) {
                    SupplyDetailPictureModel picture = SupplyDetailPictureModel$$JsonObjectMapper._parse(parser);
                    // _parse returns null for elements that are not objects, and those are
                    // dropped. For example, [{…}, 5, {…}] yields a list of 2.
                    if (picture != null) {
                        picUrls.add(picture);
                    }
                }
            }
            instance.setPicUrls(picUrls);
        } else if ("poster".equals(fieldName)) {
            // Becomes null when the value is not an object, matching how _serialize omits a null
            // poster.
            instance.setPoster(SupplyDetailPosterModel$$JsonObjectMapper._parse(parser));
        } else if ("posttime".equals(fieldName)) {
            instance.setPostTime(parser.k());
        } else if ("price".equals(fieldName)) {
            instance.setPrice(parser.m());
        } else if ("priceunit".equals(fieldName)) {
            instance.setPriceUnit(parser.a((String) null));
        } else if ("supplyid".equals(fieldName)) {
            instance.setSupplyId(parser.a((String) null));
        } else if ("supplytype".equals(fieldName)) {
            instance.setSupplyType(parser.k());
        } else if ("timeend".equals(fieldName)) {
            instance.setTimeEnd(parser.a((String) null));
        } else if ("timestart".equals(fieldName)) {
            instance.setTimeStart(parser.a((String) null));
        } else if ("type".equals(fieldName)) {
            instance.setType(parser.k());
        } else if ("useraddrmark".equals(fieldName)) {
            instance.setUserAddrMark(parser.a((String) null));
        } else if ("voicelength".equals(fieldName)) {
            instance.setVoiceLength(parser.k());
        } else if ("voiceurl".equals(fieldName)) {
            instance.setVoiceUrl(parser.a((String) null));
        } else if ("weekend".equals(fieldName)) {
            instance.setWeekEnd(parser.k());
        } else if ("weekstart".equals(fieldName)) {
            instance.setWeekStart(parser.k());
        }
    }
}
