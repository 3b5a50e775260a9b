/*
 * Downloads a game's hot-update package and shows its progress in a dialog. The dialog reads
 * gameId, jumpId and an optional "game" object from its arguments, and falls back to looking the
 * game up by id. It starts the download as soon as its view is bound. On success it stores the
 * output path and version in preferences and notifies the DownChangeListener after a short delay.
 * The close button notifies the DismissListener, then closes the dialog.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

public class DownGameDialog extends BaseDialogFragment {





    private ImageView webShareClose;
    private ProgressBar mProgressBar;
    private String gameid;
    private int jumpId;
    private DismissListener mDismissListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Taps outside the dialog are ignored.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getDialog().setCanceledOnTouchOutside(false);
        }
        // The arguments bundle must be set before showing. A missing gameId leaves gameid null.
        gameid = getArguments().getString("gameId");
        jumpId = getArguments().getInt("jumpId");

        return inflater.inflate(R.layout.dialog_web_down, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    private void bindView(View view) {

        webShareClose = view.findViewById(R.id.web_share_close);
        mProgressBar = view.findViewById(R.id.progressBar);

        GameList gameList = (GameList) getArguments().getSerializable("game");
        // A serialized game in the arguments takes precedence over the lookup by gameid.
        if (gameList == null) {
            gameList = GameContentIfElse.gainGameList(gameid);
        }
        // No download starts when the game is not found or has no hot-update URL, and the progress
        // bar then never moves.
        if (gameList != null && !TextUtils.isEmpty(gameList.getHot_update_url())) {
            startDownLoadService(gameList);
        }
        webShareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDismissListener != null) {
                    mDismissListener.dismiss();
                }
                dismissAllowingStateLoss();
            }
        });

    }


    /**
     * The download callbacks write directly to the progress bar, the preferences and the listener
     * fields. Those fields are read when the callbacks fire, not when the download starts.
     */
    public void startDownLoadService(GameList gameList) {
        String gameId = gameList.getGame_id();
        String hotUpdateVersion = gameList.getHot_update_version();
        String hotUpdateUrl = gameList.getHot_update_url();
        DownNewFile downNewFile = new DownNewFile();
        downNewFile.queryImageCollection(GameApplication.getsInstance(), hotUpdateUrl, gameId, new DownNewFile.UnPackageImageListener() {
            @Override
            public void onError() {
                ToastUtils.showToast(R.string.download_failed);
            }

            @Override
            public void onSuccess(String outpath, String filePath) {
                // The output path is saved under the game id, and the version under "mac" plus the
                // game id. For example, game "12" stores its version under "mac12".
                SpApi.putStringByGameKey(GameApplication.getsInstance(), gameId, outpath);
                SpApi.putStringByKey(GameApplication.getsInstance(), "mac" + gameId, hotUpdateVersion);
                if (mDownChangeListener != null) {
                    // The listener runs 1000 ms later through a Handler on the calling thread's
                    // looper. isRuning reflects whether the dialog is still showing at that
                    // moment, so closing it within that second reports false.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isRuning = false;
                            if (getDialog() != null && getDialog().isShowing()) {
                                isRuning = true;
                            }
                            mDownChangeListener.onSuccess(outpath, isRuning);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onProgress(int percent, int max) {
                mProgressBar.setMax(max);
                mProgressBar.setProgress(percent);
            }

        });
    }

    /**
     * This listener is optional. When it is unset, a finished download still saves its result, but
     * nothing is notified.
     */
    private DownChangeListener mDownChangeListener;

    public void setDownChangeListener(DownChangeListener _downChangeListener) {
        mDownChangeListener = _downChangeListener;
    }

    /**
     * Receives the extracted path and whether the dialog was still showing after the delay.
     */
    public interface DownChangeListener {
        void onSuccess(String path, boolean isRuning);
    }

    public void setmDismissListener(DismissListener _dismissListener) {
        mDismissListener = _dismissListener;
    }

    public interface DismissListener {
        void dismiss();
    }
}
