/*
 * Shrinks image files off the main thread. compress calls onStart on the caller's thread, and then
 * one new thread decodes each path in order with a power-of-two sample size, writes a JPEG to the
 * cache folder and collects the new paths in input order. Through mHandler, that thread then posts
 * either onCompressError with the first exception or onCompressSuccess with all the paths.
 */
package mobi.ixderia.littlegamecenter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;

/**
 * Compresses images on a worker thread into JPEG files in the cache folder (longest side at most
 * 1280 px, quality 80) and reports the new paths on the main thread.
 */
public class CompressUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final CompressListener mListener;
    /**
     * Bound to the main looper, so the listener's callbacks run on the UI thread whichever thread
     * called compress.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CompressUtil(CompressListener listener) {
        this.mListener = listener;
    }

    public void compress(String sourcePath) {
        compress(Collections.singletonList(sourcePath));
    }

    public void compress(final List<String> sourcePathList) {
        mListener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                // The first failing path ends the whole batch: only the error is reported, and
                // files already written stay in the cache folder.
                try {
                    for (String path : sourcePathList) {
                        result.add(compressOne(path));
                    }
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onCompressError(e);
                        }
                    });
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onCompressSuccess(result);
                    }
                });
            }
        }).start();
    }

    private String compressOne(String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longest side fits: for 4000 x 3000 the side goes 4000,
        // 2000, 1000, so the sample is 4 and the result about 1000 x 750. An unreadable file
        // leaves outWidth at -1 and the sample at 1, and the full decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        // nanoTime keeps file names from different calls apart.
        File out = new File(GameApplication.context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } finally {
            // The bitmap is recycled even when writing fails, which frees its pixel memory at
            // once.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    public interface CompressListener {
        void onStart();

        void onCompressSuccess(List<String> compressPathList);

        void onCompressError(Exception e);
    }
}
