/*
 * Handles the address-list HTTP reply for AddressManagementActivity. Each JSON entry becomes an
 * ArticleEntry, and the results go into the activity's list, adapter and list/empty views. A
 * network failure, a non-zero status and a parse exception each dismiss the progress dialog if it
 * is showing and show the net_error toast. A status-0 reply instead refreshes the list.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.ArticleEntry;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressListCallback extends RequestCallBack {
    final AddressManagementActivity activity;
    
    /**
     * List supplied by the caller. onSuccess appends to it without clearing it, so anything
     * already in it is also copied into activity.addressList.
     */
    final List addresses;
    
    AddressListCallback(AddressManagementActivity activity, final List addresses) {
        super();
        this.activity = activity;
        this.addresses = addresses;
    }
    
    @Override
    public void onFailure(HttpException error, String content) {
        DebugLog.logHttp(content);
        if(activity.progressDialog!=null&&activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
               Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        DebugLog.logHttp(response.result.toString());
        try {
            JSONObject responseJson = new JSONObject(response.result.toString());
            if(responseJson.getInt("status") == 0){
                // Address fields go into the generic ArticleEntry slots: addr is the title and
                // addrid the author. lat and lng become description and link, receiver name and
                // phone become thumbnail and category, and isdefault becomes score. A missing key
                // throws and falls into the catch below.
                JSONArray jsonArray = responseJson.getJSONArray("data");
                for(int i =0;i<jsonArray.length();i++){
                    JSONObject tempObject = jsonArray.getJSONObject(i);
                    ArticleEntry addressEntry = new ArticleEntry();
                    addressEntry.setTitle(tempObject.getString("addr"));
                    addressEntry.setAuthor(tempObject.getString("addrid"));
                    addressEntry.setDescription(tempObject.getString("lat"));
                    addressEntry.setLink(tempObject.getString("lng"));
                    addressEntry.setThumbnail(tempObject.getString("receivername"));
                    addressEntry.setCategory(tempObject.getString("receiverphone"));
                    addressEntry.setScore(tempObject.getInt("isdefault"));
                    addresses.add(addressEntry);
                }
                // The contents of activity.addressList are replaced in place rather than assigning
                // a new list, and then the adapter is told to redraw.
                activity.addressList.clear();
                activity.addressList.addAll(addresses);
                activity.addressAdapter.notifyDataSetChanged();
                // An empty result, such as status 0 with data [], goes to showEmptyState.
                // Otherwise the list is made visible and the empty layout hidden.
                if(activity.addressList.size()==0){
                    activity.showEmptyState();
                }else{
                    if(activity.addressListView.getVisibility() == View.GONE){
                        activity.addressListView.setVisibility(View.VISIBLE);
                    }
                    if(activity.emptyLayout.getVisibility() == View.VISIBLE){
                        activity.emptyLayout.setVisibility(View.GONE);
                    }
                }
                if(activity.progressDialog!=null&&activity.progressDialog.isShowing()){
                    activity.progressDialog.dismiss();
                }
            }else {
                if(activity.progressDialog!=null&&activity.progressDialog.isShowing()){
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                       Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception here, such as a missing status key or a body that is not JSON, is
            // treated like a network failure.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            if(activity.progressDialog!=null&&activity.progressDialog.isShowing()){
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                   Toast.LENGTH_SHORT).show();
        }
    }
}
