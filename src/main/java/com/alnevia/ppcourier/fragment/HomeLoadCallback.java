/*
 * Handles the home list response started by PublishFormDialog.loadData; loadType 1 replaces the
 * list and 0 appends a page. On status 0 it parses the "data" array into HomePageItemModel items,
 * updates hasMore and the footer text, shows or hides the footer, and notifies the adapter. Every
 * outcome, failures included, stops the swipe spinner and closes the progress dialog. A successful
 * load also posts HomeRefreshDelayTask, which turns pull-to-refresh off 300 ms later.
 */
package com.alnevia.ppcourier.fragment;

import android.os.Handler;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HomeLoadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final PublishFormDialog fragment;
    /**
     * 1 for a refresh and 0 for load-more, matching PublishFormDialog's refreshType and
     * loadMoreType.
     */
    final int loadType;
    HomeLoadCallback(PublishFormDialog  fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
        // The toast is skipped once the fragment has left its activity.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }

        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        com.lidroid.xutils.util.LogUtils.d(response.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.result.toString());
            // A non-zero status only stops the indicators; the current list stays as it was.
            if (jsonObject.getInt("status") == 0) {
                List<HomePageItemModel> models = LoganSquare.parseList(jsonObject.getString("data"),
                        HomePageItemModel.class);
                // A refresh drops the old items first. Ten or more results mark more pages as
                // available: 12 items set hasMore true and the "more" footer text, while 6 items
                // leave hasMore and the footer text unchanged.
                if (loadType == 1) {
                    fragment.items.clear();
                    if (models.size() >= 10) {
                        fragment.hasMore = true;
                        fragment.footerText.setText(fragment.getResources().getString(R.string.home_list_view_footer_text_more));
                    }
                } else if (models.size() == 0) {
                    fragment.hasMore = false;
                    fragment.footerText.setText(fragment.getResources().getString(R.string.home_list_view_footer_text_no_more));
                }
                fragment.items.addAll(models);
                // With fewer than 5 items the footer is removed; otherwise it is added back if
                // missing. A refresh returning 3 items hides it, and a later 12-item refresh shows
                // it again.
                if (fragment.items.size() < 5) {
                    fragment.listView.removeFooterView(fragment.footerView);
                } else  {
                    if (fragment.listView.getFooterViewsCount() == 0) {
                        fragment.listView.addFooterView(fragment.footerView);
                    }
                }

                fragment.adapter.notifyDataSetChanged();
                if (fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }

                // 300 ms later HomeRefreshDelayTask disables pull-to-refresh.
                // HomeScrollListener.onScroll enables it again whenever the first visible row's
                // top is not above the list top.
                new Handler().postDelayed(new HomeRefreshDelayTask(HomeLoadCallback.this), 300);
            } else {
                if (fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.setRefreshing(false);
            }
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }

        } catch (IOException e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.setRefreshing(false);
            }
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }
    }
}
