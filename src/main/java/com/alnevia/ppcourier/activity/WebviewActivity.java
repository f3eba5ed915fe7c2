/*
 * Shows a web page in an in-app WebView with JavaScript on. The page comes from the "url" extra
 * and the title from the "title" extra. A loading dialog is shown as the load starts, and
 * WebviewActivityClient receives this activity, whose progressDialog is package-private.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    private TextView iconicView;
    private LinearLayout backLayout;
    private WebView webView;
    ProgressDialog progressDialog;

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

        backLayout = (LinearLayout) findViewById(R.id.activity_web_view_back_linear_layout);
        iconicView = (TextView) findViewById(R.id.activity_web_view_action_iconic);
        iconicView.setTypeface(MyApplication.getIconTypeface());
        backLayout.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.activity_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that it also handles the first page load.
        webView.setWebViewClient(new WebviewActivityClient(this));

        String title = getIntent().getStringExtra("title");
        // A missing or empty title leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(title)){
            ((TextView)findViewById(R.id.activity_web_view_title)).setText(title);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
        // Shown right after the load starts; the back button stays wired so the user can leave.
        progressDialog.show();
    }

}
