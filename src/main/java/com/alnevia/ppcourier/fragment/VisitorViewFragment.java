/*
 * Placeholder screen shown to a visitor in place of a tab's content, with a login button that
 * opens LoginSlideActivity. The integer argument TYPE chooses the title and tip: 0 uses the
 * message tab strings, 1 the activity tab strings and 2 the my tab strings.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.LoginSlideActivity;

public class VisitorViewFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    private int visitorType;
    private LinearLayout actionBar;
    private TextView titleText;
    private TextView tipText;
    private Button loginButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.visitor_login_btn:

                // The login screen is started from the hosting activity, and this fragment stays
                // underneath it.
                getActivity().startActivity(new
                        Intent(getActivity(), LoginSlideActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false, because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_visitor_view, container, false);
        // The creator must set the arguments; a missing TYPE key reads as 0 and shows the first
        // variant.
        visitorType = getArguments().getInt("TYPE");

        actionBar = (LinearLayout) view.findViewById(R.id.visitor_action_bar_1);
        titleText = (TextView) view.findViewById(R.id.visitor_action_bar_title);
        loginButton = (Button) view.findViewById(R.id.visitor_login_btn);
        loginButton.setOnClickListener(this);
        tipText = (TextView) view.findViewById(R.id.visitor_tip_text);

        // Values outside 0 to 2 match no case and leave the title and tip as the layout defines
        // them.
        switch (visitorType) {
            case 0:
                titleText.setText(getResources().getString(R.string.tab_message));
                tipText.setText(getActivity().getResources().getString(R.string.visitor_1));
                break;
            case 1:
                titleText.setText(getResources().getString(R.string.tab_activity));
                tipText.setText(getActivity().getResources().getString(R.string.visitor_2));
                break;
            case 2:
                titleText.setText(getResources().getString(R.string.tab_my));
                tipText.setText(getActivity().getResources().getString(R.string.visitor_3));
                break;
        }

        return view;
    }
}
