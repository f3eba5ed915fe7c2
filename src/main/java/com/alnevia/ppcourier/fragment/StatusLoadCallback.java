/*
 * Handles a request-status response and swaps the matching child fragment into container_fl of
 * PublishStatusFragment. On status 0 it parses "data" into an ApplicantListModel and picks a
 * fragment from its timetype and status. Any other status, and any parse error, shows the network
 * error toast instead. Results arriving after the activity is gone or finishing are dropped, so no
 * toast or transaction runs then.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.ApplicantListModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class StatusLoadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final PublishStatusFragment fragment;
    StatusLoadCallback(PublishStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
        // The failure message is logged and toasted only while the activity is alive.
        if (fragment.getActivity() != null && ! fragment.getActivity().isFinishing()) {
            com.lidroid.xutils.util.LogUtils.d(s);
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        if (fragment.getActivity() != null && ! fragment.getActivity().isFinishing()) {
            com.lidroid.xutils.util.LogUtils.d(response.result.toString());
            try {
                JSONObject jsonObject = new JSONObject(response.result.toString());
                if (jsonObject.getInt("status") == 0) {
                    ApplicantListModel model = LoganSquare.parse(jsonObject.getString("data"),
                            ApplicantListModel.class);
                    // With timetype 1, statuses 1 to 4 show RequestStatusFragment and 5 or 6 show
                    // ApplicantFragment; with any other timetype the split is 1 to 3 and 4 or 5.
                    // Status 4 therefore shows RequestStatusFragment when timetype is 1 and
                    // ApplicantFragment otherwise.
                    if (model.getTimetype() == 1) {
                        // Statuses outside these ranges, such as 0 or 7, leave the container
                        // unchanged.
                        switch (model.getStatus()) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            {
                                // The new fragment is stored on the parent's actionBar field
                                // before it is placed, so the parent keeps a reference to it.
                                android.support.v4.app.FragmentTransaction fragmentTransaction = fragment.fragmentManager.beginTransaction();
                                fragment.actionBar = new RequestStatusFragment();

                                fragmentTransaction.replace(R.id.container_fl, fragment.actionBar);
                                // commitAllowingStateLoss doesn't throw when the host's state is
                                // already saved, but the change can then be lost if the activity
                                // is restored.
                                fragmentTransaction.commitAllowingStateLoss();

                                break;
                            }
                            case 5:
                            case 6:
                            {
                                android.support.v4.app.FragmentTransaction fragmentTransaction = fragment.fragmentManager.beginTransaction();
                                // Same replacement, with the instance held in detailPanel instead.
                                fragment.detailPanel = new ApplicantFragment();

                                fragmentTransaction.replace(R.id.container_fl, fragment.detailPanel);
                                fragmentTransaction.commitAllowingStateLoss();

                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        // For timetypes other than 1, the applicant view starts one status
                        // earlier, at 4.
                        switch (model.getStatus()) {
                            case 1:
                            case 2:
                            case 3:
                            {
                                android.support.v4.app.FragmentTransaction fragmentTransaction = fragment.fragmentManager.beginTransaction();
                                fragment.actionBar = new RequestStatusFragment();

                                fragmentTransaction.replace(R.id.container_fl, fragment.actionBar);
                                fragmentTransaction.commitAllowingStateLoss();

                                break;
                            }
                            case 4:
                            case 5:
                            {
                                android.support.v4.app.FragmentTransaction fragmentTransaction = fragment.fragmentManager.beginTransaction();
                                fragment.detailPanel = new ApplicantFragment();

                                fragmentTransaction.replace(R.id.container_fl, fragment.detailPanel);
                                fragmentTransaction.commitAllowingStateLoss();

                                break;
                            }
                            default:
                                break;
                        }
                    }
                } else {
                    // A non-zero status shows the network error text and leaves the container as
                    // it was.
                    Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                com.lidroid.xutils.util.LogUtils.d(e.getMessage());
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                com.lidroid.xutils.util.LogUtils.d(e.getMessage());
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
