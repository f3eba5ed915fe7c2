// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.RegeocodeAddress: the address of a
// point. With no map data here it is computed from the point: the city is the run's ppcourier.city
// setting (empty if unset, as are province and district), the address is the city and the coordinates,
// and the nearby places are the points one query radius north, east and south. The map data covers only
// the surroundings of the run's position setting (ppcourier.lat / ppcourier.lng, within 50 km): a point
// farther away, such as 0,0 at open sea, or any point without that setting, has no address and no places.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegeocodeAddress {
    private final String city;
    private final String formatAddress;
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress(LatLonPoint point, float radius) {
        boolean mapped = mapped(point);
        city = mapped ? System.getProperty("ppcourier.city", "") : "";
        formatAddress = !mapped ? "" : (city.isEmpty() ? "" : city + " ") + text(point);
        if (!mapped) {
            return;
        }
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        double dLat = radius / 111320.0;
        double dLng = radius / (111320.0 * Math.cos(Math.toRadians(lat)));
        addPoi(new LatLonPoint(lat + dLat, lng), (int) radius + " m N");
        addPoi(new LatLonPoint(lat, lng + dLng), (int) radius + " m E");
        addPoi(new LatLonPoint(lat - dLat, lng), (int) radius + " m S");
    }

    private static boolean mapped(LatLonPoint point) {
        String lat = System.getProperty("ppcourier.lat");
        String lng = System.getProperty("ppcourier.lng");
        if (lat == null || lng == null) {
            return false;
        }
        double dLat = point.getLatitude() - Double.parseDouble(lat);
        double dLng = (point.getLongitude() - Double.parseDouble(lng)) * Math.cos(Math.toRadians(point.getLatitude()));
        return Math.hypot(dLat, dLng) * 111320.0 <= 50000;
    }

    private void addPoi(LatLonPoint point, String snippet) {
        PoiItem item = new PoiItem(point, text(point), snippet);
        item.setCityName(city);
        pois.add(item);
    }

    private static String text(LatLonPoint point) {
        return String.format(Locale.US, "%.5f, %.5f", point.getLatitude(), point.getLongitude());
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return city;
    }

    /** The city name serves as the city code that PoiSearch.Query takes. */
    public String getCityCode() {
        return city;
    }

    public String getDistrict() {
        return "";
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
