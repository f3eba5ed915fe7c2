package com.mikepenz.materialdrawer.a;

import android.support.v7.widget.ch;
import android.support.v7.widget.dh;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.materialdrawer.e.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Adapter with three sections in position order: headers (a), items (b), then footers (c).
 */
public abstract class a extends ch {

    // click listener
    d g;
    // long click listener
    e h;

    // contains all header items which are show above the drawer items
    private ArrayList a = new ArrayList<com.mikepenz.materialdrawer.d.a.a>();
    // contains all items which are shown in the drawer
    private ArrayList b = new ArrayList<com.mikepenz.materialdrawer.d.a.a>();
    // contains all footer items which are show beneath the drawer items
    private ArrayList c = new ArrayList<com.mikepenz.materialdrawer.d.a.a>();
    // structure to know which type of drawer item it is
    private LinkedList d = new LinkedList<String>();
    // mapping from identifier to item
    private LinkedHashMap e = new LinkedHashMap<String, com.mikepenz.materialdrawer.d.a.a>();
    // the currently selected position in the list
    private int f = -1;

    /**
     * Registers the item's view type. The index of g_() in d is the view type number, and e keeps
     * the first item seen for each identifier. Later items with the same identifier are not
     * registered again.
     */
    private void a(com.mikepenz.materialdrawer.d.a.a item) {
        if (!e.containsKey(item.g_())) {
            d.add(item.g_());
            e.put(item.g_(), item);
        }
    }

    private void a(List items) {
        if (items != null) {
            for (com.mikepenz.materialdrawer.d.a.a item : (List<com.mikepenz.materialdrawer.d.a.a>) items) {
                a(item);
            }
        }
    }

    @Override
    public int a() {
        int size = 0;
        size += h();
        size += i();
        size += j();
        return size;
    }

    @Override
    public int a(int i) {
        // The item's identifier must already be registered, or indexOf returns -1.
        return d.indexOf(e(i).g_());
    }

    @Override
    public dh a(ViewGroup viewGroup, int type) {
        // use the factory's holder for this type, else let the item create one
        j holderFactory = j.a();
        // The view type is mapped back to its identifier through d. The first item registered for
        // that identifier builds the holder.
        dh vh = holderFactory.a((String) d.get(type));
        if (vh == null) {
            return ((com.mikepenz.materialdrawer.d.a.a) e.get(d.get(type))).a(viewGroup);
        }
        return vh;
    }

    @Override
    public void a(dh viewHolder, int position) {
        // let the item bind it's values
        e(position).a(viewHolder);

        // call our click listeners
        viewHolder.a.setOnClickListener(new b(this, viewHolder));

        // longClickHandler
        viewHolder.a.setOnLongClickListener(new c(this, viewHolder));
    }

    /**
     * f = -1 means nothing is selected. Passing position -1 clears the selection. The old item is
     * unselected and refreshed before the new one is marked.
     */
    public void a(View v, int position) {
        // set the previous selected position to not selected
        if (f > -1) {
            com.mikepenz.materialdrawer.d.a.a item = e(f);
            if (item != null) {
                item.a(false);
            }
            c(f);
        }

        // select the new position if there is one
        if (position > -1) {
            // get the current item
            com.mikepenz.materialdrawer.d.a.a item = e(position);
            if (item != null) {
                // set the item selected and notify the adapter
                item.a(true);
            }
            // notify adapter of changed item
            c(position);

            // mark the new view as selected
            if (v != null) {
                v.setSelected(true);
                v.invalidate();
            }
        }

        // set the currently selected position inside the list
        f = position;
    }

    public void a(d cl) {
        g = cl;
    }

    public void a(e cl) {
        h = cl;
    }

    /**
     * Replaces the item list and registers any new types, then refreshes the item range. That
     * range starts after the h() headers and is i() long.
     */
    public void a(ArrayList items) {
        this.b = items;
        a((List) items);
        a(h(), i());
    }

    /**
     * Does nothing for a null array. The offset is the item count before adding.
     */
    public void a(com.mikepenz.materialdrawer.d.a.a... i) {
        int offset = this.b.size();
        if (i != null) {
            Collections.addAll(this.b, i);
            a((List) b);
            b(h() + offset, i.length);
        }
    }

    @Override
    public long b(int i) {
        // An item id other than -1 is used as the stable id. Otherwise the default applies.
        com.mikepenz.materialdrawer.d.a.a item = e(i);
        // handle the id if there is one defined
        if (item != null && item.a() != -1) {
            return item.a();
        }

        return super.b(i);
    }

    public void b(com.mikepenz.materialdrawer.d.a.a... i) {
        if (i != null) {
            Collections.addAll(this.a, i);
            b(0, i.length);
        }
        a((List) a);
    }

    public void c(com.mikepenz.materialdrawer.d.a.a... i) {
        if (i != null) {
            Collections.addAll(this.c, i);
            b(h() + i() + this.c.size() - i.length, i.length);
        }
        a((List) c);
    }

    /**
     * Example: with 2 headers, 5 items and 1 footer, 0–1 are headers, 2–6 are items and 7 is the
     * footer. Anything outside 0–7 returns null.
     */
    public com.mikepenz.materialdrawer.d.a.a e(int position) {
        if (position < 0 || position >= a()) {
            return null;
        }

        if (position < h()) {
            return (com.mikepenz.materialdrawer.d.a.a) a.get(position);
        } else if (position < h() + i()){
            return (com.mikepenz.materialdrawer.d.a.a) b.get(position - h());
        } else {
            return (com.mikepenz.materialdrawer.d.a.a) c.get(position - h() - i());
        }
    }

    public ArrayList e() {
        return this.b;
    }

    /**
     * removes all header items from the drawer
     */
    public void f() {
        // Identifiers registered in d and e stay registered after the headers are cleared.
        int oldSize = a.size();
        a.clear();
        for (int k = 0; k < oldSize; k++) {
            d(0);
        }
    }

    /**
     * Gives the same count as h().
     */
    public int g() {
        int size = 0;
        if (a != null) {
            size += a.size();
        }
        return size;
    }

    protected int h() {
        int count = 0;
        count += a == null ? 0 : a.size();
        return count;
    }

    protected int i() {
        int count = 0;
        count += b == null ? 0 : b.size();
        return count;
    }

    protected int j() {
        int count = 0;
        count += c == null ? 0 : c.size();
        return count;
    }

}
