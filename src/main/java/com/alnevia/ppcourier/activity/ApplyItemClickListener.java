/*
 * Makes the time-option list on BApplyActivity a single selection that can also be cleared. Each
 * IntTriple's start value is the selected flag: 1 for selected, 0 for not.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.IntTriple;

import java.util.List;

class ApplyItemClickListener implements AdapterView.OnItemClickListener {
    final BApplyActivity activity;

    ApplyItemClickListener(BApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
        // Positions at or past the end of timeOptions are ignored.
        if (position < activity.timeOptions.size()) {

            if (((IntTriple) activity.timeOptions.get(position)).getStart() == 1) {
                //单击之前为选中状态
                ((IntTriple) activity.timeOptions.get(position)).setStart(0);
            } else {
                //单击之前为不选中状态
                for (IntTriple item : (List<IntTriple>) activity.timeOptions) {
                    item.setStart(0);
                }
                ((IntTriple) activity.timeOptions.get(position)).setStart(1);
            }
            // Example: with options [0,1,0], tapping 0 gives [1,0,0], and tapping 0 again gives
            // [0,0,0].
            activity.timeAdapter.notifyDataSetChanged();
        }
    }
}
