/*
 * Turns press-and-hold on a recording cell into start and stop events, using the tip text as its
 * state. While the tip shows the press prompt, a move more than 200 ms after the press posts
 * NewPublishItemEvent(0, 2), switches to the release prompt and highlights the cell. While it
 * shows the release prompt, an up or cancel posts (0, 3) and restores the prompt and background.
 */
package com.alnevia.ppcourier.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.event.NewPublishItemEvent;

class RecordTouchListener implements View.OnTouchListener
{
	final PublishGridAdapter	adapter;
	final RecordingItemHolder	holder;

	RecordTouchListener(
		PublishGridAdapter adapter,
		RecordingItemHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(
		View view,
		MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			adapter.touchDownTime = System.currentTimeMillis();
			com.lidroid.xutils.util.LogUtils.d("DOWN");
			// Returning true claims the gesture, so the move and up events that follow keep
			// arriving here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (TextUtils.equals(
				holder.tipText.getText(),
				adapter.context.getResources().getString(
					R.string.new_publish_pressed_for_recording)))
			{
				// A move 150 ms after the press does nothing, while one at 250 ms starts
				// recording. Later moves see the release prompt and skip this block.
				if (System.currentTimeMillis() - adapter.touchDownTime > 200)
				{
					de.greenrobot.event.EventBus.getDefault().post(
						new NewPublishItemEvent(
							0,
							2));
					holder.tipText
						.setText(R.string.new_publish_release_when_recording_completed);
					holder.container.setBackgroundColor(adapter.context
						.getResources().getColor(R.color.tab_checked));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			com.lidroid.xutils.util.LogUtils.d("UP");
			if (TextUtils.equals(
				holder.tipText.getText(),
				adapter.context.getResources().getString(
					R.string.new_publish_release_when_recording_completed)))
			{
				de.greenrobot.event.EventBus.getDefault().post(
					new NewPublishItemEvent(0, 3));
				holder.tipText
					.setText(R.string.new_publish_pressed_for_recording);
				holder.container.setBackgroundColor(adapter.context
					.getResources().getColor(R.color.new_publish_item_bg));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			com.lidroid.xutils.util.LogUtils.d("CANCEL");
			if (TextUtils.equals(
				holder.tipText.getText(),
				adapter.context.getResources().getString(
					R.string.new_publish_release_when_recording_completed)))
			{
				de.greenrobot.event.EventBus.getDefault().post(
					new NewPublishItemEvent(0, 3));
				holder.tipText
					.setText(R.string.new_publish_pressed_for_recording);
				holder.container.setBackgroundColor(adapter.context
					.getResources().getColor(R.color.new_publish_item_bg));
			}
			break;
		}
		// Only DOWN is consumed; later events return false, which lets the view's own onTouchEvent
		// run as well.
		return false;
	}
}
