/*
 * Binds CouponModel items to coupon rows that show a price, a description and a validity period. A
 * coupon whose status is anything other than 1 gets the coupon_grey drawable as its background,
 * while status 1 gets the coupon_bg colour. Child views are looked up only when a view is first
 * inflated and are then cached in a CouponViewHolder stored on the row view.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.CouponModel;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.List;
import java.util.TimeZone;

/**
 * 优惠券适配器
 */

public class CouponAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public CouponAdapter(Context context, List items) {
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
        LayoutInflater inflater = LayoutInflater.from(context);
        CouponViewHolder holder;

        CouponModel item = (CouponModel) getItem(position);

        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_coupon, null);
            holder = new CouponViewHolder(this);
            // UI组件初始化
            holder.price = (TextView) convertView.findViewById(R.id.adapter_coupon_price);
            holder.validTime = (TextView) convertView.findViewById(R.id.adapter_coupon_valid_time);
            holder.content = (TextView) convertView.findViewById(R.id.coupon_content_tv);
            holder.root = (LinearLayout) convertView.findViewById(R.id.coupon_root_ll);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder)convertView.getTag();
        }

        // The background is set in both branches, so a reused row never keeps the previous
        // coupon's look; status 0 or 2 both give coupon_grey.
        if (item.getStatus() != 1) {
            holder.root.setBackgroundResource(R.drawable.coupon_grey);
        } else {
            holder.root.setBackgroundResource(R.color.coupon_bg);
        }

        // Concatenating with an empty string makes setText receive a String whatever numeric type
        // the price has.
        holder.price.setText("" + item.getPrice());
        holder.content.setText(item.getContent());
        // Both ends are formatted in the device's default time zone and joined with 到, giving a
        // line of the form start 到 end.
        holder.validTime.setText(CommonUtils.formatDate(item.getValidtimestart(), TimeZone.getDefault()) + "到" +
                CommonUtils.formatDate(item.getValidtimeend(), TimeZone.getDefault()));

        return convertView;
    }
}
