package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.PublishGridAdapter;
import com.alnevia.ppcourier.adapter.ShareDialogGridAdapter;
import com.alnevia.ppcourier.audio.AudioRecorder;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.GridViewForScrollView;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.event.NewPublishItemEvent;
import com.alnevia.ppcourier.event.TimerEvent;
import com.alnevia.ppcourier.model.ContactTypeItem;
import com.alnevia.ppcourier.model.ItemSummary;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.service.UploadImageService;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class XPublishActivity extends BaseActivity implements View.OnClickListener {

    InputMethodManager inputMethodManager;
    private RelativeLayout actionBarLayout;
    private LinearLayout backLayout;
    private TextView backIcon;
    private TextView titleText;
    ScrollView rootScrollView;
    EditText titleEdit;

    private EditText priceEdit;
    private EditText priceUnitEdit;

    private GridViewForScrollView typeGrid;
    LinearLayout cityLayout;
    TextView addrTitleText;
    TextView cityText;

    private Typeface typeface;
    private LinearLayout timeLayout;
    private TextView timeText;

    private TextView publishButton;

    private View animView;
    private AnimationDrawable animDrawable;

    private Timer timer;
    private TimerTask timerTask;
    private AudioRecorder recorder;
    private Thread recordThread;
    private GridViewForScrollView photoGrid;
    private static Handler handler = null;
    ArrayList publishItems;
    private PublishGridAdapter photoAdapter;

    String locationText = "";

    //user LatLng
    private double userLat = 0.0;
    private double userLng = 0.0;

    private double savedLat = 0.0;
    private double savedLng = 0.0;

    private String cityName = "";
    private String districtName = "";

    int photoLimit;

    ProgressDialog progressDialog;

    String voiceFileName = "";
    private int voiceLength = 0;

    //request, state tag
    private final int REQUEST_TIME = 0x01;
    private final int REQUEST_CITY = 0x02;
    private final int REQUEST_CAMERA = 0x03;
    private final int REQUEST_GALLERY = 0x04;
    private final int REQUEST_ADDRESS = 0x05;
    private final int MAX_PHOTOS = 7;

    int recordSeconds;

    private int state = 0;

    private String photoNames = "";
    private String timeStart = "";
    private String timeEnd = "";
    private int weekStart = 0, weekEnd = 0;

    int supplyType = 1;

    private String supplyLat;
    private String supplyLng;
    private String locationAddress = "";

    private View.OnTouchListener touchListener = new HideKeyboardTouchListener3(this);

    private ArrayList getPhotoPaths(ArrayList dirs) {
        ArrayList photoDirs = new ArrayList();
        for (ItemSummary photoItem : (ArrayList<ItemSummary>)dirs) {
            if (photoItem.getType() == 0) {
                photoDirs.add(photoItem.getPath());
            }
        }
        return photoDirs;
    }

    private void initHandler() {
        handler = new PublishHandler2(this);
    }

    void uploadVoice(final String photoUrls) {

        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());

        params.addBodyParameter("app_voice", new File(CommonUtils.getAudioDir(XPublishActivity.this).toString() + File.separator + voiceFileName));

        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/upload-post-voice";

        DebugLog.logHttp(url);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new VoiceUploadCallback(this, photoUrls));
    }

    final void postSupply(String transid, final String photoUrls, final String voiceUrl, final int autoRetry) {

        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        String url = UserSession.getHttpUrlPrefix() + "?r=supply/post";
        DebugLog.logHttp(url);
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("transid", transid);
        params.addBodyParameter("autoretry", ""+autoRetry);
        params.addBodyParameter("type", "" + supplyType);
        params.addBodyParameter("description", titleEdit.getText().toString());
        params.addBodyParameter("price", priceEdit.getText().toString());
        params.addBodyParameter("priceunit", priceUnitEdit.getText().toString());

        params.addBodyParameter("supplytype", "" + supplyType);
        params.addBodyParameter("weekstart", "" + weekStart);
        params.addBodyParameter("weekend", "" + weekEnd);
        params.addBodyParameter("timestart", timeStart);
        params.addBodyParameter("timeend", timeEnd);

        if (!TextUtils.isEmpty(photoUrls)) {
            params.addBodyParameter("pics", photoUrls);
        }

        if (!TextUtils.isEmpty(voiceUrl)) {
            params.addBodyParameter("voice", voiceUrl);
            params.addBodyParameter("voicelength", "" + voiceLength);
        }
        params.addBodyParameter("supplyaddr", cityText.getText().toString());

        if(supplyType == 2) {
            params.addBodyParameter("supplyaddrlat",supplyLat);
            params.addBodyParameter("supplyaddrlng",supplyLng);
        }

        //use user location
        if (userLat != 0.0 || userLng != 0.0) {
            params.addBodyParameter("userlat", "" + userLat);
            params.addBodyParameter("userlng", "" + userLng);
        }

        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new PostSupplyCallback(this, autoRetry, transid, photoUrls, voiceUrl));
    }

    private void refreshPhotoList(ArrayList dirs, String voiceFileName, boolean clearOld) {
        ArrayList photoItems = new ArrayList();

        if (!clearOld) {
            for (ItemSummary photoItem : (ArrayList<ItemSummary>) publishItems) {
                if (photoItem.getType() == 0) {
                    photoItems.add(photoItem);
                }
            }
        }

        if (dirs != null && dirs.size() > 0) {

            ItemSummary photoItem = null;
            for (String photoPath : (ArrayList<String>) dirs) {
                photoItem = new ItemSummary();
                photoItem.setType(0);
                photoItem.setPath(photoPath);
                photoItems.add(photoItem);
            }
        }
        if (photoItems.size() < MAX_PHOTOS) {
            ItemSummary photoItem = new ItemSummary();
            photoItem.setType(1);
            photoItems.add(photoItem);
        }
        if (TextUtils.isEmpty(voiceFileName)) {
            ItemSummary photoItem = new ItemSummary();
            photoItem.setType(2);
            photoItems.add(photoItem);
        } else {
            ItemSummary photoItem = new ItemSummary();
            photoItem.setType(3);
            photoItem.setVoiceName(voiceFileName);
            photoItem.setVoiceLength(voiceLength);
            photoItems.add(photoItem);
        }
        publishItems.clear();
        publishItems.addAll(photoItems);
        photoAdapter.notifyDataSetChanged();
    }

    private void initViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        actionBarLayout = (RelativeLayout) findViewById(R.id.action_bar_rl);
        backLayout = (LinearLayout) findViewById(R.id.new_publish_back_linear_layout);
        backLayout.setOnClickListener(this);
        backIcon = (TextView) findViewById(R.id.new_publish_action_iconic_1);
        backIcon.setTypeface(typeface);

        animView = findViewById(R.id.anim_view);
        animDrawable = (AnimationDrawable) animView.getBackground();

        titleText = (TextView) findViewById(R.id.action_title_tv);

        rootScrollView = (ScrollView) findViewById(R.id.publish_request_root_view);
        rootScrollView.setOnTouchListener(touchListener);

        titleEdit = (EditText) findViewById(R.id.new_publish_title_et);
        titleEdit.setOnTouchListener(new TitleTouchListener(this));

        priceEdit = (EditText) findViewById(R.id.price_et);
        priceUnitEdit = (EditText) findViewById(R.id.price_unit_et);

        typeGrid = (GridViewForScrollView) findViewById(R.id.type_grid);
        List<ContactTypeItem> contactTypeItemList = new ArrayList<ContactTypeItem>();
        contactTypeItemList.add(new ContactTypeItem(CommonUtils.getSupplyTypeName(1),R.drawable.contact_wechat));
        contactTypeItemList.add(new ContactTypeItem(CommonUtils.getSupplyTypeName(2),R.drawable.contact_wechat));
        contactTypeItemList.add(new ContactTypeItem(CommonUtils.getSupplyTypeName(3),R.drawable.contact_wechat));
        contactTypeItemList.add(new ContactTypeItem(CommonUtils.getSupplyTypeName(4),R.drawable.contact_wechat));
        ShareDialogGridAdapter contactAdapter = new ShareDialogGridAdapter(this ,contactTypeItemList);

        typeGrid.setAdapter(contactAdapter);
        typeGrid.setOnItemClickListener(new ContactTypeClickListener(this));

        timeLayout = (LinearLayout) findViewById(R.id.time_ll);
        timeText = (TextView) findViewById(R.id.time_tv);
        cityLayout = (LinearLayout) findViewById(R.id.city_ll);
        cityText = (TextView) findViewById(R.id.city_tv);

        addrTitleText= (TextView) findViewById(R.id.addr_title_tv);

        timeLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);

        publishButton = (TextView) findViewById(R.id.publish_request_bn);
        publishButton.setOnClickListener(this);

        photoGrid = (GridViewForScrollView) findViewById(R.id.new_publish_gridview);

        publishItems = new ArrayList();
        photoAdapter = new PublishGridAdapter(XPublishActivity.this, publishItems);
        photoGrid.setAdapter(photoAdapter);
        refreshPhotoList(null, voiceFileName, false);

        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));

        photoGrid.setOnTouchListener(touchListener);

    }

    final void showPhotoPicker() {


        String [] itemArray = {getResources().getString(R.string.take_photos_pic), getResources().getString(R.string.loacal_pic)};

        ListView menu = new ListView(XPublishActivity.this);
        menu.setAdapter(new ArrayAdapter<String>(XPublishActivity.this ,android.R.layout.simple_list_item_1, itemArray));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(menu)
                .show();
        menu.setOnItemClickListener(new PhotoPickerClickListener(this, dialog));
    }

    private void startRecordTimer() {
        recordSeconds = 0;
        timer = new Timer();
        timerTask = new RecordTimerTask(this);
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopRecordTimer() {

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startRecording() {
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.tab_checked));
        backLayout.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
        animDrawable.start();
        startRecordTimer();


        voiceFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".ogg";
        recorder = new AudioRecorder(CommonUtils.getAudioDir(XPublishActivity.this).toString() + File.separator + voiceFileName, new RecorderCallback(this));

        recordThread = new Thread(recorder);
        recorder.setRecordTime(0.0F);
        recorder.setRecording(true);
        recordThread.start();
    }

    private void stopRecording() {
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.action_bar_bg));
        animView.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        animDrawable.stop();
        animDrawable.selectDrawable(0);
        stopRecordTimer();
        titleText.setText("发布要求");

        if (recorder != null) {
            float time = recorder.getRecordTime();
            com.lidroid.xutils.util.LogUtils.d("" + time);
            voiceLength = (int) time + 1;
            com.lidroid.xutils.util.LogUtils.d("" + voiceLength);
            recorder.setRecording(false);
        }
    }

    private boolean validateInput() {
        if (TextUtils.isEmpty(titleEdit.getText().toString())) {
            Toast.makeText(this, "请填写描述", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            Toast.makeText(this, "请填写价格", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(priceUnitEdit.getText().toString())) {
            Toast.makeText(this, "请填写价格单位", Toast.LENGTH_SHORT).show();
            return false;
        }



        if (TextUtils.isEmpty(timeText.getText().toString())) {
            Toast.makeText(this, "请选择服务时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private BroadcastReceiver uploadReceiver = new UploadSuccessReceiver(this);

    private void registerUploadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alnevia.ppcourier.UPLOAD_SUCCESS");
        registerReceiver(uploadReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            ArrayList photoDirs;
            switch (requestCode) {
                case REQUEST_TIME:
                    timeText.setText(data.getStringExtra("time"));
                    weekStart = data.getIntExtra("weekstart",0);
                    weekEnd = data.getIntExtra("weekend",0);
                    timeStart = data.getStringExtra("timestart");
                    timeEnd = data.getStringExtra("timeend");
                    break;
                case REQUEST_CITY:
                    cityText.setText(data.getStringExtra("city"));
                    break;
                case REQUEST_ADDRESS:
                    cityText.setText(data.getStringExtra("addr"));
                    supplyLat = data.getStringExtra("lat");
                    supplyLng = data.getStringExtra("lng");
                    break;
                case REQUEST_CAMERA: //take camera

                    photoDirs = new ArrayList();
                    photoDirs.add(CommonUtils.getCacheFile(XPublishActivity.this, "temp" + getPhotoPaths(publishItems).size() + ".jpg").getPath());

                    refreshPhotoList(photoDirs, voiceFileName, false);
                    break;
                case REQUEST_GALLERY: //photo gallery

                    photoDirs = data.getStringArrayListExtra("dirs");
                    com.lidroid.xutils.util.LogUtils.d(photoDirs.toString());
                    refreshPhotoList(photoDirs, voiceFileName, false);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isRapidClick()) {
            switch (v.getId()) {
                case R.id.new_publish_back_linear_layout:
                    finish();
                    break;
                case R.id.time_ll:
                    startActivityForResult(new Intent(this, SelectPeriodActivity.class), REQUEST_TIME);
                    break;
                case R.id.city_ll:
                    if (supplyType == 2)
                        startActivityForResult(new Intent(this, SelectAddressActivity.class), REQUEST_ADDRESS);
                    else
                        startActivityForResult(new Intent(this, SelectCityActivity.class), REQUEST_CITY);
                    break;
                case R.id.publish_request_bn:

                    if (validateInput()) {

                        ArrayList photoDirs = getPhotoPaths(publishItems);
                        if (photoDirs.size() == 0) {
                            progressDialog.show();
                            if (TextUtils.isEmpty(voiceFileName)) {
                                postSupply(CommonUtils.generateUuid(), "", "", 0);
                            } else {
                                if (voiceFileName.contains(File.separator)) {
                                    postSupply(CommonUtils.generateUuid(), "", voiceFileName.substring(voiceFileName.lastIndexOf(File.separator) + 1), 0);
                                } else {
                                    uploadVoice("");
                                }

                            }
                        } else {

                            progressDialog.show();
                            ArrayList<String> choosedPhotos = new ArrayList<String>();
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < photoDirs.size(); i++) {

                                if (((String) photoDirs.get(i)).contains("storage")) {

                                    choosedPhotos.add(((String) photoDirs.get(i)));
                                } else {

                                    // already uploaded photos are sent by file name, separated by \u0005
                                    builder.append(((String) photoDirs.get(i)).substring(((String) photoDirs.get(i)).lastIndexOf(File.separator) + 1));
                                    if (i != photoDirs.size() - 1) {
                                        builder.append('\u0005');
                                    }
                                }

                            }
                            photoNames = builder.toString();



                            if (choosedPhotos.size() > 0) {
                                Intent i = new Intent(this , UploadImageService.class);
                                i.putExtra("flag", 1);
                                i.putStringArrayListExtra("dirs",choosedPhotos);
                                startService(i);
                            }
                            else{
                                Intent i = new Intent();
                                i.setAction("com.alnevia.ppcourier.UPLOAD_SUCCESS");
                                i.putExtra("flag", 1);
                                i.putExtra("postphoto", "");
                                sendBroadcast(i);
                            }
                        }
                    }

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_x_publish);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        typeface = MyApplication.getIconTypeface();
        initViews();

        Intent i = new Intent(this, GetUserLatLngService.class);
        i.putExtra("tag", 2);

        startService(i);

        initHandler();
        registerUploadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(uploadReceiver);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onEventMainThread(LocationEvent event) {

        if (event.tag == 2) {
            locationText = event.address;
            locationAddress = event.address;
            userLat = event.latitude;
            userLng = event.longitude;
            savedLat = userLat;
            savedLng = userLng;

            if (!TextUtils.isEmpty(locationText)) {
                cityText.setText(locationText);
            }
        }
    }

    public void onEventMainThread(NewPublishItemEvent event) {

        switch (event.type) {
            case 0: //delete photo
                ArrayList photoDirs = getPhotoPaths(publishItems);
                if (event.position < photoDirs.size()){
                    photoDirs.remove(event.position);

                    refreshPhotoList(photoDirs, voiceFileName, true);
                }


                break;
            case 1://delete voice

                voiceFileName = "";
                voiceLength = 0;
                refreshPhotoList(null, voiceFileName, false);

                break;
            case 2: //voice down
                com.lidroid.xutils.util.LogUtils.d("EVENT_DOWN");

                startRecording();
                break;
            case 3: //voice up
                com.lidroid.xutils.util.LogUtils.d("EVENT_UP");
                stopRecording();
                if (voiceLength > 1) {
                    refreshPhotoList(null, voiceFileName, false);
                } else {
                    voiceFileName = "";
                    voiceLength = 0;
                    Toast.makeText(this, R.string.record_too_short, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    public void onEventMainThread(TimerEvent event) {
        if (event.tag.equals("recording")) {
            titleText.setText(event.seconds + "\"");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRecordTimer();
        if (recorder != null) {
            if (recorder.isRecording()) {
                recorder.setRecording(false);
                recorder = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
