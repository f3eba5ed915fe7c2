/*
 * Drives the publish grid, where each ItemSummary's getId picks one of four cell kinds: 0 image, 1
 * plain, 2 recording, 3 audio. For each new cell, getView inflates the matching layout and holder,
 * and a bind*Holder method looks up its views. On every call, a bind*Item method then refreshes
 * the cell from the model. Delete and record gestures go through listener classes that post
 * NewPublishItemEvent on EventBus rather than changing items here. The record listener keeps its
 * press time in touchDownTime, which all cells share.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.custom_view.AudioPlayerView;
import com.alnevia.ppcourier.custom_view.SquareRelativeLayout;
import com.alnevia.ppcourier.model.ItemSummary;

import java.io.File;
import java.util.List;

public class PublishGridAdapter extends BaseAdapter
{
	private List			items;
	Context					context;
	private LayoutInflater	inflater;
	/**
	 * Time of the latest ACTION_DOWN on a recording cell; RecordTouchListener sets it and reads it
	 * back to measure how long the cell is held.
	 */
	long					touchDownTime;

	public PublishGridAdapter(
		Context context,
		List items)
	{
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(
		int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(
		int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		// Four layouts match ids 0 to 3. Because getItemViewType returns the id, every id must lie
		// in that range for recycling to hand back a view of the same kind.
		return 4;
	}

	@Override
	public int getItemViewType(
		int position)
	{
		ItemSummary model = (ItemSummary) items.get(position);
		return model.getId();
	}

	@Override
	public View getView(
		final int position,
		View view,
		ViewGroup parent)
	{
		final ItemSummary model = (ItemSummary) getItem(position);
		GridItemHolder holder = null;
		if (null == view)
		{
			switch (model.getId())
			{
			case 0:
				view = inflater.inflate(
					R.layout.adapter_new_publish_grid_item_type_1,
					null);
				holder = new ImageItemHolder(this);
				view.setTag(holder);
				bindImageHolder((ImageItemHolder) holder, view);
				break;
			case 1:
				view = inflater.inflate(
					R.layout.adapter_new_publish_grid_item_type_2,
					null);
				holder = new PlainItemHolder(this);
				view.setTag(holder);
				bindPlainHolder((PlainItemHolder) holder, view);
				break;
			case 2:
				view = inflater.inflate(
					R.layout.adapter_new_publish_grid_item_type_3,
					null);
				holder = new RecordingItemHolder(this);
				view.setTag(holder);
				bindRecordingHolder((RecordingItemHolder) holder, view);
				break;
			case 3:
				view = inflater.inflate(
					R.layout.adapter_new_publish_grid_item_type_4,
					null);
				holder = new AudioItemHolder(this);
				view.setTag(holder);
				bindAudioHolder((AudioItemHolder) holder, view);
				break;
			default:
				holder = new GridItemHolder(this);
				break;
			}
		}
		else
		{
			// Recycled views come from the same view type, so the holder in the tag matches the id
			// switched on below.
			holder = (GridItemHolder) view.getTag();
		}
		// This runs for new and recycled cells alike, so the data and listeners always reflect the
		// item at this position.
		switch (model.getId())
		{
		case 0:
			bindImageItem((ImageItemHolder) holder, model, position);
			break;
		case 1:
			bindPlainItem((PlainItemHolder) holder, model);
			break;
		case 2:
			bindRecordingItem((RecordingItemHolder) holder, model);
			break;
		case 3:
			bindAudioItem((AudioItemHolder) holder, model);
			break;
		}
		return view;
	}

	// ImageHolder
	private void bindImageHolder(
		ImageItemHolder holder,
		View view)
	{
		holder.deleteButton = (ImageView) view.findViewById(R.id.grid_delete);
		holder.image = (ImageView) view.findViewById(R.id.grid_image);
	}

	private void bindImageItem(
		ImageItemHolder holder,
		ItemSummary model,
		int position)
	{
		// Memory and disk caching are both off, and one placeholder drawable is shown while
		// loading, on failure and for an empty uri.
		DisplayImageOptions options = new Builder().cacheInMemory(false).cacheOnDisk(false)
			.showImageForEmptyUri(R.drawable.picture).showImageOnLoading(R.drawable.picture)
			.showImageOnFail(R.drawable.picture).build();
		// Titles that contain storage are treated as local file paths. They become a file uri,
		// decoded so that percent-escapes added by Uri.fromFile do not reach the loader; other
		// titles go to the loader as given.
		if (model.getTitle().contains("storage"))
		{
			Uri uri = Uri.fromFile(new File(model.getTitle()));
			ImageLoader.getInstance().displayImage(
				Uri.decode(uri.toString()),
				holder.image,
				options);
		}
		else
		{
			ImageLoader.getInstance().displayImage(model.getTitle(), holder.image, options);
		}
		// A new listener is made on each bind to capture the current position, so a recycled cell
		// deletes the item it now shows.
		holder.deleteButton.setOnClickListener(new GridDeleteClickListener(
			this,
			position));
	}

	// PlainHolder
	private void bindPlainHolder(
		PlainItemHolder holder,
		View view)
	{
	}

	private void bindPlainItem(
		PlainItemHolder holder,
		ItemSummary model)
	{
	}

	// RecordingHolder
	private void bindRecordingHolder(
		RecordingItemHolder holder,
		View view)
	{
		holder.tipText = (TextView) view.findViewById(R.id.grid_recoding_tip);
		holder.container = (SquareRelativeLayout) view
			.findViewById(R.id.grid_rl);
	}

	private void bindRecordingItem(
		RecordingItemHolder holder,
		ItemSummary model)
	{
		// The touch listener is replaced on each bind so that it refers to this cell's holder.
		holder.container.setOnTouchListener(new RecordTouchListener(
			this,
			holder));
	}

	// AudioHolder
	private void bindAudioHolder(
		AudioItemHolder holder,
		View view)
	{
		holder.deleteButton = (ImageView) view.findViewById(R.id.grid_delete);
		holder.player = (AudioPlayerView) view.findViewById(R.id.grid_player);
	}

	private void bindAudioItem(
		AudioItemHolder holder,
		ItemSummary model)
	{
		// getCount supplies the clip length and getSubtitle supplies the url to play.
		holder.player.setLength(model.getCount());
		holder.player.setUrl(model.getSubtitle());
		holder.deleteButton.setOnClickListener(new AudioDeleteClickListener(
			this,
			holder));
	}
}
