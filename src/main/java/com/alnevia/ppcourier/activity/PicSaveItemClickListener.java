/*
 * Handles a tap on the save menu that PicSaveLongClickListener shows after a long press on a pager
 * picture. It asks the picture activity to save the long-pressed URL, reports the save directory
 * on success and closes the menu.
 */
package com.alnevia.ppcourier.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alnevia.ppcourier.R;

/**
 * See {@link AdapterView.OnItemClickListener#onItemClick}
 * of the list shown in {@link com.alnevia.ppcourier.activity.PicSaveLongClickListener},
 * which is used to save image to local storage.
 */
class PicSaveItemClickListener implements AdapterView.OnItemClickListener {
    final PicSaveLongClickListener parentListener;
    final Dialog dialog;

    PicSaveItemClickListener(PicSaveLongClickListener parentListener, Dialog dialog) {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // save image
        if (parentListener.photoPagerAdapter.activity.saveImage(parentListener.imageUrl)) {
            // The menu holds a single item, so position is not checked; on success the toast
            // appends the directory returned by getSaveDir("gobring") to the success text.
            Toast.makeText(parentListener.photoPagerAdapter.activity,
                    parentListener.photoPagerAdapter.activity.getResources().getString(R.string.pic_save_success)
                            + parentListener.photoPagerAdapter.activity.getSaveDir("gobring").toString(),
                    Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed whether or not saveImage succeeded, so a failed save closes the
        // menu with no toast.
        dialog.dismiss();
    }
}
