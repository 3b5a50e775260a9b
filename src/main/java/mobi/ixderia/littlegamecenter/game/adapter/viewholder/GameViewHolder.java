/*
 * Binds one game tile: its cover, its name and online-player count, a badge chosen by the
 * recommendation code, and its rank icons. Tapping a web ("h5") game passes straight to the
 * holder's click callback. Tapping any other engine type checks the local files and either opens
 * the game or downloads the new version first. Each download URL is mapped to its game in
 * downloadGames before the shared listener is attached. The listener then unzips that game when
 * the download completes. It opens the game only when the holder still shows it. When a cell is
 * rebound, the holder reattaches to any download still running for that URL so the progress ring
 * keeps updating.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.manager.FileDownloadManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.StageInfoRealObj;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.view.CircleProgressView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankStarView;

public class GameViewHolder extends BaseViewHolder<GameList> {
    ImageView ivAlbumItem;
    TextView tvGameName;
    TextView tvGameNum;
    ImageView ivLogo;
    CircleProgressView circleProgressView;
    RelativeLayout rlParent;

    LinearLayout llTopInfo;
    RelativeLayout rlBottomInfo;
    TextView tvGameNameBottom;
    TextView tvGameNumBottom;


    RankImageView ivRankBottom;
    RankStarView ivRankStarBottom;
    RankImageView ivRankTop;
    RankStarView ivRankStarTop;

    RequestOptions requestOptions;
    LinearLayout.LayoutParams mItemLayoutParam;

    private final View ivLeftFff;
    private final View ivRightFff;
    private final View llExpand;

    /**
     * Game-type codes compared in bindView. Any other value counts as single-player.
     */
    private static final String GAME_TYPE_MORE = "3";
    private static final String GAME_TYPE_DOUBLE = "2";

    /**
     * The item from the latest bindView. It is set even for invalid items, and the download
     * listener reads it to decide whether to open a finished game.
     */
    private GameList gameList;
    /** Game each download URL started or tracked by this holder belongs to. */
    private final Map<String, GameList> downloadGames = new HashMap<>();
    /**
     * One listener per holder. Completion unzips the game that belongs to the task's URL and only
     * opens it when this holder is still bound to that game.
     */
    private FileDownloadListener fileDownloadSampleListener = new FileDownloadSampleListener() {

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // The entry is removed so a finished task leaves nothing in the map. If no entry
            // exists, the game currently bound is unzipped instead.
            GameList downloaded = downloadGames.remove(task.getUrl());
            if (downloaded == null) {
                downloaded = gameList;
            }
            boolean unzipped = FileDownloadManager.getInstance().unZipGame(itemView.getContext(), downloaded);
            if (unzipped && task.getUrl() != null && task.getUrl().equals(gameList.getHot_update_url())) {
                getOnClickListener().onClick();
            }
            // The ring is hidden after every completion, whether or not the unzip succeeded.
            circleProgressView.setVisibility(View.GONE);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // The maximum is set again on each callback. For example, 5,000 of 20,000 bytes draws
            // the ring a quarter full.
            circleProgressView.setMaxProgress(totalBytes);
            circleProgressView.setCurrentProgress(soFarBytes);
        }
    };

    public GameViewHolder(@NonNull View itemView) {
        super(itemView);
        ivAlbumItem = itemView.findViewById(R.id.iv_game_home);
        tvGameName = itemView.findViewById(R.id.tv_game_name);
        tvGameNum = itemView.findViewById(R.id.tv_game_num);
        ivLogo = itemView.findViewById(R.id.iv_logol);
        circleProgressView = itemView.findViewById(R.id.circleProgress);
        rlParent = itemView.findViewById(R.id.rl_parent);

        llTopInfo = itemView.findViewById(R.id.ll_top_info);
        rlBottomInfo = itemView.findViewById(R.id.rl_bottom_info);
        tvGameNameBottom = itemView.findViewById(R.id.tv_game_name_bottom);
        tvGameNumBottom = itemView.findViewById(R.id.tv_game_num_bottom);

        ivRankBottom = itemView.findViewById(R.id.iv_rank_bottom);
        ivRankStarBottom = itemView.findViewById(R.id.iv_rank_star_bottom);
        ivRankTop = itemView.findViewById(R.id.iv_rank_top);
        ivRankStarTop = itemView.findViewById(R.id.iv_rank_star_top);
        ivLeftFff = itemView.findViewById(R.id.iv_left_fff);
        ivRightFff = itemView.findViewById(R.id.iv_right_fff);
        llExpand = itemView.findViewById(R.id.ll_expand);

        // Shared by every loadImage call on this holder. Each call sets its own placeholder on
        // these options before loading.
        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(15))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // 处理Item宽高
        DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
        // The tile height is half the shorter screen side minus 50 px. For example, a 1080x1920
        // screen gives 1080/2 - 50 = 490 px.
        int minValue = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;
        mItemLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, minValue - 50);
    }

    @Override
    public void bindView(int i, GameList item) {
        gameList = item;
        // Invalid items hide the cell and drop its click listener, then return.
        if (!item.isValid()) {
            Log.e("tag", "empty");
            itemView.setOnClickListener(null);
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // The holder may have been hidden by an invalid item in an earlier binding, so it is made
        // visible again here.
        itemView.setVisibility(View.VISIBLE);
        // 游戏封面
        String imgLogoUrl = item.getCover_url();

        // 下载地址
        String downloadUrl = item.getHot_update_url();
        String gameNum = "";

        // All three branches format the same string with the online-player count, so the game type
        // does not change the text.
        if (GAME_TYPE_DOUBLE.equals(item.getGame_type())) {
            //双人游戏
            gameNum = String.format(Locale.getDefault(),
                    GameApplication.context.getResources().getString(R.string.someone_is_playing), item.getOnline_player_cnt());
        } else if (GAME_TYPE_MORE.equals(item.getGame_type())) {
            //多人游戏
            gameNum = String.format(Locale.getDefault(),
                    GameApplication.context.getResources().getString(R.string.someone_is_playing), item.getOnline_player_cnt());
        } else {
            //单人游戏
            gameNum = String.format(Locale.getDefault(),
                    GameApplication.context.getResources().getString(R.string.someone_is_playing), item.getOnline_player_cnt());
        }
        // These are the default layout values: info below the cover and the top info hidden.
        // Recommendation codes "4" and "5" switch the two, and resetting here keeps a recycled
        // cell from keeping them.
        llExpand.setVisibility(View.GONE);
        tvGameName.setText(item.getGame_name());
        tvGameNameBottom.setText(item.getGame_name());
        tvGameNum.setText(gameNum);
        tvGameNumBottom.setText(gameNum);
        llTopInfo.setVisibility(View.GONE);
        rlBottomInfo.setVisibility(View.VISIBLE);

        //0是普通，1是新游戏，3是热门游戏，4是趋势，5是猜你喜欢
        if ("1".equals(item.getRecommand())) {
            //新游戏
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.drawable.game_new_logol);
            loadImage(ivAlbumItem, imgLogoUrl, R.drawable.default_small_icon);
        } else if ("0".equals(item.getRecommand())) {
            //普通游戏
            ivLogo.setVisibility(View.GONE);
            loadImage(ivAlbumItem,  imgLogoUrl, R.drawable.default_small_icon);

            //字段为1时显示常玩角标
            String most_play = item.getIs_most_play();
            // The often-played badge is checked only for ordinary ("0") games.
            if ("1".equals(most_play)) {
                ivLogo.setVisibility(View.VISIBLE);
                ivLogo.setBackgroundResource(R.drawable.game_often_logol);
            }

        } else if ("3".equals(item.getRecommand())) {
            //热门游戏
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.drawable.game_hot_logol);
            loadImage(ivAlbumItem, imgLogoUrl, R.drawable.default_small_icon);
        } else if ("4".equals(item.getRecommand())) {
            //trending
            ivLogo.setVisibility(View.GONE);
            // 趋势
            String recImgLogoUrl = item.getRecommend_img_url();
            // Trending tiles use the larger recommendation image and the big placeholder instead
            // of the cover.
            loadImage(ivAlbumItem,  recImgLogoUrl, R.drawable.default_big_icon);
            llTopInfo.setVisibility(View.VISIBLE);
            rlBottomInfo.setVisibility(View.GONE);
        } else if ("5".equals(item.getRecommand())) {
            // 猜你喜欢
            String recImgLogoUrl = item.getRecommend_img_url();
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.drawable.guess_like);
            loadImage(ivAlbumItem, recImgLogoUrl, R.drawable.default_big_icon);
            llTopInfo.setVisibility(View.VISIBLE);
            rlBottomInfo.setVisibility(View.GONE);
        } else {
            // Unknown recommendation codes show no badge and load the plain cover.
            ivLogo.setVisibility(View.GONE);
            //默认的
            loadImage(ivAlbumItem,  imgLogoUrl, R.drawable.default_small_icon);
        }
        setRankInfo(item);
        // 处理Item宽高
        itemView.setLayoutParams(mItemLayoutParam);
        ViewClickScaleHelper.setView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Web games need no local files, so the click goes straight to the callback when
                // one is set.
                if ("h5".equals(item.getGame_engine_type())) {

                    if (getOnClickListener() != null) {

                        getOnClickListener().onClick();
                    }

                } else {
                    // Path of the game's existing local files. They are deleted below before a new
                    // download starts.
                    String ifElseGame = GameContentIfElse.gainGameFile(GameApplication.getsInstance(), item.getGame_id());

                    final boolean result = GameContentIfElse.ifElseDownGame(
                            GameApplication.getsInstance(), item.getGame_id(), item.getHot_update_version());
                    //true表示需要下载游戏
                    if (result) {
                        circleProgressView.setVisibility(View.VISIBLE);
                        String downloadPath = GameDownloadUtils.getGameDownloadPath(GameApplication.getsInstance(),
                                downloadUrl);
                        //删除旧的游戏文件
                        DownNewFile.deleteDir(new File(ifElseGame));
                        // The URL is mapped to this item before the task starts, so completed()
                        // unzips the game that was tapped even if the cell is rebound meanwhile.
                        downloadGames.put(downloadUrl, item);
                        FileDownloadManager.getInstance().addDownloadGameTask(downloadUrl, downloadPath, fileDownloadSampleListener);
                    } else {
                        if (getOnClickListener() != null) {
                            getOnClickListener().onClick();
                        }
                    }
                }
            }
        });
        //设置下载进度
        setDownloadProgressState(downloadUrl);
    }


    private void setDownloadProgressState(String downloadUrl) {
        // A running download for this URL, possibly started from an earlier binding, gets this
        // holder's listener and the current item. The ring then keeps updating here.
        if (FileDownloadManager.getInstance().isDownload(downloadUrl)) {
            circleProgressView.setVisibility(View.VISIBLE);
            //修改任务
            downloadGames.put(downloadUrl, gameList);
            FileDownloadManager.getInstance().replaceDownloadListener(downloadUrl, fileDownloadSampleListener);
        } else {
            circleProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the left view left and the right view right, each by half the screen width over 1,500
     * ms, with motion that speeds up. For example, a 1080 px wide screen moves each view 540 px.
     */
    public void startExpand() {
        AnimatorSet set = new AnimatorSet();
        int moveDistance = ScreenUtils.getScreenWidth() / 2;
        ObjectAnimator left = ObjectAnimator.ofFloat(ivLeftFff, "translationX", 0, -moveDistance);
        ObjectAnimator right = ObjectAnimator.ofFloat(ivRightFff, "translationX", 0, moveDistance);
        set.playTogether(left, right);
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(1500);
        set.start();
    }

    /**
     * Rounded corners and full disk caching come from the shared options. The given placeholder
     * shows until the image arrives.
     */
    private void loadImage(ImageView imageView, String loadUrl, int defaultIcon) {
        Glide.with(imageView.getContext()).load(loadUrl)
                .apply(requestOptions
                        .placeholder(defaultIcon)).into(imageView);
    }

    /**
     * 设置游戏排名
     *
     * @param item
     */
    private void setRankInfo(GameList item) {
        // A missing stage or stage 0 hides all four rank views. Otherwise the top and bottom sets
        // both show the same stage image and star level, and the layout switch in bindView decides
        // which set is visible.
        StageInfoRealObj stageInfoRealObj = item.getStageInfo();
        if (stageInfoRealObj != null) {
            if (stageInfoRealObj.getStage() == 0) {
                ivRankTop.setVisibility(View.GONE);
                ivRankStarTop.setVisibility(View.GONE);
                ivRankBottom.setVisibility(View.GONE);
                ivRankStarBottom.setVisibility(View.GONE);
            } else {
                ivRankTop.setVisibility(View.VISIBLE);
                ivRankStarTop.setVisibility(View.VISIBLE);
                ivRankBottom.setVisibility(View.VISIBLE);
                ivRankStarBottom.setVisibility(View.VISIBLE);

                ivRankStarTop.setStar(stageInfoRealObj.getLevel());
                ivRankTop.setRankImage(stageInfoRealObj.getStage());
                ivRankBottom.setRankImage(stageInfoRealObj.getStage());
                ivRankStarBottom.setStar(stageInfoRealObj.getLevel());
            }

        } else {
            ivRankTop.setVisibility(View.GONE);
            ivRankStarTop.setVisibility(View.GONE);
            ivRankBottom.setVisibility(View.GONE);
            ivRankStarBottom.setVisibility(View.GONE);
        }
    }

}
