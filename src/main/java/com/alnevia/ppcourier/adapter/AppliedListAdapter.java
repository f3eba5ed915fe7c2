/*
 * Binds a list of applied-for items to rows of the adapter_my_applied_rev layout for a ListView.
 * getView reuses recycled rows through an AppliedViewHolder kept in the row's tag. It then fills
 * the avatar, nickname, price, status, type icon, title, apply date and time requirement from the
 * item's MyAppliedModel. On each bind it attaches new chat and phone listeners, handing them this
 * adapter so they can reach its package-private context.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.model.json_model.MyAppliedModel;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.TimeZone;

public class AppliedListAdapter extends BaseAdapter {
	/**
	 * Package-private so the click listeners in this package can read it; AppliedChatClickListener
	 * starts the chat screen from it.
	 */
	Context context;
	private LayoutInflater inflater = null;

	/**
	 * Raw list whose elements getView casts to MyAppliedModel, so any other element type throws a
	 * ClassCastException when its row is drawn. The caller's list is kept as given, so its later
	 * changes are what getCount and getItem see.
	 */
	private List	items;


	public AppliedListAdapter(Context ctx, List listData) {
		context = ctx;
		items = listData;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable across insertions or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppliedViewHolder holder;
		final MyAppliedModel item = (MyAppliedModel) getItem(position);
		// Only a new row inflates the layout and looks up its views. A recycled row gets its
		// holder back from the tag, so every binding below must set each view again, or the row
		// shows the previous item's data.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_my_applied_rev,
					null);
			holder = new AppliedViewHolder(this);

			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.applied_circle_image_view);
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.applied_nickname);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.applied_price_tv);
			holder.descText = (TextView) convertView
					.findViewById(R.id.applied_desc_tv);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.applied_type_iv);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.applied_title_tv);
			holder.publishTimeText = (TextView) convertView
					.findViewById(R.id.applied_publish_time_tv);
			holder.timeRequirementText = (TextView) convertView
					.findViewById(R.id.applied_time_requiement_tv);
			holder.phoneButton = (ImageView) convertView
					.findViewById(R.id.my_applied_phone);
			holder.chatButton = (ImageView) convertView
					.findViewById(R.id.my_applied_chat);
			convertView.setTag(holder);
		} else {
			holder = (AppliedViewHolder) convertView.getTag();
		}

		// The options are rebuilt on every bind. The default face image covers empty URLs, failed
		// loads and the loading period, and images are cached in memory and on disk.
		DisplayImageOptions options = new Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.face_default)
				.showImageOnFail(R.drawable.face_default)
				.showImageOnLoading(R.drawable.face_default)
				.build();

		ImageLoader.getInstance().displayImage(
				item.getPoster().getPicUrl2x(),
				holder.avatarView, options);

		((TextView) holder.nicknameText).setText(item.getPoster()
				.getNickname());
		// The price is shown with the ¥ sign in front, e.g. a price of 15 shows as ¥15.
		holder.priceText.setText("\u00a5" + item.getPrice());
		holder.descText.setText(item.getStatusDesc());
		// ChatRepository maps the request type to a TypeIconModel, and that model's icon resource
		// id is set on the type icon.
		TypeIconModel typeIcon = ChatRepository
				.getTypeIcon(item.getRequestType());
		holder.typeIcon.setImageResource(typeIcon.getIconId());
		holder.titleText.setText(item.getTitle());
		// CommonUtils.formatMonthDay formats the apply time in the device's default time zone.
		holder.publishTimeText.setText(CommonUtils.formatMonthDay(
				item.getApplyTime(), TimeZone.getDefault()));

		// Time type 1 shows the text_jishi string alone. Any other value shows text_yuyue followed
		// by the start–end range in full-width parentheses.
		if (item.getTimeType() == 1) {
			holder.timeRequirementText.setText(R.string.text_jishi);
		} else {
			holder.timeRequirementText.setText(context.getResources()
					.getString(R.string.text_yuyue)
					+ "（"
					+ CommonUtils.formatTimeRange(item.getStartTime(),
							item.getEndTime()) + "）");
		}

		// the call button is only shown when the poster has a phone number
		if (TextUtils.isEmpty(item.getPoster().getPhone())) {
			holder.phoneButton.setVisibility(View.GONE);

		}else{
			holder.phoneButton.setVisibility(View.VISIBLE);
		}

		// Listeners are replaced on every bind, so a recycled row's buttons act on the item now
		// shown and not the one it held before.
		holder.chatButton.setOnClickListener(new AppliedChatClickListener(this, item));

		holder.phoneButton.setOnClickListener(new AppliedPhoneClickListener(this,
				item));

		return convertView;
	}

}
