/*
 * Drives an in-app update: it shows an update prompt, then downloads the new APK with
 * FileDownloader to a fixed external-storage path while mirroring progress in a dialog and a
 * notification. It then checks that the archive carries this app's package name and signing
 * certificates before handing it to the installer. The shared DownMgr flag marks a running
 * download: startDownload clears it, and the completed and error callbacks set it again. While the
 * flag is clear, showLoadingDialog shows a toast instead of a prompt. showLoadingDialog must
 * succeed before startDownload, because the download reports its states through the prompt it
 * creates.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.common.DownloadNotification;
import mobi.ixderia.littlegamecenter.view.DownProgressDialog;
import mobi.ixderia.littlegamecenter.view.UpdateDialog;

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private Context mContext;
    /**
     * Assigned only in showLoadingDialog while no download runs; startDownload and the callbacks
     * use it without a null check.
     */
    private UpdateDialog mLoadingDialog;
    private DownProgressDialog mDownProgressDialog;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void showLoadingDialog(String title, boolean mustUpdate, String content, String version, View.OnClickListener listener) {
        if (DownMgr.getInstance().isDownFlag()) {
            mLoadingDialog = new UpdateDialog(mContext);
            mLoadingDialog.setUpdateInfo(title, mustUpdate, content, version, listener);
            // A mandatory update cannot be dismissed with the back key, and touching outside never
            // dismisses either dialog.
            mLoadingDialog.setCancelable(!mustUpdate);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // The constructor's Context must be an Activity for this cast; the check keeps the
            // dialog off an activity that is closing.
            if (!((Activity)mContext).isFinishing()) {
                mLoadingDialog.show();
            }
        } else {
            GameApplication.showToast(mContext.getResources().getString(R.string.background_update_in_progress));
        }
    }

    public void showLoadingProgressDialog() {
        mDownProgressDialog = new DownProgressDialog(mContext, DownMgr.getInstance().isDownFlag());
        mDownProgressDialog.setCancelable(true);
        mDownProgressDialog.setCanceledOnTouchOutside(false);
        if (!((Activity)mContext).isFinishing()) {
            mDownProgressDialog.show();
        }
    }

    public UpdateDialog getLoadingDialog() {
        return this.mLoadingDialog;
    }

    public void startDownload(String apkUrl) {
        // The prompt is set to state 0 and closed before the progress dialog takes over. Later the
        // code reports 1 after handing the file to the installer and 3 on any failure.
        mLoadingDialog.setDownloadState(0);
        mLoadingDialog.setDisss();
        showLoadingProgressDialog();
        // Only spaces are escaped, so "new app.apk" becomes "new%20app.apk"; other reserved
        // characters pass through unchanged.
        apkUrl = apkUrl.replace(" ","%20");
        final String savePath = Environment.getExternalStorageDirectory().getPath() + "/Mob/ixderia.apk";
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }

        final DownloadNotification notification = new DownloadNotification(mContext);
        // Tapping the notification opens HomeActivity, and every progress update reuses this
        // PendingIntent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1,
                new Intent(mContext, HomeActivity.class), 0);
        notification.sendNotificationProgress(mContext.getString(R.string.app_name), mContext.getString(R.string.downloading), 1, pendingIntent);

        // Cleared before start, so a further showLoadingDialog call shows the in-progress toast
        // instead of a second prompt.
        DownMgr.getInstance().setDownFlag(false);
        FileDownloader.getImpl()
                .create(apkUrl)
                .setPath(savePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }
                    @Override
                    protected void progress(BaseDownloadTask task, int current , int total) {
                        mDownProgressDialog.onProgress(current, total);
                        // 2,500,000 of 10,000,000 bytes gives 25.0, which is posted as 25. Only
                        // values strictly between 0 and 100 are posted; 100 comes from completed.
                        // A zero total yields NaN or Infinity, which fails both tests.
                        double progress = ((double)current) / ((double) total) * 100;
                        if (progress > 0 && progress < 100) {
                            notification.sendNotificationProgress(mContext.getString(R.string.app_name),
                                    mContext.getString(R.string.downloading), (int) progress, pendingIntent);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        DownMgr.getInstance().setDownFlag(true);
                        notification.sendNotificationProgress(mContext.getString(R.string.app_name),
                                mContext.getString(R.string.downloading), 100, pendingIntent);
                        File apkFile = new File(savePath);
                        // An archive that fails the check is deleted and reported like a download
                        // error, so the installer is only offered a package matching this app.
                        if (!matchesInstalledPackage(apkFile)) {
                            apkFile.delete();
                            ToastUtils.showToast(R.string.donwload_failed);
                            mLoadingDialog.setDownloadState(3);
                            mDownProgressDialog.setDisss();
                            return;
                        }
                        VersionUtil.installApk(mContext, apkFile);
                        mLoadingDialog.setDownloadState(1);
                        mDownProgressDialog.setDisss();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                        DownMgr.getInstance().setDownFlag(true);
                        ToastUtils.showToast(R.string.donwload_failed);
                        mLoadingDialog.setDownloadState(3);
                        mDownProgressDialog.setDisss();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    /**
     * Returns true only when the archive parses, has at least one signature, names this app's
     * package, and its signature set equals the installed one; comparing sets ignores order and
     * duplicates. Any exception yields false.
     */
    private boolean matchesInstalledPackage(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
