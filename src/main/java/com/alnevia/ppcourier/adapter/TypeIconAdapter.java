/*
 * Fills a grid of type icons from TypeIconModel items, each cell showing its icon and name,
 * optionally followed by a count in parentheses. Cells are recycled through a TypeIconViewHolder
 * kept as the view tag.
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

import java.util.List;

public class TypeIconAdapter extends BaseAdapter
{
	private Context context;
	private List items;
	/**
	 * When true, labels whose item has a positive count get that count appended.
	 */
	private boolean showCount;
	private LayoutInflater inflater;

	public TypeIconAdapter(
		Context context,
		List items,
		boolean showCount)
	{
		this.context = context;
		this.items = items;
		this.showCount = showCount;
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

	// Returns the custom type id of the item, not its position.
	@Override
	public long getItemId(
		int position)
	{
		TypeIconModel model = (TypeIconModel) items.get(position);
		return model.getCustomTypeId();
	}

	@Override
	public View getView(
		int position,
		View view,
		ViewGroup parent)
	{
		TypeIconModel model = (TypeIconModel) getItem(position);
		TypeIconViewHolder viewHolder = null;
		if (null == view)
		{
			viewHolder = new TypeIconViewHolder(this);
			view = inflater.inflate(R.layout.adapter_publish_type_item, null);
			viewHolder.icon = (ImageView) view.findViewById(R.id.grid_image);
			viewHolder.label = (TextView) view.findViewById(R.id.grid_tv);
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (TypeIconViewHolder) view.getTag();
		}
		viewHolder.icon.setImageResource(model.getIconId());
		if (showCount)
		{
			if (model.getCount() > 0)
			{
				// The count is appended only when it is positive: a count of 3 gives name(3),
				// while a count of 0 shows the name alone. The name is resolved to a string first
				// so it can be concatenated.
				viewHolder.label.setText(context.getResources().getString(
					model.getItemNameId())
					+ "("
					+ model.getCount()
					+ ")");
			}
			else
			{
				// Passing the resource id to setText lets the view resolve the name itself.
				viewHolder.label.setText(model.getItemNameId());
			}
		}
		else
		{
			viewHolder.label.setText(model.getItemNameId());
		}
		return view;
	}
}
