package com.alnevia.ppcourier.apply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.MyPublishedActivity;
import com.alnevia.ppcourier.config.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PopupTest extends CourierTest {

    /** The text of the view with this id in the same popup as the given view. */
    static String popupText(View inPopup, int id) {
        View v = inPopup;
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void newApplicantPopupOnThePostersScreenOpensTheRequest() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newCourier("Courier");
        String rid = postRequest(poster, "Walk the dog");
        signIn(poster);
        // The poster looks at the list of their requests (drawer, "my published").
        MyPublishedActivity published = Robolectric.buildActivity(MyPublishedActivity.class).setup().get();
        connectSocket();

        // The courier applies on their device; the server pushes push_order_apply_msg over the app's socket.
        applyOnServer(poster.put("token", UserSession.getToken()), courier, rid);
        waitUntil(() -> published.findViewById(R.id.root_ll) != null);
        View popup = published.findViewById(R.id.root_ll);
        assertEquals("Courier 向你发起了申请", popupText(popup, R.id.title_tv));
        assertEquals("On my way", popupText(popup, R.id.content_tv));

        while (shadowOf(published).getNextStartedActivity() != null) ;
        popup.performClick();
        Intent next = shadowOf(published).getNextStartedActivity();
        assertEquals(APublishResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rid, next.getStringExtra("id"));
    }
}
