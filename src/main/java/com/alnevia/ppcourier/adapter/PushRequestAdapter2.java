/*
 * Lists pushed requests from PushRequestModel items. Each row shows the poster's avatar and
 * nickname, the title, type name, price and distance. Requests with time type 1 show a
 * CountdownView fed with the seconds left until the apply end time. All others show a formatted
 * start-to-end range, with the countdown and divider hidden. Row views are cached in a
 * PushRequestViewHolder2 kept as the view tag, and the shared ImageLoader loads the avatar
 * asynchronously.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.custom_view.CountdownView;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.model.json_model.PushRequestModel;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PushRequestAdapter2 extends BaseAdapter
{
	private Context context;
	private List items;
	private LayoutInflater inflater;

	public PushRequestAdapter2(Context context, List items)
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
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent)
	{
		PushRequestModel model = (PushRequestModel) getItem(position);
		PushRequestViewHolder2 viewHolder = null;
		// Only a null convert view is inflated. Recycled rows reuse the holder from the tag, so
		// every field below must be set on each call.
		if (null == convert)
		{
			viewHolder = new PushRequestViewHolder2(this);
			convert = inflater.inflate(R.layout.adapter_push_request, null);
			viewHolder.avatar = (CircleImageView) convert
				.findViewById(R.id.head_iv);
			viewHolder.nicknameText = (TextView) convert
				.findViewById(R.id.nickname_tv);
			viewHolder.titleText = (TextView) convert
				.findViewById(R.id.title_tv);
			viewHolder.typeText = (TextView) convert.findViewById(R.id.type_tv);
			viewHolder.timeTypeText = (TextView) convert
				.findViewById(R.id.time_type_tv);
			viewHolder.timeText = (TextView) convert.findViewById(R.id.time_tv);
			viewHolder.priceText = (TextView) convert
				.findViewById(R.id.price_tv);
			viewHolder.distanceText = (TextView) convert
				.findViewById(R.id.distance_tv);
			viewHolder.countdown = (CountdownView) convert
				.findViewById(R.id.time_remaining_tv);
			viewHolder.divider = convert.findViewById(R.id.divider);
			convert.setTag(viewHolder);
		}
		else
		{
			viewHolder = (PushRequestViewHolder2) convert.getTag();
		}
		// Avatars are cached in memory and on disk, and a default face drawable shows while
		// loading, on failure and for an empty uri.
		DisplayImageOptions options = new Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.face_default)
			.showImageOnLoading(R.drawable.face_default)
			.showImageOnFail(R.drawable.face_default).build();
		// getPoster must be non-null here, because both the avatar and the nickname read from it.
		ImageLoader.getInstance().displayImage(
			model.getPoster().getPicUrl2x(),
			viewHolder.avatar,
			options);
		viewHolder.nicknameText.setText(model.getPoster().getNickname());
		viewHolder.titleText.setText(model.getTitle());
		TypeIconModel typeModel =
			ChatRepository.getTypeIcon(model.getRequestType());
		viewHolder.typeText.setText(typeModel.getItemNameId());
		if (model.getTimeType() == 1) // 即时
		{
			viewHolder.timeTypeText.setText(R.string.text_jishi);
			// The time range and the countdown swap visibility, so a recycled row never shows
			// both.
			viewHolder.timeText.setVisibility(View.GONE);
			viewHolder.countdown.setVisibility(View.VISIBLE);
			viewHolder.divider.setVisibility(View.VISIBLE);
			// secondsUntil receives the apply end time cast to long; the request id and the
			// literal prefix are passed along for CountdownView to use.
			viewHolder.countdown.setCountdown(
				CommonUtils.secondsUntil((long) model.getApplyEndTime()),
				model.getRequestId(),
				"剩余时间 ");
		}
		else
		// 预约
		{
			viewHolder.timeTypeText.setText(R.string.text_yuyue);
			viewHolder.timeText.setVisibility(View.VISIBLE);
			viewHolder.timeText.setText(CommonUtils.formatTimeRange(
				model.getStartTime(),
				model.getEndTime()));
			// INVISIBLE rather than GONE keeps the space of the countdown and divider in the
			// layout.
			viewHolder.countdown.setVisibility(View.INVISIBLE);
			viewHolder.divider.setVisibility(View.INVISIBLE);
		}
		// Concatenating with an empty string turns the price into text, so the CharSequence
		// overload of setText is used.
		viewHolder.priceText.setText(model.getPrice() + "");
		// Distance is in metres and set only when positive, e.g. 350 shows 350 with the metre
		// unit. Otherwise the text is cleared.
		if (model.getDistance() > 0)
		{
			viewHolder.distanceText.setText("距离：" + model.getDistance() + "米");
		}
		else
		{
			// Clearing is needed because a recycled row may still show another item's distance.
			viewHolder.distanceText.setText("");
		}
		return convert;
	}
}
