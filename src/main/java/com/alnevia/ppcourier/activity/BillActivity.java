/*
 * Shows the courier's bill list and loads it from the server a page at a time. onCreate binds an
 * empty bills list to BillListAdapter, shows a progress dialog and asks for the first page. After
 * that, whenever the scroll listener sees the last row on screen while loading is false, it asks
 * for the next page. Each request goes through HttpUtils with a BillLoadCallback that receives
 * this activity.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.BillListAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.json_model.BillModel;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单列表
 */
public class BillActivity extends BaseActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;

    private ListView billListView;
    BillListAdapter adapter;

    List bills;

    boolean loading = false;

    /**
     * Checks for both null and a dialog that is not showing, so calling it twice or before the
     * dialog exists does nothing.
     */
    final void dismissProgress(){
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * @param isLoadmore 是否是加载更多,否则重新加载
     */
    final void loadBills(final boolean isLoadmore){
        // The platform's http.agent system property is passed to HttpUtils as its agent string.
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        String url = "";
        // The time of the last bill held is the paging cursor. With 20 bills loaded, the 20th
        // bill's getTime() is sent as lasttime. With an empty list, the first-page URL is used
        // even for a load-more request.
        if(isLoadmore && bills.size() > 0)
            url = UserSession.getHttpUrlPrefix() + "?r=payorder/bill&token=" + UserSession.getToken() + "&lasttime=" + ((BillModel)bills.get(bills.size() -1)).getTime();
        else
            url = UserSession.getHttpUrlPrefix() + "?r=payorder/bill&token=" + UserSession.getToken();
        DebugLog.logHttp(url);
        client.send(HttpMethod.GET, url, new BillLoadCallback(this) );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_linear_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bill_list);

        TextView iconLeft = (TextView) findViewById(R.id.iconic_left);
        iconLeft.setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.back_linear_layout).setOnClickListener(this);

        billListView = (ListView) findViewById(R.id.activity_bill_list_view);
        billListView.setEmptyView(findViewById(R.id.empty_view));

        bills = new ArrayList();
        adapter = new BillListAdapter(this, bills);
        billListView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.show();

        loadBills(false);

        billListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // True when the last visible row is the last item. On an empty list all three
                // counts are 0, and 0 + 0 == 0 counts as the bottom. A load-more is then
                // requested, and loadBills turns it into a first-page request.
                boolean isBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
                if (isBottom && !loading)
                    loadBills(true);

            }
        });

    }

}
