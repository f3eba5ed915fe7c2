/*
 * RelativeLayout whose height is measured with the same constraint as its width. An exact width
 * therefore gives a square, so 200px wide yields 200px high, and the given height constraint is
 * ignored.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec is what ties the height to the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
