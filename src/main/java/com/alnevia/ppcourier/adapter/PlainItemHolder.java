/*
 * Holder for plain grid cells, which bind no views and no data.
 */
package com.alnevia.ppcourier.adapter;

class PlainItemHolder extends GridItemHolder
{
	final PublishGridAdapter	adapter;

	PlainItemHolder(
		PublishGridAdapter adapter)
	{
		super(adapter);
		this.adapter = adapter;
	}
}
