/*
 * Shows the detail of one of the user's own requests, identified by the "requestid" intent extra.
 * onCreate prepares the photo URL lists and the photo viewer intent, binds the views, shows a
 * progress dialog and starts the detail request. Each onResume registers a broadcast receiver and
 * reloads the bidder list, and each onPause unregisters the receiver. Network results, dialog
 * confirmations and broadcasts are handled by separate callback and listener classes, each built
 * with this activity. The package-visible fields and methods here (collectRatings,
 * sendDelegateScore, confirmAccept, loadBidders, confirmReceive) are what those classes can reach.
 * Clicks handle back, share, fold, close, edit and photo viewing.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.ApplicantListAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.RatingView;
import com.alnevia.ppcourier.model.ApplicantRatingModel;

import java.util.ArrayList;
import java.util.List;

public class RequestDetailMyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields hold values of the loaded request. The edit click passes them on to
     * PublishRequestActivity.
     */
    String requestId;
    String title;
    /**
     * A status of 1 makes the fold toggle also show or hide noneLayout.
     */
    int requestStatus;
    String returnTime;
    int timeSection;
    String timeTips;
    String price;
    String timeZone;
    String returnAddress;
    String returnLat;
    String returnLng;
    boolean isEditable;
    String paymentType;

    /**
     * Starts as an empty string and is forwarded unchanged as "isshowphone" when editing.
     */
    String isShowPhone = "";

    long timestamp;
    TextView paymentView;
    TextView reminderView;
    TextView returnPlaceView;
    TextView returnTimeView;
    TextView titleView;
    ProgressDialog progressDialog;
    private Typeface typeface;
    String memo;

    ImageView photo1;
    ImageView photo2;
    ImageView photo3;
    ImageView photo4;
    LinearLayout photosLayout;
    /**
     * photoUrls1x is attached to picsIntent as "urls". The size of photoUrls2x decides which of
     * the four photo taps open the viewer.
     */
    ArrayList photoUrls1x;
    ArrayList photoUrls2x;
    private Intent picsIntent;

    private LinearLayout foldArea;
    private LinearLayout foldButton;
    private TextView foldText;

    ListView applicantList;
    List applicants;
    ApplicantListAdapter applicantAdapter;

    TextView closeText;
    TextView editText;

    LinearLayout noneLayout;

    private LinearLayout backLayout;
    private TextView actionIcon;
    private TextView shareIcon;

    TextView timeTipsView;

    /**
     * Created along with the activity. It is registered in onResume and unregistered in onPause,
     * so each registration has exactly one matching removal.
     */
    private BroadcastReceiver receiver = new RequestDetailReceiver(RequestDetailMyActivity.this);

    // Reads the rating and memo of every applicant row on screen; a row off screen or an index out of range yields an empty rating.
    final ApplicantRatingModel collectRatings(int itemIndex) {

        ApplicantRatingModel rating;
        List ratings = new ArrayList();

        RatingView rv;
        View child;
        for (int i = 0; i < applicants.size(); i++) {

            // getChildAt counts only rows currently on screen, so the adapter index is shifted by
            // the first visible position. For example, if row 2 is first visible, applicant 3 maps
            // to child 1, while applicants 0 and 1 give negative indices and return null.
            child = applicantList.getChildAt(i - applicantList.getFirstVisiblePosition());

            if (child == null) {
                rating = new ApplicantRatingModel();
                rating.setMemo("");
                rating.setRating(0);
                ratings.add(rating);
                continue;
            }

            // Every visible row is expected to hold a RatingView with this id.
            rv = (RatingView) child.findViewById(R.id.my_request_applicant_rating_view);

            rating = new ApplicantRatingModel();
            rating.setRating(rv.getRating());
            rating.setMemo(rv.getMemo());

            ratings.add(rating);

            LogUtils.d(rv.getMemo() + " " + rv.getRating() + "\n");
        }

        ApplicantRatingModel result;

        // The ratings list has exactly one entry per applicant, so any itemIndex at or beyond
        // applicants.size() gets a fresh rating of 0 with an empty memo.
        if (itemIndex < ratings.size()) {
            result = (ApplicantRatingModel) ratings.get(itemIndex);
        } else {
            result = new ApplicantRatingModel();
            result.setMemo("");
            result.setRating(0);
        }

        return result;
    }

    /**
     * Binds the views and makes this activity the click listener for back, share, close, edit, the
     * four photos and the fold button. It also creates the applicant list with its adapter and
     * starts the fold area collapsed.
     */
    private void initViews() {

        closeText = (TextView) findViewById(R.id.request_close_bn_text);
        closeText.setOnClickListener(RequestDetailMyActivity.this);

        editText = (TextView) findViewById(R.id.request_edit_bn_text);
        editText.setOnClickListener(RequestDetailMyActivity.this);

        noneLayout = (LinearLayout) findViewById(R.id.my_request_detail_none);

        paymentView = (TextView) findViewById(R.id.search_request_result_detail_payment);
        reminderView = (TextView) findViewById(R.id.search_result_detail_reminder);
        returnPlaceView = (TextView) findViewById(R.id.search_request_result_detail_return_place);
        returnTimeView = (TextView) findViewById(R.id.search_request_result_detail_return_time);
        titleView = (TextView) findViewById(R.id.search_result_detail_title);

        timeTipsView = (TextView) findViewById(R.id.request_detail_time_tips);

        backLayout = (LinearLayout) findViewById(R.id.request_detail_back_linear_layout);
        backLayout.setOnClickListener(RequestDetailMyActivity.this);

        actionIcon = (TextView) findViewById(R.id.request_detail_action_iconic);
        // Uses the typeface field, so onCreate must assign it before calling initViews.
        actionIcon.setTypeface(typeface);

        shareIcon = (TextView) findViewById(R.id.request_detail_my_action_share_iconic);
        shareIcon.setTypeface(typeface);
        shareIcon.setOnClickListener(RequestDetailMyActivity.this);

        photosLayout = (LinearLayout) findViewById(R.id.request_detail_photos);
        photo1 = (ImageView) findViewById(R.id.request_detail_image_1);
        photo2 = (ImageView) findViewById(R.id.request_detail_image_2);
        photo3 = (ImageView) findViewById(R.id.request_detail_image_3);
        photo4 = (ImageView) findViewById(R.id.request_detail_image_4);

        photo1.setOnClickListener(RequestDetailMyActivity.this);
        photo2.setOnClickListener(RequestDetailMyActivity.this);
        photo3.setOnClickListener(RequestDetailMyActivity.this);
        photo4.setOnClickListener(RequestDetailMyActivity.this);

        foldArea = (LinearLayout) findViewById(R.id.request_detail_fold_area);
        foldButton = (LinearLayout) findViewById(R.id.request_detail_fold_bn);
        foldButton.setOnClickListener(RequestDetailMyActivity.this);

        foldText = (TextView) findViewById(R.id.request_fold_bn_text);

        applicantList = (ListView) findViewById(R.id.request_detail_list_view);
        // The adapter keeps this list instance, so new applicants have to be added to it rather
        // than to a replacement list.
        applicants = new ArrayList();
        applicantAdapter = new ApplicantListAdapter(RequestDetailMyActivity.this, applicants);
        applicantList.setAdapter(applicantAdapter);

        // The initial collapsed state (area gone, label detail_fold_on) is what the fold click
        // tests against to decide which way to toggle.
        foldButton.setVisibility(View.VISIBLE);
        foldText.setText(getResources().getString(R.string.detail_fold_on));
        foldArea.setVisibility(View.GONE);

    }

    /**
     * POSTs a delegate's score and memo together with the session token and servicetype "1". The
     * score is turned into a string by concatenation, and ScoreSendCallback handles the reply.
     */
    void sendDelegateScore(String delegateId, int score, String memo) {

        // The user agent is taken from the platform's http.agent system property.
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));

        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/senddelegatescoreforposter";
        LogUtils.d(url);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("servicetype", "1");
        params.addBodyParameter("delegateid", delegateId);
        params.addBodyParameter("score", score + "");
        params.addBodyParameter("memo", memo);

        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new ScoreSendCallback(RequestDetailMyActivity.this));
    }

    /**
     * Asks the user to confirm accepting an applicant. Only the Yes button passes the ids and
     * score on to AcceptConfirmListener2; No just closes the dialog.
     */
    void confirmAccept(final String applicantId, final String delegateId, final String score) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RequestDetailMyActivity.this);

        alertDialogBuilder.setTitle(getResources().getString(R.string.sure_to_accept));
        alertDialogBuilder
                .setPositiveButton(getResources().getString(R.string.journey_dialog_yes), new AcceptConfirmListener2(RequestDetailMyActivity.this, applicantId, delegateId, score)
                )
                .setNegativeButton(getResources().getString(R.string.journey_dialog_no), null);

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * GETs the request detail, with the token and the request id in the query string.
     * DetailLoadCallback handles the reply.
     */
    private void loadRequestDetail() {

        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/getshoprequestdetail&token=" + UserSession.getToken() + "&requestid=" + getIntent().getStringExtra("requestid");

        // The logged URL is rebuilt without the token parameter.
        LogUtils.d(UserSession.getHttpUrlPrefix() + "?r=appaccess/getshoprequestdetail&requestid=" + getIntent().getStringExtra("requestid"));

        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));

        // Limits the cache lifetime of this GET to 1000 ms, so a reload made more than a second
        // later goes to the server again.
        http.configCurrentHttpCacheExpiry(1000L);

        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
                url,
                new DetailLoadCallback(RequestDetailMyActivity.this));

    }

    private void confirmClose() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RequestDetailMyActivity.this);

        alertDialogBuilder.setTitle(getResources().getString(R.string.my_request_applicant_sure_to_close));
        alertDialogBuilder
                .setNegativeButton(getResources().getString(R.string.my_request_applicant_no), null)
                .setPositiveButton(getResources().getString(R.string.my_request_applicant_yes), new CloseConfirmListener(RequestDetailMyActivity.this));

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Runs on every onResume and refetches the bidder list. BiddersLoadCallback receives the reply
     * and an empty list.
     */
    final void loadBidders() {

        final ArrayList dummy = new ArrayList();

        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/getrequestbidderlist&token=" + UserSession.getToken() + "&requestid=" + getIntent().getStringExtra("requestid");

        LogUtils.d(UserSession.getHttpUrlPrefix() + "?r=appaccess/getrequestbidderlist&requestid=" + getIntent().getStringExtra("requestid"));

        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));

        // Unlike the detail load, this sets the default cache expiry of this HttpUtils instance to
        // 1000 ms.
        http.configDefaultHttpCacheExpiry(1000L);

        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
                url,
                new BiddersLoadCallback(RequestDetailMyActivity.this, dummy));
    }

    /**
     * Only the Yes button hands control to ReceiveConfirmListener; No dismisses the dialog.
     */
    final void confirmReceive() {
        new AlertDialog.Builder(RequestDetailMyActivity.this)
                .setTitle(R.string.sure_to_receive)
                .setPositiveButton(R.string.journey_dialog_yes, new ReceiveConfirmListener(RequestDetailMyActivity.this))
                .setNegativeButton(R.string.journey_dialog_no, null)
                .show();
    }

    /**
     * Listens for SearchJourneyResultDetailActivity.stepFunctionsAction. It is called from
     * onResume so that it pairs with the unregister call in onPause.
     */
    private void registerActionReceiver() {

        IntentFilter filter = new IntentFilter();

        filter.addAction(SearchJourneyResultDetailActivity.stepFunctionsAction);
        registerReceiver(receiver, filter);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.request_detail_back_linear_layout:
                finish();
                break;

            case R.id.request_detail_my_action_share_iconic:

                Intent shareIntent = new Intent(RequestDetailMyActivity.this, ShareDialogActivity.class);
                shareIntent.putExtra("type", 1);
                shareIntent.putExtra("id", getIntent().getStringExtra("requestid"));

                startActivity(shareIntent);
                break;

            // Toggles the fold area and its label. When requestStatus is 1, noneLayout is visible
            // only while the area is folded. For example, expanding a status-1 request shows the
            // fold area and hides noneLayout.
            case R.id.request_detail_fold_bn:

                if (foldArea.getVisibility() == View.VISIBLE) {

                    foldArea.setVisibility(View.GONE);
                    foldText.setText(getResources().getString(R.string.detail_fold_on));

                    if (requestStatus == 1) {
                        noneLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    foldArea.setVisibility(View.VISIBLE);
                    foldText.setText(getResources().getString(R.string.detail_fold_off));
                    if (requestStatus == 1) {
                        noneLayout.setVisibility(View.GONE);
                    }
                }

                break;

            case R.id.request_close_bn_text:
                confirmClose();
                break;

            case R.id.request_edit_bn_text:
                // The receiving screen recognises edit mode by this action and reads the extras by
                // these exact keys. "timetoshow" and "memo" come from the displayed text rather
                // than from fields.
                Intent editIntent = new Intent(RequestDetailMyActivity.this, PublishRequestActivity.class);
                editIntent.setAction("com.alnevia.ppcourier.EDIT_REQUEST");

                editIntent.putExtra("requestid", getIntent().getStringExtra("requestid"));

                editIntent.putExtra("title", title);
                editIntent.putExtra("returnaddr", returnAddress);
                editIntent.putExtra("timetoshow", returnTimeView.getText().toString());
                editIntent.putExtra("returntime", returnTime);
                editIntent.putExtra("timesection", timeSection);
                editIntent.putExtra("timetips", timeTips);
                editIntent.putExtra("price", price);
                editIntent.putExtra("timezone", timeZone);
                editIntent.putExtra("returnlat", returnLat);
                editIntent.putExtra("returnlng", returnLng);
                editIntent.putExtra("isshowphone", isShowPhone);
                editIntent.putExtra("memo", reminderView.getText().toString());
                editIntent.putStringArrayListExtra("url1x", photoUrls1x);
                editIntent.putStringArrayListExtra("url2x", photoUrls2x);
                editIntent.putExtra("timetamp", timestamp);

                startActivity(editIntent);
                break;

            // Each photo opens the viewer only if at least that many 2x URLs exist, with "current"
            // as a zero-based index. With two photos, taps on images 3 and 4 do nothing.
            case R.id.request_detail_image_1:
                if (photoUrls2x.size() > 0) {
                    picsIntent.putExtra("current", 0);
                    startActivity(picsIntent);
                }
                break;

            case R.id.request_detail_image_2:
                if (photoUrls2x.size() > 1) {
                    picsIntent.putExtra("current", 1);
                    startActivity(picsIntent);
                }
                break;
            case R.id.request_detail_image_3:
                if (photoUrls2x.size() > 2) {
                    picsIntent.putExtra("current", 2);
                    startActivity(picsIntent);
                }
                break;
            case R.id.request_detail_image_4:
                if (photoUrls2x.size() > 3) {
                    picsIntent.putExtra("current", 3);
                    startActivity(picsIntent);
                }
                break;

        }
    }

    /**
     * Order matters here. The URL lists exist before picsIntent takes photoUrls1x, and the
     * typeface is set before initViews applies it to the icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_request_detail);

        photoUrls1x = new ArrayList();
        photoUrls2x = new ArrayList();

        picsIntent = new Intent(RequestDetailMyActivity.this, PicsDetailActivity.class);
        picsIntent.putStringArrayListExtra("urls", photoUrls1x);

        typeface = MyApplication.getIconTypeface();

        initViews();

        progressDialog = new ProgressDialog(RequestDetailMyActivity.this);
        // The progress dialog cannot be dismissed by touching outside it while the detail loads.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        loadRequestDetail();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the receiver added in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerActionReceiver();

        // The bidder list is refreshed each time the screen comes back to the foreground, for
        // example on returning from the edit screen.
        loadBidders();

    }
}
