/*
 * Tests identity certification against the test server. The first test goes from the edit-info row
 * to the web certify screen and calls the page's JavaScript bridge the way its button does. It
 * then writes the camera's photo and reads the upload result that the screen hands back to the
 * page as a javascript: URL. The second test has the server record a certification level, runs the
 * push command the socket would carry, and waits for the session and the stored preference to
 * follow.
 */
package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.EditInfoActivity;
import com.alnevia.ppcourier.activity.WebviewCertifyActivity;
import com.alnevia.ppcourier.command.CertifyResultPushCmd;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.util.AccountPreferences;

import java.io.File;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CertifyTest extends ProfileTestBase {

    @Test
    public void anIdPhotoFromTheCameraIsUploadedAndHandedToThePage() throws Exception {
        JSONObject me = newUser("Honest");
        signIn(me);
        // Registers the media scanner provider so that the app can start the capture intent with a
        // file target.
        camera();
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        click(info, R.id.my_vertification_layout);
        WebviewCertifyActivity certify = open(WebviewCertifyActivity.class, next(info));
        WebView page = (WebView) certify.findViewById(R.id.activity_web_view);
        // The page URL must carry the certify route and the signed-in user's id.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("?r=certify/usercertify&userid=" + me.getString("userid")));

        // What the page's button runs: androidInterface.selectAndUploadImage('idcard', 1).
        Object bridge = shadowOf(page).getJavascriptInterface("androidInterface");
        // The bridge is only reachable as an Object from the shadow, so its method is looked up by
        // reflection and made accessible before it is invoked.
        Method select = bridge.getClass().getMethod("selectAndUploadImage", String.class, int.class);
        select.setAccessible(true);
        select.invoke(bridge, "idcard", 1);
        Intent camera = shadowOf(certify).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a 64x48 JPEG at the exact path the app put in the capture intent, so the result
        // handler finds a file there.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(certify).receiveResult(camera, Activity.RESULT_OK, null);

        // The upload runs in the background, so the test polls until the page is sent the
        // onUploadFinished call.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onUploadFinished("));
        String js = shadowOf(page).getLastLoadedUrl();
        // The JSON lies between the first and last single quote. For example,
        // javascript:onUploadFinished('{"rid":"idcard"}') yields {"rid":"idcard"}.
        JSONObject result = new JSONObject(js.substring(js.indexOf("'") + 1, js.lastIndexOf("'")));
        assertEquals("idcard", result.getString("rid"));
        String photo = result.getJSONArray("photoinfo").getJSONObject(0).getString("photourl1x");
        assertTrue(photo.startsWith("http://127.0.0.1"));
        // The server holds the photo for review.
        assertEquals(1, post("appaccount/certify-status", "token", UserSession.getToken())
                .getJSONObject("data").getInt("certifystatus"));
    }

    @Test
    public void theReviewResultPushedOverTheSocketUpdatesTheSession() throws Exception {
        JSONObject me = newUser("Reviewed");
        signIn(me);
        // The level given here is what later shows up in the stored content as "Certified level
        // 2".
        server.certify(me.getString("userid"), 2);
        // What the socket's receiver makes of the push_certify_result_msg it carries.
        new CertifyResultPushCmd(new TcpClient(), new JSONObject().put("cmd", "push_certify_result_msg")
                .put("pushid", 1).put("data", new JSONObject().put("resultcode", 1).put("resulttext", "Certified")))
                .process();
        // The push handler updates the session asynchronously, so the stored preference is checked
        // only after isCertified turns true.
        waitUntil(UserSession::isCertified);
        assertEquals("Certified level 2",
                AccountPreferences.get(RuntimeEnvironment.getApplication(), "key_certify_content", ""));
    }
}
