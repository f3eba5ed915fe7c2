/*
 * Caches the views of one push request row, including the avatar and countdown, so
 * PushRequestAdapter2 looks them up only when it inflates a new row.
 */
package com.alnevia.ppcourier.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnevia.ppcourier.custom_view.CountdownView;

import de.hdodenhof.circleimageview.CircleImageView;

class PushRequestViewHolder2
{
	final PushRequestAdapter2 adapter;

	CircleImageView avatar;
	TextView nicknameText;
	TextView titleText;
	TextView typeText;
	TextView timeText;
	TextView timeTypeText;
	TextView distanceText;
	TextView priceText;
	CountdownView countdown;
	View divider;

	PushRequestViewHolder2(PushRequestAdapter2 adapter)
	{
		this.adapter = adapter;
	}
}
