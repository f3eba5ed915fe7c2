/*
 * Counts the type 0 entries in activity.photos and starts the camera or PicSelectActivity for a
 * result on RefundApplyActivity. Unlike the publish-screen listener, the limit comes from
 * activity.maxPhotos, and the dialog is dismissed only inside the two handled cases.
 */
package com.alnevia.ppcourier.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.ItemSummary;
import com.alnevia.ppcourier.pic_view_and_select.PicSelectActivity;
import com.alnevia.ppcourier.util.CommonUtils;

/**
 * RefundApplyActivity's twin of PhotoSourceClickListener: row 0 takes a photo into temp<n>.jpg
 * (result code 3), row 1 picks up to the photos still allowed (result code 4).
 */
class PhotoSourceClickListener2 implements AdapterView.OnItemClickListener {
    final RefundApplyActivity activity;
    final Dialog dialog;

    PhotoSourceClickListener2(RefundApplyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only type 0 entries count, so an add cell in the list does not reduce the limit. For
        // example, with maxPhotos 5 and 2 photos, the camera writes temp2.jpg and the picker gets
        // a limit of 3.
        int photos = 0;
        for (Object o : activity.photos) {
            if (((ItemSummary) o).getType() == 0) photos++;
        }
        // A position other than 0 or 1 matches no case and leaves the dialog open.
        switch (position) {
            case 0: {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CommonUtils.getCacheFile(activity, "temp" + photos + ".jpg")));
                activity.startActivityForResult(intent, 3);
                dialog.dismiss();
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, PicSelectActivity.class);
                intent.putExtra("limit", activity.maxPhotos - photos);
                activity.startActivityForResult(intent, 4);
                dialog.dismiss();
                break;
            }
        }
    }
}
