/*
 * Shows the certification web page in a WebView and uploads photos taken with the camera or picked
 * from the album. onCreate loads the url extra only if it has the same scheme, host and port as
 * the session's server prefix, and it exposes CertifyJsBridge to the page as androidInterface.
 * onActivityResult gathers the photo paths, and uploadPhotos compresses each photo and posts it to
 * certify/uploadphoto with a CertifyCallback. onPhotoUploaded collects the returned URLs, and once
 * the count reaches the batch size it calls the page's onUploadFinished with the collected JSON.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebviewCertifyActivity extends BaseActivity implements View.OnClickListener{


    private LinearLayout backLayout;
    private TextView actionIconic;
    private WebView webView;

    ProgressDialog progressDialog;

    /**
     * Request codes matched in onActivityResult. The camera and album screens must be started with
     * these values for their results to be handled.
     */
    private final int REQUEST_CAMERA = 3;

    private final int REQUEST_ALBUM = 4;


    /**
     * Becomes the rid field of the upload result, added when the first reply of a batch is
     * recorded.
     */
    String rid = "";

    /**
     * Count of recorded replies for the current batch. uploadPhotos resets it, and onPhotoUploaded
     * compares it with the batch size.
     */
    private int uploadCount = 0;

    /**
     * Result JSON passed to the page, shaped {rid, photoinfo:[...]}, rebuilt for each batch.
     */
    private JSONObject uploadResult = null;

    private JSONArray photoInfo = null;



    /**
     * Shows a failure toast and dismisses the progress dialog. It leaves uploadCount and the
     * collected results untouched. It is synchronized on the activity, as onPhotoUploaded is.
     */
    final synchronized void showUploadFailure() {
        Toast.makeText(this,"上传图片失败，请稍后重试。", Toast.LENGTH_SHORT).show();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends one POST per photo without waiting for earlier ones. Each uses its own HttpUtils and a
     * CertifyCallback that carries the batch size total.
     */
    private void uploadPhotos(ArrayList<String> photoList) {
        if(progressDialog!=null){
            progressDialog.show();
        }
        // Counters and results are reset before any request goes out, so replies for this batch
        // start from zero.
        uploadCount = 0;
        uploadResult = new JSONObject();
        photoInfo = new JSONArray();

        int total = photoList.size();
        for (int i = 0; i < photoList.size(); i++) {
            // Each photo is compressed with limits of 1000 and 1000, and the saved path is read
            // back through getEmail on the returned object.
            String photoPath = CommonUtils.compressAndSaveImage(this, photoList.get(i), 1000, 1000).getEmail();
            // photoId is the file name after the last slash, e.g. a path ending in /cache/a1.jpg
            // gives a1.jpg.
            String photoId = photoPath.substring(photoPath.lastIndexOf("/")).replace("/", "").trim();
            final HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
            final RequestParams params = new RequestParams();
            params.addBodyParameter("token", UserSession.getToken());
            params.addBodyParameter("user_auth", new File(photoPath));
            params.addBodyParameter("photoid", photoId);
            final String requestString = UserSession.getHttpUrlPrefix() + "?r=certify/uploadphoto";
            DebugLog.logHttp(requestString);
            client.send(HttpMethod.POST, requestString, params,
                    new CertifyCallback(this, total));

        }
    }


    /**
     * Records one upload reply: it increments uploadCount, appends picurl1x and picurl2x as
     * photourl1x and photourl2x, and hands the JSON to the page when the count reaches total. It
     * is synchronized so overlapping callers cannot interleave these steps.
     */
    final synchronized void onPhotoUploaded(JSONObject result, int total) {
        uploadCount++;
        // These null checks cover a call that arrives before uploadPhotos has set up a batch.
        if (uploadResult == null) {
            uploadResult = new JSONObject();
        }
        if (photoInfo == null) {
            photoInfo = new JSONArray();
        }
        try {
            // rid is written on the first reply only. photoinfo is put again each time, but it
            // refers to the same array, so later items still appear.
            if (uploadCount == 1) {
                uploadResult.put("rid", rid);
            }
            uploadResult.put("photoinfo", photoInfo);
            JSONObject photoItem = new JSONObject();
            photoItem.put("photourl1x", result.getString("picurl1x"));
            photoItem.put("photourl2x", result.getString("picurl2x"));
            photoInfo.put(photoItem);
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
        try {

            // Example: three photos give a total of 3, and the third recorded reply, whichever
            // photo it is for, triggers the page callback.
            if(uploadCount==total){
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, "成功上传图片", Toast.LENGTH_SHORT).show();

                // single quotes are escaped so the JSON cannot break out of the JS string literal
                String js = "javascript:onUploadFinished('" + uploadResult.toString().replace("'", "\\'")+ "')";
                LogUtils.d(js);
                webView.loadUrl(js);
            }

        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored.
        if(resultCode == Activity.RESULT_OK) {
            ArrayList<String> photoList;

            switch (requestCode) {
                case REQUEST_CAMERA:
                    photoList = new ArrayList<String>();
                    // The camera case always uploads the cached temp.jpg as a batch of one.
                    photoList.add(CommonUtils.getCacheFile(this, "temp.jpg").getPath());
                    uploadPhotos(photoList);
                    break;
                case REQUEST_ALBUM:
                    // Album results carry their paths in the dirs extra, and only the first path
                    // is logged.
                    photoList = intent.getStringArrayListExtra("dirs");
                    if(photoList.size()>0){
                        LogUtils.d(photoList.get(0));
                    }
                    uploadPhotos(photoList);
                    break;
            }
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_web_view_back_linear_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.is_loading));
        progressDialog.setCanceledOnTouchOutside(false);
        backLayout = (LinearLayout)findViewById(R.id.activity_web_view_back_linear_layout);
        actionIconic = (TextView)findViewById(R.id.activity_web_view_action_iconic);
        actionIconic.setTypeface(MyApplication.getIconTypeface());
        backLayout.setOnClickListener(this);
        webView = (WebView)findViewById(R.id.activity_web_view);
        // JavaScript must be enabled for the page to use androidInterface and for the javascript:
        // URL in onPhotoUploaded to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebviewCertifyClient(WebviewCertifyActivity.this));
        webView.addJavascriptInterface(new CertifyJsBridge(WebviewCertifyActivity.this), "androidInterface");
        TextView titleView = (TextView)findViewById(R.id.activity_web_view_title);
        titleView.setText("认证信息");
        String url = getIntent().getStringExtra("url");
        // A missing url, or one on another server, closes the screen before the WebView loads
        // anything.
        if (!isServerUrl(url)) {
            finish();
            return;
        }
        progressDialog.show();
        LogUtils.d(url);
        webView.loadUrl(url);
    }

    /**
     * Compares scheme and host without regard to case, and port exactly. getPort is -1 when no
     * port is written, so a prefix with no port does not match a url with an explicit port 443.
     * Returns false when the url or the prefix is null, or when the prefix has no scheme or host.
     */
    static boolean isServerUrl(String url) {
        if (url == null || UserSession.getHttpUrlPrefix() == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(UserSession.getHttpUrlPrefix());
        return server.getScheme() != null && server.getScheme().equalsIgnoreCase(target.getScheme())
                && server.getHost() != null && server.getHost().equalsIgnoreCase(target.getHost())
                && server.getPort() == target.getPort();
    }
}
