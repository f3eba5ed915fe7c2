package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

/**
 * JSON keys are "certifycontent", "certifylevel", "nickname", "picurl2x" and "userid". Renaming
 * one side only breaks the round trip.
 */
public final class SupplyDetailPosterModel$$JsonObjectMapper extends JsonMapper {
    @Override
    public SupplyDetailPosterModel parse(i parser)
            throws IOException
    {
        return _parse(parser);
    }

    /**
     * Returns null instead of an empty poster when the value is not an object. SupplyDetailModel
     * then keeps poster null.
     */
    public static SupplyDetailPosterModel _parse(i parser)
            throws IOException
    {
        SupplyDetailPosterModel instance = new SupplyDetailPosterModel();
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
        this.serialize(((SupplyDetailPosterModel) object), generator, writeStartAndEnd);
    }

    public void serialize(SupplyDetailPosterModel object, e_2 generator, boolean writeStartAndEnd)
            throws IOException
    {
        _serialize(object, generator, writeStartAndEnd);
    }

    public static void _serialize(SupplyDetailPosterModel object, e_2 generator, boolean writeStartAndEnd)
            throws IOException
    {
        // With false, only the pairs are written. SupplyDetailModel's mapper passes true after
        // writing the "poster" key itself.
        if (writeStartAndEnd) {
            generator.c();
        }
        generator.a("certifycontent", object.getCertifyContent());
        generator.a("certifylevel", object.getCertifyLevel());
        generator.a("nickname", object.getNickname());
        generator.a("picurl2x", object.getPicUrl2x());
        generator.a("userid", object.getUserId());
        if (writeStartAndEnd) {
            generator.d();
        }
    }

    /**
     * Case-sensitive exact matches only. "userId" in camel case is ignored and userId stays null.
     */
    public static void parseField(SupplyDetailPosterModel instance, String fieldName, i parser)
            throws IOException
    {
        if ("certifycontent".equals(fieldName)) {
            instance.setCertifyContent(parser.a((String) null));
        } else if ("certifylevel".equals(fieldName)) {
            instance.setCertifyLevel(parser.k());
        } else if ("nickname".equals(fieldName)) {
            instance.setNickname(parser.a((String) null));
        } else if ("picurl2x".equals(fieldName)) {
            instance.setPicUrl2x(parser.a((String) null));
        } else if ("userid".equals(fieldName)) {
            instance.setUserId(parser.a((String) null));
        }
    }
}
