/*
 * Checks that the list of requests pushed near the courier shows a newly posted request, and that
 * tapping it opens the apply screen with the request id and the detail interface. The screen asks
 * for a location first, and the test runs that lookup by hand. rowOf then polls the adapter until
 * the request appears, and the found row is checked and clicked.
 */
package com.alnevia.ppcourier.apply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BApplyActivity;
import com.alnevia.ppcourier.activity.PushRequestListActivity;
import com.alnevia.ppcourier.model.json_model.PushRequestModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PushListTest extends CourierTest {

    /** The row of the list that shows this request, once the list has one. */
    private static int rowOf(ListView list, String rid) {
        // Starts at -1 as "not found"; the array lets the lambda record the row.
        int[] row = {-1};
        waitUntil(() -> {
            // Every poll rescans the whole adapter and keeps the last matching row if the request
            // appears more than once.
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (rid.equals(((PushRequestModel) list.getAdapter().getItem(i)).getRequestId())) row[0] = i;
            return row[0] >= 0;
        });
        return row[0];
    }

    @Test
    public void pushedRequestsNearMeOpenTheApplyScreen() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newCourier("Courier");
        String rid = postRequest(poster, "Water the plants");
        signIn(courier);
        PushRequestListActivity pushed = Robolectric.buildActivity(PushRequestListActivity.class).setup().get();

        // The screen asks the location service for its position with tag 5.
        assertEquals(java.util.Arrays.asList(5), runLocationRequests());

        ListView list = pushed.findViewById(R.id.push_request_list);
        int row = rowOf(list, rid);
        PushRequestModel shown = (PushRequestModel) list.getAdapter().getItem(row);
        assertEquals("Water the plants", shown.getTitle());
        // The price is the fixed price of 20 that postRequest sends.
        assertEquals(20, shown.getPrice());
        // The row index is passed both as the position and as the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = shadowOf(pushed).getNextStartedActivity();
        assertEquals(BApplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rid, next.getStringExtra("id"));
        assertEquals("?r=request/detail-for-applicant", next.getStringExtra("interface"));
    }
}
