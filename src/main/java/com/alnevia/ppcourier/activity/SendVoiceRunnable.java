/*
 * Builds and sends a voice message over the chat connection. The params carry the receiver, the
 * voice id, the length and the file content as Base64, and the command keeps the caller's tag. Any
 * exception, including a failure to read or encode the file, instead posts a SEND_MSG_FAIL
 * SocketEvent with that same tag on the default EventBus, so subscribers can mark that message as
 * failed.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.event.SocketEvent;
import com.alnevia.ppcourier.model.CachedResponse;
import com.alnevia.ppcourier.command.SendStreamVoiceCmd;
import com.alnevia.ppcourier.type.MessageEventType;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Reads the recorded file, encodes it as Base64 and sends it to msgeeId with SendStreamVoiceCmd
 * under the given tag.
 */
class SendVoiceRunnable implements Runnable {

    final ChatDetailActivity activity;
    final String voiceId;
    final int voiceLength;
    final String tag;

    SendVoiceRunnable(ChatDetailActivity activity, String voiceId, int voiceLength, String tag) {
        this.activity = activity;
        this.voiceId = voiceId;
        this.voiceLength = voiceLength;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            new CachedResponse().setTag("sendstreamvoice");

            JSONObject params = new JSONObject();
            // msgeeId is read from the static field when run executes, not when the runnable is
            // created.
            params.put("msgeeid", ChatDetailActivity.msgeeId);
            params.put("voiceid", voiceId);
            params.put("voicelength", voiceLength);

            // The file path is the audio directory plus voiceId, so voiceId must be the recorded
            // file's name.
            params.put("voicecontent",
                    CommonUtils.encodeFileToBase64(CommonUtils
                            .getAudioDir(activity)
                            + File.separator + voiceId));

            SendStreamVoiceCmd request = new SendStreamVoiceCmd(
                    params, tag);
            activity.sendRequest(request);
        } catch (Exception e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
            // The event carries the caller's tag so the failure can be matched to the message that
            // was queued.
            SocketEvent event = new SocketEvent(MessageEventType.SEND_MSG_FAIL, tag, null);
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }
}
