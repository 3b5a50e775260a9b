/*
 * Offers a dialog for sharing one image to four chat and social platforms through ShareSDK. When
 * its view is created, it wires the buttons and asks AccountManager for the share image URL. On
 * success that URL is kept in path and downloaded with FileDownloader to a temporary file, which
 * replaces the local share file only once the download completes. Each share button builds an
 * image share that uses the local file if it exists and the remote URL otherwise, toasts the
 * platform's result and dismisses the dialog; the close button only dismisses it.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.ShareModel;

public class ShareWebDialog extends DialogFragment  implements View.OnClickListener {
    private ImageView inviteWeixinBg;
    private ImageView inviteFriendBg;
    private ImageView inviteQqBg;
    private ImageView inviteQqCircleBg;

    private ImageView webShareClose;
    /**
     * Empty until the share URL request succeeds; a share tapped before then, with no local file,
     * passes this empty string as the image URL.
     */
    private String path="";
    /**
     * Downloads land in the temporary file first, so this file is replaced only by a completed
     * download, and an earlier copy survives a failed one.
     */
    private static final String SHARE_FILE_PATH = Constant.ROOT_DIRECTORY + "/share.s";
    private static final String SHARE_FILE_TMP_PATH = Constant.ROOT_DIRECTORY + "/temp.s";
    /**
     * Existence is checked on disk at click time, so a file left by an earlier showing of the
     * dialog is shared even before the new download finishes.
     */
    private File mShareFile = new File(SHARE_FILE_PATH);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Taps outside the dialog are ignored, leaving its buttons as the way to close it.
            getDialog().setCanceledOnTouchOutside(false);
        }
        View view = inflater.inflate(R.layout.dialog_web_share, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    private void bindView(View view) {
        inviteWeixinBg = view.findViewById(R.id.invite_weixin_bg);
        inviteFriendBg = view.findViewById(R.id.invite_friend_bg);
        inviteQqBg = view.findViewById(R.id.invite_qq_bg);
        inviteQqCircleBg = view.findViewById(R.id.invite_qq_circle_bg);
        webShareClose = view.findViewById(R.id.web_share_close);


        inviteWeixinBg.setOnClickListener(this);
        inviteFriendBg.setOnClickListener(this);
        inviteQqBg.setOnClickListener(this);
        inviteQqCircleBg.setOnClickListener(this);
        webShareClose.setOnClickListener(this);
        // Starts the URL request and the download on every view creation; the results arrive
        // asynchronously and only update path and the files on disk.
        getShareUrl();
    }

    @Override
    public void onClick(View v) {
        // The four share cases differ only in the ShareSDK platform they use, and each dismisses
        // the dialog without waiting for the share result.
        switch (v.getId()) {
            case R.id.invite_weixin_bg:
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                // Prefers the downloaded image; the remote URL is used when no download has
                // completed yet or none ever succeeded.
                if(mShareFile.exists()){
                    sp.setImagePath(SHARE_FILE_PATH);
                }else{
                    sp.setImageUrl(path);
                }
                Platform wechatfriend = ShareSDK.getPlatform(Wechat.NAME);
                wechatfriend.share(sp);
                // The listener's callbacks show a success, failure or cancel toast, with the text
                // taken from the clicked view's resources.
                wechatfriend.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_success));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_cancel));
                    }
                });
                // The listener toasts through the clicked view's resources, which stay usable after this dismissal.
                dismissAllowingStateLoss();
                break;
            case R.id.invite_friend_bg:
                Platform.ShareParams spWx = new Platform.ShareParams();
                spWx.setShareType(Platform.SHARE_IMAGE);
                if(mShareFile.exists()){
                    spWx.setImagePath(SHARE_FILE_PATH);
                }else{
                    spWx.setImageUrl(path);
                }
                // Same flow as the previous case, sent to the WechatMoments platform.
                Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
                weixin.share(spWx);
                weixin.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_success));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_cancel));
                    }
                });
                dismissAllowingStateLoss();
                break;
            case R.id.invite_qq_bg:
                Platform.ShareParams qq = new Platform.ShareParams();
                qq.setShareType(Platform.SHARE_IMAGE);
               if(mShareFile.exists()){
                   qq.setImagePath(SHARE_FILE_PATH);
               }else{
                   qq.setImageUrl(path);
               }
                // Same flow, sent to the QQ platform.
                Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                qqPlatform.share(qq);
                qqPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_success));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_cancel));
                    }
                });
                dismissAllowingStateLoss();
                break;
            case R.id.invite_qq_circle_bg:
                Platform.ShareParams qqzpho = new Platform.ShareParams();
                qqzpho.setShareType(Platform.SHARE_IMAGE);

                if(mShareFile.exists()){
                    qqzpho.setImagePath(SHARE_FILE_PATH);
                }else{
                    qqzpho.setImageUrl(path);
                }
                // Same flow, sent to the QZone platform.
                Platform qqPlatformz = ShareSDK.getPlatform(QZone.NAME);
                qqPlatformz.share(qqzpho);
                qqPlatformz.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_success));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast(v.getResources().getString(R.string.share_cancel));
                    }
                });
                dismissAllowingStateLoss();
                break;
            case R.id.web_share_close:
                // Closes without sharing; allowing state loss lets the dismissal go through even
                // after the host has saved its state.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


    /**
     * 获取分享链接
     */
    private void getShareUrl() {
        // Any error is ignored, so path stays empty and no download starts.
        AccountManager.newInstance().getShareUrl("",new IBaseRequestCallback<ShareModel>() {
            @Override
            public void onRequestSuccess(ShareModel shareModel) {
                // Each successful response overwrites path and triggers a fresh download of that
                // URL.
                path=shareModel.getUrl();
                downloadShareImage(path);
            }
            @Override
            public void onRequestError(int code, String errorMessage) {

            }
        });
    }
    private void downloadShareImage(String url) {
        final File tmpFile = new File(SHARE_FILE_TMP_PATH);
        // Removes a leftover temporary file so the new download starts at an empty path; the
        // result is ignored, so a missing file does no harm.
        tmpFile.delete();
        // Only completed acts on the outcome; pending, progress, paused and warn do nothing.
        FileDownloader.getImpl().create(url).setPath(SHARE_FILE_TMP_PATH).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask baseDownloadTask, int i, int i1) {

            }

            @Override
            protected void progress(BaseDownloadTask baseDownloadTask, int i, int i1) {

            }

            @Override
            protected void completed(BaseDownloadTask baseDownloadTask) {
                // Deleting first makes room for the rename; renameTo's result is not checked, so
                // if the rename fails no share file remains and clicks fall back to the URL.
                File file = new File(SHARE_FILE_PATH);
                file.delete();
                tmpFile.renameTo(file);
            }

            @Override
            protected void paused(BaseDownloadTask baseDownloadTask, int i, int i1) {

            }

            @Override
            protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {

            }

            @Override
            protected void warn(BaseDownloadTask baseDownloadTask) {

            }
        }).start();
    }
}
