/*
 * Connects the game-ending screen's views to the activity's fields and routes six clickable views
 * to the activity's single onClick handler; unbind() undoes both. Construction looks every view up
 * once in the given root, and each lookup must find its view, or binding fails at once. The six
 * click views are also kept in this binder so unbind() can detach their listeners. unbind() may
 * run only once per binding, since it clears the stored target and a second call throws.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankProgressView;
import mobi.ixderia.littlegamecenter.view.RankStarView;

/**
 * Binds GameEndingActivity's views and click handlers; unbind() reverses it.
 */
public class GameEndingActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled here; it is set to null by unbind(), which is how a
     * second unbind() is detected.
     */
    private GameEndingActivity target;

    /**
     * Kept only so unbind() can remove the click listener; five of these six views have no field
     * on the activity, and tvBackHome also has one.
     */
    private View tvBackHomeView;
    private View tvMatchAginView;
    private View tvPlayView;
    private View tvBackView;
    private View ivInfoView;
    private View tvBackVoiceView;

    @UiThread
    public GameEndingActivity_ViewBinding(GameEndingActivity target) {
        // Uses the window's decor view as the search root, so every id must be somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameEndingActivity_ViewBinding(final GameEndingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error that names the field in the quoted description
        // when the id is missing or the view has another type, so a layout change shows up on the
        // first screen open.
        target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSexLogo = Utils.findRequiredViewAsType(source, R.id.iv_sex_logo, "field 'tvSexLogo'", ImageView.class);
        target.tvCurrentScore = Utils.findRequiredViewAsType(source, R.id.tv_current_score, "field 'tvCurrentScore'", TextView.class);
        target.tvHisScore = Utils.findRequiredViewAsType(source, R.id.tv_his_score, "field 'tvHisScore'", TextView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.ivVictory = Utils.findRequiredViewAsType(source, R.id.iv_victory, "field 'ivVictory'", ImageView.class);
        target.btnRanking = Utils.findRequiredViewAsType(source, R.id.btn_ranking, "field 'btnRanking'", Button.class);
        target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'mRecyclerViewList'", RecyclerView.class);
        target.llLayotNormal = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'llLayotNormal'", LinearLayout.class);
        target.llLayotVoice = Utils.findRequiredViewAsType(source, R.id.bottom_layout_voice, "field 'llLayotVoice'", LinearLayout.class);
        target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
        target.tvNotFullTips = Utils.findRequiredViewAsType(source, R.id.tv_not_full_tips, "field 'tvNotFullTips'", TextView.class);
        // tv_back_home is both a field and a click target, so it is found once, cast for the field
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tvBackHome' and method 'onClick'");
        target.tvBackHome = Utils.castView(view, R.id.tv_back_home, "field 'tvBackHome'", TextView.class);
        tvBackHomeView = view;
        // The debouncing listener drops a click that comes right after another, and every click
        // view forwards to the same onClick with the view itself, so the handler must tell the
        // buttons apart by their view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNameScore = Utils.findRequiredViewAsType(source, R.id.tv_name_score, "field 'tvNameScore'", TextView.class);
        target.rankStar = Utils.findRequiredViewAsType(source, R.id.rank_star, "field 'rankStar'", RankStarView.class);
        target.rankProgressView = Utils.findRequiredViewAsType(source, R.id.rank_progress, "field 'rankProgressView'", RankProgressView.class);
        target.tvRankName = Utils.findRequiredViewAsType(source, R.id.rank_name, "field 'tvRankName'", TextView.class);
        target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", RankImageView.class);
        // From here on the views have only a click role, and the description string mentions just
        // the method.
        view = Utils.findRequiredView(source, R.id.tv_match_agin, "method 'onClick'");
        tvMatchAginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play, "method 'onClick'");
        tvPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClick'");
        ivInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_voice, "method 'onClick'");
        tvBackVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameEndingActivity target = this.target;
        // Clearing the target first makes a repeated unbind() fail here instead of touching views
        // a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserHeadIcon = null;
        target.tvName = null;
        target.tvSexLogo = null;
        target.tvCurrentScore = null;
        target.tvHisScore = null;
        target.tvGameName = null;
        target.ivVictory = null;
        target.btnRanking = null;
        target.mRecyclerViewList = null;
        target.llLayotNormal = null;
        target.llLayotVoice = null;
        target.llScore = null;
        target.tvNotFullTips = null;
        target.tvBackHome = null;
        target.tvNameScore = null;
        target.rankStar = null;
        target.rankProgressView = null;
        target.tvRankName = null;
        target.ivRank = null;

        // Listeners are removed as well as references dropped, so a click after unbind() can no
        // longer reach the activity through onClick.
        tvBackHomeView.setOnClickListener(null);
        tvBackHomeView = null;
        tvMatchAginView.setOnClickListener(null);
        tvMatchAginView = null;
        tvPlayView.setOnClickListener(null);
        tvPlayView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        ivInfoView.setOnClickListener(null);
        ivInfoView = null;
        tvBackVoiceView.setOnClickListener(null);
        tvBackVoiceView = null;
    }
}
