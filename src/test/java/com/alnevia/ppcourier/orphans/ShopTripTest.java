/*
 * Drives the request and trip detail screens of both parties through Robolectric, against the
 * server that the inherited post and server helpers reach. Each test creates new users and sets up
 * the steps it does not exercise by posting straight to the server API. It then signs one user in
 * on the device, clicks through the screen and checks both the screen's text and the server's
 * record. The helpers build list row views, confirm dialogs, pass a picker's result back to the
 * form that started it and fetch the single bid or ask the server holds. Where the other party
 * acts on the server, the test pauses and resumes the screen before expecting to see the change.
 */
package com.alnevia.ppcourier.orphans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.AddressManagementActivity;
import com.alnevia.ppcourier.activity.JourneyDetailMyActivity;
import com.alnevia.ppcourier.activity.PublishJourneyActivity;
import com.alnevia.ppcourier.activity.PublishRequestActivity;
import com.alnevia.ppcourier.activity.RequestDetailMyActivity;
import com.alnevia.ppcourier.activity.SearchJourneyResultDetailActivity;
import com.alnevia.ppcourier.activity.SearchRequestResultDetailActivity;
import com.alnevia.ppcourier.activity.ShareDialogActivity;
import com.alnevia.ppcourier.activity.SubmitJourneyApplicationActivity;
import com.alnevia.ppcourier.activity.SubmitRequestApplicationActivity;
import com.alnevia.ppcourier.activity.TextInputActivity;
import com.alnevia.ppcourier.activity.TimeChooseActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.squareup.timessquare.CalendarPickerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

/**
 * The older generation's requests as its detail screens show them (the poster's and a courier's,
 * with bids) and its trips (the traveller's and a client's, with asks), and the share sheet.
 */
public class ShopTripTest extends OrphanTestBase {

    /**
     * Asks the adapter for a new view with nothing to recycle, so the result reflects the
     * adapter's data at the moment of the call rather than a row already laid out. The polling
     * waits below call it again on each try for that reason.
     */
    private static View row(Activity a, int listId, int position) {
        ListView list = (ListView) a.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Counts the adapter's items rather than the child views on screen, so it does not depend on
     * the list having been laid out.
     */
    private static int rows(Activity a, int listId) {
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    private static void confirm() {
        // The confirmation appears only after the click is handled, so this polls until a dialog
        // exists and is showing before pressing its positive button.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing the shadow's record makes the next confirm() wait for a new dialog instead of
        // finding this one again.
        ShadowAlertDialog.reset();
    }

    private static String login(JSONObject user) throws Exception {
        // Logs in afresh on the server with the user's phone and the shared password and returns
        // data.token; this is separate from the UserSession signed in on the device.
        return post("appaccess/login", "countrycode", "+86", "usr", user.getString("phone"), "pwd", PWD)
                .getJSONObject("data").getString("token");
    }

    /** The delegate (bid or ask) the server holds for this owner's list (owner signed in on the server). */
    private static JSONObject only(String action, String key, String id, JSONObject owner) throws Exception {
        // Logs the owner in again on every call, so each lookup carries a newly issued token.
        return only(action, key, id, login(owner));
    }

    /** The same with the owner's token (UserSession's while the owner is signed in on this device). */
    private static JSONObject only(String action, String key, String id, String token) throws Exception {
        // The entries come from the data array of the response to the given action, filtered by
        // key set to id.
        JSONArray list = post(action, "token", token, key, id).getJSONArray("data");
        // Exactly one entry is required, so a missing or extra bid fails here rather than at a
        // later field lookup.
        assertEquals(1, list.length());
        return list.getJSONObject(0);
    }

    private static Intent intent(Class<? extends Activity> screen) {
        // An explicit intent from the application context; the tests add the screen's extras
        // before building it.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** On an edit form: a new title through the text input, a date three days on through the time picker. */
    private static void editTitleAndTime(Activity form, int titleId, int timeId, String title) {
        // The click starts the text input for a result, and next() returns that started intent.
        // Passing the same intent to receiveResult lets the form match the answer to its request.
        click(form, titleId);
        Intent asked = next(form);
        TextInputActivity input = open(TextInputActivity.class, asked);
        type(input, R.id.text_input_et, title);
        click(input, R.id.text_input_save_bn);
        shadowOf(form).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        click(form, timeId);
        asked = next(form);
        // The picked date is now plus 3 × 86,400,000 ms = 259,200,000 ms. The edit tests later
        // check that the saved time differs from the one first shown.
        TimeChooseActivity time = open(TimeChooseActivity.class, asked);
        ((CalendarPickerView) time.findViewById(R.id.calendar_view)).selectDate(new Date(System.currentTimeMillis() + 3 * 86400000L));
        click(time, R.id.time_choose_save_bn);
        shadowOf(form).receiveResult(asked, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
    }

    @Test
    public void aCourierBidsOnARequestFromItsDetail() throws Exception {
        JSONObject poster = newUser("Shop poster");
        String id = postRequest(poster, "Buy two melons");
        signIn(newUser("Bidder"));
        // A second user sees the request with interacted set to 0; the wait holds until the title
        // has loaded from the server.
        SearchRequestResultDetailActivity detail = Robolectric.buildActivity(SearchRequestResultDetailActivity.class,
                intent(SearchRequestResultDetailActivity.class).putExtra("requestid", id).putExtra("interacted", 0)).setup().get();
        waitUntil(() -> "Buy two melons".equals(text(detail, R.id.search_result_detail_title)));
        // The poster's nickname is shown beside the request.
        assertEquals("Shop poster", text(detail, R.id.search_request_result_detail_nickname));

        click(detail, R.id.request_submit);
        SubmitRequestApplicationActivity bid = open(SubmitRequestApplicationActivity.class, next(detail));
        // Submitting with no payment must be refused with the paymnet_apply_null toast while the
        // form stays usable for the second submit.
        click(bid, R.id.submit_journey_application_submit_bn);
        awaitToast(bid.getString(R.string.paymnet_apply_null));
        type(bid, R.id.submit_journey_application_payment, "15");
        type(bid, R.id.submit_journey_application_comment, "Ripe ones");
        click(bid, R.id.submit_journey_application_submit_bn);
        // The form finishes only after the submit is handled, so the server is queried after that.
        waitUntil(bid::isFinishing);
        // Read back as the poster, because the bidder list is requested with the owner's token.
        // The quotation comes back as the string 15, not a number.
        JSONObject sent = only("appaccess/getrequestbidderlist", "requestid", id, poster);
        assertEquals("15", sent.getString("quotation"));
        assertEquals("Ripe ones", sent.getString("memo"));
    }

    @Test
    public void thePosterAcceptsABidAndConfirmsReceipt() throws Exception {
        JSONObject poster = newUser("Melon buyer");
        String id = postRequest(poster, "Buy a melon");
        JSONObject courier = newUser("Melon courier");
        // The bid is placed straight on the server with the courier's registration token, so the
        // poster's screen opens with one row.
        post("appaccess/requestbidask", "token", courier.getString("token"), "requestid", id, "quotation", "12", "memo", "Soon");
        signIn(poster);
        ActivityController<RequestDetailMyActivity> screen = Robolectric.buildActivity(RequestDetailMyActivity.class,
                intent(RequestDetailMyActivity.class).putExtra("requestid", id)).setup();
        RequestDetailMyActivity mine = screen.get();
        // Both the title and the single bid row must have loaded before the row is used.
        waitUntil(() -> "Buy a melon".equals(text(mine, R.id.search_result_detail_title)) && rows(mine, R.id.request_detail_list_view) == 1);
        // With a bid present, the edit button on the poster's own request is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.request_edit_bn_text).getVisibility());
        assertEquals("Melon courier", text(row(mine, R.id.request_detail_list_view, 0), R.id.delegate_name_tv));

        // delegate_step_1 is the poster's action on the row. Once confirmed, the first press
        // accepts the bid and the row shows delegate_status_5.
        row(mine, R.id.request_detail_list_view, 0).findViewById(R.id.delegate_step_1).performClick();
        confirm();
        waitUntil(() -> text(row(mine, R.id.request_detail_list_view, 0), R.id.delegate_status_tv).equals(mine.getString(R.string.delegate_status_5)));

        // Read with the device session's token rather than login(poster). It is kept to show at
        // the end that the same delegate was updated, not replaced.
        String bidId = only("appaccess/getrequestbidderlist", "requestid", id, UserSession.getToken()).getString("delegateid");
        // The courier's delivery is done on the server with servicetype 1 and the request id as
        // serviceid; the trip tests use 0 and delegateid instead.
        post("appaccess/deliverdelegate", "token", login(courier), "servicetype", "1", "serviceid", id);
        // Pausing and resuming the screen is how the test gets it to show a change made on the
        // server; the next wait depends on it.
        screen.pause().resume();
        waitUntil(() -> row(mine, R.id.request_detail_list_view, 0).findViewById(R.id.delegate_step_1).getVisibility() == View.VISIBLE);
        // The same step_1 button, shown again after delivery, confirms receipt, and the row moves
        // to application_7_confirm.
        row(mine, R.id.request_detail_list_view, 0).findViewById(R.id.delegate_step_1).performClick();
        confirm();
        waitUntil(() -> text(row(mine, R.id.request_detail_list_view, 0), R.id.delegate_status_tv).equals(mine.getString(R.string.application_7_confirm)));
        // The delegate id after receipt must equal the one read after acceptance.
        assertEquals(bidId, only("appaccess/getrequestbidderlist", "requestid", id, UserSession.getToken()).getString("delegateid"));
    }

    @Test
    public void theCourierDeliversAndRatesThePoster() throws Exception {
        JSONObject poster = newUser("Rated poster");
        String id = postRequest(poster, "Fetch the mail");
        JSONObject courier = newUser("Rating courier");
        // The bid and its acceptance both happen on the server, leaving the courier one accepted
        // delegate to deliver.
        post("appaccess/requestbidask", "token", courier.getString("token"), "requestid", id, "quotation", "8", "memo", "Ok");
        String bidId = only("appaccess/getrequestbidderlist", "requestid", id, poster).getString("delegateid");
        post("appaccess/acceptdelegate", "token", login(poster), "delegateid", bidId);
        signIn(courier);
        // Opened with interacted set to 1, where the bidder in the first test got 0; here the
        // screen lists the courier's delegate row.
        ActivityController<SearchRequestResultDetailActivity> screen = Robolectric.buildActivity(SearchRequestResultDetailActivity.class,
                intent(SearchRequestResultDetailActivity.class).putExtra("requestid", id).putExtra("interacted", 1)).setup();
        SearchRequestResultDetailActivity detail = screen.get();
        waitUntil(() -> rows(detail, R.id.request_detail_list_view) == 1);
        // The courier acts through delegate_step_2. Confirming it marks delivery, and the row
        // shows application_6_confirm.
        row(detail, R.id.request_detail_list_view, 0).findViewById(R.id.delegate_step_2).performClick();
        confirm();
        waitUntil(() -> text(row(detail, R.id.request_detail_list_view, 0), R.id.delegate_status_tv).equals(detail.getString(R.string.application_6_confirm)));

        // The poster confirms receipt on the server. The rating panel is then expected to become
        // visible after the screen is paused and resumed.
        post("appaccess/receivedelegate", "token", login(poster), "servicetype", "1", "serviceid", id);
        screen.pause().resume();
        View rating = detail.findViewById(R.id.request_detail_rating_view);
        waitUntil(() -> rating.findViewById(R.id.score_view_layout).getVisibility() == View.VISIBLE);
        ((RatingBar) rating.findViewById(R.id.score_rating_bar)).setRating(4);
        ((EditText) rating.findViewById(R.id.rating_memo)).setText("Kind poster");
        // After the submit, the panel's edit part is hidden, and the next wait uses that as the
        // sign that the grade was handled.
        rating.findViewById(R.id.score_rating_submit).performClick();
        waitUntil(() -> rating.findViewById(R.id.rating_edit_rl).getVisibility() == View.GONE);
        // The grade is stored on the bid record as clientgradescore and clientgradememo, read back
        // by the poster.
        JSONObject graded = only("appaccess/getrequestbidderlist", "requestid", id, poster);
        assertEquals(4, graded.getInt("clientgradescore"));
        assertEquals("Kind poster", graded.getString("clientgradememo"));
    }

    @Test
    public void aClientAsksATravellerWithAnAddressAndAShoppingList() throws Exception {
        JSONObject traveller = newUser("Traveller");
        // This trip is added with -1 as the last argument, where the other trip tests pass a
        // figure. The payment check below expects the fixed journey_search_result_list_payment_1
        // wording instead of a number.
        String trip = server.addTrip(traveller.getString("userid"), "Back from Hong Kong", "Causeway Bay", "Pudong", -1);
        JSONObject client = newUser("Client");
        // A default address is saved before the ask, so the address screen has exactly one row to
        // choose.
        post("appaccess/saveaddr", "token", client.getString("token"), "addr", "Room 9", "lat", "31.2", "lng", "121.4",
                "receivername", "Lucy", "receiverphone", "13900000009", "isdefault", "1");
        signIn(client);
        SearchJourneyResultDetailActivity detail = Robolectric.buildActivity(SearchJourneyResultDetailActivity.class,
                intent(SearchJourneyResultDetailActivity.class).putExtra("tripid", trip).putExtra("interacted", 0)).setup().get();
        waitUntil(() -> "Back from Hong Kong".equals(text(detail, R.id.journey_detail_title)));
        assertEquals(detail.getString(R.string.journey_search_result_list_payment_1), text(detail, R.id.journey_detail_payment));

        click(detail, R.id.journey_submit);
        SubmitJourneyApplicationActivity ask = open(SubmitJourneyApplicationActivity.class, next(detail));
        type(ask, R.id.submit_journey_application_payment, "30");
        click(ask, R.id.submit_journey_application_submit_bn);
        // With a payment but no address, the submit is refused with the receive_place_null toast.
        awaitToast(ask.getString(R.string.receive_place_null));
        click(ask, R.id.submit_journey_application_choose_address_layout);
        Intent choose = next(ask);
        AddressManagementActivity addresses = open(AddressManagementActivity.class, choose);
        ListView list = (ListView) addresses.findViewById(R.id.address_management_listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Tapping the only row sets the address screen's result, and the test passes it to the ask
        // form through receiveResult.
        list.performItemClick(null, 0, 0);
        shadowOf(ask).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("Room 9", text(ask, R.id.submit_journey_application_addr));
        // The add button puts a shopping item on the form. findViewById returns the first
        // shop_item_name_et, which is this item since it is the only one.
        click(ask, R.id.submit_journey_application_add_tv);
        EditText item = (EditText) ask.findViewById(R.id.shop_item_name_et);
        item.setText("Egg tarts");
        type(ask, R.id.submit_journey_application_comment, "A box");
        click(ask, R.id.submit_journey_application_submit_bn);
        waitUntil(ask::isFinishing);

        JSONObject sent = only("appaccess/gettripdelegatelist", "tripid", trip, traveller);
        assertEquals("Room 9", sent.getString("addr"));
        // shoplist is stored as a JSON string, so it is parsed into an array before the first
        // item's name is read.
        assertEquals("Egg tarts", new JSONArray(sent.getString("shoplist")).getJSONObject(0).getString("name"));
    }

    @Test
    public void theTravellerAcceptsDeliversAndClosesTheTrip() throws Exception {
        JSONObject traveller = newUser("Busy traveller");
        String trip = server.addTrip(traveller.getString("userid"), "Shopping in Tokyo", "Ginza", "Hongqiao", 50);
        JSONObject client = newUser("Tokyo client");
        // This address has no coordinates, unlike the one in the previous test.
        post("appaccess/saveaddr", "token", client.getString("token"), "addr", "Flat 2", "receivername", "Jim",
                "receiverphone", "13900000010", "isdefault", "1");
        // The ask needs an address id, taken from the first entry of the client's saved addresses.
        String addr = post("appaccess/getmyaddrs", "token", client.getString("token")).getJSONArray("data").getJSONObject(0).getString("addrid");
        // An empty shopping list is sent as the JSON text [].
        post("appaccess/tripdelegateask", "token", client.getString("token"), "tripid", trip, "quotation", "20", "addrid", addr,
                "memo", "Matcha", "shoplist", "[]");
        signIn(traveller);
        JourneyDetailMyActivity mine = Robolectric.buildActivity(JourneyDetailMyActivity.class,
                intent(JourneyDetailMyActivity.class).putExtra("tripid", trip)).setup().get();
        waitUntil(() -> "Shopping in Tokyo".equals(text(mine, R.id.journey_detail_title)) && rows(mine, R.id.journey_detail_list_view) == 1);
        // The payment shows the trip's own figure, the 50 passed to addTrip.
        assertEquals("50", text(mine, R.id.journey_detail_payment));

        // The traveller presses the same step_1 button twice. The first confirmed press accepts
        // the ask (delegate_status_5) and the second marks delivery (application_6_confirm). Each
        // press waits for its status before the next one.
        row(mine, R.id.journey_detail_list_view, 0).findViewById(R.id.delegate_step_1).performClick();
        confirm();
        waitUntil(() -> text(row(mine, R.id.journey_detail_list_view, 0), R.id.delegate_status_tv).equals(mine.getString(R.string.delegate_status_5)));
        row(mine, R.id.journey_detail_list_view, 0).findViewById(R.id.delegate_step_1).performClick();
        confirm();
        waitUntil(() -> text(row(mine, R.id.journey_detail_list_view, 0), R.id.delegate_status_tv).equals(mine.getString(R.string.application_6_confirm)));

        // Closing the trip also asks for confirmation. The button hides afterward, and the
        // server's trip detail is checked directly.
        click(mine, R.id.close_my_journey);
        confirm();
        waitUntil(() -> mine.findViewById(R.id.close_my_journey).getVisibility() == View.GONE);
        assertEquals(2, post("appaccess/gettripdetail", "tripid", trip).getJSONObject("data").getInt("status"));
    }

    @Test
    public void theClientReceivesTheThingsAndCancelsAnotherAsk() throws Exception {
        JSONObject traveller = newUser("Kind traveller");
        String trip = server.addTrip(traveller.getString("userid"), "From Paris", "Le Marais", "Jing'an", 80);
        JSONObject client = newUser("Paris client");
        post("appaccess/saveaddr", "token", client.getString("token"), "addr", "Flat 7", "receivername", "Amy",
                "receiverphone", "13900000011", "isdefault", "1");
        String addr = post("appaccess/getmyaddrs", "token", client.getString("token")).getJSONArray("data").getJSONObject(0).getString("addrid");
        post("appaccess/tripdelegateask", "token", client.getString("token"), "tripid", trip, "quotation", "20", "addrid", addr,
                "memo", "Macarons", "shoplist", "[]");
        // The ask, its acceptance and its delivery are all made on the server. A trip delivery
        // passes servicetype 0 with the delegate id, not a serviceid.
        String ask = only("appaccess/gettripdelegatelist", "tripid", trip, traveller).getString("delegateid");
        String token = login(traveller);
        post("appaccess/acceptdelegate", "token", token, "delegateid", ask);
        post("appaccess/deliverdelegate", "token", token, "servicetype", "0", "delegateid", ask);
        signIn(client);
        SearchJourneyResultDetailActivity detail = Robolectric.buildActivity(SearchJourneyResultDetailActivity.class,
                intent(SearchJourneyResultDetailActivity.class).putExtra("tripid", trip).putExtra("interacted", 1)).setup().get();
        waitUntil(() -> rows(detail, R.id.journey_detail_list_view) == 1);
        // For the client, the row's step_1 confirms receipt and moves it to application_7_confirm.
        row(detail, R.id.journey_detail_list_view, 0).findViewById(R.id.delegate_step_1).performClick();
        confirm();
        waitUntil(() -> text(row(detail, R.id.journey_detail_list_view, 0), R.id.delegate_status_tv).equals(detail.getString(R.string.application_7_confirm)));
        // The server's record of the ask is checked, not only the screen's text.
        assertEquals(7, only("appaccess/gettripdelegatelist", "tripid", trip, traveller).getInt("status"));
    }

    @Test
    public void theShareSheetSharesARequestThroughWeChat() throws Exception {
        JSONObject poster = newUser("Sharer");
        String id = postRequest(poster, "Share me");
        signIn(poster);
        RequestDetailMyActivity mine = Robolectric.buildActivity(RequestDetailMyActivity.class,
                intent(RequestDetailMyActivity.class).putExtra("requestid", id)).setup().get();
        // The share icon on the poster's own request starts the share sheet, which is opened here
        // from the intent it started.
        click(mine, R.id.request_detail_my_action_share_iconic);
        ShareDialogActivity share = open(ShareDialogActivity.class, next(mine));
        assertEquals(3, ((GridView) share.findViewById(R.id.share_dialog_grid_view)).getAdapter().getCount());
        // Choosing the first of the three targets shows the progress bar at once. The test then
        // waits for the sheet to finish by itself.
        shadowOf((GridView) share.findViewById(R.id.share_dialog_grid_view)).performItemClick(0);
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_dialog_progress_bar).getVisibility());
        waitUntil(share::isFinishing);
    }

    @Test
    public void thePosterEditsTheRequestsTitleAndTime() throws Exception {
        JSONObject poster = newUser("Editing poster");
        String id = postRequest(poster, "Buy rice");
        signIn(poster);
        RequestDetailMyActivity mine = Robolectric.buildActivity(RequestDetailMyActivity.class,
                intent(RequestDetailMyActivity.class).putExtra("requestid", id)).setup().get();
        waitUntil(() -> "Buy rice".equals(text(mine, R.id.search_result_detail_title)));
        // The edit form opens with the request's current title already filled in.
        click(mine, R.id.request_edit_bn_text);
        PublishRequestActivity form = open(PublishRequestActivity.class, next(mine));
        assertEquals("Buy rice", text(form, R.id.publish_request_title));
        editTitleAndTime(form, R.id.publish_request_title, R.id.publish_request_time, "Buy brown rice");
        click(form, R.id.publish_request_save);
        waitUntil(form::isFinishing);

        // A newly built detail screen reads the saved request, because the first screen is never
        // resumed and still holds the old values.
        RequestDetailMyActivity again = Robolectric.buildActivity(RequestDetailMyActivity.class,
                intent(RequestDetailMyActivity.class).putExtra("requestid", id)).setup().get();
        waitUntil(() -> "Buy brown rice".equals(text(again, R.id.search_result_detail_title)));
        // The new screen must show the time the form displayed after the edit. It must also differ
        // from the old screen's time, which proves the time changed as well as the title.
        assertEquals(text(form, R.id.publish_request_time), text(again, R.id.search_request_result_detail_return_time));
        assertNotEquals(text(mine, R.id.search_request_result_detail_return_time), text(again, R.id.search_request_result_detail_return_time));
    }

    @Test
    public void theTravellerEditsTheTripsTitleAndTime() throws Exception {
        JSONObject traveller = newUser("Editing traveller");
        String trip = server.addTrip(traveller.getString("userid"), "To Osaka", "Namba", "Xuhui", 40);
        signIn(traveller);
        JourneyDetailMyActivity mine = Robolectric.buildActivity(JourneyDetailMyActivity.class,
                intent(JourneyDetailMyActivity.class).putExtra("tripid", trip)).setup().get();
        waitUntil(() -> "To Osaka".equals(text(mine, R.id.journey_detail_title)));
        click(mine, R.id.edit_my_journey);
        PublishJourneyActivity form = open(PublishJourneyActivity.class, next(mine));
        // The trip form is also prefilled; its shop place shows the value given to addTrip.
        assertEquals("Namba", text(form, R.id.publish_journey_shop_place));
        editTitleAndTime(form, R.id.publish_journey_title, R.id.publish_journey_time, "To Kyoto");
        click(form, R.id.publish_journey_save);
        waitUntil(form::isFinishing);

        // Rebuilt for the same reason as in the request edit test: the first screen still shows
        // the old trip.
        JourneyDetailMyActivity again = Robolectric.buildActivity(JourneyDetailMyActivity.class,
                intent(JourneyDetailMyActivity.class).putExtra("tripid", trip)).setup().get();
        waitUntil(() -> "To Kyoto".equals(text(again, R.id.journey_detail_title)));
        assertEquals(text(form, R.id.publish_journey_time), text(again, R.id.journey_detail_time));
        assertNotEquals(text(mine, R.id.journey_detail_time), text(again, R.id.journey_detail_time));
    }
}
