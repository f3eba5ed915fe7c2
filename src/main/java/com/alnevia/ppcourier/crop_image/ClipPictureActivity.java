/*
 * Crop screen: the user drags and pinch-zooms an image under a fixed clip frame, and the framed
 * pixels are saved as a JPEG. onCreate wires the touch and confirm handlers and defers setup to
 * ClipLayoutListener, which calls setupClipView once the image view has a position. setupClipView
 * loads the bitmap named by the intent data and adds a ClipView whose ready callback,
 * ClipReadyHandler, fits the bitmap into the frame through imageMatrix. Touch handling then edits
 * that same shared matrix, and onClick captures the window, crops it to the frame and writes the
 * result to the EXTRA_OUTPUT URI.
 */
package com.alnevia.ppcourier.crop_image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;

import java.io.IOException;
import java.io.OutputStream;

public class ClipPictureActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    ClipView clipView;
    private Uri inputUri;
    private Uri outputUri;

    Bitmap sourceBitmap;
    ImageView srcImage;
    /**
     * Matrix applied to srcImage. It is package-visible because ClipReadyHandler writes the
     * initial fit into it; savedMatrix holds a snapshot of it taken at the start of each gesture.
     */
    Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * Touch mode: 0 is idle, 1 is a one-finger drag and 2 is a two-finger zoom. Down events set it
     * and every up event clears it.
     */
    private int touchMode = 0; // 初始化状态
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private View sureButton;

    // 封装点触事件
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v; // 将 View 强转为 ImageView
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: //主点按下
                // The matrix is saved here so each move is applied to the gesture's starting state
                // instead of compounding on the previous move.
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN: //副点按下
                startDistance = spacing(event);
                // When the fingers are 10 px apart or less the gesture is ignored and the mode
                // stays as it was, so a near-zero start distance cannot produce a huge scale
                // ratio.
                if (startDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(midPoint, event);
                    touchMode = 2;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // 是一个手指拖动
                if (touchMode == 1) {
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(dx, dy);
                }
                // 两个触点,缩放
                else if (touchMode == 2) {
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Scale is measured against the distance at pointer-down. Fingers that
                        // start 100 px apart and spread to 150 px give 1.5, applied about the
                        // saved midpoint.
                        float scale = newDistance / startDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the moves and ups of
        // the gesture.
        view.setImageMatrix(imageMatrix);
        return true;
    }


    /**
     * 计算X轴和Y轴的平均值
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float f1 = event.getX(0) + event.getX(1);
        float f2 = event.getY(0) + event.getY(1);
        point.set(f1 / 2.0F, f2 / 2.0F);
    }

    // 定义副点触摸初始值
    private float startDistance = 1.0f;

    /**
     * 计算2个触摸点之间的距离
     */
    private float spacing(MotionEvent event){
        float f1 = event.getX(0) - event.getX(1);
        float f2 = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(f1 * f1 + f2 * f2);
    }


    /**
     * 将ClipImageView中的图片生成Bitmap
     *
     * @return Bitmap
     */
    private Bitmap clipBitmap() {
        // 获得当前屏幕图像
        View screenView = getWindow().getDecorView();
        screenView.setDrawingCacheEnabled(true);
        screenView.buildDrawingCache();
        // 去除状态栏
        Rect statusBarRect = new Rect();
        // The top of the visible frame is the status bar height; the drawing cache covers the
        // whole decor view, bar included.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
        int statusBarHeight = statusBarRect.top;
        // 截取剪辑的图像
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache(), clipView.getClipLeftMargin(), statusBarHeight + clipView.getClipTopMargin(), clipView.getClipWidth(), clipView.getClipHeight());
        // 销毁 cache
        screenView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 初始化 ClipView
     *
     * @param top
     */
    void setupClipView(int top) {
        // This is called once from ClipLayoutListener with srcImage's top, which tells the overlay
        // how far below the top bar the image area starts.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            outputUri = (Uri) extras.getParcelable(MediaStore.EXTRA_OUTPUT);
        }
        inputUri = intent.getData();
        // With no input image there is nothing to crop, so the screen closes.
        if (inputUri == null) {
            finish();
            return;
        }

        // 获取 bitmap
        String bitmapUri = Uri.decode(inputUri.toString());
        // loadImageSync blocks until the image is decoded, and this call runs on the UI thread
        // inside the layout callback.
        sourceBitmap = ImageLoader.getInstance().loadImageSync(bitmapUri);
        clipView = new ClipView(this);
        clipView.setCustomTopBarHeight(top);
        clipView.setClipReadyListener(new ClipReadyHandler(this));
        // The ClipView covers the whole content area on top of the existing layout. The bitmap is
        // only placed later, when ClipReadyHandler is called.
        addContentView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void onClick(View v) {
        Bitmap output = clipBitmap();
        OutputStream outputStream = null;
        try {
            // 保存图片
            outputStream = getContentResolver().openOutputStream(outputUri);
            if (outputStream != null) {
                // The image is written as JPEG at quality 90.
                output.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
            }
        } catch (IOException ex) {
            // A failed write reports RESULT_CANCELED and closes the screen; the finally block
            // still closes the stream.
            setResult(RESULT_CANCELED, null);
            finish();
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // A completed save sets RESULT_OK with no data intent; the caller reads the
        // image from the output URI.
        setResult(RESULT_OK, null);
        finish();
    }

    private TextView actionIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_crop_pic_activity);

        srcImage = (ImageView) findViewById(R.id.src_pic);
        srcImage.setOnTouchListener(this);
        ViewTreeObserver observer = srcImage.getViewTreeObserver();
        // Setup waits for layout because srcImage.getTop() stays 0 until the view has been
        // positioned.
        observer.addOnGlobalLayoutListener(new ClipLayoutListener(this));

        sureButton = findViewById(R.id.sure);
        sureButton.setOnClickListener(this);

        actionIcon = (TextView) findViewById(R.id.clip_pic_action_iconic_1);
        actionIcon.setTypeface(MyApplication.getIconTypeface());

        findViewById(R.id.clip_pic_back_linear_layout).setOnClickListener(new ClipBackListener(this));

    }
}
