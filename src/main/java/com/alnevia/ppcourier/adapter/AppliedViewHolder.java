/*
 * Caches the child views of one applied-list row, so AppliedListAdapter.getView can rebind a
 * recycled row without repeating findViewById lookups.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class AppliedViewHolder {
final AppliedListAdapter adapter;
CircleImageView avatarView;
TextView nicknameText;
TextView priceText;
TextView descText;
ImageView typeIcon;
TextView titleText;
TextView publishTimeText;
TextView timeRequirementText;
ImageView phoneButton;
ImageView chatButton;

AppliedViewHolder(AppliedListAdapter appliedListAdapter){
	super();
	this.adapter = appliedListAdapter;
}

}
