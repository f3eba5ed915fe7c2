/*
 * Fits the source bitmap into the clip frame once the ClipView is ready. The scale makes the
 * image's width match the frame, or its height for landscape images, and the scaled image is
 * centred on the frame by writing the activity's shared imageMatrix.
 */
package com.alnevia.ppcourier.crop_image;

import android.widget.ImageView;

class ClipReadyHandler implements ClipReadyListener {
    final ClipPictureActivity activity;

    ClipReadyHandler(ClipPictureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClipReady() {
        activity.clipView.resetLayout();

        // 获取 ClipViewLayout 的剪切区域尺寸
        int clipHeight = this.activity.clipView.getClipHeight();
        int clipWidth = this.activity.clipView.getClipWidth();
        int centerX = activity.clipView.getClipLeftMargin() + clipWidth / 2;
        int centerY = activity.clipView.getClipTopMargin() + clipHeight / 2;

        // 获取 Bitmap 的宽高
        int sourceBitmapWidth = activity.sourceBitmap.getWidth();
        int sourceBitmapHeight = activity.sourceBitmap.getHeight();

        // 预计 Bitmap 可能的宽高
        float possibleScale = clipWidth * 1.0f / sourceBitmapWidth;
        // 如果 Bitmap 宽度较大且高度较小
        if (sourceBitmapWidth > sourceBitmapHeight) {
            // Example: a 2000x1000 bitmap under a 600x600 frame is landscape, so the scale is
            // 600/1000 = 0.6 and the image becomes 1200x600.
            possibleScale = clipHeight * 1.0f / sourceBitmapHeight;
        }

        float halfScaledWidth = sourceBitmapWidth * possibleScale / 2;
        float halfScaleHeight = sourceBitmapHeight * possibleScale / 2;
        // The top-bar height (srcImage's top, passed in setupClipView) is subtracted so the frame
        // centre, measured in the overlay, maps into srcImage's own coordinates.
        float halfCustomHeight = activity.clipView.getCustomTopBarHeight() + halfScaleHeight;

        // 初始化 imageMatrix 临时矩阵
        activity.srcImage.setScaleType(ImageView.ScaleType.MATRIX);
        activity.imageMatrix.postScale(possibleScale, possibleScale); // 裁剪框的缩放比例
        // Continuing the 0.6 example with a frame at left 60, centerX is 360 and the x shift is
        // 360 - 600 = -240, which centres the 1200-wide image.
        activity.imageMatrix.postTranslate(centerX - halfScaledWidth, centerY - halfCustomHeight); // 裁剪框的位移距离
        activity.srcImage.setImageMatrix(activity.imageMatrix); // 填入原始矩阵
        activity.srcImage.setImageBitmap(activity.sourceBitmap); // 填入原始位图
    }
}
