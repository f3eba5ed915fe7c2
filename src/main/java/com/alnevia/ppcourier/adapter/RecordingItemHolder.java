/*
 * Holds a recording cell's container and tip text; RecordTouchListener reads the tip text as the
 * recording state and recolors the container.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.TextView;

import com.alnevia.ppcourier.custom_view.SquareRelativeLayout;

class RecordingItemHolder extends GridItemHolder
{
	final PublishGridAdapter	adapter;
	SquareRelativeLayout		container;
	TextView					tipText;

	RecordingItemHolder(
		PublishGridAdapter adapter)
	{
		super(adapter);
		this.adapter = adapter;
	}
}
