/*
 * Shows a trip that the current user published, together with the people who applied to it.
 * onCreate shows a spinner, creates the URL lists, the picture-viewer intent and the icon
 * typeface, and then calls initViews. initViews binds the views and starts the applicant-list GET;
 * after it, loadTripDetail starts the trip-detail GET, and both responses go to callback classes
 * that are given this activity. The data fields are read back by onClick to fill the edit intent
 * and to drive the fold toggle. The dialog methods hand each confirmed action to a listener class,
 * sendScore posts a rating, and StepReceiver is registered only between onResume and onPause.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.ApplicantAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.RatingView;
import com.alnevia.ppcourier.model.ApplicantRatingModel;

import java.util.ArrayList;
import java.util.List;

public class JourneyDetailMyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Broadcast action that registerStepReceiver filters on; StepReceiver receives it only while
     * the activity is resumed.
     */
    public static String ACTION_STEP_FUNCTIONS = "com.alnevia.ppcourier.STEP_FUCTIONS"; //step广播
    public static String ACTION_RESEND = "com.alnevia.ppcourier.RESEND";                //重发

    TextView paymentView;

    TextView titleView;  //订单信息
    TextView shopPlaceView;
    TextView returnPlaceView;
    TextView timeView;
    TextView reminderView;
    TextView timeTipsView;
    private LinearLayout backLayout;

    private TextView actionIconic;
    private TextView shareIconic;          //分享
    private Typeface iconTypeface;


    ImageView photo1;      //订单图片
    ImageView photo2;
    ImageView photo3;
    ImageView photo4;

    LinearLayout photosLayout;

    /**
     * thumbUrls goes into picsIntent under "urls" and into the edit intent as "url1x".
     */
    ArrayList thumbUrls;     //缩略图地址列表
    /**
     * The image click cases check their index against largeUrls; the edit intent sends this list
     * as "url2x".
     */
    ArrayList largeUrls;

    private Intent picsIntent;

    ListView applicantList;   //投递人列表
    ApplicantAdapter applicantAdapter;
    List applicants;          //投递人集合

    LinearLayout noneLayout;       //没有投递人时的界面

    TextView editView;        //修改按钮
    TextView closeTripView;   //关闭行程

    ProgressDialog loadingDialog;

    private LinearLayout foldButton;    //收起
    private LinearLayout foldArea;         //收起区域
    private ScrollView scrollView;
    private TextView foldText;    //标签


    //数据
    String ownerName;
    String userId;
    String shopName;
    String returnName;
    String shopLat;
    String shopLng;
    String returnLat;
    String returnLng;
    String shopTime;
    String timeZone;
    String title;
    String price;
    String memo;
    /**
     * Starts as an empty string rather than null, so the edit intent still carries a string if no
     * value is assigned.
     */
    String showPhone = "";

    int timeSection;
    String timeTips;
    /**
     * The fold toggle compares this with 1 to decide whether noneLayout is shown or hidden.
     */
    int tripStatus;
    long timestamp;

    boolean loaded;


    /**
     * A single receiver instance is created with the activity, so onPause unregisters the same
     * object that onResume registered.
     */
    private BroadcastReceiver stepReceiver = new StepReceiver(this);   // 状态接收器

    /**
     * 获取申请者评分信息
     */
    ApplicantRatingModel getApplicantReview(int index) {           //获取评论内容
        // Builds one review for every applicant and then returns the one at index. Both the rating
        // and the memo come from the RatingView inside the on-screen row.
        List reviews = new ArrayList();
        for (int i = 0; i<applicants.size(); i++) {
            // Applicant i is paired with its row view on screen; a row off screen yields an empty
            // review. Rating and memo are read from the view, not from the applicants list.
            View child = applicantList.getChildAt(i - applicantList.getFirstVisiblePosition());
            // getChildAt returns null for rows that are not laid out. For example, if the first
            // visible position is 3, applicant 1 maps to child -2 and gets an empty review, while
            // applicant 5 maps to child 2.
            if (child == null) {
                ApplicantRatingModel applicantReview = new ApplicantRatingModel();
                applicantReview.setMemo("");
                applicantReview.setRating(0);
                reviews.add(applicantReview);
                continue;
            }
            RatingView ratingView = (RatingView) (child.findViewById(R.id.my_journey_applicant_rating_view));
            ApplicantRatingModel applicantReview = new ApplicantRatingModel();
            applicantReview.setRating(ratingView.getRating());
            applicantReview.setMemo(ratingView.getMemo());
            reviews.add(applicantReview);
            com.lidroid.xutils.util.LogUtils.d(ratingView.getMemo() + " " + ratingView.getRating() + '\n');
        }
        // An index past the end of the list, for example 4 when there are three applicants, gets a
        // blank review with rating 0 instead of an exception.
        ApplicantRatingModel applicantReview;
        if (index < reviews.size())
            applicantReview = (ApplicantRatingModel) reviews.get(index);
        else {
            applicantReview = new ApplicantRatingModel();
            applicantReview.setMemo("");
            applicantReview.setRating(0);
        }

        return applicantReview;
    }

    /**
     * 初始化
     */
    private void initViews() {
        scrollView  = (ScrollView) findViewById(R.id.journey_scroll_view);
        paymentView = (TextView) findViewById(R.id.journey_detail_payment);
        titleView = (TextView) findViewById(R.id.journey_detail_title);         //标题
        shopPlaceView = (TextView) findViewById(R.id.journey_detail_shop_place);    //购买地点
        returnPlaceView = (TextView) findViewById(R.id.journey_detail_return_place); //取货地点
        timeView = (TextView) findViewById(R.id.journey_detail_time);             //时间
        reminderView = (TextView) findViewById(R.id.journey_detail_reminder);       //备注内容

        backLayout = (LinearLayout) findViewById(R.id.journey_detail_back_linear_layout);
        backLayout.setOnClickListener(this);
        actionIconic = (TextView) findViewById(R.id.journey_detail_action_iconic);
        // iconTypeface must already be set by onCreate before this line runs, otherwise a null
        // typeface is applied.
        actionIconic.setTypeface(iconTypeface);

        shareIconic = (TextView) findViewById(R.id.journey_detail_my_action_share_iconic);  //分享按钮
        shareIconic.setTypeface(iconTypeface);
        shareIconic.setOnClickListener(this);

        photosLayout = (LinearLayout) findViewById(R.id.journey_detail_photos);
        photo1 = (ImageView) findViewById(R.id.journey_detail_image_1);     //图片
        photo2 = (ImageView) findViewById(R.id.journey_detail_image_2);
        photo3 = (ImageView) findViewById(R.id.journey_detail_image_3);
        photo4 = (ImageView) findViewById(R.id.journey_detail_image_4);
        photo1.setOnClickListener(this);
        photo2.setOnClickListener(this);
        photo3.setOnClickListener(this);
        photo4.setOnClickListener(this);

        timeTipsView = (TextView) findViewById(R.id.journey_detail_time_tips);

        applicantList = (ListView) findViewById(R.id.journey_detail_list_view);     //申请列表
        applicants = new ArrayList();
        applicantAdapter = new ApplicantAdapter(this, applicants);
        applicantList.setAdapter(applicantAdapter);

        // Starts the applicant request as soon as the adapter is attached; this happens before
        // noneLayout and the buttons below are looked up.
        loadDelegateList();      //加载列表

        noneLayout = (LinearLayout) findViewById(R.id.my_journey_none);

        editView = (TextView) findViewById(R.id.edit_my_journey);   //编辑按钮
        editView.setOnClickListener(this);
        closeTripView = (TextView) findViewById(R.id.close_my_journey);  //关闭行程按钮
        closeTripView.setOnClickListener(this);

        foldButton = (LinearLayout) findViewById(R.id.journey_detail_fold_bn);  //收缩按钮
        foldButton.setOnClickListener(this);
        foldArea = (LinearLayout) findViewById(R.id.journey_detail_fold_area);
        foldText = (TextView) findViewById(R.id.fold_bn_text);

        // The content starts folded: the fold area is hidden and the label shows detail_fold_on,
        // which matches the first branch of the toggle in onClick.
        foldButton.setVisibility(View.VISIBLE);

        //默认是收起内容状态
        foldText.setText(getResources().getString(R.string.detail_fold_on));
        foldArea.setVisibility(View.GONE);
    }

    /**
     * 确认送达对话框
     */
    void showDeliverDialog(String delegateId) {
        // The negative button has no listener, so it only dismisses the dialog. Delivery happens
        // only through DeliverConfirmListener, using delegateId.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.sure_to_deliver))
                .setPositiveButton(getResources().getString(R.string.journey_dialog_yes), new DeliverConfirmListener(this, delegateId))
                .setNegativeButton(getResources().getString(R.string.journey_dialog_no), null).show();
    }

    /**
     * 发送评分
     */
    void sendScore(String serviceId, int score, String cmt) {
        // Posts the rating as form fields instead of a query string, so the logged URL contains no
        // token. servicetype is always "0", and the score is sent as text; for example, 4 becomes
        // "4".
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        String allUrl = UserSession.getHttpUrlPrefix() + "?r=appaccess/senddelegatescoreforposter";

        com.lidroid.xutils.util.LogUtils.d(allUrl);  // 调试信息
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("servicetype", "0");
        params.addBodyParameter("delegateid", serviceId);
        params.addBodyParameter("score", "" + score);
        params.addBodyParameter("memo", cmt);

        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, allUrl, params, new SendScoreCallback(this));
    }

    /**
     * 确认接受对话框
     */
    void showAcceptDialog(String applyId, String operator, String chainId) {
        // The three ids are passed through to AcceptConfirmListener, which acts only when the user
        // confirms.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.sure_to_accept))
                .setPositiveButton(getResources().getString(R.string.journey_dialog_yes), new AcceptConfirmListener(this, applyId, operator, chainId))
                .setNegativeButton(getResources().getString(R.string.journey_dialog_no), null).show();
    }

    /**
     * 确认取消对话框
     */
    private void showCancelDialog() {
        // Cancelling the trip happens only when the user confirms; CancelTripListener is given
        // this activity.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.journey_cancel_trip))
                .setPositiveButton(getResources().getString(R.string.journey_dialog_yes), new CancelTripListener(this))
                .setNegativeButton(getResources().getString(R.string.journey_dialog_no), null).show();
    }

    /**
     * 拒绝投递对话框
     */
    final void showRejectDialog(String applyId, String operator, String chainId) {
        // The title is set from the resource id directly. applyId, operator and chainId go to
        // RejectConfirmListener on confirm.
        new AlertDialog.Builder(this).setTitle(R.string.sure_to_reject)
                .setPositiveButton(getResources().getString(R.string.journey_dialog_yes), new RejectConfirmListener(this, applyId, operator, chainId))
                .setNegativeButton(getResources().getString(R.string.journey_dialog_no), null).show();
    }

    private void loadTripDetail() {
        // The trip is identified by the "tripid" intent extra; the same extra keys the applicant
        // list, the share intent and the edit intent.
        String allUrl = UserSession.getHttpUrlPrefix() + "?r=appaccess/gettripdetail&token=" +
                UserSession.getToken() + "&tripid=" + getIntent().getStringExtra("tripid");    //行程编号
        com.lidroid.xutils.util.LogUtils.d(allUrl.replace("token=" + UserSession.getToken(), "token=***"));   //调试信息
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        // Responses are cached for 1000L (milliseconds in xUtils) before a repeated GET goes back
        // to the server.
        httpClient.configCurrentHttpCacheExpiry(1000L);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, allUrl, new TripDetailCallback(this));
    }

    /**
     * 加载代买列表
     */
    final void loadDelegateList() {
        String allUrl = UserSession.getHttpUrlPrefix() + "?r=appaccess/gettripdelegatelist&token=" +
                UserSession.getToken() + "&tripid=" + getIntent().getStringExtra("tripid");
        com.lidroid.xutils.util.LogUtils.d(allUrl.replace("token=" + UserSession.getToken(), "token=***"));  //调试信息
        // Each call creates a fresh empty list for DelegateListCallback, so repeated loads never
        // share one list.
        ArrayList recycleList = new ArrayList();
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        httpClient.configCurrentHttpCacheExpiry(1000L);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, allUrl, new DelegateListCallback(this, recycleList));

    }

    private void registerStepReceiver() {
        // The filter matches only ACTION_STEP_FUNCTIONS, so the receiver sees no other broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_STEP_FUNCTIONS);
        registerReceiver(stepReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.journey_detail_back_linear_layout:     //退回按钮
                finish();
                break;
            case R.id.journey_detail_my_action_share_iconic:      //分享
                // The share screen gets type 0 and the trip id.
                Intent shareIntent = new Intent(this, ShareDialogActivity.class);
                shareIntent.putExtra("type", 0);
                shareIntent.putExtra("id", getIntent().getStringExtra("tripid"));
                startActivity(shareIntent);
                break;
            case R.id.journey_detail_fold_bn:       //收起内容按钮
                // The fold toggle flips the fold area and its label. When tripStatus is 1,
                // noneLayout is set to the opposite state, so that it and the expanded content are
                // never shown together. For example, expanding hides noneLayout.
                if (foldArea.getVisibility() == View.VISIBLE) {
                    foldArea.setVisibility(View.GONE);
                    foldText.setText(getResources().getString(R.string.detail_fold_on));
                    if (tripStatus == 1)
                        noneLayout.setVisibility(View.VISIBLE);
                } else {
                    foldArea.setVisibility(View.VISIBLE);
                    foldText.setText(getResources().getString(R.string.detail_fold_off));
                    if (tripStatus == 1)
                        noneLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.close_my_journey:      //关闭行程
                showCancelDialog();
                break;
            case R.id.edit_my_journey:       // 修改按钮
                // Opens the publish screen in edit mode, prefilled from the loaded fields. The
                // keys, including "timetamp", have to match what PublishJourneyActivity reads.
                Intent editIntent = new Intent(this, PublishJourneyActivity.class);
                editIntent.setAction("com.alnevia.ppcourier.EDIT_JOURNEY");
                editIntent.putExtra("tripid", getIntent().getStringExtra("tripid")); //行程ID
                editIntent.putExtra("shopname", shopName);         //购买地点
                editIntent.putExtra("returnname", returnName);     // 取货地点
                editIntent.putExtra("shoptime", shopTime);
                editIntent.putExtra("timesection", timeSection);
                editIntent.putExtra("timetips", timeTips);
                editIntent.putExtra("timezone", timeZone);
                editIntent.putExtra("title", title);              //标题
                editIntent.putExtra("price", price);             //价格
                editIntent.putExtra("memo", memo);            //备注
                editIntent.putExtra("returnlat", returnLat);  //取货地点
                editIntent.putExtra("returnlng", returnLng);
                editIntent.putExtra("shoplat", shopLat);       //购买地点
                editIntent.putExtra("shoplng", shopLng);
                editIntent.putExtra("showphone", showPhone);
                editIntent.putStringArrayListExtra("url1x", thumbUrls);
                editIntent.putStringArrayListExtra("url2x", largeUrls);
                // The time sent here is the text already formatted on screen, separate from the
                // raw shopTime and the timestamp.
                editIntent.putExtra("timetoshow", timeView.getText().toString());
                editIntent.putExtra("timetamp", timestamp);
                startActivity(editIntent);
                break;
            case R.id.journey_detail_image_1:
                // The image views 1 to 4 map to the indexes 0 to 3. A click opens the viewer only
                // if largeUrls has that many entries; for example, with two URLs, clicking image 3
                // does nothing. picsIntent is reused, and "current" is overwritten on each click.
                if (largeUrls.size() > 0) {
                    picsIntent.putExtra("current", 0);
                    startActivity(picsIntent);
                }
                break;
            case R.id.journey_detail_image_2:
                if (largeUrls.size() > 1) {
                    picsIntent.putExtra("current", 1);
                    startActivity(picsIntent);
                }
                break;
            case R.id.journey_detail_image_3:
                if (largeUrls.size() > 2) {
                    picsIntent.putExtra("current", 2);
                    startActivity(picsIntent);
                }
                break;
            case R.id.journey_detail_image_4:
                if (largeUrls.size() > 3) {
                    picsIntent.putExtra("current", 3);
                    startActivity(picsIntent);
                }
                break;
        }    // end of switch
    }        // end of onClick()


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_journey_detail_my);

        // The spinner is shown before either request starts, and touches outside it do not cancel
        // it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();     //加载时显示

        // The lists and picsIntent are created before initViews, because initViews already starts
        // loading and the click handlers read them.
        thumbUrls = new ArrayList();
        largeUrls = new ArrayList();

        picsIntent = new Intent(this, PicsDetailActivity.class);
        picsIntent.putStringArrayListExtra("urls", thumbUrls);

        iconTypeface = MyApplication.getIconTypeface();

        initViews();

        // The trip detail request starts only after initViews, so the applicant request is always
        // sent first.
        loadTripDetail();   //获取行程详情

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so broadcasts are not
        // received while the activity is paused.
        unregisterReceiver(stepReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerStepReceiver();
    }


}
