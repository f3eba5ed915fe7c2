/*
 * List adapter that renders address entries held as ArticleEntry objects, one row per list
 * element. getView reuses a recycled row through the AddressItemHolder kept in the view's tag and
 * fills the text fields. It shows the default marker for an entry whose score is 1 and wires the
 * edit and delete buttons to listeners that receive this adapter and the bound entry.
 * confirmDelete asks for confirmation before handing an address id to the delete listener.
 */
package com.alnevia.ppcourier.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.ArticleEntry;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private List items;
    Context context;
    private Typeface typeface;

    public AddressAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Only the positive button acts; the negative one has no listener, so choosing it just closes
     * the dialog.
     */
    final void confirmDelete(String addrId){
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.sure_to_delete))
                .setPositiveButton(context.getResources().getString(R.string.sure_to_delete_yes), new DeleteAddrClickListener(this, addrId))
                .setNegativeButton(context.getResources().getString(R.string.sure_to_delete_no), null).show();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are list positions, so they change whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(context);

        ArticleEntry article = (ArticleEntry)getItem(i);

        AddressItemHolder holder;

        // The icon font is cached in MyApplication, so fetching it on every bind costs only a
        // field read after the first load.
        typeface  = MyApplication.getIconTypeface();

        if(view==null){
            // The row is inflated without a parent, so the root element's layout attributes are
            // not applied by a parent.
            view = inflater.inflate(R.layout.adapter_address_item, null);
            holder = new AddressItemHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.address_item_name);
            holder.detailView = (TextView) view.findViewById(R.id.address_item_num);
            holder.secondDetailView = (TextView) view.findViewById(R.id.address_item_address_detail);
            holder.valueView = (TextView) view.findViewById(R.id.address_item_default_tag);
            holder.statusView = (TextView) view.findViewById(R.id.expandable_toggle_button);
            holder.timeView = (TextView) view.findViewById(R.id.address_bn_edit);
            holder.noteView = (TextView) view.findViewById(R.id.address_bn_delete);
            view.setTag(holder);
        } else {
            holder = (AddressItemHolder) view.getTag();
        }

        // Visibility is set in both branches because a recycled row may still show the marker from
        // its previous entry.
        if(article.getScore()==1){
            holder.valueView.setVisibility(View.VISIBLE);
        } else {
            holder.valueView.setVisibility(View.GONE);
        }

        holder.statusView.setTypeface(typeface);
        holder.noteView.setTypeface(typeface);
        holder.timeView.setTypeface(typeface);

        holder.titleView.setText(article.getThumbnail());
        holder.detailView.setText(article.getCategory());
        holder.secondDetailView.setText(article.getTitle());

        // New listeners are attached on every bind so a recycled row's buttons act on the entry
        // now shown, not the one it held before.
        holder.noteView.setOnClickListener(new LinkClickListener(this, article));
        holder.timeView.setOnClickListener(new AddressEditClickListener(this, article));

        return view;
    }
}
