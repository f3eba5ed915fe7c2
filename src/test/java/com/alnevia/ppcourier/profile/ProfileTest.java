/*
 * Drives the profile screens as a signed-in user: changing the nickname, replacing the avatar with
 * a camera photo that is then cropped, changing the password after confirming the old one, and
 * viewing another user's profile. Each test signs in a freshly registered user and clicks through
 * the screens with the base helpers. Results are handed back with receiveResult, and the test then
 * checks the toast, the session values and, where it matters, the server's copy.
 */
package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.CertificationOldPwActivity;
import com.alnevia.ppcourier.activity.EditInfoActivity;
import com.alnevia.ppcourier.activity.PersonalInfoActivity;
import com.alnevia.ppcourier.activity.PicsDetailActivity;
import com.alnevia.ppcourier.activity.UpdateNicknameActivity;
import com.alnevia.ppcourier.activity.UpdatePwActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.crop_image.ClipPictureActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

public class ProfileTest extends ProfileTestBase {

    /**
     * Built after signIn in each test so the screen reads the current session.
     */
    private static EditInfoActivity editInfo() {
        return Robolectric.buildActivity(EditInfoActivity.class).setup().get();
    }

    @Test
    public void changeTheNicknameButNotToNothing() throws Exception {
        JSONObject me = newUser("Old name");
        signIn(me);
        EditInfoActivity info = editInfo();
        click(info, R.id.edit_info_nickname_layout);
        Intent ask = next(info);
        UpdateNicknameActivity edit = open(UpdateNicknameActivity.class, ask);
        // Submitting while the field is still empty must give the empty-nickname toast and keep
        // the screen open.
        click(edit, R.id.update_nickname_submit);
        awaitToast(edit.getString(R.string.edit_nickname_null));
        assertFalse(edit.isFinishing());

        type(edit, R.id.update_nickname_edit, "New name");
        click(edit, R.id.update_nickname_submit);
        assertTrue(edit.isFinishing());
        // Robolectric does not pass results between separately built activities, so the edit
        // screen's result intent is delivered by hand.
        shadowOf(info).receiveResult(ask, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        awaitToast(info.getString(R.string.edit_success));
        assertEquals("New name", text(info, R.id.edit_info_nickname));
        assertEquals("New name", UserSession.getNickname());
        // Asking the server directly shows that the change was sent, not only stored locally.
        assertEquals("New name", post("appaccess/user-profile", "token", UserSession.getToken(), "userid",
                me.getString("userid")).getJSONObject("data").getString("nickname"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the new avatar is decoded into the view
    public void changeTheAvatarWithACameraPhoto() throws Exception {
        signIn(newUser("Camera"));
        camera();
        // Saved before the change so the test can tell that a new URL was set.
        String before = UserSession.getPicUrl2x();
        EditInfoActivity info = editInfo();
        click(info, R.id.edit_info_photo_layout);
        // Row 0 of the photo-source dialog starts the camera capture checked below.
        chooseRow(0);
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = next(info);
        ClipPictureActivity clip = open(ClipPictureActivity.class, crop);
        click(clip, R.id.sure);
        // The crop screen's own result intent is not needed here, so null data is passed back.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        awaitToast(info.getString(R.string.edit_success));
        assertNotEquals(before, UserSession.getPicUrl2x());
    }

    @Test
    public void changeThePasswordOnceTheOldOneIsConfirmed() throws Exception {
        JSONObject me = newUser("Careful");
        signIn(me);
        EditInfoActivity info = editInfo();
        click(info, R.id.edit_info_pw_layout);
        CertificationOldPwActivity old = open(CertificationOldPwActivity.class, next(info));
        type(old, R.id.old_pw_edit, "guess");
        // A wrong old password must give the failure toast and not move on.
        click(old, R.id.old_pw_next);
        awaitToast(old.getString(R.string.certification_fail));

        type(old, R.id.old_pw_edit, PWD);
        click(old, R.id.old_pw_next);
        UpdatePwActivity update = open(UpdatePwActivity.class, next(old));
        // The old-password screen finishes once the update screen has started.
        assertTrue(old.isFinishing());
        type(update, R.id.update_pw_new_et, "newpass");
        // A confirmation one letter short must be refused with the mismatch toast.
        type(update, R.id.update_pw_confirm_et, "newpas");
        click(update, R.id.update_pw_ok_bn);
        awaitToast(update.getString(R.string.pw_not_match));

        type(update, R.id.update_pw_confirm_et, "newpass");
        click(update, R.id.update_pw_ok_bn);
        awaitToast(update.getString(R.string.edit_pw_success));
        assertTrue(update.isFinishing());
        // The next start signs in with what was stored.
        assertEquals("newpass", UserSession.getLoginPassword());
        // A direct login with the new password must return status 0.
        assertEquals(0, post("appaccess/login", "countrycode", "+86", "usr", me.getString("phone"), "pwd",
                "newpass").getInt("status"));
    }

    @Test
    public void anotherUsersProfileAndTheirPicture() throws Exception {
        JSONObject other = newUser("Neighbour");
        signIn(newUser("Viewer"));
        // As a chat avatar (adapter/OtherAvatarClickListener) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)
                .putExtra("userid", other.getString("userid"));
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        // The profile arrives from the server after setup, so the test waits on the nickname.
        waitUntil(() -> "Neighbour".equals(text(info, R.id.personal_info_nickname_tv)));
        // A user made for this test has no requests, so the count reads 0.
        assertEquals("0", text(info, R.id.total_request_tv));
        click(info, R.id.user_info_score_layout);
        // Tapping the score row of an unrated user gives the score_null toast.
        awaitToast(info.getString(R.string.score_null));

        click(info, R.id.personal_info_iv);
        Intent pics = shadowOf(info).getNextStartedActivity();
        assertEquals(PicsDetailActivity.class.getName(), pics.getComponent().getClassName());
        // The avatar tap opens the viewer at index 0, with the user's 1x avatar URL first.
        assertEquals(other.getString("picurl1x"), pics.getStringArrayListExtra("urls").get(0));
        assertEquals(0, pics.getIntExtra("current", -1));
    }
}
