/*
 * Handles the photo-source choice dialog for APublishActivity. The first row opens the camera and
 * the second the in-app picker, and the dialog is dismissed after any row.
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

class PublishPhotoSourceClickListener implements AdapterView.OnItemClickListener {
    final APublishActivity a;
    final Dialog dialog;
    PublishPhotoSourceClickListener(APublishActivity dialog, Dialog dia) {
        this.a = dialog;
        this.dialog = dia;
    }

    public void onItemClick(AdapterView av, View v, int index, long arg) {
        if(index == 0){  //拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 相机图片文件路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CommonUtils.getCacheFile(a, "temp" + a.extractPhotoPaths(a.items).size() + ".jpg")));
            a.startActivityForResult(intent, 3);
        }
        if(index == 1)//相册
        {
            Intent intent = new Intent(a, PicSelectActivity.class);
            // The picker limit is what remains of seven; with 3 photos, it allows 4 more.
            intent.putExtra("limit", 7 - a.extractPhotoPaths(a.items).size());
            a.startActivityForResult(intent, 4);
        }
        dialog.dismiss();
    }
}
