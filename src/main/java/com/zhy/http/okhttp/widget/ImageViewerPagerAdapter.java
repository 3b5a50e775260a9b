/*
 * Supplies the viewer's pages: each path becomes a zoomable PhotoView filled by Glide, from the
 * network when the string starts with "http" and from a local file otherwise. Tapping an image
 * finishes the host activity. A long press asks whether to save the picture; confirming starts a
 * worker thread that obtains a bitmap by decoding the file or fetching it with an HTTP GET. The
 * worker writes the bitmap as a JPEG into the app's external cache directory, inserts it into the
 * MediaStore and broadcasts a media scan. The outcome is posted to the main thread as a toast.
 */
package com.zhy.http.okhttp.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.http.okhttp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerPagerAdapter extends PagerAdapter {


    private Context mContext;
    private ArrayList<String> mPicUrlList;
    private int mDefaultResId;

    /**
     * Accepts a null list, in which case getCount is 0 and no page is ever built.
     */
    ImageViewerPagerAdapter(Context context, ArrayList<String> picUrlList, int defaultResId) {
        this.mContext = context;
        this.mPicUrlList = picUrlList;
        this.mDefaultResId = defaultResId;
    }

    @Override
    public int getCount() {
        return mPicUrlList == null ? 0 : mPicUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PhotoView photoView = new PhotoView(mContext);
        String picUrl = mPicUrlList.get(position);
        // The placeholder shows while loading, every fetched and transformed version is
        // disk-cached, and thumbnail(0.2f) first shows a copy at 20% of full size.
        RequestOptions options = new RequestOptions()
                .placeholder(mDefaultResId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // An empty or null entry loads nothing, but the blank view is still added so the page
        // exists.
        if (!TextUtils.isEmpty(picUrl)) {
            if (picUrl.startsWith("http")) {
                Glide.with(mContext).load(picUrl).apply(options).thumbnail(0.2f).into(photoView);
            } else {
                File file = new File(picUrl);
                // A missing local file shows a toast and leaves the page blank.
                if (file.exists()) {
                    Glide.with(mContext).load(file).apply(options).thumbnail(0.2f).into(photoView);
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.view_picture_is_damaged), Toast.LENGTH_SHORT).show();
                }

            }

        }
        // The view must be in the container before it is returned as the page key.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Finishing is only possible when the adapter was built with an Activity context.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the position captured when this page was built, so it saves the same entry
                // the page displays.
                showSaveImageDialog(mPicUrlList.get(position));
                return true;
            }
        });

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    /**
     * 保存图片至相册
     *
     * @param bitmap
     */
    private boolean saveImageToGallery(Bitmap bitmap) {
        // A null bitmap, for example from a failed decode, counts as a failed save.
        if (mContext == null || bitmap == null) {
            return false;
        }
        // getExternalCacheDir can return null when external storage is unavailable, and the method
        // then returns false.
        File appDir = mContext.getExternalCacheDir();
        if (appDir != null && appDir.exists()) {
            // The name is the current time in milliseconds plus ".jpg", so two saves in the same
            // millisecond write to the same file.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try {

                FileOutputStream fos = new FileOutputStream(file);

                // Bitmap.CompressFormat.JPEG 格式
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Write errors above are only printed, so success is judged from the file: it must
            // exist and be non-empty.
            if (!file.exists()) {
                return false;
            } else {
                if (file.length() == 0) {
                    return false;
                }
            }
            //把文件插入到系统图库
            try {
                // Copies the image into the system gallery with fileName as its title; a failure
                // here is only printed and does not change the result.
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 通知图库更新
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return true;
        }
        return false;
    }


    /**
     * 显示保存图片的对话框
     *
     * @param imageURL
     */
    private void showSaveImageDialog(final String imageURL) {

        // The dialog is built on a themed wrapper of the adapter's context so it takes the given
        // alert style.
        AlertDialog dialog = new AlertDialog
                .Builder(new ContextThemeWrapper(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert_SelfC))
                .setTitle(mContext.getResources().getString(R.string.prompt))//设置对话框标题
                .setMessage(mContext.getResources().getString(R.string.are_you_sure_to_save_the_picture))//设置显示的内容

                .setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {//添加取消


                    public void onClick(DialogInterface dialog, int which) {//响应事件

                        dialog.dismiss();

                    }

                })
                .setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {//添加确定


                    public void onClick(DialogInterface dialog, int which) {//响应事件

                        // getBitmap only starts a thread and returns, so the dialog closes right
                        // away while the save runs in the background.
                        getBitmap(imageURL);
                        dialog.dismiss();

                    }

                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * 根据URL获取图片
     *
     * @param path
     */
    private void getBitmap(final String path) {
        // Network access and decoding run off the main thread; this thread ends after a single
        // attempt.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A local picture is read from its file; only "http" entries are fetched.
                    if (!path.startsWith("http")) {
                        showSaveResult(saveImageToGallery(BitmapFactory.decodeFile(path)));
                        return;
                    }
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Connecting and reading each get up to 5 seconds, after which an exception
                    // ends the attempt without a toast.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    conn.connect();
                    // Any other status code skips saving, and no toast is shown.
                    if (conn.getResponseCode() == 200) {// 响应代码200表示访问网站成功
                        InputStream inputStream = conn.getInputStream();
                        // decodeStream returns null for data that is not an image, which leads to
                        // the failure toast.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                        boolean isSaved = saveImageToGallery(bitmap);
                        showSaveResult(isSaved);
                    }
                } catch (Exception e) {
                    // Failures are only printed.
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * The toast goes through the main thread's Looper, so the worker thread ends once it has saved.
     */
    private void showSaveResult(final boolean isSaved) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // isSaved chooses between the success and failure messages.
                Toast.makeText(mContext, isSaved ? mContext.getResources().getString(R.string.picture_saved_successfully) : mContext.getResources().getString(R.string.image_saving_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
