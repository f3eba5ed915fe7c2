/*
 * Handles the reply to the applicant's request-detail load on DetailForApplierActivity, dismissing
 * the loading dialog whatever the outcome. On status 0 it writes the title, the price after the
 * currency prefix, the type name and the address into the screen's views. It then rebuilds the
 * shared image URL list from picurl1x and has the adapter redraw. A non-zero status toasts errmsg;
 * a parse error or transport failure toasts the network error.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills DetailForApplierActivity from request/detail-for-applicant: the request in "request" and,
 * once the user has applied, the application in "apply".
 */
class DetailApplierCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final DetailForApplierActivity activity;

    DetailApplierCallback(DetailForApplierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        activity.loadingDialog.dismiss();
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                JSONObject data = response.getJSONObject("data");
                JSONObject request = data.getJSONObject("request");
                activity.titleView.setText(request.getString("title"));
                activity.priceView.setText(activity.getString(R.string.currency_unit) + request.getInt("price"));
                // requesttype is mapped through ChatRepository to an icon entry whose item name
                // string is shown.
                activity.typeView.setText(ChatRepository.getTypeIcon(request.getInt("requesttype")).getItemNameId());
                activity.addrView.setText(request.getString("addr"));
                JSONArray pics = request.getJSONArray("picurls");
                // Cleared before refilling so a reload does not append duplicates; the adapter
                // reads this same list, which is why notifyDataSetChanged follows the loop.
                activity.imageUrls.clear();
                for (int i = 0; i < pics.length(); i++) {
                    activity.imageUrls.add(pics.getJSONObject(i).getString("picurl1x"));
                }
                activity.imageAdapter.notifyDataSetChanged();
                // Without an apply object the memo view keeps whatever text it already had.
                if (data.has("apply")) {
                    activity.applyMemoView.setText(data.getJSONObject("apply").getString("mark"));
                }
            } else {
                Toast.makeText(activity, response.getString("errmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
