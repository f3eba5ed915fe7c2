/*
 * Turns the activity's path list into square picture cells. getView reuses or builds an ImageView,
 * frames it in colour when its path is in activity.selected, and hands the file to Universal Image
 * Loader. The tick state lives in the activity, which calls notifyDataSetChanged after each tap so
 * the frames are redrawn.
 */
package com.alnevia.ppcourier.pic_view_and_select;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.alnevia.ppcourier.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Cells of PicSelectActivity's grid: one square picture each, framed in colour when ticked.
 */
class PicGridAdapter extends ArrayAdapter<String> {

    /**
     * Serves as the Context for new cells and as the holder of the selected list read below.
     */
    final PicSelectActivity activity;

    PicGridAdapter(PicSelectActivity activity, List<String> paths) {
        super(activity, 0, paths);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns ImageViews to the grid.
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(activity);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The 6 px padding leaves a border of background showing, and that border becomes the
            // coloured frame.
            cell.setPadding(6, 6, 6, 6);
            // Three columns: each cell is as high as a third of the screen width.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDisplayMetrics().widthPixels / 3));
        }
        String path = getItem(position);
        // The colour is set on every call, so a recycled cell loses the frame it had for its
        // previous path.
        cell.setBackgroundColor(activity.selected.contains(path)
                ? activity.getResources().getColor(R.color.tab_checked) : Color.TRANSPARENT);
        ImageLoader.getInstance().displayImage("file://" + path, cell);
        return cell;
    }
}
