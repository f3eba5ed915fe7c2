package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.StatusFlags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the older trip and request detail screens show alike: up to four photos and the poster's
 * certification level.
 */
class DetailViews {

    private static final int[] LEVEL_ICONS = {R.drawable.level_0, R.drawable.level_1, R.drawable.level_2,
            R.drawable.level_3, R.drawable.level_4, R.drawable.level_5};

    /**
     * Fills the URL lists (the picture viewer's lists, kept as the same objects) from the
     * "photos" array ({photourl1x, photourl2x}) and shows the first four; the photo row is hidden
     * when there are none.
     */
    static void showPhotos(JSONArray photos, LinearLayout photosLayout, ImageView[] views, ArrayList urls1x,
                           ArrayList urls2x) throws JSONException {
        urls1x.clear();
        urls2x.clear();
        for (int i = 0; i < photos.length(); i++) {
            urls1x.add(photos.getJSONObject(i).getString("photourl1x"));
            urls2x.add(photos.getJSONObject(i).getString("photourl2x"));
        }
        photosLayout.setVisibility(photos.length() > 0 ? View.VISIBLE : View.GONE);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.picture).showImageForEmptyUri(R.drawable.picture)
                .showImageOnFail(R.drawable.picture).build();
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i < urls1x.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < urls1x.size()) ImageLoader.getInstance().displayImage((String) urls1x.get(i), views[i], options);
        }
    }

    static void showLevel(ImageView icon, int level) {
        icon.setImageResource(LEVEL_ICONS[level]);
    }

    /**
     * The client's rating panel for its own ask or bid: shown once received (status 7 on), with
     * the owner's rating and the client's own, or the form to give it.
     */
    static StatusFlags clientRating(JSONObject d) {
        StatusFlags flags = new StatusFlags();
        flags.setApplicantView(d.optInt("status") >= 7);
        flags.setPosterView(false);
        flags.setApplicantGraded(d.optInt("isclientgrade"));
        flags.setApplicantGradeScore(d.optInt("clientgradescore"));
        flags.setApplicantGradeMemo(d.optString("clientgradememo"));
        flags.setPosterGraded(d.optInt("isownergrade"));
        flags.setPosterGradeScore(d.optInt("ownergradescore"));
        flags.setPosterGradeMemo(d.optString("ownergradememo"));
        return flags;
    }
}
