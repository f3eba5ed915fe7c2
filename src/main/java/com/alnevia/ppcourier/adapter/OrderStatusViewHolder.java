/*
 * Caches one status row's icon, texts and divider, so OrderStatusAdapter rebinds recycled rows
 * without looking the views up again.
 */
package com.alnevia.ppcourier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OrderStatusViewHolder
{
	final OrderStatusAdapter	adapter;
	ImageView					statusIcon;
	TextView					descText;
	TextView					timeText;
	View						divider;

	OrderStatusViewHolder(OrderStatusAdapter adapter)
	{
		this.adapter = adapter;
	}
}
