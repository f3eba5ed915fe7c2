/*
 * Checks that a courier's score list shows a review left by a poster. The whole order runs on the
 * server first: application, acceptance, completion, then the poster's score of 4 with a memo.
 * Only then does the app sign in as the courier and open the list with the courier's own id, and
 * the single row is checked field by field.
 */
package com.alnevia.ppcourier.apply;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.ScoreListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScoreListTest extends CourierTest {

    @Test
    public void listsTheReviewsTheCourierReceived() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newCourier("Courier");
        String rid = postRequest(poster, "Deliver flowers");
        // The application id from the applicant listing is what the complete and scoring calls
        // take.
        String aid = applyOnServer(poster, courier, rid).getString("applyid");
        post("request/offline-confirm", "token", poster.getString("token"), "requestid", rid,
                "executorid", courier.getString("userid"));
        post("request/complete", "token", poster.getString("token"), "applyid", aid);
        post("request/send-score-for-poster", "token", poster.getString("token"), "applyid", aid,
                "score", "4", "memo", "Quick and careful");
        signIn(courier);

        // The drawer's "my score" item opens the list with the user's own id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreListActivity.class);
        intent.putExtra("id", courier.getString("userid"));
        ScoreListActivity scores = Robolectric.buildActivity(ScoreListActivity.class, intent).setup().get();
        ListView list = scores.findViewById(R.id.score_list_view);
        // A fresh courier has exactly one review, so the list is complete once it has one row.
        waitUntil(() -> list.getAdapter().getCount() == 1);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Poster", ((TextView) row.findViewById(R.id.score_list_nickname_tv)).getText().toString());
        assertEquals("Quick and careful", ((TextView) row.findViewById(R.id.score_list_memo)).getText().toString());
        // The star rating is a float and is compared within 0.01.
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.score_list_rating_bar)).getRating(), 0.01f);
        // The description on the row mentions the request's title.
        assertEquals(true, ((TextView) row.findViewById(R.id.score_list_desc)).getText().toString().contains("Deliver flowers"));
    }
}
