/*
 * Fills list rows from MyPublishedModel items. getView inflates a row and caches its views in a
 * MyPublishedViewHolder stored as the view tag, so recycled rows skip the findViewById lookups.
 * Each call then rebinds every field from the item at that position. The type icon and name come
 * from ChatRepository.getTypeIcon, and CommonUtils formats the times in the device time zone.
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
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.model.json_model.MyPublishedModel;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.List;
import java.util.TimeZone;

public class MyPublishedAdapter extends BaseAdapter
{
	/**
	 * Every item must be a MyPublishedModel, because getView casts without checking. The list is
	 * held by reference, so changes appear after notifyDataSetChanged.
	 */
	private List items;
	private Context context;
	private LayoutInflater inflater;

	public MyPublishedAdapter(
		Context context,
		List items)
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
	public Object getItem(
		int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(
		int position)
	{
		// The position doubles as the row id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(
		int position,
		View view,
		ViewGroup parent)
	{
		MyPublishedModel model = (MyPublishedModel) getItem(position);
		MyPublishedViewHolder viewHolder = null;
		// A null view means there is no recycled row; otherwise the view's tag already holds the
		// holder built in this branch.
		if (null == view)
		{
			view = inflater.inflate(R.layout.adapter_my_published, null);
			viewHolder = new MyPublishedViewHolder(this);
			viewHolder.typeIcon = (ImageView) view.findViewById(R.id.type_icon);
			viewHolder.typeName = (TextView) view.findViewById(R.id.type_name);
			viewHolder.timeText = (TextView) view
				.findViewById(R.id.my_published_time_tv);
			viewHolder.publishTimeText = (TextView) view
				.findViewById(R.id.my_published_pubish_time_tv);
			viewHolder.priceText = (TextView) view
				.findViewById(R.id.my_published_price_tv);
			viewHolder.addrText = (TextView) view
				.findViewById(R.id.my_published_addr_tv);
			viewHolder.titleText = (TextView) view
				.findViewById(R.id.adapter_my_published_title);
			viewHolder.statusDes = (TextView) view.findViewById(R.id.status_des);
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (MyPublishedViewHolder) view.getTag();
		}
		TypeIconModel typeModel = ChatRepository.getTypeIcon(model
			.getRequestType());
		viewHolder.typeIcon.setImageResource(typeModel.getIconId());
		viewHolder.typeName.setText(typeModel.getItemNameId());
		// Time type 1 shows a fixed tip string instead of a range; any other value shows start to
		// end.
		if (model.getTimeType() == 1)
		{
			viewHolder.timeText.setText(R.string.time_type_jishi_tip);
		}
		else
		{
			viewHolder.timeText.setText(CommonUtils.formatTimeRange(
				model.getStartTime(),
				model.getEndTime()));
		}
		viewHolder.publishTimeText.setText(CommonUtils.formatRelativeTime(
			context,
			model.getPublishTime(),
			TimeZone.getDefault()));
		// Concatenating with an empty string makes the price text; passing an int directly to
		// setText would select the resource-id overload.
		viewHolder.priceText.setText(model.getPrice() + "");
		viewHolder.addrText.setText(model.getAddr());
		viewHolder.titleText.setText(model.getTitle());
		viewHolder.statusDes.setText(model.getStatusDesc());
		return view;
	}
}
