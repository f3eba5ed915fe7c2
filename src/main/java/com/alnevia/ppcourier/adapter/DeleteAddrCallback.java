/*
 * Turns the reply to the delete-address request into a broadcast with action
 * com.alnevia.ppcourier.DELETE_ADDR and an int extra SUCCESS. SUCCESS is 1 only when the body
 * parses as JSON with status 0; every other outcome sends 0. The Context comes from the click
 * listener that built this callback and that listener's AddressAdapter.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Intent;

import org.json.JSONObject;

class DeleteAddrCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final DeleteAddrClickListener clickListener;

    DeleteAddrCallback(DeleteAddrClickListener l){
        this.clickListener = l;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException b, String e) {
        Intent receiverIntent = new Intent("com.alnevia.ppcourier.DELETE_ADDR");
        receiverIntent.putExtra("SUCCESS", 0);
        this.clickListener.host.context.sendBroadcast(receiverIntent);
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo h1) {
        com.lidroid.xutils.util.LogUtils.d(h1.result.toString());
        try{
            JSONObject jsonObject = new JSONObject(h1.result.toString());
            // The body must be a JSON object with an integer status field; status 0 sends 1, and
            // any other status sends 0.
            if(jsonObject.getInt("status") == 0){
                Intent receiverIntent = new Intent("com.alnevia.ppcourier.DELETE_ADDR");
                receiverIntent.putExtra("SUCCESS", 1);
                this.clickListener.host.context.sendBroadcast(receiverIntent);

            }else{
                Intent receiverIntent = new Intent("com.alnevia.ppcourier.DELETE_ADDR");
                receiverIntent.putExtra("SUCCESS", 0);
                this.clickListener.host.context.sendBroadcast(receiverIntent);
            }

        }catch (Exception e){
            // Reached when the body is not JSON or has no integer status; sends 0.
            Intent receiverIntent = new Intent("com.alnevia.ppcourier.DELETE_ADDR");
            receiverIntent.putExtra("SUCCESS", 0);
            this.clickListener.host.context.sendBroadcast(receiverIntent);
        }
    }
}
