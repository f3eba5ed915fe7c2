/*
 * A TextView that always reports itself as focused, so a marquee ellipsize setting keeps scrolling
 * its text even when the view does not hold focus.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView only animates a marquee while focused, so forcing true here keeps it running.
     */
    public boolean isFocused() { return true; }
}
