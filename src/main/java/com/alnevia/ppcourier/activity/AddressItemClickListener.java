/*
 * Handles a tap on an address row, acting according to the action of the intent that started the
 * address list. In manage mode it opens the edit screen pre-filled from the tapped entry. In
 * choose mode it returns that entry to the caller as the result and closes the list. Both paths
 * read the entry at the tapped position from the activity's addressList, whose generic getters
 * carry the address fields.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Click on the address item can choose edit or choose...
 * This should be decided by the actions.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final AddressManagementActivity activity;

    AddressItemClickListener(AddressManagementActivity parent) {
        activity = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //判断操作类型
        Intent callIntent = activity.getIntent();

        // An action that matches neither constant does nothing, so the tap is ignored.
        if (callIntent.getAction()
                .equals(AddressManagementActivity.ACTION_MANAGE_ADDRESS)) //编辑方式，跳转到地址编辑详情页
        {
            // The extras map the entry's generic getters to address fields: thumbnail is the
            // receiver, category the phone, title the address text, author the address id,
            // description the latitude, link the longitude, and a score of 1 marks the default
            // address.
            Intent intent = new Intent(activity, AddressEditDetailActivity.class);
            intent.setAction(AddressEditDetailActivity.ACTION_EDIT_ADDRESS);
            intent.putExtra("receiver",
                    activity.addressList.get(position).getThumbnail());
            intent.putExtra("phone",
                    activity.addressList.get(position).getCategory());
            intent.putExtra("address",
                    activity.addressList.get(position).getTitle());
            intent.putExtra("addrid",
                    activity.addressList.get(position).getAuthor());
            // The coordinates are parsed only to test for 0/0; the original strings are what get
            // sent. parseDouble throws NumberFormatException on non-numeric text, so these fields
            // must hold decimal numbers.
            double lat = Double.parseDouble(activity.addressList.get(position).getDescription());
            double lng = Double.parseDouble(activity.addressList.get(position).getLink());

            // Coordinates other than 0/0 are passed on; 0/0 (no location) sends "0" for both.
            if (lat != 0 || lng != 0) {
                intent.putExtra("lat",
                        activity.addressList.get(position).getDescription());
                intent.putExtra("lng",
                        activity.addressList.get(position).getLink());
            } else {
                intent.putExtra("lat", "0");
                intent.putExtra("lng", "0");
            }

            // A score of 1 gives true and any other score gives false. For example, a score of 2
            // sends "default" = false.
            intent.putExtra("default",
                    activity.addressList.get(position).getScore() == 1);
            activity.startActivity(intent);
        } else if (callIntent.getAction()
                .equals(AddressManagementActivity.ACTION_CHOOSE_ADDRESS)) {
            //选择方式，返回选择结果
            Intent resultIntent = new Intent();
            // The result uses different keys from the edit extras ("addr" rather than "address",
            // "name" rather than "receiver"). Latitude and longitude are returned as the raw
            // strings, with no 0/0 replacement.
            resultIntent.putExtra("addrid",
                    activity.addressList.get(position).getAuthor());
            resultIntent.putExtra("addr",
                    activity.addressList.get(position).getTitle());
            resultIntent.putExtra("lat",
                    activity.addressList.get(position).getDescription());
            resultIntent.putExtra("lng",
                    activity.addressList.get(position).getLink());
            resultIntent.putExtra("name",
                    activity.addressList.get(position).getThumbnail());
            resultIntent.putExtra("phone",
                    activity.addressList.get(position).getCategory());

            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }
}
