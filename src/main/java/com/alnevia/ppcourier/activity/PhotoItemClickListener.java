/*
 * Handles taps on the publish screen's grid by reading the item's type from activity.publishItems
 * at the tapped position. A type 1 cell hides the keyboard and calls showPhotoPicker. A type 0
 * cell builds the list of all photo paths and starts PicsDetailActivity at that position. Other
 * types do nothing.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.ItemSummary;

import java.io.File;
import java.util.ArrayList;

/**
 * The add cell opens the photo source dialog; a photo cell opens the photos full screen.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final XPublishActivity activity;

    PhotoItemClickListener(XPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemSummary item = (ItemSummary) activity.publishItems.get(position);
        if (item.getType() == 1) {
            // The keyboard is closed through the title field's window token before the picker
            // dialog opens.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.titleEdit.getWindowToken(), 0);
            activity.showPhotoPicker();
        } else if (item.getType() == 0) {
            // Photo cells come first, so the position is also the photo's index.
            ArrayList<String> urls = new ArrayList<String>();
            for (Object o : activity.publishItems) {
                ItemSummary photo = (ItemSummary) o;
                if (photo.getType() == 0) {
                    // Paths containing "storage" are turned into file URIs with Uri.fromFile; any
                    // other path is passed as it is.
                    urls.add(photo.getPath().contains("storage") ? Uri.fromFile(new File(photo.getPath())).toString() : photo.getPath());
                }
            }
            Intent intent = new Intent(activity, PicsDetailActivity.class);
            intent.putExtra("current", position);
            intent.putStringArrayListExtra("urls", urls);
            activity.startActivity(intent);
        }
    }
}
