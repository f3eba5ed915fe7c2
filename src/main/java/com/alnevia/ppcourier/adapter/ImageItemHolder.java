/*
 * Holds an image cell's picture and delete button views, which PublishGridAdapter looks up once
 * after inflation.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;

class ImageItemHolder extends GridItemHolder
{
	final PublishGridAdapter	adapter;
	ImageView					deleteButton;
	ImageView					image;

	ImageItemHolder(
		PublishGridAdapter adapter)
	{
		super(adapter);
		this.adapter = adapter;
	}
}
