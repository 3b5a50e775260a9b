/*
 * Shows a full-screen, transparent, top-anchored picker of games that support voice, laid out in a
 * four-column grid. The game list is requested as soon as the view is bound, and the grid and
 * match button are wired only when that list arrives. Tapping the match button dismisses the
 * dialog and passes the adapter's selected game id to a listener the caller sets beforehand.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.VoiceSelectGameAdapter;

public class VoiceSelectGameDialog extends DialogFragment {

    /**
     * The game grid, filled only after the game list request succeeds.
     */
    RecyclerView clSelectGame;
    private VoiceSelectGameAdapter mVoiceSelectGameAdapter;
    TextView tvMatch;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Window flags are set before the view is inflated: full screen, transparent background,
        // no dimming, and top gravity.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().getWindow().setDimAmount(0);
            getDialog().getWindow().setGravity(Gravity.TOP);
        }
        View view = inflater.inflate(R.layout.dialog_voice_select_game, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        // A tap on the root view closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null && dialog != null && dialog.getWindow() != null) {
            // getRealMetrics includes the system bar areas, so the window spans the full physical
            // display width and matches its parent in height.
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            dialog.getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void bindView(View view) {
        clSelectGame = view.findViewById(R.id.cl_select_game);
        tvMatch = view.findViewById(R.id.tv_match_game);
        // The request is asynchronous. On error the failure is only logged and the match button
        // never gets a click listener, so tapping it does nothing.
        VoiceRoomManager.newInstance().getRoomGameList(new IBaseRequestCallback<List<VoiceGameEntity>>() {
            @Override
            public void onRequestSuccess(List<VoiceGameEntity> dataList) {
                setAdapter(dataList);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                LogUtils.i("multi_mai", "获取可玩语音的游戏信息onRequestError=" + errorMsg);
            }
        });

    }

    private void setAdapter(List<VoiceGameEntity> dataList) {
        mVoiceSelectGameAdapter = new VoiceSelectGameAdapter(dataList);
        clSelectGame.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        clSelectGame.setAdapter(mVoiceSelectGameAdapter);
        // Integer division caps the grid's height. For example, 16 games give 16/4 = 4 > 3, so the
        // height is fixed at 260 dp, while 15 games give 3 and keep the layout's own height. The
        // new LinearLayout.LayoutParams assume the grid's parent is a LinearLayout.
        if(dataList.size()/4>3){
            clSelectGame.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dip2px(getActivity(), 260)));
        }

        //立即匹配
        tvMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. With no listener set, the tap
                // only closes the dialog.
                dismissAllowingStateLoss();
                if (onMatchingGameListener != null) {
                    onMatchingGameListener.onMatch(mVoiceSelectGameAdapter.getSelectGameId());
                }
            }
        });
    }

    /**
     * 匹配游戏
     */
    public interface OnMatchingGameListener {
        void onMatch(int GameId);
    }

    /**
     * The listener is read when the match button is tapped, so it can be set at any time before
     * that tap.
     */
    private OnMatchingGameListener onMatchingGameListener;
    public void setOnMatchingGameListener(OnMatchingGameListener onMatchingGameListener) {
        this.onMatchingGameListener = onMatchingGameListener;
    }


}
