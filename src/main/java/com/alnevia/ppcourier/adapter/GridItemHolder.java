/*
 * Base view holder that is stored as the tag of each publish grid cell.
 */
package com.alnevia.ppcourier.adapter;

class GridItemHolder
{
	final PublishGridAdapter	adapter;

	GridItemHolder(
		PublishGridAdapter adapter)
	{
		this.adapter = adapter;
	}
}
