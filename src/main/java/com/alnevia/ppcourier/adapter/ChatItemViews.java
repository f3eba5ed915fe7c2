/*
 * Holds the child views of one MessageAdapter chat row, so a recycled row can be rebound without
 * looking its views up again. Fields prefixed my and your pair up the same kinds of content for
 * each side of the conversation: text, picture, audio, card and other-type layouts. They sit
 * alongside the shared action, footer, time header and slide views.
 */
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

class ChatItemViews {
	final MessageAdapter adapter;
	TextView yourCardTagText;
	ImageView yourCardIcon;
	TextView yourCardTitleText;
	TextView yourAddressText;
	TextView myAddressText;
	TextView myAudioLengthText;
	TextView myOtherTypeTitleText;
	TextView yourCardPriceText;
	TextView yourAudioLengthText;
	TextView yourCardAddressLabel;
	LinearLayout actionLayout;
	ImageView actionIcon;
	TextView actionStatusText;
	TextView yourCardAddressText;
	TextView myOtherTypePostTitleText;
	TextView actionTitleText;
	TextView actionLabel;
	LinearLayout footerLayout;
	TextView footerContentText;
	TextView timeHeaderText;
	LinearLayout myLayout;
	TextView yourOtherTypeTitleText;
	ProgressBar loadingBar;
	LinearLayout yourOtherTypeLayout;
	/**
	 * Typed as View. AudioPlayClickListener casts its background to AnimationDrawable, so it needs
	 * such a background or the tap throws.
	 */
	View myAudioIcon;
	TextView myFailTipText;
	TextView myMessageText;
	TextView yourOtherTypePostTitleText;
	LinearLayout myAudioLayout;
	/**
	 * AudioPathPlayClickListener casts this view's background to AnimationDrawable, so the same
	 * background rule applies here.
	 */
	View yourAudioIcon;
	ImageView myPicture;
	ImageView myAvatar;
	LinearLayout yourLayout;
	SingleSlideView singleSlideView;
	CustomSlideView customSlideView;
	LinearLayout yourAudioLayout;
	RelativeLayout myCardLayout;
	ImageView myCardIcon;
	TextView myCardTagText;
	TextView myCardTitleText;
	TextView myCardPriceText;
	TextView myCardAddressLabel;
	TextView myCardAddressText;
	TextView myCardMemoLabel;
	TextView myCardMemoText;
	LinearLayout myOtherTypeLayout;
	TextView yourCardMemoText;
	TextView yourCardMemoLabel;
	RelativeLayout yourCardLayout;
	RelativeLayout yourCardContentLayout;
	ProgressBar slideProgressBar;
	TextView slideStatusText;
	TextView yourMessageText;
	ImageView yourAvatar;
	FrameLayout leftFrame;
	FrameLayout rightFrame;
	ImageView yourPicture;

	ChatItemViews(MessageAdapter messageadapter) {
		adapter = messageadapter;
	}
}
