package com.alnevia.ppcourier.adapter;

import android.content.DialogInterface;

import com.b.a.a_2;
import com.alnevia.ppcourier.config.UserSession;

/**
 * Dialog button handler that asks the server to delete one address id with the session token.
 */
class DeleteAddrClickListener implements DialogInterface.OnClickListener {

    final AddressAdapter host;

    final String addrId;

    DeleteAddrClickListener(AddressAdapter host, String addrId){
        this.host = host;
        this.addrId = addrId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        a_2 aHC = new a_2(System.getProperty("http.agent"));
        String deleteAddrUrl = UserSession.getHttpUrlPrefix() +"?r=appaccess/deleteaddr";
        com.b.a.e.c.a(deleteAddrUrl);

        com.b.a.c.f params = new com.b.a.c.f();
        params.a("token", UserSession.getToken());
        params.a("addrid", addrId);

        // The outcome reaches listeners only as a DELETE_ADDR broadcast from DeleteAddrCallback.
        aHC.a(com.b.a.c.b.d.POST, deleteAddrUrl, params, new DeleteAddrCallback(this));

    }
}
