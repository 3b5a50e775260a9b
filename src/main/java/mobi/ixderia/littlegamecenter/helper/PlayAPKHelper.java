/*
 * Launches partner games when they are installed, and otherwise installs or downloads their APK,
 * showing download progress in a system notification. startApk picks between launching,
 * downloading and installing. During a download, showNotification sets up the shared notification
 * manager and builder, which progressUpdateNotification later reuses, so showNotification must run
 * first. Installing first goes through checkPermission, which on Android 8.0 and later shows a
 * dialog leading to the unknown-sources settings instead of installing. getPackageList and
 * getAppPackageItems scan installed apps on an IO thread and hand a list of icon, package and
 * label maps to CallBack on the main thread.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.manager.FileDownloadManager;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;

public class PlayAPKHelper {

    /**
     * Created lazily by getInstance with no locking.
     */
    private static PlayAPKHelper mPlayAPKHelper;
    public static final String SCREEN_ORIENTATION = "screen_orientation";
    /**
     * These three keys name the entries in each map that getAppPackageItems produces: a Drawable
     * icon, the package name and the app label.
     */
    public static final String APPIMAGE = "appImage";
    public static final String PACKAGENAME = "packageName";
    public static final String APPNAME = "appName";
    // sGame
    public static final String GAME_TYPE_SGAME = "com.tencent.tmgp.sgame";
    // PUBG_MOBILE
    public static final String GAME_TYPE_PUBGMHD = "com.tencent.tmgp.pubgmhd";
    //   CF
    public static final String GAME_TYPE_FIRE = "com.tencent.tmgp.cf";
    //   网易
    public static final String GAME_TYPE_MY_WORLD1 = "com.netease";
    public static final String GAME_TYPE_MY_WORLD3 = "com.tencent.tmgp.wdsj666";
    //   迷你世界
    public static final String GAME_TYPE_MINI_WORLD1 = "com.minitech.miniworld";
    public static final String GAME_TYPE_MINI_WORLD2 = "com.tencent.tmgp.minitech.miniworld";
    //   dwrg
    public static final String GAME_TYPE_DWRG1 = "com.netease.dwrg";
    public static final String GAME_TYPE_DWRG2 = "com.tencent.tmgp.dwrg";
    //    QQ飞车
    public static final String GAME_TYPE_QQ_SPEED = "com.tencent.tmgp.speedmobile";
    //   猫和老鼠
    public static final String GAME_TYPE_CAT_AND_MOUSE1 = "com.netease.tom";
    public static final String GAME_TYPE_CAT_AND_MOUSE2 = "com.netease.tomX.qihoo";
    public static final String GAME_TYPE_CAT_AND_MOUSE3 = "com.tencent.tmgp.tom";


    //游戏引擎类型
    public static final String GAME_ENGINE_TYPE = "game_engine_type";
    //是否显示广告
    public static final String SHOW_AD = "show_ad";
    //游戏名称
    public static final String GAME_NAME = "game_name";
    //图片地址
    public static final String IMG_URL = "img_url";
    //历史最高分
    public static final String HISTORY_HIGHTEST_SCORE = "history_hightest_score";
    //游戏ID
    public static final String GAME_ID = "game_id";
    //游戏类型
    public static final String GAME_TYPE = "game_type";
    //帮工PK的状态
    public static final String GANG_PK = "gang_pk";
    //    热更新的连接
    public static final String HOT_UPDATE_URL = "hot_update_url";
    //    热更新的版本
    public static final String HOT_UPDATE_VERSION = "hot_update_version";
    public static final String STATUS = "status";
    public static final String AND_GAME_LINK_TYPE = "and_game_link_type";

    /**
     * A single ID is used for the show, update and cancel calls, so each progress update replaces
     * the same notification instead of adding new ones.
     */
    private static final int NOTIFY_ID = 101;
    /**
     * Both fields stay null until showNotification runs; progressUpdateNotification and the
     * download listener's cancel call dereference them.
     */
    private NotificationManager notificationManager;
    private Notification.Builder notifiBuilder;

    /**
     * Receives the maps keyed by APPIMAGE, PACKAGENAME and APPNAME, and is called on the main
     * thread.
     */
    public interface CallBack {
        void OnPackageInfo(ArrayList<HashMap<String, Object>> list);
    }

    public static PlayAPKHelper getInstance() {
        if (mPlayAPKHelper == null) {
            mPlayAPKHelper = new PlayAPKHelper();
        }
        return mPlayAPKHelper;
    }

    /**
     * An installed package is launched directly. Otherwise GameContentIfElse decides, from the
     * game ID and type, whether to download the APK into saveApkPath or to install the file
     * already there.
     */
    public void startApk(final AppCompatActivity context, String gameId, String packageName, String apkUrl, final String type) {

        if (checkPackageName(context, packageName)) {
            startSomeOneApk(context, packageName);
        } else {
            final String saveApkPath = GameDownloadUtils.getGameDownloadPath(GameApplication.getsInstance(), apkUrl);

            final String gamePath = GameContentIfElse.gainGameFile(GameApplication.getsInstance(), gameId);

            if (GameContentIfElse.ifElseDownGame(GameApplication.getsInstance(), gameId, type)) {
                //没有安装包下载APK
                showNotification(NOTIFY_ID, context.getResources().getString(R.string.game),
                        context.getResources().getString(R.string.app_name),
                        context.getResources().getString(R.string.down_load_zero),
                        null, 0, R.mipmap.ic_launcher);
                // The game's local folder is cleared before a fresh download starts.
                DownNewFile.deleteDir(new File(gamePath));
                FileDownloadManager.getInstance().addDownloadGameTask(apkUrl, saveApkPath, new FileDownloadSampleListener() {

                    // updateCount is the next percent at which the notification is refreshed, and
                    // it grows by downLoadSpeed on each refresh. Starting from 0: percent 0
                    // refreshes and sets it to 1; another 0 is skipped; a jump to 3 refreshes and
                    // sets it to 2; a further 3 refreshes again, so after a jump the threshold
                    // catches up one step per callback.
                    int updateCount = 0, downLoadSpeed = 1;

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // Dividing as a double avoids integer division, so 512 of 2048 bytes gives
                        // 25. If totalBytes is 0, the double result is NaN or infinity, which the
                        // cast turns into 0 or Integer.MAX_VALUE.
                        int percent = (int) ((soFarBytes * 1.0 / totalBytes) * 100);
                        if (updateCount == 0 || percent >= updateCount) {
                            updateCount = updateCount + downLoadSpeed;
                            String downLoadProgress = String.format(context.getResources().getString(R.string.download_progress), percent);
                            progressUpdateNotification(NOTIFY_ID, downLoadProgress);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // The progress notification is removed before installing. If
                        // checkPermission shows its dialog instead, nothing in this listener tries
                        // the install again.
                        notificationManager.cancel(NOTIFY_ID);

                        if(checkPermission(context)) {
                            installApk(context, saveApkPath);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // On failure, the notification stays up with the failure text in place of
                        // the progress.
                        progressUpdateNotification(NOTIFY_ID, context.getResources().getString(R.string.download_failed));
                    }
                });
            } else {
                //先判断有没有安装包，有的话安装
                if(checkPermission(context)) {
                    // This branch installs whatever file is at saveApkPath without downloading it
                    // again.
                    installApk(context, saveApkPath);
                }
            }
        }
    }
    /**
     * 判断应用是否安装
     *
     * @param context
     * @param mPackageName
     * @return true 为已安装
     */
    public boolean checkPackageName(Activity context, String mPackageName) {
        if (mPackageName == null || "".equals(mPackageName))
            return false;
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(mPackageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return info == null ? false : true;
    }

    /**
     * 打开指定包名的程序
     *
     * @param context     环境Activity
     * @param mPackageName 包名
     */
    public void startSomeOneApk(Activity context, String mPackageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(mPackageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true below API 26, or when installs are already allowed. Otherwise it shows a dialog
     * whose confirm button opens the settings screen, and returns false so the caller skips
     * installing.
     */
    public boolean checkPermission(final AppCompatActivity context){
        if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
            // holder so the click listener can dismiss the dialog it belongs to
            final DialogFragment[] updateDialog = new DialogFragment[1];
            updateDialog[0] = DialogUtils.showMoreRowTextTwoButtonDialog(context,
                    context.getString(R.string.version_update_confirm_content_tips), context.getString(R.string.new_version_update_next),
                    context.getString(R.string.version_update_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startInstallPermissionSettingActivity(context);
                            // The holder array lets this listener reach the dialog that is created
                            // in the same statement that builds the listener.
                            updateDialog[0].dismiss();
                        }
                    });
            // The dialog is shown only if DialogUtils returned a fragment, yet false is returned
            // either way.
            if(updateDialog[0] != null) {
                updateDialog[0].show(context.getSupportFragmentManager(), "");
            }
            return false;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Activity context) {
        // The package: URI limits the settings screen to this app; the request uses code 10086.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        context.startActivityForResult(intent, 10086);
    }

    /**
     * From Android 7.0, a file URI cannot be handed to another app, so the APK is shared through a
     * FileProvider content URI with read permission granted. The authority string must match a
     * FileProvider declared for this package, or getUriForFile throws.
     */
    public void installApk(Activity context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".moli.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        try {
            // Failures to open the installer, such as when no app handles the intent, are caught
            // and printed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the text of the existing notification changes; the title, icon and ticker stay as
     * showNotification set them.
     */
    public void progressUpdateNotification(int id, String text) {
        notifiBuilder.setContentText(text);
        notificationManager.notify(id, notifiBuilder.getNotification());
    }


    /**
     * type 0 wraps the intent as an Activity PendingIntent and type 1 as a Service PendingIntent.
     * A null intent, as startApk passes, leaves the notification with no tap action.
     */
    private void showNotification(int ID, String tickerText, String title, String content, Intent intent, int type, int drawable) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) GameApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        PendingIntent contentIntent = null;
        if (intent != null && type == 0) {
            contentIntent = PendingIntent.getActivity(GameApplication.context, 0, intent, 0);
        } else if (intent != null && type == 1) {
            contentIntent = PendingIntent.getService(GameApplication.context, 0, intent, 0);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and later a notification needs a channel. The channel is created on each
            // call with the same ID, and its sound is turned off so progress updates stay silent.
            createNotificationChannel("mobi.ixderia.littlegamecenter", GameApplication.context.getResources().getString(R.string.download_apk), NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("mobi.ixderia.littlegamecenter");
            notificationChannel.setSound(null, null);
            // If the user has turned the channel off, the notification would not appear, so the
            // channel's settings page is opened and a toast asks for it to be turned back on.
            if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent notificationIntent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE, GameApplication.context.getPackageName());
                notificationIntent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                GameApplication.context.startActivity(notificationIntent);
                Toast.makeText(GameApplication.context, GameApplication.context.getResources().getString(R.string.please_open_the_notification_manually), Toast.LENGTH_SHORT).show();
            }

            notifiBuilder = new Notification.Builder(GameApplication.context, "mobi.ixderia.littlegamecenter");
        } else {
            notifiBuilder = new Notification.Builder(GameApplication.context);
        }

        notifiBuilder.setWhen(System.currentTimeMillis());
        notifiBuilder.setSmallIcon(drawable);
        notifiBuilder.setTicker(tickerText);
        notifiBuilder.setContentTitle(title);
        notifiBuilder.setContentText(content);
        notifiBuilder.setContentIntent(contentIntent);

        Notification notifi;
        // build() exists from API 16; older levels use the deprecated getNotification.
        if (Build.VERSION.SDK_INT >= 16) {
            notifi = notifiBuilder.build();
        } else {
            notifi = notifiBuilder.getNotification();
        }
        // Auto-cancel removes the notification when it is tapped.
        notifi.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(ID, notifi);
    }


    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) GameApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }




    /**
     * Entries are matched with contains, not equality, so each one also matches any installed
     * package whose name includes it.
     */
    public void getPackageList(Activity context, CallBack callBack) {
        List<String> listPackageName = new ArrayList<>();

        listPackageName.add("com.tencent.tmgp.sgame");//王者荣耀
        listPackageName.add("com.tencent.tmgp.pubgmhd");//PUBG_MOBILE"
        listPackageName.add("com.tencent.tmgp.cf");//CF

        // This entry is only a prefix, so under contains matching it also matches the other
        // entries here that start with it.
        listPackageName.add("com.netease");//网易我的世界
        listPackageName.add("com.tencent.tmgp.wdsj666");//网易我的世界

        listPackageName.add("com.minitech.miniworld");//迷你世界
        listPackageName.add("com.tencent.tmgp.minitech.miniworld");//迷你世界

        listPackageName.add("com.netease.dwrg");//dwrg
        listPackageName.add("com.tencent.tmgp.dwrg");//dwrg

        listPackageName.add("com.tencent.tmgp.speedmobile");// QQ飞车

        listPackageName.add("com.netease.tom");//猫和老鼠1
        listPackageName.add("com.netease.tomX.qihoo");//猫和老鼠2

        listPackageName.add("com.tencent.tmgp.tom");//猫和老鼠3

        getAppPackageItems(context, listPackageName, callBack);
    }


    /**
     * Each installed package is compared with the wanted names and contributes at most one map. If
     * nothing matches, the first 8 installed apps without the system flag are returned instead.
     * The scan and icon loading run on the IO scheduler, and the result is delivered on the main
     * thread.
     */
    public void getAppPackageItems(Activity context, List<String> interestingPackageNames, CallBack callBack) {

        Observable<ArrayList<HashMap<String, Object>>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<HashMap<String, Object>>> emitter) throws Exception {
                ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
                try {
                    PackageManager packageManager = context.getPackageManager();
                    //拿到已安装的所有应用
                    List<PackageInfo> AllPackages = packageManager.getInstalledPackages(0);

                    for (PackageInfo packageInfo : AllPackages) {
                        // A fresh map is made for every installed package but added to the list
                        // only on a match; break stops the same package from being added twice.
                        Map<String, Object> map = new HashMap<>(16);
                        for (String packageName : interestingPackageNames) {
                            if (packageInfo.packageName.contains(packageName)) {
                                map.put(APPIMAGE, packageInfo.applicationInfo.loadIcon(packageManager));
                                map.put(PACKAGENAME, packageInfo.packageName);
                                map.put(APPNAME, packageInfo.applicationInfo.loadLabel(packageManager).toString());
                                arrayList.add((HashMap<String, Object>) map);
                                break;
                            }
                        }
                    }

                    if (arrayList.size() == 0) {
                        // The loop has no upper bound: it ends when 8 entries are collected. If
                        // the package list runs out first, get throws IndexOutOfBoundsException,
                        // the catch below absorbs it, and the shorter list is still emitted.
                        for (int i = 0; ; i++) {
                            if ((AllPackages.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put(APPIMAGE, AllPackages.get(i).applicationInfo.loadIcon(packageManager));
                                map.put(PACKAGENAME, AllPackages.get(i).packageName);
                                map.put(APPNAME, AllPackages.get(i).applicationInfo.loadLabel(packageManager).toString());
                                arrayList.add((HashMap<String, Object>) map);
                                if (arrayList.size() == 8) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onNext(arrayList);
                emitter.onComplete();
            }
        });

        Observer<ArrayList<HashMap<String, Object>>> observer = new DisposableObserver<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onNext(ArrayList<HashMap<String, Object>> map) {
                if (callBack != null) {
                    callBack.OnPackageInfo(map);
                }
            }

            // Left empty because the emitter above never signals an error.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The subscription is not kept, so it runs to completion even if the activity is gone; the
        // callback then still fires on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
