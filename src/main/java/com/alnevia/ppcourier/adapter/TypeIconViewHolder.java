/*
 * Caches a type cell's icon and label, so TypeIconAdapter rebinds recycled cells without further
 * lookups.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TypeIconViewHolder
{
	final TypeIconAdapter		adapter;
	ImageView					icon;
	TextView					label;

	TypeIconViewHolder(
		TypeIconAdapter adapter)
	{
		this.adapter = adapter;
	}
}
