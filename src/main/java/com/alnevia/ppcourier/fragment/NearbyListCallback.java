/*
 * Handles the response to one nearby-list request, with its refresh or load-more mode fixed when
 * it is created. A body with status 0 stores the data's transid, parses data.list into
 * HomePageItemModel objects, and then clears or appends to the fragment's items. It also updates
 * hasMore, the footer text and whether the footer is shown. Any other status, a parse error or a
 * network failure shows a network-error toast, stops the refresh spinner and dismisses the
 * progress dialog.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NearbyListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final NearbyFragment fragment;
    /**
     * 1 means refresh and anything else means load-more, matching NearbyFragment's mode values.
     */
    final int loadMode;

    NearbyListCallback(NearbyFragment nearbyFragment, int mode) {
        this.fragment = nearbyFragment;
        this.loadMode = mode;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String message) {
        // The response may arrive after the fragment has left its activity, and in that case there
        // is no context to show the toast with.
        if(this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }
        if(this.fragment.refreshLayout.isRefreshing()) {
            this.fragment.refreshLayout.setRefreshing(false);
        }

        if(this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        com.lidroid.xutils.util.LogUtils.d(response.result.toString());

        try {
            JSONObject result = new JSONObject(response.result.toString());
            // Any status other than 0 goes through onFailure, so the spinner and dialog still
            // close.
            if(result.getInt("status") == 0) {
                JSONObject data = result.getJSONObject("data");
                this.fragment.transId = data.getString("transid");
                List list = LoganSquare.parseList(data.getString("list"), HomePageItemModel.class);
                // A refresh replaces the list. Returning 10 or more items re-enables paging, for
                // example after an earlier load-more had disabled it. Fewer than 10 leaves hasMore
                // as it was.
                if(this.loadMode == 1) {
                    this.fragment.items.clear();
                    if(list.size() >= 10) {
                        this.fragment.hasMore = true;
                        this.fragment.footerText.setText(this.fragment.getResources().getString(R.string.home_list_view_footer_text_more));
                    }
                } else if(list.size() == 0) {
                    this.fragment.hasMore = false;
                    this.fragment.footerText.setText(this.fragment.getResources().getString(R.string.home_list_view_footer_text_no_more));
                }

                this.fragment.items.addAll(list);
                // With fewer than 5 items there is no footer, for example after a refresh that
                // returned 3 items. Once there are 5 or more, the footer is added back only if it
                // is missing, so it is never added twice.
                if(this.fragment.items.size() < 5) {
                    this.fragment.listView.removeFooterView(this.fragment.footerView);
                } else if(this.fragment.listView.getFooterViewsCount() == 0) {
                    this.fragment.listView.addFooterView(this.fragment.footerView);
                }

                this.fragment.adapter.notifyDataSetChanged();
                if(this.fragment.refreshLayout.isRefreshing()) {
                    this.fragment.refreshLayout.setRefreshing(false);
                }

                if(this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                    this.fragment.progressDialog.dismiss();
                }
            } else {
                // A refused load ends as a failed request does.
                onFailure(null, null);
            }
        } catch (JSONException e) {
            // Reached when the body is not valid JSON or lacks status, data, transid or list.
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            if(this.fragment.refreshLayout.isRefreshing()) {
                this.fragment.refreshLayout.setRefreshing(false);
            }

            if(this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
        } catch (IOException e) {
            // Reached when LoganSquare cannot parse the list JSON.
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            if(this.fragment.refreshLayout.isRefreshing()) {
                this.fragment.refreshLayout.setRefreshing(false);
            }

            if(this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
        }

    }
}
