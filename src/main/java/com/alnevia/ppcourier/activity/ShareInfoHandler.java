/*
 * Fetches the share content for ShareDialogActivity and starts loading its image. On status 0 it
 * stores the link, title, description, image URL and caption on the activity. It then calls
 * loadImage with a pair of numbers chosen by type. Otherwise, or on HTTP failure or a parse error,
 * it shows the network-error toast and finishes the activity.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

// Handles the share info json response and loads the share image
class ShareInfoHandler extends com.lidroid.xutils.http.callback.RequestCallBack {

    final ShareDialogActivity activity;
    /**
     * Share target chosen in ShareItemClickListener, 0, 1 or 2; any other value stores the content
     * but loads no image and leaves the activity open.
     */
    final int type;

    ShareInfoHandler(ShareDialogActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject responseObject = new JSONObject(responseInfo.result.toString());
            int status = responseObject.getInt("status");
            if (status == 0) {
                JSONObject jsonObject = responseObject.getJSONObject("data");
                activity.link = jsonObject.getString("link");
                activity.title = jsonObject.getString("title");
                // The description comes from the key "descption" exactly; if it is missing,
                // getString throws and the activity finishes with the error toast.
                activity.description = jsonObject.getString("descption");
                activity.image = jsonObject.getString("image");
                activity.caption = jsonObject.getString("caption");
                // Type picks the two trailing loadImage arguments: 0 gives (0, 0), 1 gives (1, 1)
                // and 2 gives (0, 2).
                switch (type) {
                    case 0:
                        // load image into bitmap
                        activity.loadImage(activity.image, 0, 0);
                        break;
                    case 1:
                        // load image into bitmap
                        activity.loadImage(activity.image, 1, 1);
                        break;
                    case 2:
                        activity.loadImage(activity.image, 0, 2);
                        break;
                    default:
                        // ignored
                        break;
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }


}
