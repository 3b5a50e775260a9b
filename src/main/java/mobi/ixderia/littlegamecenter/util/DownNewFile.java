/*
 * Downloads a game package with FileDownloader to a path from GameDownloadUtils, then unpacks it
 * into the game's folder and reports through UnPackageImageListener. Progress and download errors
 * go to the listener straight from the downloader's callbacks. Unpacking runs on a new thread, and
 * its result is posted back through a main-looper Handler. The latest task is kept so stopDownload
 * can pause it.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Downloads a game package and unpacks it. All listener calls come on the main thread.
 */
public class DownNewFile {

    public interface UnPackageImageListener {
        void onProgress(int progress, int total);

        /**
         * @param outPath  the folder the game was unpacked to
         * @param filePath the downloaded package
         */
        void onSuccess(String outPath, String filePath);

        void onError();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the last task started; an earlier one can no longer be reached by stopDownload.
     */
    private BaseDownloadTask mTask;

    /**
     * Downloads url and unpacks it into the game's folder (named after gameId).
     */
    public void queryImageCollection(Context context, String url, String gameId, final UnPackageImageListener listener) {
        final String zipPath = GameDownloadUtils.getGameDownloadPath(context, url);
        final String outPath = GameDownloadUtils.getGameUnzipPath(context, gameId, url);
        mTask = FileDownloader.getImpl().create(url).setPath(zipPath).setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Passes raw byte counts, so progress is the bytes received so far and total is
                // the full size in bytes.
                listener.onProgress(soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Deleting and unzipping are blocking file work, so they run off the downloader's
                // callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Removes the old unpacked copy first, so files from an earlier
                            // version don't survive next to the new ones.
                            deleteDir(new File(outPath));
                            GameDownloadUtils.unZip(zipPath, outPath);
                            // Posted to the main looper because the listener may touch views.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(outPath, zipPath);
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e("DownNewFile", "unzip failed: " + e.getMessage());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError();
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtils.e("DownNewFile", "download failed: " + e.getMessage());
                listener.onError();
            }
        });
        mTask.start();
    }

    public void stopDownload() {
        if (mTask != null) {
            // Pauses the task rather than discarding it; does nothing before the first download is
            // started.
            mTask.pause();
        }
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static boolean deleteDir(File dir) {
        // Children go first because File.delete fails on a folder that is not empty.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        // Only the top entry's result is returned; a path that does not exist gives false.
        return dir.delete();
    }
}
