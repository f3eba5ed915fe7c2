/*
 * Lets the user choose one of their saved addresses and returns it to the caller. The list is
 * fetched from the getmyaddrs endpoint on every onResume, so coming back from NewAddressActivity
 * brings a fresh copy; AddressLoadCallback receives this activity. Tapping a row only records
 * selectedIndex and redraws the list. The OK action sends the chosen AddressModel's fields back as
 * the result.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.gaodemap.NewAddressActivity;
import com.alnevia.ppcourier.adapter.AddressListAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.json_model.AddressModel;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {

    private ListView addressList;
    List addresses;

    AddressListAdapter addressAdapter;

    /**
     * -1 means no row is chosen; OK is refused with a toast while it stays below 0.
     */
    public int selectedIndex = -1;

    private void loadAddresses(){
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/getmyaddrs&token=" + UserSession.getToken();
        DebugLog.logHttp(url);
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // A cache expiry of 0 keeps HttpUtils from serving a stored response for this GET, so a
        // reload after adding an address includes the new one.
        client.configDefaultHttpCacheExpiry(0l);
        client.send(HttpMethod.GET, url, new AddressLoadCallback(this) );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_linear_layout:
                finish();
                break;
            case R.id.action_ok_tv:
                if(selectedIndex >= 0){
                    Intent intent = new Intent();
                    // addr, lat, lng, phone and name all come from the same row at selectedIndex.
                    intent.putExtra("addr" , ((AddressModel)addresses.get(selectedIndex)).getAddress() );
                    intent.putExtra("lat" , ((AddressModel)addresses.get(selectedIndex)).getLatitude());
                    intent.putExtra("lng" , ((AddressModel)addresses.get(selectedIndex)).getLongitude());
                    intent.putExtra("phone", ((AddressModel)addresses.get(selectedIndex)).getReceiverPhone());
                    intent.putExtra("name", ((AddressModel)addresses.get(selectedIndex)).getReceiverName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "请选择一个地址", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.new_address_ll:
                // Started without asking for a result; a new address appears through the reload in
                // onResume.
                Intent addAddRessIntent = new Intent(this, NewAddressActivity.class);
                startActivity(addAddRessIntent);
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_address);

        TextView iconicTv = (TextView) findViewById(R.id.action_iconic_tv);
        iconicTv.setTypeface(MyApplication.getIconTypeface());

        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        findViewById(R.id.action_ok_tv).setOnClickListener(this);
        findViewById(R.id.new_address_ll).setOnClickListener(this);

        addressList = (ListView) findViewById(R.id.addr_lv);
        addresses = new ArrayList();
        addressAdapter = new AddressListAdapter(this, addresses);
        addressList.setAdapter(addressAdapter);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
                // Redraws the rows after the selection moves.
                addressAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate fetches on first show and again on every return to
        // this screen.
        loadAddresses();
    }
}
