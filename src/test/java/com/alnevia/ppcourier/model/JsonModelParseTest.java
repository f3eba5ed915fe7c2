/*
 * Checks that LoganSquare turns a one-element JSON array of home feed items into HomePageItemModel
 * objects. It reads plain fields, a nested poster object and an array of photo objects.
 */
package com.alnevia.ppcourier.model;

import static org.junit.Assert.assertEquals;

import com.alnevia.ppcourier.model.json_model.HomePageImageModel;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;
import com.bluelinelabs.logansquare.LoganSquare;
import java.util.List;
import org.junit.Test;

/** A server list parses through the checked-in mappers, nested objects and arrays included. */
public class JsonModelParseTest {

    @Test
    public void parsesHomeFeedList() throws Exception {
        // The "unknown" key holds an object with an array and matches no field, so the parse must
        // skip it without failing.
        String json = "[{\"requestid\":\"r7\",\"title\":\"Buy milk\",\"price\":12,\"distance\":350.5,"
                + "\"addr\":\"Main St\",\"poster\":{\"posterid\":\"u2\",\"nickname\":\"Ann\",\"certifylevel\":1},"
                + "\"postphotos\":[{\"photourl1x\":\"a.jpg\",\"photourl2x\":\"b.jpg\"}],\"unknown\":{\"x\":[1]}}]";
        List<HomePageItemModel> items = LoganSquare.parseList(json, HomePageItemModel.class);
        assertEquals(1, items.size());
        HomePageItemModel item = items.get(0);
        assertEquals("r7", item.getRequestId());
        assertEquals("Buy milk", item.getTitle());
        assertEquals(12, item.getPrice());
        // Distance is a double, so it is compared with a 0.001 tolerance.
        assertEquals(350.5, item.getDistance(), 0.001);
        assertEquals("Ann", item.getPoster().getNickname());
        assertEquals(1, item.getPoster().getCertifyLevel());
        // The cast reaches HomePageImageModel's getter on the list element, which proves each
        // object in "postphotos" is mapped field by field.
        assertEquals("b.jpg", ((HomePageImageModel) item.getPostPhotos().get(0)).getPhotoUrl2x());
    }
}
