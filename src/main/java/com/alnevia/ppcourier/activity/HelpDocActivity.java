/*
 * Builds a help page as a list of title and description pairs, chosen by the action of the
 * launching intent. REQUEST_DOC fills the list with request help and JOURNEY_DOC with journey
 * help; any other action leaves it empty. Each title comes from its own string resource, and the
 * descriptions come from a string array. Each title is paired with the description at the same
 * index, and the resulting DocItem list is handed to DocAdapter.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.DocAdapter;
import com.alnevia.ppcourier.model.DocItem;

import java.util.ArrayList;
import java.util.List;

public class HelpDocActivity extends BaseActivity {
    private LinearLayout backLayout;

    private ListView docList;
    private List docItems;
    private DocAdapter docAdapter;

    private void addRequestDocs() {  //帮购相关帮助信息
        // Seven titles, in display order; each must line up with the entry at the same index in
        // request_help_doc_desc.
        String[] srcItems = {getResources().getString(R.string.request_text_title),
        getResources().getString(R.string.request_reminder_rev),
        getResources().getString(R.string.request_time_rev),
        getResources().getString(R.string.request_place_rev),
                getResources().getString(R.string.payment_rev),
                getResources().getString(R.string.is_phone_public),
                getResources().getString(R.string.help_doc_pic)};
        String[] descriptions = getResources().getStringArray(R.array.request_help_doc_desc);

        // The loop runs over the length of the description array. A longer array would index past
        // the seven titles and throw; a shorter one silently drops the trailing titles.
        for (int i = 0; i<descriptions.length; i++) {
            DocItem item = new DocItem();
            item.setTitle(srcItems[i]);
            item.setDescription(descriptions[i]);
            docItems.add(item);
        }
    }

    private void addJourneyDocs() {   //顺路代买相关帮助信息
        // Eight titles; the journey list adds a return-place entry, so journey_help_doc_desc must
        // have at most eight entries to stay in range.
        String[] srcItems = {getResources().getString(R.string.journey_title_rev),
                getResources().getString(R.string.journey_reminder_title),
                getResources().getString(R.string.journey_shopping_time),
                getResources().getString(R.string.journey_shopping_place),
                getResources().getString(R.string.journey_return_place),
                getResources().getString(R.string.payment_rev),
                getResources().getString(R.string.is_phone_public),
                getResources().getString(R.string.help_doc_pic)};
        String[] descriptions = getResources().getStringArray(R.array.journey_help_doc_desc);

        for (int i = 0; i<descriptions.length; i++) {
            DocItem item = new DocItem();
            item.setTitle(srcItems[i]);
            item.setDescription(descriptions[i]);
            docItems.add(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help_doc);

        backLayout = (LinearLayout) findViewById(R.id.help_doc_back_linear_layout);
        docList = (ListView) findViewById(R.id.help_doc_list);

        // The list has to exist before either add method runs, because both append to it directly.
        docItems = new ArrayList();

        if (getIntent().getAction().equals("com.alnevia.ppcourier.REQUEST_DOC")) {      //帮购说明
            addRequestDocs();
        } else if (getIntent().getAction().equals("com.alnevia.ppcourier.JOURNEY_DOC")) {       //顺路代买
            addJourneyDocs();
        }


        // The adapter is created after the list is filled, so it sees the items from the first
        // draw without needing a refresh.
        docAdapter = new DocAdapter(this, docItems);
        docList.setAdapter(docAdapter);

        // The back button's handling lives in HelpBackClickListener, which is given this activity.
        backLayout.setOnClickListener(new HelpBackClickListener(this));

    }
}
