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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.baidu.mapapi.SDKInitializer;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.gaodemap.GaodeMapActivity;
import com.alnevia.ppcourier.adapter.PublishGridAdapter;
import com.alnevia.ppcourier.audio.AudioRecorder;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.GridViewForScrollView;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.event.NewPublishItemEvent;
import com.alnevia.ppcourier.event.TimerEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ItemSummary;
import com.alnevia.ppcourier.model.TypeIconModel;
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

/**
 * APublishActivity
 * 
 * 发布任务，重新发布
 */

public class APublishActivity extends BaseActivity implements View.OnClickListener
{
    private Typeface typeface;

    private LinearLayout backLayout;
    private TextView backIcon;
    private TextView submitButton;

    private View animView;
    private AnimationDrawable animDrawable;

    private LinearLayout titleLayout;
    private TextView titleText;

    private LinearLayout addrLayout;
    private TextView mapIcon;
    private TextView addrText;
    private LinearLayout payMethodLayout;
    private LinearLayout priceLayout;
    LinearLayout timeLayout;
    private GridViewForScrollView photoGrid;
    private PublishGridAdapter photoAdapter;

    private static Handler publishHandler = null;

    ArrayList<ItemSummary> items;
    int index;

    ProgressDialog progressDialog;

    /**
     * 录制语音
     */

    private AudioRecorder recorder;
    private Thread recordThread;

    /**
     * 页面控件
     */

    private RelativeLayout actionBarLayout;
    EditText titleEdit;
    ImageView typeIcon;
    TextView typeText;
    ScrollView rootScroll;

    View timeDivider;

    private PopupWindow pricePopup;
    EditText priceInput1;
    EditText priceInput21;
    EditText priceInput22;
    TextView validateTip1;
    TextView validateTip21;
    TextView validateTip22;
    View exchangeDivider;
    InputMethodManager inputMethodManager;
    int requestType;

    private Timer recordTimer;
    private TimerTask recordTimerTask;
    int recordSeconds;
    
    private com.cocosw.bottomsheet.BottomSheet payMethodSheet;
    ImageView payMethodIcon;

    int priceType = 1; // 价格类型，1为一口价，2为区间
    int fixedPrice = 0; // 一口价
    int cost = 0; // 代购成本
    int reward = 0; // 服务费

    int timeType = 1; // 预约时间类型，1为立即发布，2为预约优先
    long startTime = 0;
    long endTime = 0;

    int payType = 2; // 付款类型，1为线上付款，2为线下付款

    int maxPriceDigits;
    TextView priceTip;
    TextView priceText;

    Switch timeSwitch;
    TextView timeTip;
    TextView timeText;

    private final int requestTime = 1;
    private final int requestAddr = 2;
    private final int requestCamera = 3;
    private final int requestGallery = 4;
    private final int maxPhotos = 7;
    private int typeCount = 0;

    private String city = "";
    private double userLat = 0;
    private double userLng = 0;
    private double lat = 0;
    private double lng = 0;

    String voiceFileName = "";
    int voiceLength = 0;

    boolean repost = false;

    /**
     * 服务器上已有的图片名列表
     */
    
    String photoNameList = "";

    /**
     * 触摸事件
     */

    private View.OnTouchListener touchListener = new PublishTouchListener(this);

    /**
     * 键盘点击事件
     */

    private android.view.View.OnClickListener keyClickListener = new PriceKeyListener(this);

    /**
     * 广播接收者
     */

    private BroadcastReceiver uploadReceiver = new PublishVoiceReceiver(this);

    static ArrayList access$2600(APublishActivity activity, ArrayList list)
    {
        return activity.extractPhotoPaths(list);
    }

    /**
     * 整理发布的照片
     */

    ArrayList extractPhotoPaths(ArrayList list)
    {
        ArrayList result = new ArrayList();
        for (Object item : list)
        {
            if (((ItemSummary) item).getType() == 0)
            {
                result.add(((ItemSummary) item).getPath());
            }
        }
        return result;
    }

    // 初始化Handler

    private void initHandler()
    {
        publishHandler = new PublishHandler(this);
    }

    static void access$2700(APublishActivity activity, String value)
    {
        activity.inputPriceKey(value);
    }

    // 输入数字

    void inputPriceKey(String value)
    {
        String str;
        if (priceInput1.isFocused())
        {
            str = priceInput1.getText().toString();
            if (value.equals("delete"))
            {
                if (!TextUtils.isEmpty(str))
                {
                    priceInput1.setText(str.substring(0, str.length() - 1));
                    if (!TextUtils.isEmpty(priceInput1.getText().toString()))
                    {
                        priceInput1.setSelection(priceInput1.getText().toString().length());
                    }
                }
            } else
            {
                if (str.startsWith("0"))
                {
                    str = str.replaceFirst("0", "");
                }
                priceInput1.setText(str + value);
                priceInput1.setSelection(priceInput1.getText().toString().length());
            }
        } else if (priceInput21.isFocused())
        {
            str = priceInput21.getText().toString();
            if (value.equals("delete"))
            {
                if (!TextUtils.isEmpty(str))
                {
                    priceInput21.setText(str.substring(0, str.length() - 1));
                    if (!TextUtils.isEmpty(priceInput21.getText().toString()))
                    {
                        priceInput21.setSelection(priceInput21.getText().toString().length());
                    }
                }
            } else
            {
                if (str.startsWith("0"))
                {
                    str = str.replaceFirst("0", "");
                }
                priceInput21.setText(str + value);
                priceInput21.setSelection(priceInput21.getText().toString().length());
            }
        } else if (priceInput22.isFocused())
        {
            str = priceInput22.getText().toString();
            if (value.equals("delete"))
            {
                if (!TextUtils.isEmpty(str))
                {
                    priceInput22.setText(str.substring(0, str.length() - 1));
                    if (!TextUtils.isEmpty(priceInput22.getText().toString()))
                    {
                        priceInput22.setSelection(priceInput22.getText().toString().length());
                    }
                }
            } else
            {
                if (str.startsWith("0"))
                {
                    str = str.replaceFirst("0", "");
                }
                priceInput22.setText(str + value);
                priceInput22.setSelection(priceInput22.getText().toString().length());
            }
        }
    }

    // 提交请求

    final void submitRequest(final String transid, final String photofile, final String autoVoiceFile, final int autoretry)
    {
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("transid", transid);
        params.addBodyParameter("autoretry", "" + autoretry);
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("requesttype", "" + requestType);
        params.addBodyParameter("title", titleEdit.getText().toString());
        params.addBodyParameter("timetype", "" + timeType);

        if (timeType == 2)
        {
            params.addBodyParameter("starttime", "" + startTime);
            params.addBodyParameter("endtime", "" + endTime);
        }

        params.addBodyParameter("pricetype", "" + priceType);

        if (priceType == 1)
        {
            params.addBodyParameter("fixedprice", "" + fixedPrice);
        } else
        {
            params.addBodyParameter("cost", "" + cost);
            params.addBodyParameter("reward", "" + reward);
        }

        params.addBodyParameter("paytype", "" + payType);

        if (!TextUtils.isEmpty(photofile))
        {
            params.addBodyParameter("pics", photofile);
        }

        if (!TextUtils.isEmpty(autoVoiceFile))
        {
            params.addBodyParameter("voice", autoVoiceFile);
            params.addBodyParameter("voicelength", "" + voiceLength);
        }

        if (!TextUtils.isEmpty(city))
        {
            params.addBodyParameter("city", city);
        }

        params.addBodyParameter("addr", addrText.getText().toString());
        params.addBodyParameter("lat", "" + lat);
        params.addBodyParameter("lng", "" + lng);
        params.addBodyParameter("userlat", "" + userLat);
        params.addBodyParameter("userlng", "" + userLng);

        String url = UserSession.getHttpUrlPrefix() + "?" + "r=request/post";

        DebugLog.logHttp(url);

        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new PublishCallback(this, autoretry, transid, photofile, autoVoiceFile));
    }

    // 刷新列表的项目

    final void refreshItems(ArrayList<String> photoPaths, String voiceFileName, boolean isLocal)
    {
        ArrayList items = new ArrayList();

        /**
         * 1，添加删除或从相机、相册的照片
         */

        if (!isLocal)
        {
            for (Object obj : this.items)
            {
                if (((ItemSummary) obj).getType() == 0)
                {
                    items.add(obj);
                }
            }
        }

        if (photoPaths != null && photoPaths.size() > 0)
        {
            for (String filePath : photoPaths)
            {
                ItemSummary item = new ItemSummary();
                item.setType(0);
                item.setPath(filePath);
                items.add(item);
            }
        }

        if (items.size() < maxPhotos)
        {
            ItemSummary item2 = new ItemSummary();
            item2.setType(1);
            items.add(item2);
        }

        /**
         * 2，添加或删除语音
         */

        if (TextUtils.isEmpty(voiceFileName))
        {
            ItemSummary item1 = new ItemSummary();
            item1.setType(2);
            items.add(item1);
        } else
        {
            ItemSummary item2 = new ItemSummary();
            item2.setType(3);
            item2.setVoiceName(voiceFileName);
            item2.setVoiceLength(voiceLength);
            items.add(item2);
        }

        this.items.clear();
        this.items.addAll(items);
        photoAdapter.notifyDataSetChanged();
    }

    // 初始化视图

    private void initViews()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        actionBarLayout = (RelativeLayout) findViewById(R.id.action_bar_rl);

        backLayout = (LinearLayout) findViewById(R.id.new_publish_back_linear_layout);
        backLayout.setOnClickListener(this);
        backIcon = (TextView) findViewById(R.id.new_publish_action_iconic_1);
        backIcon.setTypeface(typeface);

        animView = findViewById(R.id.anim_view);
        animDrawable = (AnimationDrawable) animView.getBackground();
        titleLayout = (LinearLayout) findViewById(R.id.new_action_title);
        titleText = (TextView) findViewById(R.id.action_title_tv);
        rootScroll = (ScrollView) findViewById(R.id.publish_request_root_view);
        rootScroll.setOnTouchListener(touchListener);

        typeIcon = (ImageView) findViewById(R.id.type_iv);
        typeText = (TextView) findViewById(R.id.type_tv);

        List<TypeIconModel> tims = DataSupport.where("customTypeId = ?", "" + requestType).find(TypeIconModel.class);

        if (tims != null && tims.size() > 0)
        {
            typeText.setText(tims.get(0).getItemNameId());
            typeIcon.setImageResource(tims.get(0).getIconId());
            
            typeCount = tims.get(0).getCount();
        }

        titleEdit = (EditText) findViewById(R.id.new_publish_title_et);
        titleEdit.setOnTouchListener(new PublishTitleTouchListener(this));

        addrLayout = (LinearLayout) findViewById(R.id.new_publish_addr_ll);
        addrLayout.setOnClickListener(this);
        mapIcon = (TextView) findViewById(R.id.new_publish_map_iconic);
        mapIcon.setTypeface(typeface);
        addrText = (TextView) findViewById(R.id.new_publish_addr_tv);

        submitButton = (TextView) findViewById(R.id.publish_request_bn);
        submitButton.setOnClickListener(this);

        payMethodLayout = (LinearLayout) findViewById(R.id.new_publish_pay_method_ll);
        payMethodIcon = (ImageView) findViewById(R.id.new_publish_pay_method_icon);
        payMethodLayout.setOnClickListener(this);
        
        priceLayout = (LinearLayout) findViewById(R.id.new_publish_price_ll);
        priceText = (TextView) findViewById(R.id.new_publish_price_et);
        priceLayout.setOnClickListener(this);

        timeLayout = (LinearLayout) findViewById(R.id.new_publish_time_ll);
        timeLayout.setOnClickListener(this);
        timeSwitch = (Switch) findViewById(R.id.time_switch);
        timeTip = (TextView) findViewById(R.id.time_tip);
        timeText = (TextView) findViewById(R.id.new_publish_time_tv);
        timeDivider = findViewById(R.id.time_divider);
        timeSwitch.setOnCheckedChangeListener(new PublishTimeCheckListener(this));

        photoGrid = (GridViewForScrollView) findViewById(R.id.new_publish_gridview);
        items = new ArrayList();
        photoAdapter = new PublishGridAdapter(this, items);
        photoGrid.setAdapter(photoAdapter);
        refreshItems(null, voiceFileName, false);

        photoGrid.setOnItemClickListener(new PublishItemClickListener(this));
        photoGrid.setOnTouchListener(touchListener);
        payMethodLayout.setOnTouchListener(touchListener);
    }

    // 上传语音文件

    final void uploadVoice(final String localFilename)
    {
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("app_voice", new File(CommonUtils.getAudioDir(this).toString() + File.separator + voiceFileName));
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/upload-post-voice";
        DebugLog.logHttp(url);
        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new PublishUploadCallback(this, localFilename));
    }

    // 初始化价格选择框

    private void initPricePopup()
    {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_price_window, null);
        pricePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        pricePopup.setOutsideTouchable(true);
        pricePopup.update();

        contentView.findViewById(R.id.price_window_fade_ll).setOnClickListener(keyClickListener);
        
        final LinearLayout layout1 = (LinearLayout) contentView.findViewById(R.id.view_price_window_1_ll);
        final LinearLayout layout2_1 = (LinearLayout) contentView.findViewById(R.id.view_price_window_2_1_ll);
        final LinearLayout layout2_2 = (LinearLayout) contentView.findViewById(R.id.view_price_window_2_2_ll);
        priceInput1 = (EditText) contentView.findViewById(R.id.view_price_window_1_et);
        priceInput21 = (EditText) contentView.findViewById(R.id.view_price_window_2_1_et);
        priceInput22 = (EditText) contentView.findViewById(R.id.view_price_window_2_2_et);
        validateTip1 = (TextView) contentView.findViewById(R.id.validate_tip_tv_1);
        validateTip21 = (TextView) contentView.findViewById(R.id.validate_tip_tv_21);
        validateTip22 = (TextView) contentView.findViewById(R.id.validate_tip_tv_22);
        exchangeDivider = contentView.findViewById(R.id.divider_in_exchange_layout);
        priceTip = (TextView) contentView.findViewById(R.id.price_tip_tv);

        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.view_price_window_change_icon);
        layout.setOnClickListener(new PriceWindowToggleListener(this, layout1, layout2_1, layout2_2));

        contentView.findViewById(R.id.price_key_1).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_2).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_3).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_4).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_5).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_6).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_7).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_8).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_9).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_0).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_down).setOnClickListener(keyClickListener);

        contentView.findViewById(R.id.price_key_delete).setOnClickListener(keyClickListener);
        contentView.findViewById(R.id.price_key_ok).setOnClickListener(keyClickListener);

        contentView.findViewById(R.id.price_key_delete).setOnLongClickListener(new PriceClearLongClickListener(this));

        priceInput1.addTextChangedListener(new PriceTextWatcherFirst(this));
        priceInput21.addTextChangedListener(new PriceTextWatcherSecond(this));
        priceInput22.addTextChangedListener(new PriceTextWatcherThird(this));
    }

    // 显示价格选择框

    private void showPricePopup()
    {
        if (pricePopup == null)
        {
            initPricePopup();
        }
        pricePopup.showAtLocation((View) findViewById(R.id.new_publish_root_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 隐藏价格选择框

    final void dismissPricePopup()
    {
        if (pricePopup != null && pricePopup.isShowing())
        {
            pricePopup.dismiss();

            priceInput1.setText("");
            priceInput21.setText("");
            priceInput22.setText("");
        }
    }

    // 开始录音计时

    private void startRecordTimer()
    {
        recordSeconds = 0;
        recordTimer = new Timer();
        recordTimerTask = new RecordingTimerTask(this);
        recordTimer.schedule(recordTimerTask, 0, 1000);
    }

    // 停止录音计时

    private void stopRecordTimer()
    {
        if (recordTimerTask != null)
        {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
        if (recordTimer != null)
        {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    // 显示图片选择框

    final void showPhotoPicker()
    {
        final String[] methodNames = new String[]
        { getResources().getString(R.string.take_photos_pic), getResources().getString(R.string.loacal_pic), };
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, methodNames));

        AlertDialog.Builder adb = new AlertDialog.Builder(this).setView(listView);
        final AlertDialog dlg = adb.show();

        listView.setOnItemClickListener(new PublishPhotoSourceClickListener(this, dlg));
    }

    // 开始录音时UI部分的更新
    
    private void startRecording()
    {
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.tab_checked));

        backLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);

        titleText.setVisibility(View.VISIBLE);
        animView.setVisibility(View.VISIBLE);

        animDrawable.start();
        startRecordTimer();

        voiceFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".ogg";
        
        recorder = new AudioRecorder(CommonUtils.getAudioDir(this).toString() + File.separator + voiceFileName, new PublishAudioListener(this));
        recordThread = new Thread(recorder);
        recorder.setDuration(0.0F);
        recorder.setRecording(true);
        recordThread.start();
    }
    
    // 停止录音时UI部分的更新

    private void stopRecording()
    {
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.action_bar_bg));

        animView.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);

        animDrawable.stop();
        animDrawable.selectDrawable(0);
        stopRecordTimer();

        titleLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);

        // 获取录音时长
        if (recorder != null)
        {
            float length = recorder.getDuration();

            com.lidroid.xutils.util.LogUtils.d(length + "");

            voiceLength = (int) length + 1;

            com.lidroid.xutils.util.LogUtils.d(voiceLength + "");

            recorder.setRecording(false);
        }
    }

    // 输入验证

    private boolean validateInput()
    {
        boolean flag = false;

        if (TextUtils.isEmpty(titleEdit.getText().toString()))
        {
            Toast.makeText(this, getResources().getString(R.string.title_null), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(priceText.getText().toString()))
        {
            Toast.makeText(this, R.string.price_null, Toast.LENGTH_SHORT).show();
        } else if (timeType == 2 && (startTime == 0 || endTime == 0))
        {
            Toast.makeText(this, "请选择预约时间", Toast.LENGTH_SHORT).show();
        } else
        {
            flag = true;
        }

        return flag;
    }

    // 加载发布的定单

    private void loadRequestDetail()
    {
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        http.configDefaultHttpCacheExpiry(0L);
        String url = UserSession.getHttpUrlPrefix() + "?" + "r=request/detail&token=" + UserSession.getToken() + "&requestid="
                + getIntent().getStringExtra("id");
        DebugLog.logHttp(url);
        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new PublishDetailCallback(this));
    }

    // 注册上传成功广播接收者
    
    private void registerUploadReceiver()
    {
        IntentFilter fliter = new IntentFilter();
        fliter.addAction("com.alnevia.ppcourier.UPLOAD_SUCCESS");
        registerReceiver(uploadReceiver, fliter);
    }

    /**
     * Life Cycle
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case requestTime:

                    if (data.getIntExtra("type", 0) == 0)
                    {
                        startTime = data.getLongExtra("time", 0L);
                        endTime = startTime;
                    } else
                    {
                        startTime = data.getLongExtra("time", 0L);
                        endTime = data.getLongExtra("time_ex", 0L);
                    }

                    timeText.setText(CommonUtils.formatTimeRange(startTime, endTime));

                    break;

                case requestAddr:

                    addrText.setText(data.getStringExtra("addr"));
                    lat = data.getDoubleExtra("lat", 0);
                    lng = data.getDoubleExtra("lng", 0);

                    break;
                case requestCamera:

                    ArrayList<String> photoPaths = new ArrayList<String>();
                    photoPaths.add(CommonUtils.getCacheFile(this, "temp" + extractPhotoPaths(items).size() + ".jpg").getPath());
                    refreshItems(photoPaths, voiceFileName, false);
                    break;

                case requestGallery:

                    ArrayList<String> dirs = data.getStringArrayListExtra("dirs");

                    com.lidroid.xutils.util.LogUtils.d(dirs.toString());

                    refreshItems(dirs, voiceFileName, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        if (!CommonUtils.isRapidClick())
        {
            switch (view.getId())
            {
                case R.id.new_publish_back_linear_layout:

                    if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals("com.alnevia.ppcourier.PUBLISH_REQUEST_AFTER_LOGIN"))
                    {
                        startActivity(new Intent(this, MainActivity.class));
                    }

                    finish();
                    break;

                case R.id.new_publish_addr_ll:

                    Intent intent = new Intent(this, GaodeMapActivity.class);

                    /**
                     * 打开选择定单地点
                     */

                    intent.setAction("com.alnevia.ppcourier,CHOOSE_LOCATION");

                    startActivityForResult(intent, requestAddr);
                    break;

                case R.id.new_publish_pay_method_ll:

                    if (payMethodSheet == null)
                    {
                        payMethodSheet = new com.cocosw.bottomsheet.BottomSheet.Builder(this).sheet(R.menu.select_pay_method_menu).title(R.string.pay_method_tip).listener(new PayTypeDialogListener(this)).darkTheme().show();
                        payMethodSheet.show();
                    } else
                    {
                        payMethodSheet.show();
                    }

                    break;

                case R.id.new_publish_price_ll:

                    showPricePopup();

                    break;

                case R.id.new_publish_time_ll:

                    Intent timeintent = new Intent(this, NewTimeChooseActivity.class);

                    startActivityForResult(timeintent, requestTime);
                    break;

                case R.id.publish_request_bn:

                    if (!validateInput())
                    {
                        return;
                    }

                    ArrayList<String> tmpPhotos = extractPhotoPaths(items);

                    if (tmpPhotos.size() == 0)
                    {
                        progressDialog.show();

                        // 没有语音，也没有照片
                        if (TextUtils.isEmpty(voiceFileName))
                        {
                            submitRequest(CommonUtils.generateUuid(), "", "", 0);
                        } else
                        {
                            if (voiceFileName.contains(File.separator))
                            {
                                String tmpName = voiceFileName.substring(voiceFileName.lastIndexOf(File.separator) + 1);
                                submitRequest(CommonUtils.generateUuid(), "", tmpName, 0);
                            } else
                            {
                                uploadVoice("");
                            }
                        }

                    } else
                    {
                        progressDialog.show();

                        ArrayList<String> localFiles = new ArrayList<String>();
                        StringBuilder sb = new StringBuilder();

                        for (int i = 0; i < tmpPhotos.size(); i++)
                        {
                            if (tmpPhotos.get(i).contains("storage"))
                            {
                                localFiles.add(tmpPhotos.get(i));
                            } else
                            {
                                sb.append(tmpPhotos.get(i).substring(tmpPhotos.get(i).lastIndexOf(File.separator) + 1));

                                if (i != tmpPhotos.size() - 1)
                                {
                                    sb.append('\u0005');
                                }
                            }
                        }

                        photoNameList = sb.toString();

                        if (localFiles.size() > 0)
                        {
                            Intent photoIntent = new Intent(this, UploadImageService.class);
                            photoIntent.putExtra("flag", 1);
                            photoIntent.putStringArrayListExtra("dirs", localFiles);
                            startService(photoIntent);
                        } else
                        {
                            Intent finishUpload = new Intent();
                            finishUpload.setAction("com.alnevia.ppcourier.UPLOAD_SUCCESS");
                            finishUpload.putExtra("flag", 1);
                            finishUpload.putExtra("postphoto", "");
                            sendBroadcast(finishUpload);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SDKInitializer.initialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_publish);

        maxPriceDigits = getResources().getInteger(R.integer.max_digits_for_price);
        
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        typeface = MyApplication.getIconTypeface();

        requestType = getIntent().getIntExtra("type", 101);

        initViews();

        Intent locationIntent = new Intent(this, GetUserLatLngService.class);
        locationIntent.putExtra("tag", 2);
        startService(locationIntent);

        if (!TextUtils.isEmpty(getIntent().getAction()))
        {
            if (getIntent().getAction().equals("r"))
            {
                titleEdit.setText(getIntent().getStringExtra("guid"));
                titleEdit.setSelection(titleEdit.getText().toString().length());
            } else if (getIntent().getAction().equals("com.alnevia.ppacorier.REPOST_REQUEST"))
            {
                repost = true;
            }
        }

        initHandler();

        if (repost)
        {
            loadRequestDetail();
        }

        registerUploadReceiver();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(uploadReceiver);

        if (null != APublishActivity.publishHandler)
        {
            APublishActivity.publishHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * EventBus
     */

    public void onEventMainThread(LocationEvent event)
    {
        if (event.tag == 2)
        {
            addrText.setText(event.address);
            city = event.city;
            userLat = event.latitude;
            userLng = event.longitude;
            lat = userLat;
            lng = userLng;
        }
    }

    // 添加或删除照片、语音

    public void onEventMainThread(NewPublishItemEvent event)
    {
        switch (event.type)
        {
            case 0: // 删除照片
                ArrayList oldList = extractPhotoPaths(items);
                if (event.position < oldList.size())
                {
                    oldList.remove(event.position);
                    refreshItems(oldList, voiceFileName, true);
                }
                break;

            case 1: // 删除语音
                voiceFileName = "";
                voiceLength = 0;
                refreshItems(null, voiceFileName, false);
                break;

            case 2: // 语音录制开始
                com.lidroid.xutils.util.LogUtils.d("EVENT_DOWN");
                startRecording();
                break;

            case 3: // 语音录制结束

                com.lidroid.xutils.util.LogUtils.d("EVENT_UP");
                stopRecording();

                if (voiceLength > 1)
                {
                    refreshItems(null, voiceFileName, false);
                } else
                {
                    voiceFileName = "";
                    voiceLength = 0;
                    Toast.makeText(this, R.string.record_too_short, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    
    public void onEventMainThread(TimerEvent event)
    {
        if (event.tag.equals("recording"))
        {
            titleText.setText(event.seconds + "\"");
        }
    }

    /**
     * Android Widget
     */

    // 返回键关闭价格选择框

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && pricePopup != null && pricePopup.isShowing())
        {
            dismissPricePopup();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 中断录音

    @Override
    protected void onPause()
    {
        super.onPause();

        stopRecordTimer();

        if (recorder != null && recorder.isRecording())
        {
            recorder.setRecording(false);
            recorder = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
