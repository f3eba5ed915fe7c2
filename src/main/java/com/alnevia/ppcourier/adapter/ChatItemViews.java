package com.alnevia.ppcourier.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.custom_view.CustomSlideView;
import com.alnevia.ppcourier.custom_view.SingleSlideView;

/**
 * Holds the views of one chat row, so rows look them up once.
 */
class ChatItemViews {
	final MessageAdapter adapter;
	TextView nameText;
	ImageView avatarImage;
	TextView timeText;
	TextView senderText;
	TextView receiverText;
	TextView replyText;
	TextView addressText;
	TextView priceText;
	TextView actionText;
	TextView descText;
	LinearLayout actionLayout;
	ImageView actionIcon;
	TextView subtitleText;
	TextView titleText;
	TextView distanceText;
	TextView extraText;
	TextView footerText;
	LinearLayout footerLayout;
	TextView footerLabelText;
	TextView titleText2;
	LinearLayout contentLayout;
	TextView leftVoiceText;
	ProgressBar loadingBar;
	LinearLayout leftVoiceLayout;
	/**
	 * Its background must be an AnimationDrawable, because AudioPlayClickListener casts it.
	 */
	View leftVoiceIcon;
	TextView infoText;
	TextView hintText;
	TextView rightVoiceText;
	LinearLayout rightVoiceLayout;
	/**
	 * Its background must be an AnimationDrawable, because AudioPathPlayClickListener casts it.
	 */
	View rightVoiceIcon;
	ImageView photoImage;
	ImageView mapImage;
	LinearLayout mediaLayout;
	SingleSlideView singleSlideView;
	CustomSlideView customSlideView;
	LinearLayout voiceLayout;
	RelativeLayout cardLayout;
	ImageView cardIcon;
	TextView cardTitleText;
	TextView cardSubtitleText;
	TextView cardPriceText;
	TextView cardDescText;
	TextView cardTimeText;
	TextView cardStatusText;
	TextView cardExtraText;
	LinearLayout cardLayout2;
	TextView tipText;
	TextView statusText;
	RelativeLayout leftBubbleLayout;
	RelativeLayout rightBubbleLayout;
	ProgressBar progressBar;
	TextView durationText;
	TextView durationLabel;
	ImageView playIcon;
	FrameLayout leftFrame;
	FrameLayout rightFrame;
	ImageView closeIcon;

	ChatItemViews(MessageAdapter messageadapter) {
		adapter = messageadapter;
	}
}
