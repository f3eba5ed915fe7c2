/*
 * Handles the delete button on an image grid cell by posting NewPublishItemEvent(position, 0) on
 * the default EventBus, where position is the cell index captured at bind time.
 */
package com.alnevia.ppcourier.adapter;

import android.view.View;

import com.alnevia.ppcourier.event.NewPublishItemEvent;

class GridDeleteClickListener implements View.OnClickListener
{
	final PublishGridAdapter	adapter;
	final int					position;

	GridDeleteClickListener(
		PublishGridAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(
		View view)
	{
		de.greenrobot.event.EventBus.getDefault().post(new NewPublishItemEvent(position, 0));
	}
}
