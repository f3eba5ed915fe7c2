/*
 * Inflates the first guide page and loads the session avatar into head_iv.
 */
package com.alnevia.ppcourier.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuidePageOneFragment extends Fragment {
    public GuidePageOneFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_1, container, false);
        CircleImageView headImage = (CircleImageView) view.findViewById(R.id.head_iv);
        //设置头像
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.face_default)
                .showImageForEmptyUri(R.drawable.visitor_face)
                .showImageOnLoading(R.drawable.face_default).build();
        // Universal Image Loader shows visitor_face when the URL is null or empty, and
        // face_default while loading or after a failed load.
        ImageLoader.getInstance().displayImage(UserSession.getPicUrl2x(), headImage, imageOptions);
        return view;
    }
}
