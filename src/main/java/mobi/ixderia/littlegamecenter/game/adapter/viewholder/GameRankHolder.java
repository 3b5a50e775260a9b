/*
 * Shows a ranking entry card in the game list. The engine-type code "25" makes it the game-ranking
 * card and "26" makes it the charm-ranking card. Tapping the card opens the matching ranking
 * screen for logged-in users. For everyone else it starts a visitor login instead. setContext must
 * be called before bindView, because binding and clicking both use the stored activity.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.game.CharmRankingActivity;
import mobi.ixderia.littlegamecenter.game.GameRankingActivity;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.login.LoginManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;

public class GameRankHolder extends BaseViewHolder<GameList> {

    private TextView tv_title;
    private ImageView game_title_icon;
    /**
     * Set through setContext. If it is still null, bindView fails when it reads resources from it.
     */
    FragmentActivity context;
    private LinearLayout ly_bg;
    /**
     * Created on the first tap by a user who is not logged in, then reused for later taps on this
     * holder.
     */
    LoginManager logManager;

    public GameRankHolder(@NonNull View itemView) {
        super(itemView);
        ly_bg = itemView.findViewById(R.id.ly_bg);
        game_title_icon = itemView.findViewById(R.id.game_title_icon);
        tv_title = itemView.findViewById(R.id.tv_title);
    }

    /**
     * Returns this holder so the call can be chained after construction.
     */
    public GameRankHolder setContext(FragmentActivity context) {
        this.context = context;
        return this;
    }

    @Override
    public void bindView(int i, GameList gameList) {
        // Russian titles use 12sp so longer text fits. Every other language, and any unknown
        // value, uses 14sp.
        String language = EndingAnimUtil.getInstance().getLanguage();
        switch (language) {
            case "ru":
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            default:
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
        }
        // For engine types other than "25" or "26", the title, icon and background are not
        // touched. A recycled view keeps whatever the previous binding set.
        if("25".equals(gameList.getGame_engine_type())){
            tv_title.setText(context.getResources().getString(R.string.game_rank));
            game_title_icon.setImageResource(R.drawable.icon_game_rank_top_left_bg);
            ly_bg.setBackgroundResource(R.drawable.icon_game_rank_top_bg);
        }else if("26".equals(gameList.getGame_engine_type())){
            tv_title.setText(context.getResources().getString(R.string.charm_rank));
            game_title_icon.setImageResource(R.drawable.icon_charm_rank_top_left_bg);
            ly_bg.setBackgroundResource(R.drawable.icon_charm_rank_top_bg);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防重点
                if(ClickHelper.getInstance().isRepeatClick())
                    return;
                // Type codes are checked again at click time. A logged-in user on any other type
                // gets no response.
                if (AccountManager.newInstance().isLogin()) {
                    if("25".equals(gameList.getGame_engine_type())){
                        // A page-view event is recorded only for the game-ranking screen, not for
                        // the charm ranking.
                        UMengEventHelper.getInstance().onEventObject(context, UMengEventHelper.PAGE_VIEW, UMengEventHelper.PAGE_VIEW_KEY,
                                UMengEventHelper.PAGE_VIEW_GAME_RANK);
                        Intent gameRankIntent =new Intent(context, GameRankingActivity.class);
                        context.startActivity(gameRankIntent);
                    }else if("26".equals(gameList.getGame_engine_type())){
                        Intent charmRankIntent =new Intent(context, CharmRankingActivity.class);
                        context.startActivity(charmRankIntent);
                    }
                } else {
                    try {
                        if (logManager == null) {
                            logManager = LoginManager.getInstance();
                            // The login manager is bound to this holder's activity once, when the
                            // manager is first created.
                            logManager.setActivity(context);
                        }
                        logManager.visitorLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
