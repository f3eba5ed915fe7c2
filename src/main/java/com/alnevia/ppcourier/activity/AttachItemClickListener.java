/*
 * Maps the chat attachment grid's item positions to three screens that ChatDetailActivity starts
 * for a result: position 0 opens the picture picker, 1 the system camera and 2 the map screen. The
 * request codes 0, 1 and 2 equal the positions, so the returned results can be told apart by
 * request code. Any other position does nothing.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.activity.gaodemap.GaodeMapActivity;
import com.alnevia.ppcourier.pic_view_and_select.PicSelectActivity;
import com.alnevia.ppcourier.util.CommonUtils;

class AttachItemClickListener implements AdapterView.OnItemClickListener {

    final ChatDetailActivity activity;

    AttachItemClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int posi,
                            long id) {
        switch (posi) {
            case 0: //图片
                Intent intent = new Intent(activity, PicSelectActivity.class);
                // The "limit" extra caps the picture picker at 9 selected images.
                intent.putExtra("limit", 9);
                activity.startActivityForResult(intent, 0);

                break;
            case 1: //拍照

                Intent intent2 = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                // Because EXTRA_OUTPUT is set, the camera writes the full image to temp.jpg in the
                // cache location from CommonUtils.getCacheFile instead of returning it in the
                // result intent.
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CommonUtils
                        .getCacheFile(activity, "temp.jpg")));
                activity.startActivityForResult(intent2, 1);
                break;
            case 2: //位置
                // Without a network the location tap is dropped: no screen opens and no message is
                // shown.
                if (CommonUtils.isNetworkAvailable(activity)) {
                    Intent intent3 = new Intent(activity,
                            GaodeMapActivity.class);
                    intent3.setAction("com.alnevia.ppcourier.SEND_LOCATION");
                    activity.startActivityForResult(intent3, 2);
                }

                break;
        }
    }
}
