/*
 * Acts on the choice made in the avatar source dialog and closes the dialog.
 */
package com.alnevia.ppcourier.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.pic_view_and_select.PicSelectActivity;
import com.alnevia.ppcourier.util.CommonUtils;

class PhotoSourceClickListener implements AdapterView.OnItemClickListener {
    final EditInfoActivity activity;
    final Dialog dialog;

    PhotoSourceClickListener(EditInfoActivity editInfoActivity, Dialog dialog) {
        activity = editInfoActivity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions other than 0 and 1 do nothing and leave the dialog open.
        switch (position) {
            // Camera: the photo is written to the cache file temp.jpg, and the result comes back
            // with request code 1.
            case 0: {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(CommonUtils.getCacheFile(activity, "temp.jpg")));
                activity.startActivityForResult(intent, 1);
                dialog.dismiss();
                break;
            }
            // Gallery: PicSelectActivity is asked for at most one picture, with request code 0.
            // EditInfoActivity must tell the two results apart by these request codes.
            case 1: {
                Intent changeAvatarIntent = new Intent(activity, PicSelectActivity.class);
                changeAvatarIntent.putExtra("limit", 1);
                activity.startActivityForResult(changeAvatarIntent, 0);
                dialog.dismiss();
                break;
            }
        }
    }
}
