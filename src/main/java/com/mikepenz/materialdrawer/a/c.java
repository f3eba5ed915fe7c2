/*
 * Per-row long-click listener for the drawer adapter. It resolves the holder's current position to
 * an item and lets the adapter's long-click listener decide the result.
 */
package com.mikepenz.materialdrawer.a;

import android.support.v7.widget.dh;
import android.view.View;

class c implements View.OnLongClickListener {

    final a b;
    final dh a_3;

    c(a adapter, dh holder) {
        this.b = adapter;
        this.a_3 = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener set, false is returned, so the long press is not consumed.
        boolean consume = false;
        //call the onLongClickListener
        if (b.h != null) {
            int position = a_3.e();
            com.mikepenz.materialdrawer.d.a.a drawerItem = b.e(position);
            consume = b.h.a(v, position, drawerItem);
        }
        return consume;
    }

}
