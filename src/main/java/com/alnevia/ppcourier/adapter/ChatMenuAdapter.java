/*
 * Fills chat menu entry views from MenuItem objects, each an icon drawn as text plus a label. The
 * icon text is rendered with the typeface that MyApplication supplies, so each icon string is
 * shown as a glyph of that font. Views are reused through a ChatMenuViewHolder kept in each view's
 * tag.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.MenuItem;

import java.util.List;

public class ChatMenuAdapter extends BaseAdapter{
    private List items;
    private Context context;
    /**
     * Read again from MyApplication on every getView call, so each bind uses whatever icon
     * typeface the application returns at that moment.
     */
    private Typeface typeface;

    public ChatMenuAdapter(Context context, List items){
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
        typeface = MyApplication.getIconTypeface();
        LayoutInflater inflater = LayoutInflater.from(context);
        ChatMenuViewHolder holder;
        MenuItem item = (MenuItem) getItem(position);

        if (convertView == null) {
            // Only a new view needs its child views looked up; a reused one brings its holder
            // through the tag.
            convertView = inflater.inflate(R.layout.adapter_chat_menu_item, null);
            holder = new ChatMenuViewHolder(this);
            holder.icon = (TextView) convertView.findViewById(R.id.gridview_item_icon);
            holder.label = (TextView) convertView.findViewById(R.id.gridview_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ChatMenuViewHolder) convertView.getTag();
        }

        holder.icon.setText(item.getIcon());
        // Applied on every bind, so reused views also draw their icon text in the icon font.
        holder.icon.setTypeface(typeface);
        holder.label.setText(item.getLabel());

        return convertView;
    }
}
