package com.mikepenz.materialdrawer.a;

import android.support.v7.widget.dh;
import android.view.View;

import com.mikepenz.materialdrawer.d.a_2;

/**
 * Click handler bound to one view holder. The position is read when the click happens, not when
 * the holder is bound.
 */
class b implements View.OnClickListener {

    final a b;
    final dh a_3;

    b(a adapter, dh holder) {
        this.b = adapter;
        this.a_3 = holder;
    }

    @Override
    public void onClick(View v) {
        int position = a_3.e();
        com.mikepenz.materialdrawer.d.a.a drawerItem = b.e(position);
        // only react to existing items that allow it
        if (drawerItem != null && drawerItem.b()) {
            // select the item if it supports selection
            if (drawerItem instanceof com.mikepenz.materialdrawer.d.a.e && drawerItem.d()) {
                b.a(v, position);
            }
            //call the onClickListener
            if (b.g != null) {
                b.g.a(v, position, drawerItem);
            }
            // call the item's own click listener if it has one
            if (drawerItem instanceof a_2) {
                a_2 expandable = (a_2) drawerItem;
                if (expandable.e() != null) {
                    expandable.e().a(v, position, drawerItem);
                }
            }
        }
    }

}
