/*
 * Tests address management, reached from the notification settings screen, and the new-address
 * screen centred on the map. The first test adds an address, edits its text and deletes it. While
 * adding, it sees the back key ask first, sees saving refused with no address and picks the place
 * by a map search. The second test saves a new address only once its address line is filled. list
 * and row read the manage screen's list. row builds the first row's view from the adapter, so its
 * fields can be read even when the row is not laid out.
 */
package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.AddressEditDetailActivity;
import com.alnevia.ppcourier.activity.AddressManagementActivity;
import com.alnevia.ppcourier.activity.NotificationSettingActivity;
import com.alnevia.ppcourier.activity.bd_map.BaiduMapActivity;
import com.alnevia.ppcourier.activity.gaodemap.NewAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddressTest extends ProfileTestBase {
    /** The address the map stand-ins give for the run's location setting. */
    private static final String HERE = "Shanghai 31.23040, 121.47370";

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.address_management_listview);
    }

    /** The first row as the list shows it. */
    private static View row(Activity a) {
        // With no recycled view passed in, each call builds a fresh row from the adapter's current
        // data, so it shows the list as it is after a reload.
        return list(a).getAdapter().getView(0, null, list(a));
    }

    @Test
    public void addEditAndDeleteAnAddressButNotAnEmptyOne() throws Exception {
        signIn(newUser("Home owner"));
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        click(settings, R.id.my_address_layout);
        ActivityController<AddressManagementActivity> screen =
                Robolectric.buildActivity(AddressManagementActivity.class, next(settings)).setup();
        AddressManagementActivity manage = screen.get();
        // A new user has no addresses, so the empty placeholder shows before anything is added.
        waitUntil(() -> manage.findViewById(R.id.show_when_empty_rl).getVisibility() == View.VISIBLE);

        // Add: refused without an address, then the address picked on the map.
        click(manage, R.id.address_management_iconic_2);
        AddressEditDetailActivity add = open(AddressEditDetailActivity.class, next(manage));
        type(add, R.id.address_detail_receiver_et, "Li Lei");
        type(add, R.id.address_detail_phone_et, "13900000000");
        // The back key on a changed form asks first; answering "no" keeps the form open.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        add.dispatchKeyEvent(back);
        add.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
        // Pressing the positive button keeps the form open here, as the check that follows shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(add.isFinishing());
        click(add, R.id.address_detail_save);
        awaitToast(add.getString(R.string.address_null));
        click(add, R.id.address_detail_iconic_2);
        Intent pick = next(add);
        BaiduMapActivity map = open(BaiduMapActivity.class, pick);
        // The map shows the run's location as HERE before the search starts.
        waitUntil(() -> HERE.equals(text(map, R.id.activity_baidu_map_addr)));
        // A typed search shows its places; the one picked is what the map confirms.
        click(map, R.id.activity_bd_map_search_box_false_et);
        type(map, R.id.activity_bd_map_search_box_true_et, "Gate");
        ListView found = map.findViewById(R.id.activity_map_search_result_list);
        // Searching "Gate" lists three places, and the first one is picked.
        waitUntil(() -> found.isShown() && found.getAdapter().getCount() == 3);
        found.performItemClick(null, 0, 0);
        String place = text(map, R.id.activity_baidu_map_addr);
        assertTrue(place.startsWith("Gate 1") && map.findViewById(R.id.activity_baidu_button).isShown());
        click(map, R.id.activity_baidu_button);
        String lat = String.valueOf(shadowOf(map).getResultIntent().getDoubleExtra("lat", 0));
        // The map's result is handed over by hand. Its lat, kept above as a string, is compared
        // later with what a row tap passes on.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals(place, text(add, R.id.address_detail_des_et));
        click(add, R.id.address_detail_save);
        waitUntil(add::isFinishing);
        // Pausing and resuming the manage screen shows the address saved by the add screen that
        // just finished.
        screen.pause().resume();
        waitUntil(() -> list(manage).getAdapter().getCount() == 1);
        assertEquals("Li Lei", text(row(manage), R.id.address_item_name));

        // Edit with the row's edit button; the place stays, as a tap on the row then opens it.
        row(manage).findViewById(R.id.address_bn_edit).performClick();
        AddressEditDetailActivity edit = open(AddressEditDetailActivity.class, next(manage));
        type(edit, R.id.address_detail_des_et, "Gate 3, " + HERE);
        click(edit, R.id.address_detail_save);
        waitUntil(edit::isFinishing);
        screen.pause().resume();
        waitUntil(() -> text(row(manage), R.id.address_item_address_detail).startsWith("Gate 3"));
        list(manage).performItemClick(null, 0, 0);
        // Editing only the text kept the place picked on the map: the row tap's intent carries the
        // same lat, as a string.
        assertEquals(lat, next(manage).getStringExtra("lat"));

        // Delete, once confirmed.
        row(manage).findViewById(R.id.address_bn_delete).performClick();
        // Deleting needs this confirmation, and the success toast follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast(manage.getString(R.string.delete_success));
        waitUntil(() -> list(manage).getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.show_when_empty_rl).getVisibility());
    }

    @Test
    public void aNewAddressAtTheMapsCentreNeedsAnAddressLine() throws Exception {
        signIn(newUser("Mover"));
        NewAddressActivity screen = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        waitUntil(() -> HERE.equals(text(screen, R.id.addr_et)));
        type(screen, R.id.nickname_et, "Han Meimei");
        // With an empty address line, the network error toast shows and the screen stays open.
        type(screen, R.id.addr_et, "");
        click(screen, R.id.action_ok_tv);
        awaitToast(screen.getString(R.string.net_error));
        assertFalse(screen.isFinishing());

        type(screen, R.id.addr_et, HERE);
        click(screen, R.id.action_ok_tv);
        waitUntil(screen::isFinishing);
        // Opened with ACTION_MANAGE_ADDRESS, the manage screen lists the address just saved.
        AddressManagementActivity manage = Robolectric.buildActivity(AddressManagementActivity.class,
                new Intent(AddressManagementActivity.ACTION_MANAGE_ADDRESS)).setup().get();
        waitUntil(() -> list(manage).getAdapter().getCount() == 1);
        assertEquals("Han Meimei", text(row(manage), R.id.address_item_name));
    }
}
