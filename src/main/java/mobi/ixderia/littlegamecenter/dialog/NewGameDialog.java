/*
 * Shows a promotional popup for a new game: a banner, a close button and a play button. The
 * NewGamePopData passed in the "data" argument drives everything. Tapping play downloads and
 * unpacks the game's hot-update package through DownNewFile and shows the percentage on the
 * button. On success the dialog closes, the unpacked path and version are saved through SpApi, and
 * launchGame picks a game activity from the engine type, game type, game id and screen
 * orientation.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.game.ActivityJumpGame;
import mobi.ixderia.littlegamecenter.game.ActivityJumpLandscapeGame;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.game.GameMachingSpecialActivity;
import mobi.ixderia.littlegamecenter.game.GameMoreMachingActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.NewGamePopData;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class NewGameDialog extends BaseDialogFragment {
    /**
     * Filled in onCreateView from the "data" argument and read by init and launchGame, so the
     * dialog must be created with that argument set.
     */
    NewGamePopData newGamePopData;
    private TextView tvPlay;
    private NetworkImageView ivGameLogo;
    private ImageView ivClose;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_game, container, false);
        // The feature is requested here because a window feature must be requested before the
        // dialog's content view is set. The transparent background lets the layout draw its own
        // shape.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // This is read before the view is returned, so it is ready when onViewCreated calls init.
        newGamePopData = (NewGamePopData) getArguments().get("data");
        return view;
    }

    private void bindView(View view) {
        ivGameLogo = view.findViewById(R.id.iv_game_logo);
        tvPlay = view.findViewById(R.id.tv_play);
        ivClose = view.findViewById(R.id.iv_close);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindView must run before init, because init attaches listeners to the fields that
        // bindView fills.
        bindView(view);
        init();
    }

    private void init() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops repeated taps from starting parallel downloads. It is
                // never re-enabled, because both the error and success paths dismiss the dialog.
                tvPlay.setEnabled(false);
                new DownNewFile().queryImageCollection(getActivity(), newGamePopData.getHot_update_url(), "",
                        new DownNewFile.UnPackageImageListener() {
                            @Override
                            public void onError() {
                                dismiss();
                            }

                            @Override
                            public void onSuccess(String path, String update_version) {
                                // Closed during the download: the detached dialog starts nothing.
                                if (!isAdded()) return;
                                dismiss();
                                launchGame(path);
                            }

                            @Override
                            public void onProgress(int progress, int total) {
                                // Progress can arrive after the dialog is closed, and getResources
                                // on a detached fragment throws, so detached updates are dropped.
                                if (!isAdded()) return;
                                // The percentage uses integer arithmetic: 512 of 2048 bytes gives
                                // 51200 / 2048 = 25. Locale.CHINA fixes the digit formatting
                                // whatever the device locale is.
                                tvPlay.setText(String.format(Locale.CHINA, getResources().getString(R.string.playing), progress * 100 / total));
                            }
                        });
            }
        });
        ivGameLogo.setImageWithUrl(newGamePopData.getBanner_url());
    }

    /**
     * Copies into a GameList the popup fields that launchGame needs. The highest score is set to
     * 0, which then becomes the GAME_HISTORY_SCORE extra.
     */
    private GameList NewGamePopData2GameList(NewGamePopData newGamePopData) {
        GameList gameList = new GameList();
        gameList.setGame_id(newGamePopData.getGame_id());
        gameList.setHot_update_version(newGamePopData.getHot_update_version());
        gameList.setGame_name(newGamePopData.getGame_name());
        gameList.setGame_type(newGamePopData.getGame_type());
        gameList.setHistory_hightest_score(0);
        gameList.setScreen_orientation(newGamePopData.getScreen_orientation());
        gameList.setGame_engine_type(newGamePopData.getGame_engine_type());
        gameList.setImg_url(newGamePopData.getImg_url());
        return gameList;
    }

    /**
     * Before building the extras, this saves the unpacked path under the game's key and the
     * hot-update version under "mac" plus the game id, so both are stored before any game activity
     * starts.
     */
    private void launchGame(String path) {
        GameList gameList = NewGamePopData2GameList(newGamePopData);
        SpApi.putStringByGameKey(getActivity(), gameList.getGame_id(), path);
        SpApi.putStringByKey(getActivity(), "mac" + gameList.getGame_id(), gameList.getHot_update_version());

        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", gameList.getGame_id());
        bundle.putString("GAME_NAME", gameList.getGame_name());
        bundle.putString("GAME_TYPE", gameList.getGame_type());
        bundle.putString("GAME_PATH", path);
        bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
        bundle.putString("GAME_POR_LAND", gameList.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", gameList.getGame_engine_type());
        bundle.putString("GAME_IMAGE", gameList.getImg_url());
        // The sound-effect setting is read from SpApi at launch time, so a change made earlier in
        // the app applies to this game.
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());

        // A null engine type fails this "other" comparison without throwing, so it takes the first
        // branch.
        if (!"other".equals(gameList.getGame_engine_type())) {
            // On this branch only game types "2" and "3" start an activity.
            if ("2".equals(gameList.getGame_type())) {
                Intent intent = new Intent(getActivity(), GameDoubleMachingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("3".equals(gameList.getGame_type())) {
                Intent intent = new Intent(getActivity(), GameMoreMachingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            // Game id "1" opens the special matching screen, marked as not a team game.
            if ("1".equals(gameList.getGame_id())) {
                bundle.putBoolean("GAME_IS_TEAM", false);
                Intent intent = new Intent(getActivity(), GameMachingSpecialActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // Example: engine "other", id "7", orientation "portrait" fails this test and
                // opens ActivityJumpGame.
                if (gameList.getScreen_orientation().equals("landscape")) {
                    Intent intent = new Intent(getActivity(), ActivityJumpLandscapeGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ActivityJumpGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The transition is set right after startActivity so that it animates this
                    // launch.
                    getActivity().overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                }
            }
        }
    }
}
