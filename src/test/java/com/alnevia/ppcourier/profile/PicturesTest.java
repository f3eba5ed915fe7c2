/*
 * Opens the picture viewer with two URLs: a new user's avatar first and the server's first banner
 * second. It swipes to the second page and saves that picture through its long-press menu. The
 * success toast must name the save directory, and a non-empty file must appear there.
 */
package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.PicsDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PicturesTest extends ProfileTestBase {

    /** A finger moving across the pager from x1 to x2, at mid height. */
    private static void swipe(View pager, float x1, float x2) {
        // Sends DOWN, then five MOVEs 10 ms apart, then UP at 60 ms. On a 1000 px pager going from
        // 900 to 100, the moves land at 740, 580, 420, 260 and 100.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x2, y, 0));
    }

    @Test
    public void swipeToTheNextPictureAndSaveIt() throws Exception {
        signIn(newUser("Looker"));
        String banner = post("appaccess/banner").getJSONObject("data").getJSONArray("banner").getJSONObject(0)
                .getString("picurl");
        String avatar = newUser("Pictured").getString("picurl1x");
        // As a chat picture or a request's photo opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicsDetailActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(avatar, banner))).putExtra("current", 0);
        PicsDetailActivity pics = Robolectric.buildActivity(PicsDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) pics.findViewById(R.id.view_pager);
        // A right-to-left swipe from 90% to 10% of the width moves the pager to the next page.
        swipe(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
        assertEquals(1, pager.getCurrentItem());

        View page = null;
        // Pages are laid out one width apart, so the second page is the child whose left edge
        // equals the pager width.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getWidth()) {
                page = pager.getChildAt(i);
            }
        }
        page.findViewById(R.id.pic_detail_item_iv).performLongClick();
        // Row 0 of the long-press list is the save action.
        chooseRow(0);
        File dir = pics.getSaveDir("gobring");
        // The toast text is the success string with the directory path appended.
        awaitToast(pics.getString(R.string.pic_save_success) + dir);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
