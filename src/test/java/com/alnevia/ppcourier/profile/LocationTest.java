/*
 * Starts the location service with a tag extra of 3. It then checks that the LocationEvent posted
 * on the default EventBus carries that tag, the expected coordinates and the city name.
 */
package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alnevia.ppcourier.config.LocationState;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.service.GetUserLatLngService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

public class LocationTest extends ProfileTestBase {

    /** Receives what a screen waiting for its location receives. */
    public static class Receiver {
        /**
         * Filled by EventBus on the main thread and read only after waitUntil has seen it become
         * non-empty.
         */
        final List<LocationEvent> events = new ArrayList<>();

        public void onEventMainThread(LocationEvent event) {
            events.add(event);
        }
    }

    @Test
    public void theServicePostsTheRunsFixWithItsAddress() {
        LocationState.setLastUpdateTime(0);
        Receiver screen = new Receiver();
        EventBus.getDefault().register(screen);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetUserLatLngService.class).putExtra("tag", 3);
            Robolectric.buildService(GetUserLatLngService.class, intent).create().startCommand(0, 1);
            waitUntil(() -> !screen.events.isEmpty());
        } finally {
            // Unregistered in finally so that a timeout does not leave the receiver on the shared
            // default bus for later tests.
            EventBus.getDefault().unregister(screen);
        }
        LocationEvent fix = screen.events.get(0);
        assertEquals(3, fix.tag);
        // Coordinates are doubles, so they are compared with a 1e-9 tolerance.
        assertEquals(31.2304, fix.latitude, 1e-9);
        assertEquals(121.4737, fix.longitude, 1e-9);
        assertEquals("Shanghai", fix.city);
    }
}
