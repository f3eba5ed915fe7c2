package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnevia.ppcourier.R;

/**
 * {@link View.OnLongClickListener} used in {@link PicsPagerAdapter#instantiateItem},
 * which shows a menu for saving the image.
 */
class PicSaveLongClickListener implements View.OnLongClickListener {
    final PicsPagerAdapter photoPagerAdapter;
    final String imageUrl;

    PicSaveLongClickListener(PicsPagerAdapter photoPagerAdapter, String imageUrl) {
        super();
        this.photoPagerAdapter = photoPagerAdapter;
        this.imageUrl = imageUrl;
    }

    /**
     * A new one-item list dialog is built on every long press. The item listener is attached after
     * show() because it needs the dialog to dismiss it.
     */
    @Override
    public boolean onLongClick(View view) {
        String itemString = photoPagerAdapter.activity.getResources().getString(R.string.pic_menu_save);
        final String[] items = {itemString};
        ListView listView = new ListView(photoPagerAdapter.activity);
        listView.setAdapter(new ArrayAdapter<String>(photoPagerAdapter.activity,
                android.R.layout.simple_list_item_1, items));
        final AlertDialog dialog = new AlertDialog.Builder(photoPagerAdapter.activity)
                .setView(listView).show();
        listView.setOnItemClickListener(new PicSaveItemClickListener(PicSaveLongClickListener.this, dialog));
        // Returns true, so the long press is reported as consumed once the dialog is showing.
        return true;
    }
}
