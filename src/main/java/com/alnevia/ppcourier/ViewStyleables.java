package com.alnevia.ppcourier;

/**
 * The attribute arrays the custom views read by index, as res/values/attrs.xml declares them.
 */
public final class ViewStyleables {
    public static final int[] CustomSlideView = R.styleable.CustomSlideView;
    public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;
}
