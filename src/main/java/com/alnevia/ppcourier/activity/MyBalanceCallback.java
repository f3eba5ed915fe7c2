/*
 * Fills the balance screen from the server's balance reply. When the status is 0, cash, the last
 * withdrawal time and withdrawstatus are copied into activity fields, and the balance is shown
 * with its currency unit. withdrawstatus then picks the tip: 2 sets a tip based on the balance
 * amount, and 3 shows the pending withdrawal list. Any exception, including one from a missing
 * key, shows the net_error toast. Every path ends in dismissProgress.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.ApplyStatusModel;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONObject;

class MyBalanceCallback extends RequestCallBack {

    final MyBalanceActivity activity;

    MyBalanceCallback(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String content) {
        DebugLog.logHttp(content);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(ResponseInfo responseEntity) {
        DebugLog.logHttp(responseEntity.result.toString());
        try {
            JSONObject jobject = new JSONObject(responseEntity.result.toString());
            int status = jobject.getInt("status");
            JSONObject dataObject;
            if (status == 0) {
                dataObject = jobject.getJSONObject("data");
                activity.balanceState = dataObject.getInt("cash");
                // lasttimewithdraw is kept in cashState as seconds since the epoch. The countdown
                // below subtracts it from the current time, also in seconds.
                activity.cashState = dataObject.getInt("lasttimewithdraw");
                activity.alipayBound = dataObject.getInt("withdrawstatus");
                activity.balanceView.setText("" + activity.balanceState + activity.getResources().getString(R.string.wallet_currency_unit));
                // When withdrawstatus is 2 and the balance is 100 or more, neither inner branch
                // runs, so withdrawTip keeps whatever text it already had.
                if (activity.alipayBound == 2) {
                    if ((activity.balanceState == 0)) {
                        activity.withdrawTip.setText(R.string.cash_0);
                    } else if (activity.balanceState < 100) {
                        //to calculate how many days remain to be able to withdraw
                        long days = (System.currentTimeMillis()/1000 - activity.cashState) / (60*60*24);
                        // The elapsed time is truncated to whole days and then subtracted from 7.
                        // For example, a withdrawal 2.5 days ago (216,000 s) gives days = 2 and
                        // remains = 5.
                        int remains = 7 - (int) days;
                        activity.withdrawTip.setText(activity.getResources().getString(R.string.withdraw_time_1) +
                                "" + remains + activity.getResources().getString(R.string.withdraw_time_2));
                    }

                } else if (activity.alipayBound == 3) {
                    // Only this branch reads withdrawlist, so the key may be absent for other
                    // statuses. Here, a missing or malformed list goes to the catch below.
                    activity.statusDivider.setVisibility(View.VISIBLE);
                    activity.statusList.setVisibility(View.VISIBLE);
                    List<ApplyStatusModel> list = LoganSquare.parseList(dataObject.getString("withdrawlist"), ApplyStatusModel.class);
                    activity.statusData.clear();
                    activity.statusData.addAll(list);
                    activity.statusAdapter.notifyDataSetChanged();
                    activity.withdrawTip.setText(R.string.is_withdrawing);
                }

                activity.dismissProgress();
            } else {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                activity.dismissProgress();
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            activity.dismissProgress();
        }
    }
}
