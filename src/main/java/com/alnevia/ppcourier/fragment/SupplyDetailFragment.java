/*
 * Builds the detail screen and starts one GET request for the supply while creating the view. On a
 * response with status 0 the "data" field is parsed into SupplyDetailModel and bound to the views.
 * Any other status, a parse error or a network failure shows the net_error toast. The bound model
 * is kept for the apply button, which passes it on in an Intent.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.SupplyApplyActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.SupplySnapshotView;
import com.alnevia.ppcourier.model.json_model.SupplyDetailModel;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * One supply (service offer), named by the "id" argument: the seller's card, its type, service
 * hours and address. Apply books it through SupplyApplyActivity.
 */
public class SupplyDetailFragment extends Fragment implements View.OnClickListener {

    private SupplySnapshotView snapshotView;
    private TextView typeText, timeText, addrText;
    private SupplyDetailModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_supply_detail, container, false);
        snapshotView = (SupplySnapshotView) v.findViewById(R.id.supply_detail_view);
        typeText = (TextView) v.findViewById(R.id.supply_type_tv);
        timeText = (TextView) v.findViewById(R.id.supply_time_tv);
        addrText = (TextView) v.findViewById(R.id.supply_addr_tv);
        v.findViewById(R.id.supply_apply_btn).setOnClickListener(this);
        // The request starts before the view is returned; the views it fills are already found
        // above.
        loadDetail();
        return v;
    }

    private void loadDetail() {
        // getArguments must hold the "id" string; the session token goes in the query string.
        String url = UserSession.getHttpUrlPrefix() + "?r=supply/detail&token=" + UserSession.getToken()
                + "&supplyid=" + getArguments().getString("id");
        DebugLog.logHttp(url);
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // Cache expiry 0 keeps a stored earlier response from being reused, so each load asks the
        // server.
        client.configCurrentHttpCacheExpiry(0L);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                DebugLog.logHttp(responseInfo.result);
                try {
                    JSONObject response = new JSONObject(responseInfo.result);
                    // Only status 0 counts as success; other statuses, and exceptions from
                    // parsing, fall through to the failure path below.
                    if (response.getInt("status") == 0) {
                        bind(LoganSquare.parse(response.getString("data"), SupplyDetailModel.class));
                        return;
                    }
                } catch (Exception e) {
                    DebugLog.logHttp(e.getMessage());
                }
                // Reuses the failure handler so every unsuccessful response gets the same toast.
                onFailure(null, "");
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                // The fragment may be detached by the time the response arrives, so the toast is
                // shown only while there is an activity.
                if (getActivity() != null) Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bind(SupplyDetailModel detail) {
        // model is set only after a successful load, and the apply button does nothing until then.
        model = detail;
        snapshotView.bindSupplyDetail(detail);
        typeText.setText(CommonUtils.getSupplyTypeName(detail.getSupplyType()));
        // Service hours are shown as start~end.
        timeText.setText(detail.getTimeStart() + "~" + detail.getTimeEnd());
        addrText.setText(detail.getAddr());
    }

    @Override
    public void onClick(View v) {
        // A tap before the detail has loaded is ignored.
        if (v.getId() == R.id.supply_apply_btn && model != null) {
            Intent intent = new Intent(getActivity(), SupplyApplyActivity.class);
            intent.putExtra("model", model);
            startActivity(intent);
        }
    }
}
