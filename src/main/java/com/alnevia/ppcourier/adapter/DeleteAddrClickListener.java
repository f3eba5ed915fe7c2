/*
 * Dialog listener that POSTs the session token and an address id to the server's deleteaddr action
 * and passes the reply to DeleteAddrCallback. It ignores which button was pressed, so any button
 * it is attached to starts the delete.
 */
package com.alnevia.ppcourier.adapter;

import android.content.DialogInterface;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.config.UserSession;

class DeleteAddrClickListener implements DialogInterface.OnClickListener {

    final AddressAdapter host;

    final String addrId;

    DeleteAddrClickListener(AddressAdapter host, String addrId){
        this.host = host;
        this.addrId = addrId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The client's user agent is the value of the system http.agent property.
        HttpUtils aHC = new HttpUtils(System.getProperty("http.agent"));
        String deleteAddrUrl = UserSession.getHttpUrlPrefix() +"?r=appaccess/deleteaddr";
        com.lidroid.xutils.util.LogUtils.d(deleteAddrUrl);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("addrid", addrId);

        // send returns without waiting; the result arrives later as the callback's broadcast.
        aHC.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, deleteAddrUrl, params, new DeleteAddrCallback(this));

    }
}
