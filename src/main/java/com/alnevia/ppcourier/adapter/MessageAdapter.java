/*
 * Turns a list of MsgModel items into chat rows for a list widget. getView reuses each recycled
 * row through a ChatItemViews holder kept in the row's tag, so views are looked up only once. A
 * row takes one of three shapes: a notice card for types 11 to 13, a bubble on the other party's
 * side when isme is "0", or a bubble on the user's own side otherwise. Within a side, msgType
 * picks text, voice, photo, map, card or two-line content. Each call first hides that side's
 * content views and then binds click listeners to the current message, because a recycled row
 * still holds the previous message's state. The small listener classes in this package keep the
 * adapter and message and read package-private fields such as context.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.audio.AudioPlayer;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.CustomSlideView;
import com.alnevia.ppcourier.custom_view.SingleSlideView;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.EmojiHelper;

import java.util.List;
import java.util.TimeZone;

/**
 * Adapter over a raw List whose items must be MsgModel, because getView and needsTimeHeader cast
 * each item. The list reference is stored as passed, so changes the caller makes to that list
 * appear once the list widget redraws, for example after notifyDataSetChanged.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Package-private so the listener classes in this package can use it; the avatar listeners
     * start PersonalInfoActivity from it.
     */
    Context context;

    /**
     * Indexed by list position; getCount, getItem and needsTimeHeader all read it directly, so its
     * order is the display order.
     */
    List messages;

    private EmojiHelper emojiHelper;

    boolean playing = false;

    String playingMsgId = "";

    long lastPlayTime = 0l;

    /**
     * EmojiHelper.init must run before getInstance, which is called on the next line; each new
     * adapter calls init again with its own context.
     */
    public MessageAdapter(Context context, List t_msg) {
        this.context = context;
        messages = t_msg;
        EmojiHelper.init(this.context);
        emojiHelper = EmojiHelper.getInstance();
    }

    /**
     * Builds the header label. If the time falls on the same day in targetTimeZone, the label is
     * the localized "today" string, a space and the hour-minute text; formatHourMinute is passed
     * only the time and no zone. On any other day the whole label is replaced by the short
     * date-time, so the "today" prefix does not appear.
     */
    private String formatTime(Long originTime, TimeZone targetTimeZone) {
        String currentDate = context.getResources().getString(R.string.today) + " ";
        String targetTime = null;

        if (CommonUtils.isSameDay(originTime, targetTimeZone)) {
            targetTime = CommonUtils.formatHourMinute(
                    originTime);
            currentDate += targetTime;
        } else {
            currentDate = CommonUtils.formatShortDateTime(originTime, targetTimeZone);
        }

        return currentDate;
    }

    // A time header is shown for the first item and whenever at least 5 minutes passed since the previous one
    private boolean needsTimeHeader(int position) {
        // The first row has nothing above it, so it always gets a header; returning here also
        // keeps position - 1 below from reaching -1.
        if (position == 0)
            return true;
        // previousTime holds the timestamp of the row at position and currentTime the timestamp of
        // the row above it. parseLong throws NumberFormatException if either value is not numeric.
        long previousTime = Long.parseLong(((MsgModel) messages.get(position)).getTimestamp());
        long currentTime = Long.parseLong(((MsgModel) messages.get(position - 1)).getTimestamp());

        // Integer division truncates toward zero. A gap of 299 gives 4 and no header; a gap of 300
        // gives 5 and a header. A negative gap, where a row is older than the one above it, never
        // gets a header.
        long timeDiff = (previousTime - currentTime) / 60L;
        if (timeDiff < 5)
            return false;
        return true;
    }

    /**
     * Plays the bundled completion sound on a new MediaPlayer for each call. MediaPlayer.create
     * returns null when it cannot prepare the resource. The NullPointerException that follows is
     * caught like any other failure and only logged at debug level, so the caller never sees an
     * exception.
     */
    final void playCompletedSound(){
        try {
            MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.play_completed);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // No reference to the player is kept after this method returns, so releasing
                    // it here is the only point where its native resources are freed.
                    mp.release();
                }
            });
            mPlayer.start();
        }
        catch (Exception e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
        }
    }
    /**
     * Read by stopAnimation, which checks it for null, so it may have no value.
     */
    AnimationDrawable animation;
    AudioPlayer audioPlayer;


    /**
     * Acts only when an animation is set and running. It stops the animation and selects frame 0,
     * so the icon rests on its first frame instead of the frame it stopped on. In every other case
     * it does nothing.
     */
    public void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
            animation.selectDrawable(0);
        }
    }

    /**
     * Row count is simply the list size; an empty list gives no rows.
     */
    @Override
    public int getCount() {
        return messages.size();
    }


    /**
     * Returns the raw list item; callers in this class cast it to MsgModel.
     */
    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * The position is used as the id, so an id follows the slot in the list, not the message
     * stored there.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Binds the message at position to a row. When a convertView is passed in, that same view is
     * returned, so every visibility, text and listener that depends on the message must be set
     * again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        // Inflater is needed only when no recycled row is supplied.
        final LayoutInflater inflater = LayoutInflater.from(context);

        MsgModel message = (MsgModel) getItem(position);

        // One listener instance per call, shared by the picture, card and two-line views below, so
        // a tap on any of them reports this row's message.
        MsgContentClickListener msgCL = new MsgContentClickListener(this,
                message);

        ChatItemViews holder;
        // First use of a row: inflate the layout, look up every child once, and keep the results
        // in a ChatItemViews holder stored as the view's tag. Later calls that receive this row as
        // convertView read the holder back and skip all lookups.
        if (convertView == null) {
            // With a null parent, the layout's root layout params are not applied to the inflated
            // view.
            convertView = inflater.inflate(R.layout.adapter_msg_item, null);
            holder = new ChatItemViews(this);
            holder.timeHeaderText = ((TextView) convertView
                    .findViewById(R.id.msg_time));
            holder.myLayout = ((LinearLayout) convertView
                    .findViewById(R.id.msg_right_me_layout));
            holder.loadingBar = ((ProgressBar) convertView
                    .findViewById(R.id.msg_right_progressbar));
            holder.myFailTipText = ((TextView) convertView
                    .findViewById(R.id.msg_right_fail_tip));
            holder.myMessageText = ((TextView) convertView
                    .findViewById(R.id.msg_right_me_text_msg));
            holder.myPicture = ((ImageView) convertView
                    .findViewById(R.id.msg_right_image_map));
            holder.myAvatar = ((ImageView) convertView
                    .findViewById(R.id.my_head_icon));

            holder.yourLayout = ((LinearLayout) convertView
                    .findViewById(R.id.msg_left_you_layout));
            holder.yourAvatar = ((ImageView) convertView
                    .findViewById(R.id.your_head_icon));
            holder.yourMessageText = ((TextView) convertView
                    .findViewById(R.id.msg_left_you_text_msg));
            holder.yourPicture = ((ImageView) convertView
                    .findViewById(R.id.msg_left_you_image_map));
            holder.rightFrame = ((FrameLayout) convertView
                    .findViewById(R.id.msg_right_me_image_fl));
            holder.leftFrame = ((FrameLayout) convertView
                    .findViewById(R.id.msg_left_you_image_fl));

            holder.yourAddressText = (TextView) convertView
                    .findViewById(R.id.addr_type3);
            holder.myAddressText = (TextView) convertView
                    .findViewById(R.id.me_addr_type3);

            holder.myCardLayout = ((RelativeLayout) convertView
                    .findViewById(R.id.msg_right_me_type_4));
            holder.myCardIcon = (ImageView) convertView
                    .findViewById(R.id.msg_right_me_type_4_icon);
            holder.myCardTagText = (TextView) convertView
                    .findViewById(R.id.msg_right_me_type_4_tag);
            holder.myCardTitleText = (TextView) convertView
                    .findViewById(R.id.msg_right_me_type_4_title);
            holder.myCardPriceText = (TextView) convertView
                    .findViewById(R.id.msg_right_me_type_4_payment);
            holder.myCardAddressLabel = (TextView) convertView
                    .findViewById(R.id.msg_right_me_type_4_addr_title);
            holder.myCardAddressText = (TextView) convertView
                    .findViewById(R.id.msg_right_me_type_4_addr);
            holder.myCardMemoLabel = (TextView) convertView
                    .findViewById(R.id.msg_right_me_type_4_memo_title);
            holder.myCardMemoText = (TextView) convertView
                    .findViewById(R.id.msg_right_me_type_4_memo);
            holder.myOtherTypeLayout = (LinearLayout) convertView
                    .findViewById(R.id.msg_right_me_type_other);
            holder.myOtherTypeTitleText = (TextView) convertView
                    .findViewById(R.id.msg_right_me_type_other_line_1);
            holder.myOtherTypePostTitleText = (TextView) convertView
                    .findViewById(R.id.msg_right_me_type_other_line_2);

            holder.yourCardLayout = ((RelativeLayout) convertView
                    .findViewById(R.id.msg_left_you_type_4));
            holder.yourCardContentLayout = ((RelativeLayout) convertView
                    .findViewById(R.id.msg_left_you_type_4_content));
            holder.yourCardIcon = (ImageView) convertView
                    .findViewById(R.id.msg_left_you_type_4_icon);
            holder.yourCardTagText = (TextView) convertView
                    .findViewById(R.id.msg_left_you_type_4_tag);
            holder.yourCardTitleText = (TextView) convertView
                    .findViewById(R.id.msg_left_you_type_4_title);
            holder.yourCardPriceText = (TextView) convertView
                    .findViewById(R.id.msg_left_you_type_4_payment);
            holder.yourCardAddressLabel = (TextView) convertView
                    .findViewById(R.id.msg_left_you_type_4_addr_title);
            holder.yourCardAddressText = (TextView) convertView
                    .findViewById(R.id.msg_left_you_type_4_addr);
            holder.yourCardMemoLabel = (TextView) convertView
                    .findViewById(R.id.msg_left_you_type_4_memo_title);
            holder.yourCardMemoText = (TextView) convertView
                    .findViewById(R.id.msg_left_you_type_4_memo);
            holder.customSlideView = (CustomSlideView) convertView.findViewById(R.id.msg_left_you_slide_view);
            holder.singleSlideView = (SingleSlideView) convertView.findViewById(R.id.msg_left_you_single_slide_view);
            holder.slideProgressBar = (ProgressBar) convertView.findViewById(R.id.msg_left_you_slide_progress_bar);
            holder.slideStatusText = (TextView) convertView.findViewById(R.id.msg_left_you_slide_text);

            holder.yourOtherTypeLayout = (LinearLayout) convertView
                    .findViewById(R.id.msg_left_you_type_other);
            holder.yourOtherTypeTitleText = (TextView) convertView
                    .findViewById(R.id.msg_left_you_type_other_line_1);
            holder.yourOtherTypePostTitleText = (TextView) convertView
                    .findViewById(R.id.msg_left_you_type_other_line_2);
            holder.myAudioLayout = (LinearLayout) convertView
                    .findViewById(R.id.msg_right_me_audio_ll);
            holder.myAudioIcon = convertView
                    .findViewById(R.id.msg_right_me_audio_view);
            holder.yourAudioLayout = (LinearLayout) convertView
                    .findViewById(R.id.msg_left_you_audio_ll);
            holder.yourAudioIcon = convertView
                    .findViewById(R.id.msg_left_you_audio_view);
            holder.myAudioLengthText = (TextView) convertView
                    .findViewById(R.id.msg_right_me_audio_length_tv);
            holder.yourAudioLengthText = (TextView) convertView
                    .findViewById(R.id.msg_left_other_audio_length_tv);

            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.msg_confirm);
            holder.actionStatusText = (TextView) convertView
                    .findViewById(R.id.msg_confirm_status_desc);
            holder.actionTitleText = (TextView) convertView
                    .findViewById(R.id.msg_confirm_title);
            holder.actionLabel = (TextView) convertView
                    .findViewById(R.id.msg_title_1);
            holder.footerLayout = (LinearLayout) convertView
                    .findViewById(R.id.msg_complaint_ll);
            holder.footerContentText = (TextView) convertView
                    .findViewById(R.id.msg_complaint_content);

            holder.actionIcon = (ImageView) convertView.findViewById(R.id.msg_confirm_icon);

            // The else branch reads this tag back; without it getTag would return null and the
            // first use of holder would fail.
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViews) convertView.getTag();
        }

        // Set on every call rather than only at inflation, because a recycled row would otherwise
        // keep listeners bound to the message it showed before.
        holder.myPicture.setOnClickListener(msgCL);
        holder.yourPicture.setOnClickListener(msgCL);

        holder.myOtherTypeLayout.setOnClickListener(msgCL);
        holder.myCardLayout.setOnClickListener(msgCL);
        holder.yourCardContentLayout.setOnClickListener(msgCL);
        holder.yourOtherTypeLayout.setOnClickListener(msgCL);

        // The own avatar opens the profile for the user id in UserSession; the other avatar opens
        // the profile for this message's msgeeid.
        holder.myAvatar.setOnClickListener(new SelfAvatarClickListener(this));
        holder.yourAvatar.setOnClickListener(new OtherAvatarClickListener(this, message));

        // The time zone is the device's default zone, fetched again by its id.
        if (needsTimeHeader(position)) {
            holder.timeHeaderText.setVisibility(View.VISIBLE);
            holder.timeHeaderText.setText(formatTime(Long.valueOf(Long.parseLong(
                    message.getTimestamp())), TimeZone.getTimeZone(TimeZone
                    .getDefault().getID())));
        } else {
            holder.timeHeaderText.setVisibility(View.GONE);
        }


        // The three option sets differ only in placeholder drawable (face, picture or map), which
        // shows while loading, for an empty URI and on failure. All three cache in memory and on
        // disk, and they are rebuilt on each getView call.
        DisplayImageOptions faceDisplayImageOptions = (new Builder())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.face_default)
                .showImageOnFail(R.drawable.face_default)
                .showImageOnLoading(R.drawable.face_default).build();

        DisplayImageOptions photoDisplayImageOptions = (new Builder())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.picture)
                .showImageOnLoading(R.drawable.picture)
                .showImageOnFail(R.drawable.picture)
                .build();

        DisplayImageOptions mapDisplayImageOptions = (new Builder())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.map_default)
                .showImageOnLoading(R.drawable.map_default)
                .showImageOnFail(R.drawable.map_default)
                .build();


        // types 11, 12 and 13 are shown as notice cards (confirm, complete, complaint)
        if (message.getMsgType() == 11
                || message.getMsgType() == 12
                || message.getMsgType() == 13) {
            // A notice row hides both bubble layouts. The per-side content views are not reset
            // here, because their parent layouts are already hidden.
            holder.myLayout.setVisibility(View.GONE);
            holder.yourLayout.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);
            // Types 11 and 12 fill the same fields from the same getters and differ only in icon;
            // both hide the footer line.
            if (message.getMsgType() == 11) {
                holder.footerLayout.setVisibility(View.GONE);
                holder.actionIcon.setImageResource(R.drawable.msg_confirm_icon);
                holder.actionLabel.setText("要求：");
                holder.actionStatusText.setText(message.getMsgText());
                holder.actionTitleText.setText(message.getPosttitleRev());
            } else if (message.getMsgType() == 12) {
                holder.footerLayout.setVisibility(View.GONE);
                holder.actionIcon.setImageResource(R.drawable.msg_complete_icon);
                holder.actionLabel.setText("要求：");
                holder.actionStatusText.setText(message.getMsgText());
                holder.actionTitleText.setText(message.getPosttitleRev());
            } else {
                // Only type 13 shows the footer line. For 13, actionTitleText gets the complaint text
                // and the footer gets the post title, while 11 and 12 put the post title in
                // actionTitleText.
                holder.footerLayout.setVisibility(View.VISIBLE);
                holder.actionIcon.setImageResource(R.drawable.msg_complaint_icon);
                holder.actionLabel.setText("投诉内容：");
                holder.actionStatusText.setText(message.getMsgText());
                holder.actionTitleText.setText(message.getComplaintcontent());
                holder.footerContentText.setText(message.getPosttitleRev());
            }
        } else {
            // Every non-notice row hides the notice card. getIsme must not return null, or equals
            // throws. Any value other than "0" is drawn on the user's own side.
            holder.actionLayout.setVisibility(View.GONE);
            if (message.getIsme().equals("0")) {// is others
                // Reset the left side's content views first, so that the switch below shows only
                // what this type needs and a recycled row keeps nothing from an earlier type. A
                // type with no case here, such as 9, leaves all of these views hidden.
                holder.yourPicture.setVisibility(View.GONE);
                holder.yourMessageText.setVisibility(View.GONE);
                holder.myLayout.setVisibility(View.GONE);
                holder.yourLayout.setVisibility(View.VISIBLE);
                holder.yourAddressText.setVisibility(View.GONE);
                holder.myAddressText.setVisibility(View.GONE);
                holder.yourCardLayout.setVisibility(View.GONE);
                holder.yourOtherTypeLayout.setVisibility(View.GONE);
                holder.yourAudioLayout.setVisibility(View.GONE);
                holder.yourAudioLengthText.setVisibility(View.GONE);
                holder.leftFrame.setVisibility(View.GONE);

                // The other party's avatar URL comes from the message itself, not from the
                // session.
                ImageLoader.getInstance()
                        .displayImage(message.getPicurl2x(), holder.yourAvatar,
                                faceDisplayImageOptions);


                switch (message.getMsgType()) {
                    case 0: // text
                        holder.yourMessageText.setVisibility(View.VISIBLE);
                        holder.yourMessageText.setText(emojiHelper.parseEmoji(message
                                .getMsgText()));
                        break;
                    case 1: // voice
                        holder.yourAudioLayout.setVisibility(View.VISIBLE);
                        // Bubble width grows with recordTime: 2.5 dp per unit plus 50 dp. For
                        // example, 10 gives 75 dp and 60 gives 200 dp, converted to pixels by
                        // dpToPx.
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                CommonUtils.dpToPx(context, (float) (2.5 * message.getRecordTime() + 50.0)), LinearLayout.LayoutParams.WRAP_CONTENT);
                        holder.yourAudioLayout.setLayoutParams(lp1);
                        holder.yourAudioLengthText.setVisibility(View.VISIBLE);
                        // Shows the length followed by a double-quote mark, for example 10".
                        holder.yourAudioLengthText.setText(message.getRecordTime() + "\"");
                        break;
                    case 2: // photo
                        holder.leftFrame.setVisibility(View.VISIBLE);
                        holder.yourPicture.setVisibility(View.VISIBLE);
                        // The params object is read from myPicture and set on yourPicture, so both
                        // views hold the same instance and a change made through one shows on the
                        // other.
                        ViewGroup.LayoutParams lytParam = holder.myPicture
                                .getLayoutParams();
                        lytParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lytParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.yourPicture.setLayoutParams(lytParam);
                        // photoheight2x is parsed as an int and used as a minimum height in pixels
                        // without dp conversion; a non-numeric value throws NumberFormatException.
                        holder.yourPicture.setMinimumHeight(Integer.parseInt(message
                                .getPhotoheight2x()));
                        ImageLoader.getInstance()
                                .displayImage(message.getPhotoUrl2x(), holder.yourPicture,
                                        photoDisplayImageOptions);
                        break;
                    case 3: // location
                        holder.leftFrame.setVisibility(View.VISIBLE);
                        holder.yourPicture.setVisibility(View.VISIBLE);
                        // A fixed 200 by 120 dp tile. Because the params are taken from myPicture,
                        // this size is written into that view's params object too.
                        ViewGroup.LayoutParams lytParam2 = holder.myPicture
                                .getLayoutParams();
                        lytParam2.height = CommonUtils.dpToPx(context, 120.0f);
                        lytParam2.width = CommonUtils.dpToPx(context, 200.0f);
                        holder.yourPicture.setLayoutParams(lytParam2);

                        // The map image URL is built by CommonUtils from the shared latitude,
                        // longitude and address; the address is also shown as text below the
                        // image.
                        ImageLoader.getInstance()
                                .displayImage(CommonUtils.buildMapImageUrl(message.getSharedLat(), message.getSharedLng(), message.getSharedAddr()), holder.yourPicture,
                                        mapDisplayImageOptions);
                        holder.yourAddressText.setVisibility(View.VISIBLE);
                        holder.yourAddressText.setText(message.getSharedAddr());
                        break;
                    case 4: // delegate

                        // Delegate card: both address rows are shown. The memo rows appear only
                        // when the shop list is non-empty; TextUtils.isEmpty treats both null and
                        // an empty string as empty.
                        holder.yourCardLayout.setVisibility(View.VISIBLE);
                        holder.yourCardAddressText.setVisibility(View.VISIBLE);
                        holder.yourCardAddressLabel.setVisibility(View.VISIBLE);
                        holder.yourCardIcon.setImageResource(R.drawable.trip_icon);
                        // Tag text is three resource strings joined in order: left mark, delegate
                        // label, right mark.
                        holder.yourCardTagText.setText(context.getResources().getString(R.string.alert_msg_left)
                                + context.getResources().getString(R.string.alert_msg_4_rev) + convertView.getResources().getString(R.string.alert_msg_right));
                        holder.yourCardTitleText.setText(message.getPosttitle());
                        holder.yourCardPriceText.setText(message
                                .getDelegateQuotation());
                        holder.yourCardAddressText.setText(message
                                .getDelegateAddr());
                        if(!TextUtils.isEmpty(message.getDelegateShoplist())) {
                            holder.yourCardMemoText.setVisibility(View.VISIBLE);
                            holder.yourCardMemoLabel.setVisibility(View.VISIBLE);
                            holder.yourCardMemoText.setText(message.getDelegateShoplist());
                        }else {
                            holder.yourCardMemoText.setVisibility(View.GONE);
                            holder.yourCardMemoLabel.setVisibility(View.GONE);
                        }
                        // status 1: still open, show the slider to act on it
                        if(message.getLastActionStatus() == 1) {
                            // All four slide-area views are set in both branches, so a recycled
                            // row drops the slider or status text of its previous message. The
                            // slider's listener is given this message, so a slide acts on this
                            // row.
                            holder.customSlideView.setVisibility(View.VISIBLE);
                            holder.slideProgressBar.setVisibility(View.GONE);
                            holder.slideStatusText.setVisibility(View.GONE);
                            holder.singleSlideView.setVisibility(View.GONE);
                            holder.customSlideView.setSlideLister(new TripActionListener(this, message));
                        }else {
                            holder.customSlideView.setVisibility(View.GONE);
                            holder.slideProgressBar.setVisibility(View.GONE);
                            holder.slideStatusText.setVisibility(View.VISIBLE);
                            holder.singleSlideView.setVisibility(View.GONE);
                            // Statuses 2 to 8 each map to one resource string. Any other value,
                            // such as 0 or 9, shows empty text.
                            switch (message.getLastActionStatus()) {
                                case 2:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.application_2_cancel));
                                    break;
                                case 3:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.refuse_title));
                                    break;
                                case 4:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.application_4_timeout));
                                    break;
                                case 5:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.accept_title));
                                    break;
                                case 6:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.application_6_confirm));
                                    break;
                                case 7:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.application_7_confirm));
                                    break;
                                case 8:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.application_8_finish));
                                    break;
                                default:
                                    holder.slideStatusText.setText("");
                                    break;
                            }
                        }
                        break;
                    case 5:
                        // Types 5, 6 and 8 are bound the same way here: message title on the first
                        // line and post title on the second.
                        holder.yourOtherTypeLayout.setVisibility(View.VISIBLE);
                        holder.yourOtherTypeTitleText.setText(message.getMsgtitle());
                        holder.yourOtherTypePostTitleText.setText(message.getPosttitle());
                        break;
                    case 6:
                        holder.yourOtherTypeLayout.setVisibility(View.VISIBLE);
                        holder.yourOtherTypeTitleText.setText(message.getMsgtitle());
                        holder.yourOtherTypePostTitleText.setText(message.getPosttitle());
                        break;
                    case 8:
                        holder.yourOtherTypeLayout.setVisibility(View.VISIBLE);
                        holder.yourOtherTypeTitleText.setText(message.getMsgtitle());
                        holder.yourOtherTypePostTitleText.setText(message.getPosttitle());
                        break;
                    case 7: // request
                        // Request card: the address rows are hidden, and the memo rows are always
                        // shown with getDelegateMemo instead of the shop list. At status 1 it uses
                        // SingleSlideView with AcceptRequestListener instead of the
                        // CustomSlideView used by delegate cards.
                        holder.yourCardLayout.setVisibility(View.VISIBLE);
                        holder.yourCardAddressText.setVisibility(View.GONE);
                        holder.yourCardAddressLabel.setVisibility(View.GONE);
                        holder.yourCardMemoText.setVisibility(View.VISIBLE);
                        holder.yourCardMemoLabel.setVisibility(View.VISIBLE);
                        holder.yourCardIcon.setImageResource(R.drawable.request_icon);
                        holder.yourCardTagText.setText(context.getResources().getString(R.string.alert_msg_left)
                                + context.getResources().getString(R.string.alert_msg_7) + convertView.getResources().getString(R.string.alert_msg_right));
                        holder.yourCardTitleText.setText(message.getPosttitle());
                        holder.yourCardPriceText.setText(message
                                .getDelegateQuotation());
                        holder.yourCardMemoText.setText(message
                                .getDelegateMemo());
                        if(message.getLastActionStatus() == 1) {
                            holder.singleSlideView.setVisibility(View.VISIBLE);
                            holder.customSlideView.setVisibility(View.GONE);
                            holder.slideProgressBar.setVisibility(View.GONE);
                            holder.slideStatusText.setVisibility(View.GONE);
                            holder.singleSlideView.setSlideLister(new AcceptRequestListener(this, message));
                        }else {
                            holder.singleSlideView.setVisibility(View.GONE);
                            holder.customSlideView.setVisibility(View.GONE);
                            holder.slideProgressBar.setVisibility(View.GONE);
                            holder.slideStatusText.setVisibility(View.VISIBLE);
                            // The mapping differs from the delegate card: here 3 shows the
                            // not-accepted string, 4 the accepted string and 5 the timeout string.
                            // Only 2 to 6 have text; any other value shows empty text.
                            switch (message.getLastActionStatus()) {
                                case 2:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.application_2_cancel));
                                    break;
                                case 3:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.application_3_r_not_accept));
                                    break;
                                case 4:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.accept_title));
                                    break;
                                case 5:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.application_4_timeout));
                                    break;
                                case 6:
                                    holder.slideStatusText.setText(context.getResources().getString(R.string.application_6_confirm));
                                    break;
                                default:
                                    holder.slideStatusText.setText("");
                                    break;
                            }
                        }
                        break;
                }
            } else {
                // Own side: hide the other side's layout, then reset the own content views, as on
                // the left, before the switch shows what the type needs.
                holder.yourLayout.setVisibility(View.GONE);

                holder.myLayout.setVisibility(View.VISIBLE);

                holder.myPicture.setVisibility(View.GONE);
                holder.myMessageText.setVisibility(View.GONE);
                holder.yourAddressText.setVisibility(View.GONE);
                holder.myAddressText.setVisibility(View.GONE);
                holder.myCardLayout.setVisibility(View.GONE);
                holder.myOtherTypeLayout.setVisibility(View.GONE);
                holder.myAudioLayout.setVisibility(View.GONE);
                holder.myAudioLengthText.setVisibility(View.GONE);
                holder.rightFrame.setVisibility(View.GONE);

                // The own avatar URL comes from UserSession, so it is the same for every own row.
                ImageLoader.getInstance()
                        .displayImage(UserSession.getPicUrl2x(), holder.myAvatar,
                                faceDisplayImageOptions);

                switch (message.getMsgType()) {
                    case 0: // text
                        holder.myMessageText.setVisibility(View.VISIBLE);
                        holder.myMessageText.setText(emojiHelper.parseEmoji(message
                                .getMsgText()));
                        break;
                    case 1: // voice
                        holder.myAudioLayout.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                CommonUtils.dpToPx(context, (float) (2.5 * message.getRecordTime() + 50.0)), LinearLayout.LayoutParams.WRAP_CONTENT);
                        holder.myAudioLayout.setLayoutParams(lp2);
                        holder.myAudioLengthText.setVisibility(View.VISIBLE);
                        holder.myAudioLengthText.setText(message.getRecordTime() + "\"");
                        break;
                    case 2: // photo
                        holder.rightFrame.setVisibility(View.VISIBLE);
                        holder.myPicture.setVisibility(View.VISIBLE);
                        // These params are the same myPicture object that the left-side cases also
                        // write into.
                        ViewGroup.LayoutParams lytParam = holder.myPicture
                                .getLayoutParams();
                        // File URIs and other URLs take the same steps: wrap-content size, then a
                        // load with the photo options.
                        if (message.getPhotoUrl2x().startsWith("file")) {
                            lytParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lytParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            holder.myPicture.setLayoutParams(lytParam);
                            ImageLoader.getInstance().displayImage(message.getPhotoUrl2x(), holder.myPicture, photoDisplayImageOptions);
                        } else {
                            lytParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lytParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            holder.myPicture.setLayoutParams(lytParam);
                            ImageLoader.getInstance().displayImage(message.getPhotoUrl2x(), holder.myPicture, photoDisplayImageOptions);
                        }
                        break;
                    case 3: // location
                        holder.rightFrame.setVisibility(View.VISIBLE);
                        holder.myPicture.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams lytParam2 = holder.myPicture
                                .getLayoutParams();
                        lytParam2.height = CommonUtils.dpToPx(context, 120.0f);
                        lytParam2.width = CommonUtils.dpToPx(context, 200.0f);
                        holder.myPicture.setLayoutParams(lytParam2);
                        ImageLoader.getInstance()
                                .displayImage(CommonUtils.buildMapImageUrl(message.getSharedLat(), message.getSharedLng(), message.getSharedAddr()), holder.myPicture,
                                        mapDisplayImageOptions);
                        holder.myAddressText.setVisibility(View.VISIBLE);
                        holder.myAddressText.setText(message.getSharedAddr());
                        break;
                    case 4: // delegate
                        // The own delegate card uses the same memo rule as the left card; no slide
                        // views are set on this side.
                        holder.myCardLayout.setVisibility(View.VISIBLE);
                        holder.myCardAddressLabel.setVisibility(View.VISIBLE);
                        holder.myCardAddressText.setVisibility(View.VISIBLE);
                        holder.myCardIcon.setImageResource(R.drawable.trip_icon);
                        holder.myCardTagText.setText(context.getResources().getString(R.string.alert_msg_left)
                                + context.getResources().getString(R.string.alert_msg_4_rev) + convertView.getResources().getString(R.string.alert_msg_right));
                        holder.myCardTitleText.setText(message.getPosttitle());
                        holder.myCardPriceText.setText(message
                                .getDelegateQuotation());
                        holder.myCardAddressText.setText(message
                                .getDelegateAddr());
                        if(!TextUtils.isEmpty(message.getDelegateShoplist())) {
                            holder.myCardMemoLabel.setVisibility(View.VISIBLE);
                            holder.myCardMemoText.setVisibility(View.VISIBLE);
                            holder.myCardMemoText.setText(message.getDelegateShoplist());
                        }else {
                            holder.myCardMemoLabel.setVisibility(View.GONE);
                            holder.myCardMemoText.setVisibility(View.GONE);
                        }
                        break;
                    case 5:
                    case 6:
                    case 8:
                        // The three types share one body by fall-through: message title, then post
                        // title.
                        holder.myOtherTypeLayout.setVisibility(View.VISIBLE);
                        holder.myOtherTypeTitleText.setText(message.getMsgtitle());
                        holder.myOtherTypePostTitleText.setText(message.getPosttitle());
                        break;
                    case 7: // request
                        // Own request card: address rows hidden and memo rows shown with the
                        // delegate memo, with the same field mapping as the left request card.
                        holder.myCardLayout.setVisibility(View.VISIBLE);
                        holder.myCardAddressLabel.setVisibility(View.GONE);
                        holder.myCardAddressText.setVisibility(View.GONE);
                        holder.myCardMemoLabel.setVisibility(View.VISIBLE);
                        holder.myCardMemoText.setVisibility(View.VISIBLE);
                        holder.myCardIcon.setImageResource(R.drawable.request_icon);
                        holder.myCardTagText.setText(context.getResources().getString(R.string.alert_msg_left)
                                + context.getResources().getString(R.string.alert_msg_7) + convertView.getResources().getString(R.string.alert_msg_right));
                        holder.myCardTitleText.setText(message
                                .getPosttitle());
                        holder.myCardPriceText.setText(message
                                .getDelegateQuotation());
                        holder.myCardMemoText.setText(message
                                .getDelegateMemo());
                        break;
                }

                // myFailTipText is drawn with the app's icon typeface, so its text shows as a glyph.
                holder.myFailTipText.setTypeface(MyApplication.getIconTypeface());

                // The two checks run in this order so that failure wins. If both flags are 1, the
                // bar is hidden again and only the fail tip shows. If sending is 1 and failed is
                // 0, only the bar shows.
                if (message.getSendingFlag() == 1) {
                    holder.loadingBar.setVisibility(View.VISIBLE);
                } else {
                    holder.loadingBar.setVisibility(View.GONE);

                }
                if (message.getFailedFlag() == 1) {
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.myFailTipText.setVisibility(View.VISIBLE);
                } else {
                    holder.myFailTipText.setVisibility(View.GONE);

                }

                // The resend listener gets this message and is set even while the tip is hidden,
                // so it is already in place once a later bind shows the tip.
                holder.myFailTipText.setOnClickListener(new ResendClickListener(this, message));
            }
        }

        // Both text views get a long-click listener carrying this row's text, whichever side is
        // visible.
        holder.myMessageText.setOnLongClickListener(new MsgLongClickListener(this, message.getMsgText()));
        holder.yourMessageText.setOnLongClickListener(new MsgLongClickListener(this, message.getMsgText()));

        // The own and other voice bubbles use different listener classes. Both receive the holder
        // so they can reach this row's audio views.
        holder.myAudioLayout.setOnClickListener(new AudioPlayClickListener(this, message, holder));
        holder.yourAudioLayout.setOnClickListener(new AudioPathPlayClickListener(this, message, holder));
        // The notice card opens order details for this message; the listener is set even when the
        // card is hidden.
        holder.actionLayout.setOnClickListener(new OrderDetailClickListener(this, message));
        return convertView;
    }
}
