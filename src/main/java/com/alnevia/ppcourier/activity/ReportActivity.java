/*
 * Lets the user report a request for one of five reasons chosen from a radio group. The confirm
 * button maps the checked radio to a report type: 1 to 4 for the fixed reasons and 0 for the
 * custom one. submitReport posts that type with the session token and the request id from the "id"
 * extra, and hands the response to ReportResponseHandler. The custom reason is sent only when the
 * description box has text.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

/**
 * Reports a request with a chosen reason
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    InputMethodManager inputMethodManager;

    /**
     * Report type codes sent as the reporttype parameter; 0 is the free-text reason and is the
     * only one that carries a content field.
     */
    private final int reportTypeCustom = 0;
    private final int reportType1 = 1;
    private final int reportType2 = 2;
    private final int reportType3 = 3;
    private final int reportType4 = 4;

    private RadioGroup reportTypeGroup;
    EditText descriptionEdit;

    ProgressDialog progressDialog;

    /**
     * Shows the progress dialog, then sends a POST. For example, type 3 with empty text sends
     * token, requestid and reporttype "3", and no content field.
     */
    private void submitReport(int reportType, String reportContent) {
        if (progressDialog != null){
            progressDialog.show();
        }
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=request/report";
        DebugLog.logHttp(url);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("requestid", getIntent().getStringExtra("id"));
        params.addBodyParameter("reporttype", reportType + "");
        // Empty content is left out, so only the custom reason sends it.
        if (!TextUtils.isEmpty(reportContent)) {
            params.addBodyParameter("content", reportContent);
        }
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new ReportResponseHandler(this));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back bar and finish_ll share one case, and both close the screen.
            case R.id.back_linear_layout:
            case R.id.finish_ll:
                finish();
                break;
            case R.id.confirm_button:
                // Returns -1 when no radio is checked, which falls to the default toast asking for
                // a reason.
                int radioId = reportTypeGroup.getCheckedRadioButtonId();
                switch (radioId) {
                    case R.id.radio_1:
                        submitReport(reportType1, "");
                        break;
                    case R.id.radio_2:
                        submitReport(reportType2, "");
                        break;
                    case R.id.radio_3:
                        submitReport(reportType3, "");
                        break;
                    case R.id.radio_4:
                        submitReport(reportType4, "");
                        break;
                    case R.id.radio_5:
                        // Text made only of spaces is not empty here, so it is sent as it is.
                        if(TextUtils.isEmpty(descriptionEdit.getText().toString())) {
                            Toast.makeText(this, "请填写描述内容", Toast.LENGTH_SHORT).show();
                        }else {
                            submitReport(reportTypeCustom, descriptionEdit.getText().toString());
                        }
                        break;
                    default:
                        Toast.makeText(this, "请选择举报原因", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // setCanceledOnTouchOutside is not called on this dialog, unlike on the profile, push list
        // and score screens.
        progressDialog = new ProgressDialog(this);

        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        findViewById(R.id.finish_ll).setOnClickListener(this);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        TextView centerIcon = (TextView) findViewById(R.id.iconic_left);
        centerIcon.setTypeface(MyApplication.getIconTypeface());
        reportTypeGroup = (RadioGroup) findViewById(R.id.radio_group);
        descriptionEdit = (EditText) findViewById(R.id.edit_text);

        reportTypeGroup.setOnCheckedChangeListener(new ReportRadioListener(this));
    }

}
