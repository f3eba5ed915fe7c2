package com.alnevia.ppcourier.model.json_model;

import com.a.a.a.e_2;
import com.a.a.a.i;
import com.a.a.a.m;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

/**
 * JSON keys are "height", "picurl1x", "picurl2x" and "width". They are case-sensitive and must
 * match between parseField and _serialize.
 */
public final class SupplyDetailPictureModel$$JsonObjectMapper extends JsonMapper {
    @Override
    public SupplyDetailPictureModel parse(i parser)
            throws IOException
    {
        return _parse(parser);
    }

    /**
     * Returns null for any non-object value. SupplyDetailModel's mapper drops such nulls from
     * picUrls, so a bad element shrinks the list instead of leaving a hole.
     */
    public static SupplyDetailPictureModel _parse(i parser)
            throws IOException
    {
        SupplyDetailPictureModel instance = new SupplyDetailPictureModel();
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
        this.serialize(((SupplyDetailPictureModel) object), generator, writeStartAndEnd);
    }

    public void serialize(SupplyDetailPictureModel object, e_2 generator, boolean writeStartAndEnd)
            throws IOException
    {
        _serialize(object, generator, writeStartAndEnd);
    }

    public static void _serialize(SupplyDetailPictureModel object, e_2 generator, boolean writeStartAndEnd)
            throws IOException
    {
        // With false, only the four pairs are written. SupplyDetailModel's mapper always passes
        // true for list elements.
        if (writeStartAndEnd) {
            generator.c();
        }
        generator.a("height", object.getHeight());
        generator.a("picurl1x", object.getPicUrl1x());
        generator.a("picurl2x", object.getPicUrl2x());
        generator.a("width", object.getWidth());
        if (writeStartAndEnd) {
            generator.d();
        }
    }

    /**
     * Unknown keys fall through without effect, so those fields keep their defaults.
     */
    public static void parseField(SupplyDetailPictureModel instance, String fieldName, i parser)
            throws IOException
    {
        if ("height".equals(fieldName)) {
            instance.setHeight(parser.k());
        } else if ("picurl1x".equals(fieldName)) {
            instance.setPicUrl1x(parser.a((String) null));
        } else if ("picurl2x".equals(fieldName)) {
            instance.setPicUrl2x(parser.a((String) null));
        } else if ("width".equals(fieldName)) {
            instance.setWidth(parser.k());
        }
    }
}
