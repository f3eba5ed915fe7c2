/*
 * Lets the user enter a nickname and returns it to the caller. Submit with non-empty text sets
 * RESULT_OK with the text under the "text" extra and finishes. Empty text shows a toast and keeps
 * the screen open. Back finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;

public class UpdateNicknameActivity extends BaseActivity implements View.OnClickListener {
    private TextView iconicView;
    private LinearLayout backLayout;
    private EditText nicknameEdit;
    private Button submitButton;
    private ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.update_nickname_back_linear_layout:
                finish();
                break;
            case R.id.update_nickname_submit:
                // TextUtils.isEmpty is true only for null or ""; a whitespace-only entry such as "
                // " passes and is returned.
                if(!TextUtils.isEmpty(nicknameEdit.getText().toString())){
                    Intent data = new Intent();
                    data.putExtra("text", nicknameEdit.getText().toString());
                    // The result must be set before finish so that the caller's onActivityResult
                    // receives it.
                    setResult(RESULT_OK, data);
                    finish();
                }else{
                    Toast.makeText(this, getResources().getString(R.string.edit_nickname_null), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_update_nickname);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        backLayout = (LinearLayout) findViewById(R.id.update_nickname_back_linear_layout);
        backLayout.setOnClickListener(this);
        iconicView = (TextView) findViewById(R.id.update_nickname_iconic);
        iconicView.setTypeface(MyApplication.getIconTypeface());
        nicknameEdit = (EditText) findViewById(R.id.update_nickname_edit);
        submitButton = (Button) findViewById(R.id.update_nickname_submit);
        submitButton.setOnClickListener(this);
    }
}
