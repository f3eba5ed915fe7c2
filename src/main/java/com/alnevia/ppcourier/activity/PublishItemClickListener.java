/*
 * Handles taps on the publish screen's photo grid, choosing the action by the id of the tapped
 * item. Id 1 hides the keyboard and opens the photo picker. Id 0 collects every photo path,
 * converts local paths to file URIs, and opens the full-screen viewer at the tapped position.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

class PublishItemClickListener implements AdapterView.OnItemClickListener {

    final APublishActivity activity;

    PublishItemClickListener(APublishActivity parent) {
        activity = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.items.get(position).getId() == 1) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.titleEdit.getWindowToken(), 0);
            activity.showPhotoPicker();
        } else if (activity.items.get(position).getId() == 0) {
            // activity.index is set to the tapped grid position and passed as the viewer's start
            // page. This assumes the photo list lines up with the grid positions.
            ArrayList<String> imageUrls = activity.extractPhotoPaths(activity.items);

            activity.index = position;
            ArrayList<String> imageCanUseUrls = new ArrayList<String>();
            for (int i = 0; i < imageUrls.size(); i++) {
                if (imageUrls.get(i).contains("storage")) {
                    imageCanUseUrls.add(Uri.fromFile(new File(imageUrls.get(i))).toString());
                } else {
                    imageCanUseUrls.add(imageUrls.get(i));
                }
            }

            //跳转到PicsDetailActivity
            Intent intent = new Intent(activity, PicsDetailActivity.class);
            intent.putExtra("current", activity.index);
            intent.putStringArrayListExtra("urls", imageCanUseUrls);
            activity.startActivity(intent);
        } else if (activity.items.get(position).getId() == 3) {
        }


    }
}
