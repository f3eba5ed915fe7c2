/*
 * Shows one applicant's order-status screen filled with placeholder data. onCreate inflates the
 * layout, binds the header views and builds the status list, whose adapter wraps the statusItems
 * list. It then calls populateStatus, which fills the header, appends ten status entries to that
 * same list and tells the adapter to redraw. populateStatus depends on onCreate having created
 * statusItems and statusAdapter first. The back row closes the screen.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.OrderStatusAdapter;
import com.alnevia.ppcourier.custom_view.ListViewForScrollView;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.model.json_model.OrderStatusModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class OrderApplicantActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private TextView iconicLeft;

    private CircleImageView avatarView;

    private TextView nicknameView;
    private TextView applyTimeView;
    private TextView textMsgView;
    private TextView executeTimeView;

    private ListViewForScrollView statusList;
    private List statusItems;
    private OrderStatusAdapter statusAdapter;

    // Fills the screen with placeholder data.
    private void populateStatus() {
        // Avatar images are cached in memory and on disk, and the face_default drawable is shown
        // while loading, when the URI is empty and when loading fails.
        DisplayImageOptions imageOptions = new Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.face_default)
                .showImageOnFail(R.drawable.face_default)
                .showImageOnLoading(R.drawable.face_default)
                .build();

        ImageLoader.getInstance().displayImage("http://img4.imgtn.bdimg.com/it/u=2584355946,4148531126&fm=21&gp=0.jpg",
                avatarView, imageOptions);

        nicknameView.setText("nickname");
        // The apply time is one hour (3600 seconds) before now, in epoch seconds, and is formatted
        // as a relative time in the device's default time zone.
        applyTimeView.setText(CommonUtils.formatRelativeTime(OrderApplicantActivity.this, System.currentTimeMillis() / 1000 - 3600, TimeZone.getDefault()));
        executeTimeView.setText("30分钟内完成");
        textMsgView.setText("skajdfkkkkkkkkkkkkfjjjskjkfl;asklfl;ajlskkf;a;l");

        OrderStatusModel model;
        List dummyList = new ArrayList();

        // Builds ten entries. Indices 0 to 4 are complete (1) with a time 18000 seconds (five
        // hours) ago. Indices 5 to 9 are incomplete (0) and have no time set.
        for (int index = 0; index < 10; index ++) {
            model = new OrderStatusModel();

            if (index < 5) {
                model.setIsComplete(1);
                model.setTime(System.currentTimeMillis() / 1000 - 18000);
            }
            else {
                model.setIsComplete(0);
            }

            model.setContent("这里是状态描述" + index);
            dummyList.add(model);
        }

        // The entries are appended to the very list the adapter was built with, so
        // notifyDataSetChanged makes the rows appear. Assigning a new list to statusItems would
        // not reach the adapter.
        statusItems.addAll(dummyList);
        statusAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        // Only the back row is handled; any other view id falls through with no action.
        switch (view.getId()) {
            case R.id.order_applicant_back_linear_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_order_applicant_status);

        scrollView = (ScrollView) findViewById(R.id.order_applicant_scroll_view);

        iconicLeft = (TextView) findViewById(R.id.order_applicant_iconic_left);
        iconicLeft.setTypeface(MyApplication.getIconTypeface());

        findViewById(R.id.order_applicant_back_linear_layout).setOnClickListener(OrderApplicantActivity.this);

        avatarView = (CircleImageView) findViewById(R.id.order_applicant_circle_image_view);
        nicknameView = (TextView) findViewById(R.id.order_applicant_nickname);
        applyTimeView = (TextView) findViewById(R.id.order_applicant_apply_time);
        textMsgView = (TextView) findViewById(R.id.order_applicant_text_msg);
        executeTimeView = (TextView) findViewById(R.id.order_applicant_execute_time);

        statusList = (ListViewForScrollView) findViewById(R.id.order_applicant_status_list);
        // The list and adapter must exist before populateStatus runs at the end of onCreate.
        statusItems = new ArrayList();
        statusAdapter = new OrderStatusAdapter(OrderApplicantActivity.this, statusItems);
        statusList.setAdapter(statusAdapter);

        populateStatus();

        // The list is made non-focusable after it has been filled, so it does not claim focus
        // inside the enclosing scroll view.
        statusList.setFocusable(false);

        // Scrolls the outer ScrollView to a vertical offset of 20 pixels once the content is in
        // place.
        scrollView.smoothScrollTo(0, 20);
    }
}
