/*
 * Turns a list of DocItem entries into help list rows, putting each item's title and description
 * into the two text views of adapter_doc_item; positions double as item ids.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.DocItem;

import java.util.List;

/**
 * Help list rows: the title above its description.
 */
public class DocAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each element must be a DocItem, as getView casts it; the list is kept by reference, so
     * changes show once the adapter is told the data changed.
     */
    private List items;

    public DocAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list offers no recycled one; recycled rows just get
            // the item's texts written over them.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_doc_item, null);
        }
        DocItem item = (DocItem) items.get(position);
        ((TextView) convertView.findViewById(R.id.doc_title_tv)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.doc_desc_tv)).setText(item.getDescription());
        return convertView;
    }
}
