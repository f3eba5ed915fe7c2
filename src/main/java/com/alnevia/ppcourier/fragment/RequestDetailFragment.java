/*
 * Displays one request's details: picture slides, price, type, title, voice note, time, payment
 * icon and address, plus the poster's avatar, nickname and certify level when bindRequestJson is
 * used. onCreateView finds the views and starts GetUserLatLngService with tag 6. While resumed,
 * the fragment is registered on EventBus, so a LocationEvent with that tag stores the coordinates
 * and calls loadDetail. loadDetail builds a GET URL from the host activity's "interface" and "id"
 * extras and the session token, then passes the reply to RequestDetailCallback. The bind methods
 * parse that JSON into the views; bindRequestJson also posts an ApplyTimeoutEvent.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.AudioPlayerView;
import com.alnevia.ppcourier.event.ApplyTimeoutEvent;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 需求/报价 详情界面
 */
public class RequestDetailFragment extends Fragment
{
    /**
     * Every view field below is assigned in onCreateView and stays null before it; the bind
     * methods fill them from the JSON reply.
     */
    private TextView iconicView;
    private SliderLayout sliderLayout;
    private TextView priceText;
    private TextView priceTypeText;
    private TextView requestTypeText;
    /**
     * Holds the poster's avatar, nickname and certify views; loadDetail hides it unless the
     * interface is the applicant one.
     */
    private RelativeLayout personalInfoLayout;
    private CircleImageView avatarImage;
    private TextView nicknameText;
    private ImageView certifyIcon;
    private TextView certifyContentText;
    private TextView titleText;
    private AudioPlayerView audioPlayer;
    private TextView timeTypeText;
    private TextView timeTypeTipText;
    private ImageView payMethodIcon;
    private TextView addressText;

    /**
     * Written only by onEventMainThread from a tag-6 LocationEvent; loadDetail reads them to
     * decide whether to add coordinates to the URL.
     */
    private double userLat = 0, userLng = 0;

    //加载详情
    private void loadDetail()
    {
        // The client sends the platform's http.agent property as its user agent, and a cache
        // expiry of zero means a cached GET reply is not reused.
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        httpClient.configDefaultHttpCacheExpiry(0L);
        String strUrl = "";
        // The constant is on the left, so a missing "interface" extra gives false instead of
        // throwing and takes the else branch.
        if ("?r=request/detail-for-applicant".equals(getActivity().getIntent().getStringExtra("interface")))
        {
            // Coordinates are appended only when they are not both zero. The fields start at 0, so
            // a request sent before any location fix carries no userlat or userlng.
            if (userLat != 0 || userLng != 0)
                strUrl = UserSession.getHttpUrlPrefix() + getActivity().getIntent().getStringExtra("interface") + "&token=" + UserSession.getToken() + "&requestid=" + getActivity().getIntent().getStringExtra("id") + "&userlat=" + userLat + "&userlng=" + userLng;
            else
                strUrl = UserSession.getHttpUrlPrefix() + getActivity().getIntent().getStringExtra("interface") + "&token=" + UserSession.getToken() + "&requestid=" + getActivity().getIntent().getStringExtra("id");
        }
        else
        {
            //隐藏发布者个人信息
            personalInfoLayout.setVisibility(View.GONE);
            // Builds the same URL as the applicant branch; the only difference in that branch is
            // that the poster block is hidden.
            if (userLat != 0 || userLng != 0)
                strUrl = UserSession.getHttpUrlPrefix() + getActivity().getIntent().getStringExtra("interface") + "&token=" + UserSession.getToken() + "&requestid=" + getActivity().getIntent().getStringExtra("id") + "&userlat=" + userLat + "&userlng=" + userLng;
            else
                strUrl = UserSession.getHttpUrlPrefix() + getActivity().getIntent().getStringExtra("interface") + "&token=" + UserSession.getToken() + "&requestid=" + getActivity().getIntent().getStringExtra("id");
        }
        com.lidroid.xutils.util.LogUtils.d(strUrl);
        // The send is asynchronous: this method returns at once and RequestDetailCallback, which
        // holds this fragment, gets the reply later.
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, strUrl, new RequestDetailCallback(this));
    }

    //绑定数据 - 需求详情（不含发布者信息）
    void bindDetailJson(String responseStr)
    {
        // Any missing key or malformed JSON lands in the catch below and shows the same
        // network-error toast as a non-zero status.
        try
        {
            JSONObject resObj = new JSONObject(responseStr);
            // Status 0 is the only success value; the payload sits directly under "data".
            if (resObj.getInt("status") == 0)
            {
                JSONObject requestObj = resObj.getJSONObject("data");
                //加载图片
                JSONArray picUrlArray = requestObj.getJSONArray("picurls");
                // Only the picurl1x URL of each picture entry is kept; an empty "picurls" array
                // adds no slides.
                ArrayList<String> picUrls = new ArrayList<>();
                for (int i = 0; i < picUrlArray.length(); i ++)
                {
                    picUrls.add(picUrlArray.getJSONObject(i).getString("picurl1x"));
                }
                showSlides(picUrls);
                //加载价格
                int priceType = requestObj.getInt("pricetype");
                // Type 1 shows a single fixed price; type 2 shows cost plus reward, e.g. cost 30
                // and reward 5 give unit30 + unit5. Any other type leaves both price views as the
                // layout set them.
                if (priceType == 1)
                {
                    priceTypeText.setText(R.string.price_1);
                    priceText.setText(getResources().getString(R.string.currency_unit) + requestObj.getInt("fixedprice"));
                }
                else if (priceType == 2)
                {
                    priceTypeText.setText(getResources().getString(R.string.price_2_1) + " + " + getResources().getString(R.string.price_2_2));
                    priceText.setText(getResources().getString(R.string.currency_unit) + requestObj.getInt("cost") + " + " + getResources().getString(R.string.currency_unit) + requestObj.getInt("reward"));
                }
                //加载请求（报价）类型
                int requestType = requestObj.getInt("requesttype");
                // The text is the name resource id of ChatRepository's entry for this request
                // type.
                requestTypeText.setText(ChatRepository.getTypeIcon(requestType).getItemNameId());
                //加载标题
                titleText.setText(requestObj.getString("title"));
                //加载语音说明
                String voiceUrl = requestObj.getString("voiceurl");
                // The voice length is read only when a voice URL is present, so a request without
                // voice needs no "voicelength" key.
                if (TextUtils.isEmpty(voiceUrl))
                {
                    audioPlayer.setVisibility(View.GONE);
                }
                else
                {
                    audioPlayer.setVisibility(View.VISIBLE);
                    audioPlayer.setUrl(voiceUrl);
                    audioPlayer.setLength(requestObj.getInt("voicelength"));
                }
                //加载时间
                int timeType = requestObj.getInt("timetype");
                // Type 1 shows a fixed tip string; type 2 shows the range formatted from
                // "starttime" and "endtime". Other values leave both views unchanged.
                if (timeType == 1)
                {
                    timeTypeText.setText(R.string.time_type_jishi);
                    timeTypeTipText.setText(R.string.time_type_jishi_tip);
                }
                else if (timeType == 2)
                {
                    timeTypeText.setText(R.string.time_type_yuyue);
                    timeTypeTipText.setText(CommonUtils.formatTimeRange(requestObj.getInt("starttime"), requestObj.getInt("endtime")));
                }
                //加载支付方式
                int payMethod = requestObj.getInt("paytype");
                // Only pay types 1 and 2 set an icon; any other value keeps the layout's image.
                if (payMethod == 1)
                {
                    payMethodIcon.setImageResource(R.drawable.offline_pay_select);
                }
                else if (payMethod == 2)
                {
                    payMethodIcon.setImageResource(R.drawable.zhifubao_pay_select);
                }
                //加载地址
                addressText.setText(requestObj.getString("addr"));
            }
            else
            {
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            com.lidroid.xutils.util.LogUtils.d(ex.getMessage());
        }
    }

    //显示slides
    private void showSlides(ArrayList<String> strUrls)
    {
        // Each slide gets its own position and the full URL list, so the click listener knows
        // which picture was tapped among all of them. Slides are only added here; none are
        // removed.
        for (int i = 0; i < strUrls.size(); i ++)
        {
            //图片URL
            String strUrl = strUrls.get(i);
            com.daimajia.slider.library.SliderTypes.DefaultSliderView textSliderView = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(getActivity());
            // CenterInside scales each picture down to fit the slide without cropping.
            textSliderView
                    .image(strUrl)
                    .setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.CenterInside)
                    .setOnSliderClickListener(new SliderPicClickListener(this, i, strUrls));
            sliderLayout.addSlider(textSliderView);
        }
    }

    //绑定数据
    final void bindRequestJson(String responseStr)
    {
        try
        {
            JSONObject resObj = new JSONObject(responseStr);
            // Views are filled in key order, so if a later key is missing, earlier views keep
            // their new values and the error toast still shows.
            if (resObj.getInt("status") == 0)
            {
                // Unlike bindDetailJson, the request sits one level deeper, under "data" then
                // "request". The poster is a child of it.
                JSONObject requestObj = resObj.getJSONObject("data").getJSONObject("request");
                //加载图片
                JSONArray picUrlArray = requestObj.getJSONArray("picurls");
                ArrayList<String> picUrls = new ArrayList<>();
                for (int i = 0; i < picUrlArray.length(); i ++)
                {
                    picUrls.add(picUrlArray.getJSONObject(i).getString("picurl1x"));
                }
                showSlides(picUrls);
                //加载价格
                int priceType = requestObj.getInt("pricetype");
                if (priceType == 1)
                {
                    priceTypeText.setText(R.string.price_1);
                    priceText.setText(getResources().getString(R.string.currency_unit) + requestObj.getInt("fixedprice"));
                }
                else if (priceType == 2)
                {
                    priceTypeText.setText(getResources().getString(R.string.price_2_1) + " + " + getResources().getString(R.string.price_2_2));
                    priceText.setText(getResources().getString(R.string.currency_unit) + requestObj.getInt("cost") + " + " + getResources().getString(R.string.currency_unit) + requestObj.getInt("reward"));
                }
                //加载请求（报价）类型
                int requestType = requestObj.getInt("requesttype");
                requestTypeText.setText(ChatRepository.getTypeIcon(requestType).getItemNameId());
                //加载标题
                titleText.setText(requestObj.getString("title"));
                //加载语音说明
                String voiceUrl = requestObj.getString("voiceurl");
                if (TextUtils.isEmpty(voiceUrl))
                {
                    audioPlayer.setVisibility(View.GONE);
                }
                else
                {
                    audioPlayer.setVisibility(View.VISIBLE);
                    audioPlayer.setUrl(voiceUrl);
                    audioPlayer.setLength(requestObj.getInt("voicelength"));
                }
                //加载时间
                int timeType = requestObj.getInt("timetype");
                //超时时长
                int timeoutTime = requestObj.getInt("timeouttime");
                if (timeType == 1)
                {
                    timeTypeText.setText(R.string.time_type_jishi);
                    timeTypeTipText.setText(R.string.time_type_jishi_tip);
                    // Type 1 posts the server's timeout value with the event; type 2 below posts a
                    // flag instead of a duration.
                    de.greenrobot.event.EventBus.getDefault().post(new ApplyTimeoutEvent(1, timeoutTime));
                }
                else if (timeType == 2)
                {
                    timeTypeText.setText(R.string.time_type_yuyue);
                    timeTypeTipText.setText(CommonUtils.formatTimeRange(requestObj.getInt("starttime"), requestObj.getInt("endtime")));
                    int requestStatus2 = requestObj.getInt("status");
                    // A request status of 1 posts 1; every other status posts -1.
                    if (requestStatus2 == 1)
                    {
                        de.greenrobot.event.EventBus.getDefault().post(new ApplyTimeoutEvent(2, 1));
                    }
                    else
                    {
                        de.greenrobot.event.EventBus.getDefault().post(new ApplyTimeoutEvent(2, -1));
                    }
                }
                //加载支付方式
                int payMethod = requestObj.getInt("paytype");
                if (payMethod == 1)
                {
                    payMethodIcon.setImageResource(R.drawable.offline_pay_select);
                }
                else if (payMethod == 2)
                {
                    payMethodIcon.setImageResource(R.drawable.zhifubao_pay_select);
                }
                //加载地址
                addressText.setText(requestObj.getString("addr"));
                //加载用户个人信息
                JSONObject userObj = requestObj.getJSONObject("poster");
                //加载头像
                DisplayImageOptions options = new Builder()
                        .cacheOnDisk(true)
                        .cacheInMemory(true)
                        .showImageForEmptyUri(R.drawable.face_default)
                        .showImageOnFail(R.drawable.face_default)
                        .showImageOnLoading(R.drawable.face_default)
                        .build();
                // The default face drawable shows while loading, for an empty URL and on failure,
                // and the avatar is cached both in memory and on disk.
                ImageLoader.getInstance().displayImage(userObj.getString("picurl2x"), avatarImage, options);
                //加载昵称
                nicknameText.setText(userObj.getString("nickname"));
                //加载认证等级
                switch (userObj.getInt("certifylevel"))
                {
                    // Level 0 shows the not-verified text; levels 1 to 5 each get their own icon
                    // with the verified text. Any other level leaves both views unchanged.
                    case 0 :
                        certifyIcon.setImageResource(R.drawable.level_0);
                        certifyContentText.setText(R.string.has_not_verified);
                        break;
                    case 1 :
                        certifyIcon.setImageResource(R.drawable.level_1);
                        certifyContentText.setText(R.string.has_verified);
                        break;
                    case 2 :
                        certifyIcon.setImageResource(R.drawable.level_2);
                        certifyContentText.setText(R.string.has_verified);
                        break;
                    case 3 :
                        certifyIcon.setImageResource(R.drawable.level_3);
                        certifyContentText.setText(R.string.has_verified);
                        break;
                    case 4 :
                        certifyIcon.setImageResource(R.drawable.level_4);
                        certifyContentText.setText(R.string.has_verified);
                        break;
                    case 5 :
                        certifyIcon.setImageResource(R.drawable.level_5);
                        certifyContentText.setText(R.string.has_verified);
                        break;
                }
            }
            else
            {
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            com.lidroid.xutils.util.LogUtils.d(ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is not attached to the container here; the fragment manager adds it.
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        iconicView = (TextView) view.findViewById(R.id.detail_map_iconic);
        iconicView.setTypeface(MyApplication.getIconTypeface());
        //初始化slider
        sliderLayout = (SliderLayout) view.findViewById(R.id.detail_slider_layout);
        // Auto-cycling is stopped, so slides change only when the user swipes, and the page dots
        // come from the custom indicator in this layout.
        sliderLayout.setPresetTransformer(com.daimajia.slider.library.SliderLayout.Transformer.Default);
        sliderLayout.stopAutoCycle();
        sliderLayout.setCustomIndicator((PagerIndicator) view.findViewById(R.id.custom_indicator));
        //init fragment components
        priceText = (TextView) view.findViewById(R.id.detail_price);
        priceTypeText = (TextView) view.findViewById(R.id.detail_price_type);
        requestTypeText = (TextView) view.findViewById(R.id.detail_request_type);
        personalInfoLayout = (RelativeLayout) view.findViewById(R.id.detail_personal_info_ll);
        avatarImage = (CircleImageView) view.findViewById(R.id.detail_circle_image_view);
        nicknameText = (TextView) view.findViewById(R.id.detail_nickname);
        certifyIcon = (ImageView) view.findViewById(R.id.detail_certify_icon);
        certifyContentText = (TextView) view.findViewById(R.id.detail_certify_content);
        titleText = (TextView) view.findViewById(R.id.detail_title);
        audioPlayer = (AudioPlayerView) view.findViewById(R.id.detail_audio_player);
        timeTypeText = (TextView) view.findViewById(R.id.detail_time_type);
        timeTypeTipText = (TextView) view.findViewById(R.id.detail_time_type_tip);
        payMethodIcon = (ImageView) view.findViewById(R.id.detail_pay_method_icon);
        addressText = (TextView) view.findViewById(R.id.detail_addr);
        //开启服务 - 获取地址经纬度
        Intent locIntent = new Intent(getActivity(), GetUserLatLngService.class);
        // Tag 6 is the value onEventMainThread filters on, so only the location replies for this
        // screen trigger a load.
        locIntent.putExtra("tag", 6);
        // No request is sent from here; the detail loads only after the matching location event
        // arrives.
        getActivity().startService(locIntent);
        return view;
    }

    /**
     * 获取定位事件
     */
    public void onEventMainThread(LocationEvent event)
    {
        // EventBus calls this method on the main thread because of its onEventMainThread name, so
        // the views may be touched here. Events with other tags are ignored, and each tag-6 event
        // starts another loadDetail.
        if (event.tag == 6)
        {
            userLat = event.latitude;
            userLng = event.longitude;
            //加载数据
            loadDetail();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // After this the fragment receives no events; events posted while it is paused are not
        // delivered to it.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registration happens here rather than in onCreateView, so LocationEvent reaches the
        // fragment only between onResume and onPause.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }
}
