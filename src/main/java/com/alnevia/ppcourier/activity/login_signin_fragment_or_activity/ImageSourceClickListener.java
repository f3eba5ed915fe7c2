/*
 * Turns a tap in the image-source list into an activity launch: row 0 starts the camera, which
 * writes into a cache file, and row 1 opens the in-app picture picker with a limit of one. Either
 * way the dialog closes, and the result returns to SigninDetailActivity under the request code
 * given.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.pic_view_and_select.PicSelectActivity;
import com.alnevia.ppcourier.util.CommonUtils;

class ImageSourceClickListener implements AdapterView.OnItemClickListener {

    final SigninDetailActivity activity;
    final Dialog dialog;

    ImageSourceClickListener(SigninDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        Intent intent = null;

        // Positions other than 0 and 1 launch nothing and leave the dialog open.
        switch(position) {

            case 0:

                //take a new photo with the camera
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to this cache file instead of returning it in
                // the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CommonUtils.getCacheFile(activity,"temp.jpg")));
                activity.startActivityForResult(intent, 1);
                dialog.dismiss();
                break;

            case 1:

                //pick one existing picture
                intent = new Intent(activity, PicSelectActivity.class);
                intent.putExtra("limit", 1);
                activity.startActivityForResult(intent, 0);
                dialog.dismiss();
                break;

        }

    }

}
