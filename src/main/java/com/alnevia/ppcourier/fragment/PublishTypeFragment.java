/*
 * One page of the publish popup: it shows a grid of type icons chosen by its "type" argument, and
 * only the type 1 page adds a recommend row. Type 1 lists the current user's frequent types from
 * ChatRepository. Types 2 to 6 each query stored TypeIconModel rows for one fixed typeNameId, and
 * any other value gets an empty grid. Grid taps go to PublishGridItemListener and recommend taps
 * to PublishRecommendClickListener.
 */
package com.alnevia.ppcourier.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.TypeIconAdapter;
import com.alnevia.ppcourier.config.UiState;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.util.ChatRepository;

import java.util.ArrayList;

public class PublishTypeFragment extends Fragment {
    private GridView gridView;
    private TypeIconAdapter gridAdapter;
    private LinearLayout recommendLayout;
    private TextView contentText;

    public PublishTypeFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_publish_window, null);
        gridView = (GridView)inflate.findViewById(R.id.grid_view);
        recommendLayout = (LinearLayout)inflate.findViewById(R.id.recommend_ll);
        contentText = (TextView)inflate.findViewById(R.id.publish_window_content);
        recommendLayout.setOnClickListener(new PublishRecommendClickListener(this));
        // getInt returns 0 when the "type" key is absent, which falls to the default branch and
        // shows an empty grid.
        switch (getArguments().getInt("type")) {
            case 1: {
                gridAdapter = new TypeIconAdapter(getActivity(), ChatRepository.loadFrequentTypes(UserSession.getUserId()), true);
                // 0 is View.VISIBLE; this is the only page that shows the recommend row, and its
                // text comes from UiState.getTitle().
                recommendLayout.setVisibility(0);
                contentText.setText(UiState.getTitle());
                break;
            }
            case 2: {
                gridAdapter = new TypeIconAdapter(getActivity(), DataSupport.where("typeNameId = ?", "2131165790").find(TypeIconModel.class), false);
                // 8 is View.GONE, so the hidden row takes no space in the layout.
                recommendLayout.setVisibility(8);
                break;
            }
            case 3: {
                gridAdapter = new TypeIconAdapter(getActivity(), DataSupport.where("typeNameId = ?", "2131165796").find(TypeIconModel.class), false);
                recommendLayout.setVisibility(8);
                break;
            }
            case 4: {
                gridAdapter = new TypeIconAdapter(getActivity(), DataSupport.where("typeNameId = ?", "2131165789").find(TypeIconModel.class), false);
                recommendLayout.setVisibility(8);
                break;
            }
            case 5: {
                gridAdapter = new TypeIconAdapter(getActivity(), DataSupport.where("typeNameId = ?", "2131165792").find(TypeIconModel.class), false);
                recommendLayout.setVisibility(8);
                break;
            }
            case 6: {
                gridAdapter = new TypeIconAdapter(getActivity(), DataSupport.where("typeNameId = ?", "2131165795").find(TypeIconModel.class), false);
                recommendLayout.setVisibility(8);
                break;
            }
            default: {
                // An empty list still gives the grid an adapter when the type is not one of 1 to
                // 6.
                gridAdapter = new TypeIconAdapter(getActivity(), new ArrayList<>(), false);
                recommendLayout.setVisibility(8);
                break;
            }
        }
        // Set after the switch so that every branch, the default one included, gets its adapter
        // and the same click handler.
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new PublishGridItemListener(this));
        return inflate;
    }
}
