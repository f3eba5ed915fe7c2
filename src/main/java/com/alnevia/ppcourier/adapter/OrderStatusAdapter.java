/*
 * Shows order progress as a vertical list of status steps built from OrderStatusModel items. Each
 * row's icon depends on whether the step is complete and on whether it is the first, last or a
 * middle row. Complete steps get the green set, highlighted text and a visible time; pending steps
 * get the grey set, dimmed text and a hidden time. The last row hides its divider so the line ends
 * at the final step. Rows are recycled through an OrderStatusViewHolder kept in the view tag.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.OrderStatusModel;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.List;
import java.util.TimeZone;

public class OrderStatusAdapter extends BaseAdapter
{
	private Context context;
	private List items;
	private LayoutInflater inflater;

	public OrderStatusAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OrderStatusModel model = (OrderStatusModel) getItem(position);
		OrderStatusViewHolder viewHolder = null;
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.adapter_order_status, null);
			viewHolder = new OrderStatusViewHolder(this);
			viewHolder.statusIcon = (ImageView) convertView
				.findViewById(R.id.order_status_iv);
			viewHolder.descText = (TextView) convertView
				.findViewById(R.id.order_status_desc_tv);
			viewHolder.timeText = (TextView) convertView
				.findViewById(R.id.order_status_time_tv);
			viewHolder.divider = convertView
				.findViewById(R.id.order_status_divider);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (OrderStatusViewHolder) convertView.getTag();
		}
		// An isComplete of 1 selects the green variant; any other value falls through to the grey
		// one.
		if (model.getIsComplete() == 1)
		{
			// Position 0 is checked first, so a one-item list uses the _1 icon and keeps its
			// divider visible. With 3 items, rows 0, 1 and 2 get _1, _2 and _3.
			if (position == 0)
			{
				viewHolder.statusIcon.setImageResource(R.drawable.status_green_1);
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
			else if (position == items.size() - 1)
			{
				viewHolder.statusIcon.setImageResource(R.drawable.status_green_3);
				viewHolder.divider.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.statusIcon.setImageResource(R.drawable.status_green_2);
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
			// Both texts get the highlight color, and timeText is made visible again, since a
			// recycled pending row may have hidden it.
			viewHolder.descText.setTextColor(context.getResources().getColor(
				R.color.order_status_highlight));
			viewHolder.timeText.setTextColor(context.getResources().getColor(
				R.color.order_status_highlight));
			viewHolder.descText.setText(model.getContent());
			viewHolder.timeText.setVisibility(View.VISIBLE);
			viewHolder.timeText.setText(CommonUtils.formatShortDateTime(
				model.getTime(),
				TimeZone.getDefault()));
		}
		else
		{
			if (position == 0)
			{
				viewHolder.statusIcon.setImageResource(R.drawable.status_grey_1);
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
			else if (position == items.size() - 1)
			{
				viewHolder.statusIcon.setImageResource(R.drawable.status_grey_3);
				viewHolder.divider.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.statusIcon.setImageResource(R.drawable.status_grey_2);
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
			viewHolder.descText.setTextColor(context.getResources().getColor(
				R.color.opacity_70_secondary_text));
			viewHolder.descText.setText(model.getContent());
			// Pending steps hide the time view; the completed branch shows it again when the row
			// is reused.
			viewHolder.timeText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
