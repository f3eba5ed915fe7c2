/*
 * Caches the views of one published-item row, so MyPublishedAdapter finds them once per inflated
 * layout and reuses them when the row is recycled.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MyPublishedViewHolder
{
	final MyPublishedAdapter	adapter;

	ImageView					typeIcon;
	TextView					typeName;
	TextView					publishTimeText;
	TextView					timeText;
	TextView					priceText;
	TextView					addrText;
	TextView					titleText;
	TextView					statusDes;

	MyPublishedViewHolder(
		MyPublishedAdapter adapter)
	{
		this.adapter = adapter;
	}
}
