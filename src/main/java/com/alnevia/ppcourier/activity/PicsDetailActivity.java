/*
 * Shows the image URLs from the "urls" extra in a full-screen pager, starting at the "current"
 * index. onCreate wires a PicsPagerAdapter and a long-click listener, and both receive the
 * activity. saveImage copies one image into a "gobring" folder under the public Pictures
 * directory. It reads the file from the Universal Image Loader disk cache when the cache has it
 * and downloads it otherwise.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

public class PicsDetailActivity extends BaseActivity implements android.support.v4.view.ViewPager.OnPageChangeListener {
    ArrayList urls;
    private ViewPager pager;
    private int currentIndex;
    private PicsPagerAdapter adapter;

    private final String saveFolderName = "gobring";


    /**
     * 保存图片 到系统相册中去
     * @param url
     */
    boolean saveImage(String url) {
        // Returns true once the copy finishes and false on any exception. Each call writes a new
        // file named by a random UUID, so saving the same image twice gives two files.
        File parentFile = getSaveDir(saveFolderName);
        File file = new File(parentFile, UUID.randomUUID() + ".jpg");

        InputStream is = null;

        // Cached copy if there is one, otherwise the image is downloaded again
        File imgFile = ImageLoader.getInstance().getDiskCache().get(url);
        try {
            if (imgFile != null && imgFile.exists()) {
                is = new FileInputStream(imgFile);
            } else {
                final String downloadUrl = url;
                // The download runs on its own thread, but download.get() below waits for it, so
                // saveImage still returns only after the whole image is in memory. An error in
                // call() comes back from get() as an ExecutionException and ends in the false
                // branch.
                java.util.concurrent.FutureTask<byte[]> download = new java.util.concurrent.FutureTask<byte[]>(
                        new java.util.concurrent.Callable<byte[]>() {
                            @Override
                            public byte[] call() throws Exception {
                                InputStream in = new com.nostra13.universalimageloader.core.download.BaseImageDownloader(PicsDetailActivity.this).getStream(downloadUrl, null);
                                try {
                                    java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
                                    com.nostra13.universalimageloader.utils.IoUtils.copyStream(in, bos, null);
                                    return bos.toByteArray();
                                } finally {
                                    // Closes the network stream whether the copy succeeds or
                                    // throws.
                                    in.close();
                                }
                            }
                        });
                new Thread(download).start();
                is = new java.io.ByteArrayInputStream(download.get());
            }
            // Both streams are closed in finally blocks, the output first, so a failed copy still
            // releases them before the exception reaches the catch.
            if (is != null) {
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        com.nostra13.universalimageloader.utils.IoUtils.copyStream(is, fos, null);
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
            return true;


        } catch (Exception e) {
            return false;
        }
    }

    public File getSaveDir(String name) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), name);
        // mkdirs also returns false when the folder already exists, and the File is returned
        // either way.
        if (!file.mkdirs()) {
        }
        return file;
    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_big_size_pics);
        // Requires the "urls" extra: when it is absent, urls is null and the size() call below
        // throws.
        urls = getIntent().getStringArrayListExtra("urls");

        for (int i = 0; i < urls.size(); i++) {
            com.lidroid.xutils.util.LogUtils.d((String) urls.get(i));
        }
        // Without a "current" extra the pager opens on the first image.
        currentIndex = getIntent().getIntExtra("current", 0);
        pager = (ViewPager)findViewById(R.id.view_pager);
        adapter = new PicsPagerAdapter(this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(currentIndex);

        pager.setOnLongClickListener(new PicsDetailLongClickListener(this));
    }
}
