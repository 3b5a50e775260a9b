/*
 * Starts game package downloads through FileDownloader and tracks each one by its url, so that a
 * later list row can ask whether that url is still downloading and attach its own listener. When a
 * download is done, unZipGame drops the url's entry, unpacks the archive into a temporary folder,
 * swaps it in for the game's folder, and stores the folder path and hot-update version in
 * preferences. One shared instance holds the url-to-task map for the whole app.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.HashMap;
import java.util.Map;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

/**
 * Game package downloads over FileDownloader, one task per url, so that a list row bound again
 * to a running download can take over its progress.
 */
public class FileDownloadManager {
    private static FileDownloadManager sInstance;
    /**
     * Keyed by url. A second addDownloadGameTask for the same url overwrites the entry, so
     * isDownload and replaceDownloadListener then see only the newer task.
     */
    private final Map<String, BaseDownloadTask> mTasks = new HashMap<>();

    public static synchronized FileDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileDownloadManager();
        }
        return sInstance;
    }

    public void addDownloadGameTask(String url, String path, FileDownloadListener listener) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(path).setListener(listener);
        mTasks.put(url, task);
        task.start();
    }

    public boolean isDownload(String url) {
        BaseDownloadTask task = mTasks.get(url);
        // Returns false for a url never added or already removed by unZipGame, and also for a task
        // that is tracked but not currently running.
        return task != null && task.isRunning();
    }

    public void replaceDownloadListener(String url, FileDownloadListener listener) {
        // For an unknown url this does nothing, and the new listener is simply not attached.
        BaseDownloadTask task = mTasks.get(url);
        if (task != null) {
            task.setListener(listener);
        }
    }

    /**
     * Unpacks the downloaded package of the game into its folder and records path and version
     * (see GameContentIfElse). Returns false, after a toast, when unpacking fails.
     */
    public boolean unZipGame(Context context, GameList gameList) {
        String url = gameList.getHot_update_url();
        // The download is finished by the time this runs, so the url stops counting as
        // downloading.
        mTasks.remove(url);
        String gameId = GameContentIfElse.returnGameId(gameList.getGame_id());
        String outPath = GameDownloadUtils.getGameUnzipPath(context, gameId, url);
        java.io.File outDir = new java.io.File(outPath);
        // Keeps outPath's trailing-separator form. For example, "/g/12/" gives "/g/12.tmp/" and
        // "/g/12" gives "/g/12.tmp".
        String tmpPath = outDir.getPath() + ".tmp" + (outPath.endsWith(java.io.File.separator) ? java.io.File.separator : "");
        java.io.File tmpDir = new java.io.File(tmpPath);
        try {
            // Clears anything left in the temp folder by an earlier run before unpacking into it.
            DownNewFile.deleteDir(tmpDir);
            GameDownloadUtils.unZip(GameDownloadUtils.getGameDownloadPath(context, url), tmpPath);
            // The old game folder is deleted only after the unzip succeeded, so a failed unzip
            // leaves the installed copy in place.
            DownNewFile.deleteDir(outDir);
            // renameTo reports failure by returning false rather than throwing, so it is turned
            // into an exception to reach the same toast-and-false path.
            if (!tmpDir.renameTo(outDir)) {
                throw new java.io.IOException("rename to " + outPath + " failed");
            }
            // The path and version are stored only after the rename succeeded. The version goes
            // under "mac" plus the game id.
            SpApi.putStringByGameKey(context, gameId, outPath);
            SpApi.putStringByKey(context, "mac" + gameId, gameList.getHot_update_version());
            return true;
        } catch (Exception e) {
            LogUtils.e("FileDownloadManager", "unZipGame failed: " + e.getMessage());
            ToastUtils.showToast(R.string.download_failed);
            return false;
        }
    }
}
