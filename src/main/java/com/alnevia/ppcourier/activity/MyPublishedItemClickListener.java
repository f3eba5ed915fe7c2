/*
 * Opens APublishResultActivity for a tapped row of the published list and passes the row's request
 * id as the "id" extra.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.json_model.MyPublishedModel;

class MyPublishedItemClickListener implements AdapterView.OnItemClickListener{

    final MyPublishedActivity activity;

    MyPublishedItemClickListener(MyPublishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Intent i = new Intent(activity, APublishResultActivity.class);
        // position indexes activity.items directly, so the order of that list must match the order
        // of the rows on screen.
        MyPublishedModel item = (MyPublishedModel) activity.items.get(position);
        i.putExtra("id", item.getRequestId());
        // the detail screen loads the order through the interface passed here
        i.putExtra("interface", "?r=request/detail");
        activity.startActivity(i);
    }
}
