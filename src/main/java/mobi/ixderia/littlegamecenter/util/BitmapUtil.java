package mobi.ixderia.littlegamecenter.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    /**
     * Loads an image and sets it as the view's background, centre-cropped to the view's aspect
     * ratio so it is not stretched.
     *
     * @param defaultRes background shown while loading, -1 to keep the current one
     * @param blur       whether to blur the image first
     */
    public static void loadBmpAndCrop(final View view, String url, int defaultRes, final boolean blur) {
        if (defaultRes != -1) {
            view.setBackgroundResource(defaultRes);
        }
        Glide.with(view).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap bmp = crop(resource, view.getWidth(), view.getHeight());
                if (blur) {
                    bmp = BlurUtil.fastblur(view.getContext(), bmp, 25);
                }
                view.setBackground(new BitmapDrawable(view.getResources(), bmp));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * The largest centred part of the bitmap with the ratio w:h; unchanged when w or h is 0.
     */
    private static Bitmap crop(Bitmap src, int w, int h) {
        if (w <= 0 || h <= 0) {
            return src;
        }
        int sw = src.getWidth();
        int sh = src.getHeight();
        if ((long) sw * h > (long) sh * w) {
            int cw = (int) ((long) sh * w / h);
            return Bitmap.createBitmap(src, (sw - cw) / 2, 0, cw, sh);
        }
        int ch = (int) ((long) sw * h / w);
        return Bitmap.createBitmap(src, 0, (sh - ch) / 2, sw, ch);
    }
}
