/*
 * Shows an update prompt with release notes, a version name, an update button and a close icon
 * that is hidden for forced updates. The caller supplies the button's click handling through
 * setUpdateInfo and reports progress through setDownloadState, which decides the toast shown when
 * the dialog is closed. startAnimator and stopAnimator drive the button's in-progress and finished
 * text.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;

public class UpdateDialog extends Dialog {

    private Button btnUpdate;
    private ImageView ivClose;
    private TextView tvUpdateContent, tvVersionCode;

    /**
     * Of these states, only DOWNLOADING and NOT_START change what closing the dialog does here.
     */
    public static final int DOWNLOAD_STATE_DOWNLOADING = 0;
    public static final int DOWNLOAD_STATE_COMPLETE = 1;
    public static final int DOWNLOAD_STATE_NOT_START = 2;
    public static final int DOWNLOAD_STATE_ERROR = 3;
    public static final int DOWNLOAD_STATE_DOWNLOAD_IN_SETTING = 4;

    private int mDownloadState = DOWNLOAD_STATE_NOT_START;
    private ValueAnimator valueAnimator;

    public UpdateDialog(Context context) {
        super(context, R.style.GameUpdateDialogStyle);
        initView();
    }

    private void initView(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_update_version, null);
        btnUpdate = rootView.findViewById(R.id.btn_update);
        ivClose = rootView.findViewById(R.id.iv_close);
        tvUpdateContent = rootView.findViewById(R.id.tv_update_content);
        tvVersionCode = rootView.findViewById(R.id.tv_version);
        setContentView(rootView);
        // Width is 80 percent of the screen width in pixels, for example 864 px on a 1080 px wide
        // screen; height follows the content.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setUpdateInfo(String info, boolean isForce, String versionName, String versionCode, View.OnClickListener updateListener){
        tvVersionCode.setText(versionName);
        tvUpdateContent.setText(info);
        ivClose.setVisibility(isForce ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing while downloading or before any download gives different toasts, and the
                // complete, error and in-settings states give none; in every state the version
                // code is passed to SpApi before the dialog closes.
                if(mDownloadState == DOWNLOAD_STATE_DOWNLOADING) {
                    GameApplication.showToast(GameApplication.context.getResources().getString(R.string.background_download));
                }else if (mDownloadState == DOWNLOAD_STATE_NOT_START){
                    GameApplication.showToast(GameApplication.context.getResources().getString(R.string.latest_version_by_setting));
                }
                SpApi.setCloseVersionCode(versionCode);
                dismiss();
            }
        });
        ivClose.setVisibility(isForce ? View.GONE : View.VISIBLE);
        btnUpdate.setOnClickListener(updateListener);
    }

    public void setDownloadState(int state){
        mDownloadState = state;
    }

    public void setDisss(){
        dismiss();
    }

    public void startAnimator(){
        // From here on the button takes no clicks.
        btnUpdate.setEnabled(false);
        final String[] scoreText = {".    ",". .  ",". . ."};
        // ofInt(0,3) yields values from 0 to 3 over each 2 s cycle, and value % 3 maps 3 back to
        // index 0, so the index stays within the three dot strings; for example value 2 shows ". .
        // .".
        valueAnimator = ValueAnimator.ofInt(0,3).setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                btnUpdate.setText(String.format("%s%s", getContext().getString(R.string.version_updating), scoreText[value % scoreText.length]));
            }
        });
        valueAnimator.start();
    }

    public void stopAnimator(){
        btnUpdate.setText(GameApplication.context.getResources().getString(R.string.load_complete));
        // Null only if startAnimator was never called; the completion text is set either way.
        if (valueAnimator != null){
            valueAnimator.cancel();
        }
    }
}
