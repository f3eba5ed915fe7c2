/*
 * Holds the views of an audio cell in the publish grid; PublishGridAdapter fills player and
 * deleteButton after it inflates the cell's layout.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;

import com.alnevia.ppcourier.custom_view.AudioPlayerView;

class AudioItemHolder extends GridItemHolder
{
	AudioPlayerView				player;
	ImageView					deleteButton;
	final PublishGridAdapter	adapter;

	AudioItemHolder(
		PublishGridAdapter adapter)
	{
		super(adapter);
		this.adapter = adapter;
	}
}
