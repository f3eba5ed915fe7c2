/*
 * Runs after the camera reaches a newly selected item and moves the highlight to it. It finds the
 * on-screen marker whose PlaceInfo id equals the new index. It removes the current highlighted
 * marker and that item's normal marker. It then starts two avatar loads whose listeners add the
 * replacements: the old item as a normal marker and the new item as the highlighted one, recorded
 * in selectedMarker and selectedIndex.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.PlaceInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

class MarkerAnimationCallback implements AMap.CancelableCallback {
    final MapPageChangeListener pageListener;
    /**
     * Page position of the new item; it is compared with PlaceInfo ids, so the code treats ids as
     * dataList positions.
     */
    final int index;

    MarkerAnimationCallback(MapPageChangeListener pageListener, int index) {
        this.pageListener = pageListener;
        this.index = index;
    }

    // Replace the previously selected marker with a normal one and the
    // marker of the newly selected item with a highlighted one
    @Override
    public void onFinish() {
        // Only markers the map lists for the screen are searched. If the new item's marker is not
        // among them, nothing is swapped.
        List markers = pageListener.fragment.map.getMapScreenMarkers();
        for(int j=0;j<markers.size();j++){
            PlaceInfo info = (PlaceInfo) ((Marker) markers.get(j)).getObject();
            // Markers with no stored object are skipped.
            if(info == null){
                LogUtils.d("null");
            }else{
            if(info.getId() == index){
                Marker marker_before = (Marker)markers.get(j);
                PlaceInfo focusInfo = (PlaceInfo) pageListener.fragment.dataList.get(index);
                pageListener.fragment.selectedMarker.remove();
                View markerView = LayoutInflater.from(pageListener.fragment.getActivity()).inflate(R.layout.view_gaode_map_marker, null);
                CircleImageView headIV = (CircleImageView) markerView.findViewById(R.id.head_iv);
                // selectedIndex still names the old item at this point; it changes only when the
                // new highlighted marker's load completes.
                ImageLoader.getInstance().displayImage(((PlaceInfo) pageListener.fragment.dataList.get(pageListener.fragment.selectedIndex)).getAvatar(), headIV,
                        pageListener.fragment.displayOptions, new FocusMarkerLoadListener(this,markerView));

                marker_before.remove();

                View selectedView = LayoutInflater.from(pageListener.fragment.getActivity()).inflate(R.layout.view_gaode_map_marker_selected, null);
                CircleImageView selectedIV = (CircleImageView) selectedView.findViewById(R.id.head_iv);
                ImageLoader.getInstance().displayImage(focusInfo.getAvatar(), selectedIV,
                        pageListener.fragment.displayOptions, new SelectedMarkerImageListener(this,selectedView,focusInfo));
                // Only the first match is handled.
                break;
            }
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
