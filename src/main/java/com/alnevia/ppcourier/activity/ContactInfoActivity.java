/*
 * Contact screen: the phone and email rows pass their displayed text to the dialer or a mail app,
 * and three other rows copy fixed strings to the clipboard and confirm with a toast. Tapping the
 * header row closes the activity.
 */
package com.alnevia.ppcourier.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;

public class ContactInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneTv;
    private TextView emailTv;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        requestWindowFeature(1);
        setContentView(R.layout.activity_contact_info);
        TextView localTextView = (TextView) findViewById(R.id.app_info_action_iconic);
        localTextView.setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.app_info_linear_layout).setOnClickListener(this);
        emailTv = (TextView) findViewById(R.id.email_tv);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        emailTv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        findViewById(R.id.weibo_ll).setOnClickListener(this);
        findViewById(R.id.weixin_ll).setOnClickListener(this);
        findViewById(R.id.qq_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_info_linear_layout:
                finish();
                break;
            case R.id.phone_tv:
                // ACTION_DIAL only opens the dialer with the number from the phone TextView filled
                // in; it does not place the call. FLAG_ACTIVITY_NEW_TASK starts the dialer as a
                // new task.
                Intent it_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTv.getText().toString()));
                it_phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it_phone);
                break;
            case R.id.email_tv:
                // ACTION_SENDTO with a mailto URI targets mail apps; if starting it throws, for
                // example because no app handles it, the exception is swallowed and nothing is
                // shown.
                try {
                    Intent it_email = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + emailTv.getText().toString()));
                    startActivity(it_email);
                } catch (Exception e) {
                }
                break;
            case R.id.qq_ll:{
                // Each of the three copy rows replaces the primary clip with a labelled plain-text
                // clip and shows the same toast; the first argument is only the clip's label, and
                // the second is the text that gets copied.
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("qq","100000001"));
                Toast.makeText(this,"已复制到剪贴板",Toast.LENGTH_SHORT).show();
            }
                break;
            case R.id.weibo_ll:{
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("weibo","示例公司"));
                Toast.makeText(this,"已复制到剪贴板",Toast.LENGTH_SHORT).show();
            }
                break;
            case R.id.weixin_ll:{
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("weiixn","ExampleApp示例服务号"));
                Toast.makeText(this,"已复制到剪贴板",Toast.LENGTH_SHORT).show();
            }
                break;
        }
    }
}
