/*
 * Shows one request, picked by the "requestid" intent extra, and lets the user act on it. onCreate
 * inflates the layout, wires the views, shows a blocking progress dialog and starts an HTTP GET
 * for the request detail. Each onResume registers the broadcast receiver and fetches the bid list
 * again; onPause unregisters the receiver. Taps are routed through a single onClick switch. It
 * opens other screens and passes the request id along with the userId, nickname, title and picture
 * URL fields as they stand at the moment of the tap. The "interacted" extra, the intent action and
 * whether a login token exists decide which controls stay visible.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.BidListAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.RatingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that one switch on the view id in onClick serves every view
 * registered with this.
 */
public class SearchRequestResultDetailActivity extends com.alnevia.ppcourier.activity.BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView actionIconView;
    private LinearLayout topPanel;
    private TextView shareButton;

    TextView titleView,nicknameView,phoneView,paymentView, returnPlaceView,returnTimeView,reminderView;
    ImageView headImage,certifyIcon;
    private LinearLayout phoneLayout;
    TextView chatButton;
    private TextView userIconView;
    private TextView submitButton;

    ImageView photo1View,photo2View, photo3View, photo4View;
    RatingView ratingView;
    LinearLayout photosLayout;
    ListView listView;
    TextView timeTipsView;
    int requestStatus;

    TextView closedTipView;

    LinearLayout buttonGroup,foldArea,foldButton;
    TextView  foldButtonText;

    /**
     * imageUrls is attached to picsIntent under "urls" in onCreate. The size of imageList decides
     * which photo taps open the picture viewer.
     */
    ArrayList imageUrls,imageList;
    private Intent picsIntent;

    /**
     * Read from the "interacted" extra, which defaults to -1. A value of 0 hides the chat icon, 1
     * collapses the detail behind the fold button, and any other value leaves the inflated layout
     * unchanged.
     */
    int interactedType;

    /**
     * Listens only for SearchJourneyResultDetailActivity.stepFunctionsAction. It is registered in
     * onResume and unregistered in onPause, so it is active only while this screen is in the
     * foreground.
     */
    private BroadcastReceiver resultReceiver = new DetailRefreshReceiver(this);

    /**
     * These are forwarded as extras by the chat and submit taps. Any field still unassigned at tap
     * time is sent as null.
     */
    String title,picUrl1x,picUrl2x,nickname;
    BidListAdapter adapter;

    List bidList;

    private Typeface iconTypeface;

    /**
     * Owner id forwarded to the personal-info and chat screens as "userid" or "msgeeid".
     */
    String userId;

    private TextView communicateButton;

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout. It
     * must also run after iconTypeface is assigned, because the icon text views take that typeface
     * here.
     */
    private void initViews()
    {
        interactedType = getIntent().getIntExtra("interacted",-1);
        userIconView = (TextView)findViewById(R.id.search_request_result_detail_iconic_user);
        userIconView.setTypeface(iconTypeface);
        certifyIcon = (ImageView)findViewById(R.id.search_request_result_detail_certify_icon);
        chatButton = (TextView)findViewById(R.id.search_request_result_detail_iconnic_chat);
        chatButton.setTypeface(iconTypeface);
        chatButton.setOnClickListener(this);

        shareButton  = (TextView)findViewById(R.id.request_detail_action_share_iconic);
        shareButton.setOnClickListener(this);
        shareButton.setTypeface(iconTypeface);

        topPanel = (LinearLayout)findViewById(R.id.search_request_detail_top_panel);
        topPanel.setOnClickListener(this);

        nicknameView = (TextView)findViewById(R.id.search_request_result_detail_nickname);
       
        phoneView = (TextView)findViewById(R.id.search_request_result_detail_phone_number);
        phoneLayout = (LinearLayout)findViewById(R.id.search_request_result_detail_phone_layout);
        paymentView = (TextView)findViewById(R.id.search_request_result_detail_payment);
        reminderView = (TextView)findViewById(R.id.search_result_detail_reminder);
        returnPlaceView = (TextView)findViewById(R.id.search_request_result_detail_return_place);
        returnTimeView = (TextView)findViewById(R.id.search_request_result_detail_return_time);

        headImage = (ImageView)findViewById(R.id.search_request_result_detail_head);
        titleView = (TextView)findViewById(R.id.search_result_detail_title);

        timeTipsView = (TextView)findViewById(R.id.request_detail_time_tips);

        submitButton = (TextView)findViewById(R.id.request_submit);
        submitButton.setOnClickListener(this);


        backLayout = (LinearLayout)findViewById(R.id.request_detail_back_linear_layout);
        backLayout.setOnClickListener(this);

        actionIconView = (TextView)findViewById(R.id.request_detail_action_iconic);
        actionIconView.setTypeface(iconTypeface);

        photosLayout = (LinearLayout)findViewById(R.id.request_detail_photos);
        photo1View = (ImageView)findViewById(R.id.request_detail_image_1);
        photo2View = (ImageView)findViewById(R.id.request_detail_image_2);
        photo3View = (ImageView)findViewById(R.id.request_detail_image_3);
        photo4View = (ImageView)findViewById(R.id.request_detail_image_4);
        photo1View.setOnClickListener(this);
        photo2View.setOnClickListener(this);
        photo3View.setOnClickListener(this);
        photo4View.setOnClickListener(this);

        closedTipView = (TextView)findViewById(R.id.activity_search_request_closed_tip);

        buttonGroup= (LinearLayout)findViewById(R.id.request_detail_bn_group);
        communicateButton = (TextView)findViewById(R.id.request_detail_communicate);
        communicateButton.setOnClickListener(this);

        foldArea = (LinearLayout)findViewById(R.id.request_detail_fold_area);
        foldButton = (LinearLayout)findViewById(R.id.request_detail_fold_bn);
        foldButton.setOnClickListener(this);
        foldButtonText = (TextView)findViewById(R.id.request_fold_bn_text);

        listView = (ListView)findViewById(R.id.request_detail_list_view);
        // The same list instance is handed to the adapter, so code that fills bidList must then
        // notify the adapter for the ListView to change.
        bidList = new ArrayList();
        adapter =  new BidListAdapter(this,bidList);
        listView.setAdapter(adapter);

        if(interactedType == 0)
        {
            chatButton.setVisibility(View.GONE);
        }
        else if(interactedType == 1)
        {
            buttonGroup.setVisibility(View.GONE);
            foldButton.setVisibility(View.VISIBLE);
            foldButtonText.setText(getResources().getString(R.string.detail_fold_on));
            foldArea.setVisibility(View.GONE);
        }

        // The emptiness check comes first so that a null action never reaches equals().
        if(!TextUtils.isEmpty(this.getIntent().getAction()))
        {
            if(this.getIntent().getAction().equals(ChatDetailActivity.VIEW_DETAIL_ACTION))
            {
                // Arriving from a chat screen hides the chat icon, so the user is not sent back
                // into the chat they came from.
                chatButton.setVisibility(View.GONE);
            }
        }

        ratingView = (RatingView)findViewById(R.id.request_detail_rating_view);
        // The rating view's own submit button gets a separate listener instead of this activity's
        // onClick.
        ratingView.submitButton.setOnClickListener(new RatingClickListener(this));

        // Without a login token, the actions that need an account (apply and communicate) are
        // hidden.
        if(TextUtils.isEmpty(UserSession.getToken()))
        {
            this.submitButton.setVisibility(View.GONE);
            this.communicateButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; reversing these two lines makes
        // the framework throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_request_result_detail);

        imageUrls = new ArrayList();
        imageList = new ArrayList();
        // One intent is reused for every photo tap; only its "current" index is overwritten before
        // each start.
        picsIntent = new Intent(this,PicsDetailActivity.class);
        picsIntent.putStringArrayListExtra("urls",imageUrls);

        iconTypeface = MyApplication.getIconTypeface();
        initViews();

        // The dialog cannot be dismissed by touching outside it, so it blocks the screen while the
        // detail loads.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        loadDetail();
    }

    ProgressDialog progressDialog;

    private void loadDetail()
    {
        // The query is built by plain concatenation with no URL encoding. A missing requestid
        // extra becomes the text "null", giving for example prefix +
        // "?r=appaccess/getshoprequestdetail&token=T&requestid=null".
        String url = UserSession.getHttpUrlPrefix()+"?r=appaccess/getshoprequestdetail&token="+UserSession.getToken()+"&requestid="+this.getIntent().getStringExtra("requestid");
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // Cache expiry is in milliseconds: 180000 ms is three minutes for this detail GET.
        client.configCurrentHttpCacheExpiry(180000L);
        com.lidroid.xutils.util.LogUtils.d(url);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new DetailLoadCallback2(this));
    }

    /**
     * Runs on every onResume, so the bids refresh when the user returns from another screen.
     */
    final void loadBidInfo()
    {
        // A fresh list is created for each call and given to the callback, separate from the
        // adapter's bidList.
        ArrayList bidInfoList = new ArrayList();
        String url = UserSession.getHttpUrlPrefix()  + "?r=appaccess/getrequestbidinfo&token="+UserSession.getToken()+"&requestid="+this.getIntent().getStringExtra("requestid");
        com.lidroid.xutils.util.LogUtils.d(url);
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // Bid info uses a 1000 ms (one second) cache expiry, far shorter than the detail's three
        // minutes, so a refetch on resume gets current data.
        client.configCurrentHttpCacheExpiry(1000L);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new BidInfoCallback(this,bidInfoList));
    }

    /**
     * Posts the rating as form fields. servicetype "1" is sent as a fixed value, the rating is
     * turned into text by string concatenation, and the request id is sent as serviceid.
     */
    final void submitScore()
    {
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix()+"?r=appaccess/senddelegatescoreforclient";
        com.lidroid.xutils.util.LogUtils.d(url);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("servicetype","1");
        params.addBodyParameter("serviceid",this.getIntent().getStringExtra("requestid"));
        params.addBodyParameter("score",ratingView.getRating()+"");
        params.addBodyParameter("memo",ratingView.getMemo());
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,url,params,new ScoreSubmitCallback(this));
    }

    /**
     * Only the positive button acts, through CancelApplicationListener. The negative button has a
     * null listener, so it just closes the dialog.
     */
    final void showCancelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.journey_cancel_application))
                .setPositiveButton(getResources().getString(R.string.journey_dialog_yes),
                        new CancelApplicationListener(this))
                .setNegativeButton(getResources().getString(R.string.journey_dialog_no), null)
                .show();
    }

    /**
     * Same yes/no pattern as the cancel dialog; a yes runs DeliverConfirmListener2.
     */
    final void showDeliverDialog(){
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.sure_to_deliver))
                .setPositiveButton(getResources().getString(R.string.journey_dialog_yes),
                        new DeliverConfirmListener2(this))
                .setNegativeButton(getResources().getString(R.string.journey_dialog_no), null)
                .show();
    }

    private void registerResultReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SearchJourneyResultDetailActivity.stepFunctionsAction);
        this.registerReceiver(resultReceiver,filter);
    }

    @Override protected void onPause()
    {
        super.onPause();
        // This unregister pairs with the register in onResume. Each pause follows a resume, so
        // each unregister matches exactly one registration.
        this.unregisterReceiver(resultReceiver);
    }

    @Override protected void onResume()
    {
        super.onResume();
        this.registerResultReceiver();
        // The receiver is registered before the bid request goes out.
        this.loadBidInfo();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.request_detail_back_linear_layout:
            {
                this.finish();
                break;
            }
            case R.id.request_detail_fold_bn:
            {
                // Toggles the collapsible area and swaps the button label to match: "on" text when
                // it is hidden, "off" text when it is shown.
                if(foldArea.getVisibility() == View.VISIBLE)
                {
                    foldArea.setVisibility(View.GONE);
                    foldButtonText.setText(getResources().getString(R.string.detail_fold_on));
                }
                else
                {
                    foldArea.setVisibility(View.VISIBLE);
                    foldButtonText.setText(getResources().getString(R.string.detail_fold_off));
                }
                break;
            }
            case R.id.request_detail_image_1:
            {
                // Photo n opens the viewer only when imageList holds more than n entries. For
                // example, with 2 images, taps on photos 1 and 2 open the viewer at index 0 or 1,
                // while photos 3 and 4 do nothing.
                if(imageList.size() > 0)
                {
                    picsIntent.putExtra("current",0);
                    this.startActivity(picsIntent);
                }
                break;
            }
            case R.id.request_detail_image_2:
            {
                if(imageList.size() > 1)
                {
                    picsIntent.putExtra("current",1);
                    this.startActivity(picsIntent);
                }
                break;
            }
            case R.id.request_detail_image_3:
            {
                if(imageList.size() > 2)
                {
                    picsIntent.putExtra("current",2);
                    this.startActivity(picsIntent);
                }
                break;
            }
            case R.id.request_detail_image_4:
            {
                if(imageList.size() > 3)
                {
                    picsIntent.putExtra("current",3);
                    this.startActivity(picsIntent);
                }
                break;
            }
            case R.id.request_detail_action_share_iconic:
            {
                Intent jumpIntent = new Intent(this,ShareDialogActivity.class);
                // The share screen gets type 1 together with the request id.
                jumpIntent.putExtra("type",1);
                jumpIntent.putExtra("id",this.getIntent().getStringExtra("requestid"));

                this.startActivity(jumpIntent);

                break;
            }

            case R.id.search_request_detail_top_panel:
            {
                Intent jumpIntent = new Intent(this,PersonalInfoActivity.class);
                // The "from detail" action is set unless this screen was itself opened from a
                // chat; that is the same chat-origin check initViews uses to hide the chat icon.
                if(TextUtils.isEmpty(this.getIntent().getAction()) || !this.getIntent().getAction().equals(ChatDetailActivity.VIEW_DETAIL_ACTION)) {
                    jumpIntent.setAction(PersonalInfoActivity.VIEW_INFO_FROM_DETAIL_ACTION);
                }

                jumpIntent.putExtra("userid",userId);

                this.startActivity(jumpIntent);
                break;
            }

            case R.id.search_request_result_detail_iconnic_chat:
            {
                Intent jumpIntent = new Intent(this,ChatDetailActivity.class);
                // The chat icon and the communicate button start the chat screen with identical
                // extras, type 1 and the request id under "id".
                jumpIntent.setAction("com.alnevia.ppcourier.CHAT_FROM_DETAIL");
                jumpIntent.putExtra("msgeeid",userId);
                jumpIntent.putExtra("nickname",nickname);
                jumpIntent.putExtra("id",this.getIntent().getStringExtra("requestid"));
                jumpIntent.putExtra("type",1);
                jumpIntent.putExtra("title",title);
                jumpIntent.putExtra("1x",picUrl1x);
                jumpIntent.putExtra("2x",picUrl2x);
                this.startActivity(jumpIntent);
                break;
            }

            case R.id.request_submit:
            {
                // The application screen receives the request id under "requestid" instead of
                // "id", plus the owner and picture fields.
                Intent jumpIntent = new Intent(this,SubmitRequestApplicationActivity.class);
                jumpIntent.putExtra("nickname",nickname);
                jumpIntent.putExtra("title",title);
                jumpIntent.putExtra("requestid",this.getIntent().getStringExtra("requestid"));
                jumpIntent.putExtra("msgeeid",userId);
                jumpIntent.putExtra("1x",picUrl1x);
                jumpIntent.putExtra("2x",picUrl2x);
                this.startActivity(jumpIntent);
                break;
            }

            case R.id.request_detail_communicate:
            {
                Intent jumpIntent = new Intent(this,ChatDetailActivity.class);
                jumpIntent.setAction("com.alnevia.ppcourier.CHAT_FROM_DETAIL");
                jumpIntent.putExtra("msgeeid",userId);
                jumpIntent.putExtra("nickname",nickname);
                jumpIntent.putExtra("id",this.getIntent().getStringExtra("requestid"));
                jumpIntent.putExtra("type",1);
                jumpIntent.putExtra("title",title);
                jumpIntent.putExtra("1x",picUrl1x);
                jumpIntent.putExtra("2x",picUrl2x);
                this.startActivity(jumpIntent);
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
