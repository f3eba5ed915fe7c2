/*
 * Shows a share sheet. onCreate builds a grid of three share targets, creates the WeChat and Weibo
 * API handles, and passes grid clicks to ShareItemClickListener. The link, image, title,
 * description and caption fields and both API handles are package-private, so the listener and
 * callbacks built here with a reference to this activity can fill and read them. shareLink asks
 * the server for share content with a GET request handled by ShareInfoHandler. loadImage fetches a
 * picture through the image loader. bitmapToPngBytes turns a bitmap into a PNG byte array.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.ShareDialogGridAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.CountLabel;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Share sheet activity that lists share targets in a grid; the share link fields are package-private
 * so they can be read and set outside this class.
 */
public class ShareDialogActivity extends BaseActivity {
    private GridView gridView;
    LinearLayout contentLayout;
    ProgressBar progressBar;
    private ShareDialogGridAdapter adapter;
    /**
     * Raw list of the CountLabel entries built by initItems, in the order the grid shows them.
     */
    private List items;
    String link;
    String image;
    String title;
    String description;
    String caption;
    com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi;
    /** 微信分享API */
    com.tencent.mm.sdk.openapi.IWXAPI wxApi;

    /**
     * Called from onCreate after the grid is built, so weiboShareApi stays null until onCreate has
     * run this far.
     */
    private void initWeiboApi() {
        weiboShareApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
    }

    /**
     * errorCode is not sent to the server; it only goes to ShareInfoHandler. The String isFriend
     * is sent as sharetype, and lang is the device locale's language code, such as "en". Values
     * are joined into the query string as they are.
     */
    final void shareLink(int errorCode, String isFriend, int serviceType, String serviceId){
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/sharelink&token=" + UserSession.getToken() + "&sharetype=" + isFriend + "&servicetype=" + serviceType + "&serviceid=" + serviceId + "&lang=" + Locale.getDefault().getLanguage().toString();
        // token 不写入日志
        DebugLog.logHttp(url.replaceFirst("token=[^&]*", "token=***"));
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // Gives GET responses a cache expiry of 1000 ms in xUtils, so a repeat of the same URL
        // within a second may be answered from the cache.
        client.configDefaultHttpCacheExpiry(1000L);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new ShareInfoHandler(this, errorCode));
    }

    /**
     * The two int arguments change order here: the listener's constructor takes isFriend before
     * shareType.
     */
    final void loadImage(String imageUrl, int shareType, int isFriend){
        ImageLoader.getInstance().loadImage(imageUrl, new ShareImageLoadListener(this, isFriend, shareType));
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect on the output. When needRecycle is
     * true the bitmap is recycled right after compressing, and the caller must not draw or reuse
     * it afterwards.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        // The bytes are copied out before close. Closing a ByteArrayOutputStream has no effect, so
        // the catch only guards the checked signature.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * In each CountLabel the count field carries a drawable resource id, not a number, and the
     * label carries the display text. gridView must already be found, because the adapter is
     * attached to it here.
     */
    private void initItems(){
        items = new ArrayList();

        CountLabel item1 = new CountLabel();
        item1.setCount(R.drawable.icon64_wx_logo);
        item1.setLabel(getResources().getString(R.string.share_item_text_1));

        CountLabel item2 = new CountLabel();
        item2.setCount(R.drawable.icon_res_download_moments);
        item2.setLabel(getResources().getString(R.string.share_item_text_2));

        CountLabel item3 = new CountLabel();
        item3.setCount(R.drawable.weibo_icon);
        item3.setLabel(getResources().getString(R.string.share_item_text_3));

        items.add(item1);
        items.add(item2);
        items.add(item3);

        adapter = new ShareDialogGridAdapter(this, items);
        gridView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_share_dialog);

        /**
         * 创建微信分享接口实例
         */
        wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        gridView = (GridView) findViewById(R.id.share_dialog_grid_view);
        contentLayout = (LinearLayout) findViewById(R.id.share_dialog_content);
        progressBar = (ProgressBar) findViewById(R.id.share_dialog_progress_bar);

        // Runs after the findViewById calls, because initItems sets the adapter on gridView.
        initItems();

        initWeiboApi();

        gridView.setOnItemClickListener(new ShareItemClickListener(this));

    }

}
