/*
 * A LinearLayout that inflates the view_grey_divider layout into itself as its own children, so it
 * can be placed in XML or built in code.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alnevia.ppcourier.R;

public class GreyDividerView extends LinearLayout {
    private Context context;

    public GreyDividerView(Context context) {
        this(context, null);
        // A view built in code is not inflated from XML, so the framework never calls
        // onFinishInflate; it is invoked here by hand.
        onFinishInflate();
    }

    public GreyDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // attachToRoot true makes the inflated views children of this layout.
        LayoutInflater.from(context).inflate(R.layout.view_grey_divider, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
