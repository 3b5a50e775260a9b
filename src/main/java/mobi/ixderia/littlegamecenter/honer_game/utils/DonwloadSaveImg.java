/*
 * Writes bitmaps as JPEG files under the external storage DCIM/Camera folder and asks the media
 * scanner to index each one. donwloadImg stores its context and URL in static fields and starts a
 * thread running saveFileRunnable. That thread downloads and decodes the image, stores it with
 * saveFile under a random name, sets a result message and posts it to messageHandler for a toast.
 * saveSingleFile instead takes a ready bitmap, writes the fixed name honor_share.jpg on its own
 * thread and reports to an IShareListener. All state is static and shared across calls.
 */
package mobi.ixderia.littlegamecenter.honer_game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.honer_game.listener.IShareListener;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class DonwloadSaveImg {
    private static final String TAG = "PictureActivity";
    /**
     * Last decoded image, kept between calls. An empty path reuses the previous bitmap; if there
     * is none, saveFile fails on null and the fail message is shown.
     */
    private static Bitmap mBitmap;
    /**
     * Resolved once when the class loads; each run replaces it with the success or fail text
     * before the toast.
     */
    private static String mSaveMessage = GameApplication.context.getResources().getString(R.string.defeat);
    /**
     * Set only by donwloadImg. saveFile's media broadcast reads it, so saveFile relies on an
     * earlier donwloadImg call.
     */
    private static Context context;
    /**
     * URL read by saveFileRunnable; a null or empty value skips the download.
     */
    private static String filePath;

    private static Bitmap mSingleBitmap;

    /**
     * Returns at once, and the download, save and toast happen later. The thread reads context and
     * filePath from the static fields, so values from a later call replace them.
     */
    public static void donwloadImg(Context ctx, String path) {
        context = ctx;
        filePath = path;
        // 启动分线程
        new Thread(saveFileRunnable).start();
    }

    // 保存文件线程
    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    // 得到网络资源并写入文件
                    URL url = new URL(filePath);
                    // 获取图像图片
                    InputStream inputstream = url.openStream();
                    // 获取位图资源
                    mBitmap = BitmapFactory.decodeStream(inputstream);
                    inputstream.close();
                }

                saveFile(mBitmap);

                // Reached only when saveFile returned without throwing.
                mSaveMessage = context.getResources().getString(R.string.save_picture_success);
            } catch (IOException e) {
                mSaveMessage = context.getResources().getString(R.string.save_picture_fail);
                e.printStackTrace();
            } catch (Exception e) {
                // Covers runtime errors such as compressing a null bitmap when decoding failed;
                // the user sees the same fail text as for I/O errors.
                mSaveMessage = context.getResources().getString(R.string.save_picture_fail);
                e.printStackTrace();
            }
            // Sent after both success and failure, so each run ends with one toast.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    // 显示Toast消息
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler was built with the no-arg constructor, so this runs on the looper of the
            // thread that first loaded the class, not on the worker thread.
            Log.d(TAG, mSaveMessage);
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Runs on the caller's thread and returns the absolute path of the new file. The mkdirs result
     * is not checked, so a folder that cannot be created shows up as an IOException when the file
     * is opened.
     */
    public static String saveFile(Bitmap bm) throws IOException {
        File file = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // A random name means each call writes a new file. The DCIM/Camera folder is created when
        // missing.
        String jpgName = UUID.randomUUID().toString() + ".jpg";
        File headFile = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", jpgName);
        String mHeadFilePath = android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + jpgName;


        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(headFile));
        try {
            // Quality 80 of 100. compress writes into the buffer, and flush pushes it to the file
            // before close.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        //保存图片后发送广播通知更新数据库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(headFile);
        intent.setData(uri);
        // Lets gallery apps see the new file without waiting for a full rescan.
        context.sendBroadcast(intent);
        return mHeadFilePath;
    }

    /**
     * Returns immediately and writes on a new thread. The listener gets the path there on
     * success; a failure is logged and passed to shareSucc as the share_fail text.
     */
    public static void saveSingleFile(Activity activity, Bitmap bm, IShareListener listener) throws IOException {

        // One new thread per call, so listener callbacks arrive on that thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty until the path is built, so an error before that point logs an empty
                // path.
                String mHeadFilePath = "";

                try {
                    File file = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // A fixed name means each call overwrites the file written by the previous
                    // one.
                    String jpgName = "honor_share.jpg";

                    File headFile = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", jpgName);
                    mHeadFilePath = android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + jpgName;


                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(headFile));
                    try {
                        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }

                    LogUtils.i("honor_", mHeadFilePath + "=saveSingleFile");

                    //保存图片后发送广播通知更新数据库
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(headFile);
                    intent.setData(uri);
                    activity.sendBroadcast(intent);
                    // Called only after the stream is closed and the scan broadcast is sent.
                    listener.saveSucc(mHeadFilePath);
                } catch (
                        Exception e) {
                    // Any exception, including a null bitmap, ends in a logged error and
                    // share_fail passed to shareSucc instead of saveSucc.
                    e.printStackTrace();
                    LogUtils.e("honor_", mHeadFilePath + "=saveSingleFile,IOException" + e.getMessage());
                    listener.shareSucc(activity.getString(R.string.share_fail));
                }
            }
        }).start();

    }

}
