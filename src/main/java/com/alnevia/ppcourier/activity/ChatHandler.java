/*
 * Main-thread handler for voice recording in ChatDetailActivity. Message 1 marks the recording as
 * cancelled, stops the recorder with false, sends the recorded file as a 60-second voice message
 * and shows record_over_time. Message 4 carries the current volume and selects one of seven volume
 * icons. Other message codes are ignored.
 */
package com.alnevia.ppcourier.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnevia.ppcourier.R;

class ChatHandler extends Handler {

    final ChatDetailActivity activity;

    ChatHandler(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                activity.recordCancelled = true;
                activity.audioRecorder.stop(false);

                // The length is passed as a fixed 60 here rather than read from the recorder.
                activity.sendAudioMessage(activity.recordFileName, 60);
                Toast.makeText(activity, activity.getResources().getString(R.string.record_over_time), Toast.LENGTH_SHORT).show();

                break;
            case 4:
                //随分贝更新音量图标
                int vol = (Integer) msg.obj;
                // Volume bands: below 200 uses icon 01, then 200–600 uses 02, 600–1200 uses 03,
                // 1200–2400 uses 04, 2400–10000 uses 05, 10000–28000 uses 06, and above 28000 uses
                // 07. For example, 1500 falls in the 1200–2400 band and shows icon 04.
                if (vol < 200.0) {
                    activity.recordVolumeImage.setImageResource(R.drawable.tt_sound_volume_01);
                } else if (vol > 200.0 && vol < 600) {
                    activity.recordVolumeImage.setImageResource(R.drawable.tt_sound_volume_02);
                } else if (vol > 600.0 && vol < 1200) {
                    activity.recordVolumeImage.setImageResource(R.drawable.tt_sound_volume_03);
                } else if (vol > 1200.0 && vol < 2400) {
                    activity.recordVolumeImage.setImageResource(R.drawable.tt_sound_volume_04);
                } else if (vol > 2400.0 && vol < 10000) {
                    activity.recordVolumeImage.setImageResource(R.drawable.tt_sound_volume_05);
                } else if (vol > 10000.0 && vol < 28000.0) {
                    activity.recordVolumeImage.setImageResource(R.drawable.tt_sound_volume_06);
                } else if (vol > 28000.0) {
                    activity.recordVolumeImage.setImageResource(R.drawable.tt_sound_volume_07);
                }
                break;
        }
    }
}
