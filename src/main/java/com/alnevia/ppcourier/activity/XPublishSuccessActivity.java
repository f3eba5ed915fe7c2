/*
 * Shows a screen after publishing that offers three share targets in a grid. onCreate wires the
 * back button, sets the icon font, creates the WeChat and Weibo APIs, fills the grid and hands
 * item clicks to a listener. shareTo picks image-load arguments by share type and passes them to
 * loadShareImage, which fetches the share image asynchronously and hands the result to a callback.
 * bitmapToPngBytes turns a loaded bitmap into PNG bytes.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.ShareDialogGridAdapter;
import com.alnevia.ppcourier.model.ShareOptionItem;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class XPublishSuccessActivity extends BaseActivity implements View.OnClickListener {

    IWXAPI wxApi;
    IWeiboShareAPI weiboApi;

    private GridView gridView;
    private List shareItems;
    private ShareDialogGridAdapter shareAdapter;
    /**
     * Creates the Weibo share API with the app key, then registers the app with it.
     */
    private void initWeiboApi() {

        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
    }

    String shareUrl = "http://www.publisher.example";
    String shareTitle = "\u5206\u4eab\u6d4b\u8bd5 title";
    String shareDescription = "\u5206\u4eab\u6d4b\u8bd5 description";

    private String imageUrl = "http://images.share.example/avatar.jpg";

    /**
     * Only type selects the branch: 0 loads with (type 0, id 0), 1 with (1, 1) and 2 with (0, 2);
     * any other type loads nothing.
     */
    final void shareTo(int type, String key, final int shareOption, String link) {


        switch (type) {
            case 0:

                loadShareImage(imageUrl, 0, 0);
                break;
            case 1:
                loadShareImage(imageUrl, 1, 1);
                break;
            case 2:
                loadShareImage(imageUrl, 0, 2);
                break;
        }
    }


    /**
     * The loader fetches the image at key asynchronously, so results arrive later through the
     * callback. Note that the callback receives shaId before type, the reverse of this method's
     * parameter order.
     */
    private void loadShareImage(String key, final int type, final int shaId) {



        ImageLoader.getInstance().loadImage(key, new ShareImageLoadCallback(this,shaId,type));
    }

    /**
     * Compresses losslessly into memory; the quality value 100 has no effect for PNG.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycled)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has copied the pixels, so the returned bytes stay
        // valid, but the caller must not use the bitmap again.
        if (needRecycled) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void initShareGrid() {

        // List order sets grid positions: 0 WeChat friends, 1 Moments, 2 Weibo.
        shareItems = new ArrayList();
        shareItems.add(new ShareOptionItem("微信好友", R.drawable.circle_share_wechat));
        shareItems.add(new ShareOptionItem("朋友圈", R.drawable.circle_share_moments));
        shareItems.add(new ShareOptionItem("微博", R.drawable.circle_share_weibo));
        shareAdapter = new ShareDialogGridAdapter(this, shareItems);
        gridView.setAdapter(shareAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_linear_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_x_publish_success);
        findViewById(R.id.back_linear_layout).setOnClickListener(this);

        TextView backIcon = (TextView) findViewById(R.id.action_iconic_1);

        Typeface typeface = MyApplication.getIconTypeface();
        backIcon.setTypeface(typeface);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        gridView = (GridView) findViewById(R.id.grid_view);
        // gridView must be assigned before this call, since initShareGrid sets its adapter.
        initShareGrid();
        initWeiboApi();

        gridView.setOnItemClickListener(new ShareItemClickListener2(XPublishSuccessActivity.this));

    }
}
