/*
 * Handles the delete button on an audio grid cell: it resets that cell's player, then posts
 * NewPublishItemEvent(0, 1) on the default EventBus for subscribers to act on.
 */
package com.alnevia.ppcourier.adapter;

import android.view.View;

import com.alnevia.ppcourier.event.NewPublishItemEvent;

class AudioDeleteClickListener implements View.OnClickListener
{
	final PublishGridAdapter	adapter;
	final AudioItemHolder		holder;

	AudioDeleteClickListener(
		PublishGridAdapter adapter,
		AudioItemHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(
		View view)
	{
		holder.player.resetPlayer();
		de.greenrobot.event.EventBus.getDefault().post(
			new NewPublishItemEvent(0, 1));
	}

}
