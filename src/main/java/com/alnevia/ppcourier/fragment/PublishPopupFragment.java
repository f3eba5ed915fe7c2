/*
 * Dialog pinned to the bottom of the screen that hosts six tabs over a ViewPager of publish-type
 * pages. The tab and page-change listeners are built once in the constructor. They reach back into
 * the package-private tab views, pager and cached pages, so the highlighted tab and the visible
 * page stay in step whichever one the user changes. onCreateView builds the views and places the
 * window, and onStart stretches it to full width.
 */
package com.alnevia.ppcourier.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnevia.ppcourier.R;

public class PublishPopupFragment extends DialogFragment {
    private OnPageChangeListener pageChangeListener;
    /**
     * One instance shared by all six tabs, which it tells apart by view id.
     */
    private View.OnClickListener tabClickListener;
    TextView tabView1;
    TextView tabView2;
    TextView tabView3;
    TextView tabView4;
    TextView tabView5;
    TextView tabView6;
    /**
     * Filled lazily by PublishPagerAdapter; null until the pager first asks for that page.
     */
    Fragment page1;
    Fragment page2;
    Fragment page3;
    Fragment page4;
    Fragment page5;
    Fragment page6;
    ViewPager viewPager;

    public PublishPopupFragment() {
        pageChangeListener = new TabPageChangeListener(this);
        tabClickListener = new TabClickListener(this);
    }

    /**
     * Returns every tab to the unselected text colour on a transparent background; callers then
     * highlight the selected tab. Needs the tab views from onCreateView and an attached activity.
     */
    final void resetTabColors() {
        tabView1.setTextColor(getActivity().getResources().getColor(R.color.tab_unchecked));
        tabView1.setBackgroundColor(0);
        tabView2.setTextColor(getActivity().getResources().getColor(R.color.tab_unchecked));
        tabView2.setBackgroundColor(0);
        tabView3.setTextColor(getActivity().getResources().getColor(R.color.tab_unchecked));
        tabView3.setBackgroundColor(0);
        tabView4.setTextColor(getActivity().getResources().getColor(R.color.tab_unchecked));
        tabView4.setBackgroundColor(0);
        tabView5.setTextColor(getActivity().getResources().getColor(R.color.tab_unchecked));
        tabView5.setBackgroundColor(0);
        tabView6.setTextColor(getActivity().getResources().getColor(R.color.tab_unchecked));
        tabView6.setBackgroundColor(0);

    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, applied with the CustomDialog theme.
        setStyle(2, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before the dialog's
        // content view is set.
        getDialog().requestWindowFeature(1);
        final View inflate = layoutInflater.inflate(R.layout.view_popup_publish_window, null);
        tabView1 = (TextView)inflate.findViewById(R.id.tab_1_tv);
        tabView2 = (TextView)inflate.findViewById(R.id.tab_2_tv);
        tabView3 = (TextView)inflate.findViewById(R.id.tab_3_tv);
        tabView4 = (TextView)inflate.findViewById(R.id.tab_4_tv);
        tabView5 = (TextView)inflate.findViewById(R.id.tab_5_tv);
        tabView6 = (TextView)inflate.findViewById(R.id.tab_6_tv);
        tabView1.setOnClickListener(tabClickListener);
        tabView2.setOnClickListener(tabClickListener);
        tabView3.setOnClickListener(tabClickListener);
        tabView4.setOnClickListener(tabClickListener);
        tabView5.setOnClickListener(tabClickListener);
        tabView6.setOnClickListener(tabClickListener);
        viewPager = (ViewPager)inflate.findViewById(R.id.publish_view_pager);
        // The child fragment manager makes the pages belong to this dialog rather than to the
        // hosting activity.
        final PublishPagerAdapter adapter = new PublishPagerAdapter(this, this.getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
        inflate.findViewById(R.id.cancel_bn).setOnClickListener(new PopupCancelListener(this));
        final WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        // 81 is Gravity.BOTTOM (80) plus Gravity.CENTER_HORIZONTAL (1), which pins the dialog to
        // the bottom centre.
        attributes.gravity = 81;
        getDialog().getWindow().setAttributes(attributes);
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart(), which shows the dialog; -1 and -2 are MATCH_PARENT width and
        // WRAP_CONTENT height.
        getDialog().getWindow().setLayout(-1, -2);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
