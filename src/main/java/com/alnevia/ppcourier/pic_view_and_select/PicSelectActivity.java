/*
 * Lets the user tick pictures and returns their paths. onCreate scans DCIM and then Pictures into
 * paths, and binds the grid through PicGridAdapter over that same list. onItemClick changes
 * selected and the "n/limit" title, then tells the adapter to redraw the frames. onClick either
 * ends with the ticked paths or just closes.
 */
package com.alnevia.ppcourier.pic_view_and_select;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Picture chooser. Shows the pictures in the device's DCIM and Pictures folders; the user ticks up
 * to "limit" of them, and "done" returns their absolute paths in the "dirs" extra.
 */
public class PicSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Read from the "limit" extra. It is 1 when the caller passes none.
     */
    private int limit;
    private final ArrayList<String> paths = new ArrayList<String>();
    /**
     * Package-private so PicGridAdapter can read it. Paths keep their tap order, and that order is
     * what gets returned.
     */
    final ArrayList<String> selected = new ArrayList<String>();
    private PicGridAdapter adapter;
    private TextView titleText;

    /**
     * Adds the pictures under dir, going into sub-folders such as DCIM/Camera.
     */
    private void collectPictures(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, so such a folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-cased so that extensions such as ".JPG" also match.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectPictures(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap unticks a ticked picture, or ticks it while fewer than limit are ticked.
        String path = paths.get(position);
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < limit) {
            selected.add(path);
        }
        // For example, 2 ticked with a limit of 3 shows "2/3". At the limit, a tap on an unticked
        // picture changes nothing, but the title is still rewritten.
        titleText.setText(selected.size() + "/" + limit);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_select_back_linear_layout:
                // setResult is never called on this path, so the caller receives Android's default
                // RESULT_CANCELED.
                finish();
                break;
            case R.id.pic_select_done:
                Intent data = new Intent();
                // With nothing ticked, the list is empty but the result is still RESULT_OK.
                data.putStringArrayListExtra("dirs", selected);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pic_select);

        // The folders are scanned on the main thread before the grid exists, so paths is complete
        // when the adapter gets it.
        limit = getIntent().getIntExtra("limit", 1);
        collectPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collectPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        ((TextView) findViewById(R.id.pic_select_iconic)).setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.pic_select_back_linear_layout).setOnClickListener(this);
        findViewById(R.id.pic_select_done).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.pic_select_title);
        titleText.setText("0/" + limit);

        GridView grid = (GridView) findViewById(R.id.pic_select_grid);
        // The adapter shares paths, so positions in the grid match indexes in paths.
        adapter = new PicGridAdapter(this, paths);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }
}
