/*
 * Looks up the activity's views by id under a root view, stores each one in a field of the
 * activity, and sends clicks on seventeen of them to the activity's single onClick method through
 * debouncing listeners. The constructor does every lookup and wiring step in one pass, and a
 * missing id or a view of the wrong class stops it with an exception. unbind undoes this by
 * nulling the activity's view fields and detaching each listener, using the binding's own
 * references to the clickable views. A second unbind is refused, because the cleared target acts
 * as the "already unbound" flag.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.ClipViewGroup;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.PeriscopeLayout;
import mobi.ixderia.littlegamecenter.view.RankProgressNewView;

/**
 * Holds one activity's bindings from construction until unbind; it is the Unbinder the caller
 * keeps so that it can release the views later.
 */
public class DialogChatActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and later calls check it to detect a repeat.
   */
  private DialogChatActivityNew target;

  /**
   * Each of these view fields keeps a clickable view so that unbind can remove its listener, which
   * works even for the emoji views that have no field in the activity.
   */
  private View ivBackView;

  private View ivMicView;

  private View ivHeadLeftView;

  private View ivHeadRightView;

  private View btnFollowView;

  private View llReadAdsView;

  private View mImgMoreView;

  private View tvPlayAgainView;

  private View tvChangeView;

  private View mTvLeaveMatchView;

  private View mTvLeaveBackHomeView;

  private View mTvOnlineMatchView;

  private View mTvOnliceAgainView;

  private View ivEmoji1View;

  private View ivEmoji2View;

  private View ivEmoji3View;

  private View ivEmoji4View;

  /**
   * Searches the whole window under the decor view, so the activity's content view must already be
   * set or every required lookup fails.
   */
  @UiThread
  public DialogChatActivityNew_ViewBinding(DialogChatActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order under source. If any lookup or cast throws, the fields assigned before
   * it stay set and no Unbinder is returned to clear them.
   */
  @UiThread
  public DialogChatActivityNew_ViewBinding(final DialogChatActivityNew target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found under source. The text names both the field and the click
    // method so the error points at what was expected.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // Casts the found view to the field's declared type and throws if the layout supplies a view
    // of another class.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // click, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view is sent to this same onClick, so the activity must tell the views
        // apart by the view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onClick'");
    target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    ivMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use one combined find-and-cast call, and the binding keeps no
    // reference to them because unbind has no listener to remove.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivGameState = Utils.findRequiredViewAsType(source, R.id.iv_game_status, "field 'ivGameState'", ImageView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ClipViewGroup.class);
    target.tvWinLeft = Utils.findRequiredViewAsType(source, R.id.tv_win_left, "field 'tvWinLeft'", TextView.class);
    target.tvWinRight = Utils.findRequiredViewAsType(source, R.id.tv_win_right, "field 'tvWinRight'", TextView.class);
    // Each head view gets its own listener instance, and both still lead to the shared onClick.
    view = Utils.findRequiredView(source, R.id.iv_head_left, "field 'ivHeadLeft' and method 'onClick'");
    target.ivHeadLeft = Utils.castView(view, R.id.iv_head_left, "field 'ivHeadLeft'", NetworkImageView.class);
    ivHeadLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight' and method 'onClick'");
    target.ivHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'ivHeadRight'", NetworkImageView.class);
    ivHeadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text, layout and animation views from here to llEmoji are only looked up and stored in
    // fields; none of them gets a listener.
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'tvNameLeft'", TextView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tvNameRight'", TextView.class);
    target.tvScoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_score_left, "field 'tvScoreLeft'", TextView.class);
    target.tvScoreRight = Utils.findRequiredViewAsType(source, R.id.tv_score_right, "field 'tvScoreRight'", TextView.class);
    target.tvEmojiTips = Utils.findRequiredViewAsType(source, R.id.tv_emoji_tips, "field 'tvEmojiTips'", TextView.class);
    target.llEmoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'llEmoji'", LinearLayout.class);
    // The follow button is bound as an ImageView, so the layout must use an ImageView or one of
    // its subclasses for btn_follow.
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", ImageView.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    // The id rl_read_ads fills the field llReadAds, and the cast to RelativeLayout is what the
    // layout must match, whatever the field name suggests.
    view = Utils.findRequiredView(source, R.id.rl_read_ads, "field 'llReadAds' and method 'onClick'");
    target.llReadAds = Utils.castView(view, R.id.rl_read_ads, "field 'llReadAds'", RelativeLayout.class);
    llReadAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rank, progress and animation views from here on are required as well, so every one of
    // these ids must exist in the layout even if that part of the screen is hidden.
    target.tvEndRank = Utils.findRequiredViewAsType(source, R.id.tv_end_rank, "field 'tvEndRank'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", LottieAnimationView.class);
    target.tvRankScore = Utils.findRequiredViewAsType(source, R.id.tv_rank_score, "field 'tvRankScore'", TextView.class);
    target.rankProgressView = Utils.findRequiredViewAsType(source, R.id.progress_rank, "field 'rankProgressView'", RankProgressNewView.class);
    target.llRankAds = Utils.findRequiredViewAsType(source, R.id.ll_rank_ads, "field 'llRankAds'", LinearLayout.class);
    target.tvRankAds = Utils.findRequiredViewAsType(source, R.id.tv_rank_ads, "field 'tvRankAds'", TextView.class);
    target.laMultiple = Utils.findRequiredViewAsType(source, R.id.la_multiple, "field 'laMultiple'", LottieAnimationView.class);
    target.laRenew = Utils.findRequiredViewAsType(source, R.id.la_renew, "field 'laRenew'", LottieAnimationView.class);
    target.llLimitScore = Utils.findRequiredViewAsType(source, R.id.ll_limit_score, "field 'llLimitScore'", RelativeLayout.class);
    target.tvLimitTips = Utils.findRequiredViewAsType(source, R.id.tv_limit_tips, "field 'tvLimitTips'", TextView.class);
    // Despite the field name, this view must be a LottieAnimationView, not a layout class.
    target.llReadAdsBg = Utils.findRequiredViewAsType(source, R.id.ll_read_ads_bg, "field 'llReadAdsBg'", LottieAnimationView.class);
    target.laReadLoopBg = Utils.findRequiredViewAsType(source, R.id.la_read_loop_bg, "field 'laReadLoopBg'", LottieAnimationView.class);
    target.perLoveLeft = Utils.findRequiredViewAsType(source, R.id.per_love_left, "field 'perLoveLeft'", PeriscopeLayout.class);
    target.perLoveRight = Utils.findRequiredViewAsType(source, R.id.per_love_right, "field 'perLoveRight'", PeriscopeLayout.class);
    // The two recommend fields differ in type: the background is a RecyclerView and the other is a
    // RelativeLayout.
    target.mRyRecommendBg = Utils.findRequiredViewAsType(source, R.id.ry_recommend_bg, "field 'mRyRecommendBg'", RecyclerView.class);
    target.mRyRecommend = Utils.findRequiredViewAsType(source, R.id.ry_recommend, "field 'mRyRecommend'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_more, "field 'mImgMore' and method 'onClick'");
    target.mImgMore = Utils.castView(view, R.id.img_more, "field 'mImgMore'", ImageView.class);
    mImgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLyInvite = Utils.findRequiredViewAsType(source, R.id.ly_invite, "field 'mLyInvite'", LinearLayout.class);
    // The id tv_invite fills the field tvPlayAgain, so the click for that view reaches onClick
    // with the tv_invite view.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvPlayAgain' and method 'onClick'");
    target.tvPlayAgain = Utils.castView(view, R.id.tv_invite, "field 'tvPlayAgain'", TextView.class);
    tvPlayAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three container layouts (leave, online and the invite one above) are stored without
    // listeners, while the buttons inside them each get a listener.
    target.mLyLeave = Utils.findRequiredViewAsType(source, R.id.ly_leave, "field 'mLyLeave'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_leave_match, "field 'mTvLeaveMatch' and method 'onClick'");
    target.mTvLeaveMatch = Utils.castView(view, R.id.tv_leave_match, "field 'mTvLeaveMatch'", TextView.class);
    mTvLeaveMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leave_back_home, "field 'mTvLeaveBackHome' and method 'onClick'");
    target.mTvLeaveBackHome = Utils.castView(view, R.id.tv_leave_back_home, "field 'mTvLeaveBackHome'", TextView.class);
    mTvLeaveBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLynline = Utils.findRequiredViewAsType(source, R.id.ly_online, "field 'mLynline'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_online_match, "field 'mTvOnlineMatch' and method 'onClick'");
    target.mTvOnlineMatch = Utils.castView(view, R.id.tv_online_match, "field 'mTvOnlineMatch'", TextView.class);
    mTvOnlineMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field, id and description all use the same spelling, so the names line up with one another.
    view = Utils.findRequiredView(source, R.id.tv_onlice_again, "field 'mTvOnliceAgain' and method 'onClick'");
    target.mTvOnliceAgain = Utils.castView(view, R.id.tv_onlice_again, "field 'mTvOnliceAgain'", TextView.class);
    mTvOnliceAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four emoji views get click handling but no activity field. The description mentions only
    // the method, and the binding's own reference is the only handle kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_emoji_1, "method 'onClick'");
    ivEmoji1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji_2, "method 'onClick'");
    ivEmoji2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji_3, "method 'onClick'");
    ivEmoji3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji_4, "method 'onClick'");
    ivEmoji4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation so that the activity's fields
   * and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a second
    // call throws instead of touching the views again.
    DialogChatActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to views bound here; it does not
    // change the views or the view tree itself.
    target.ivBack = null;
    target.ivMic = null;
    target.ivTop = null;
    target.ivGameState = null;
    target.clTop = null;
    target.tvWinLeft = null;
    target.tvWinRight = null;
    target.ivHeadLeft = null;
    target.ivHeadRight = null;
    target.tvChat = null;
    target.tvNameLeft = null;
    target.tvNameRight = null;
    target.tvScoreLeft = null;
    target.tvScoreRight = null;
    target.tvEmojiTips = null;
    target.llEmoji = null;
    target.btnFollow = null;
    target.tvLeave = null;
    target.llReadAds = null;
    target.tvEndRank = null;
    target.ivRank = null;
    target.tvRankScore = null;
    target.rankProgressView = null;
    target.llRankAds = null;
    target.tvRankAds = null;
    target.laMultiple = null;
    target.laRenew = null;
    target.llLimitScore = null;
    target.tvLimitTips = null;
    target.llReadAdsBg = null;
    target.laReadLoopBg = null;
    target.perLoveLeft = null;
    target.perLoveRight = null;
    target.mRyRecommendBg = null;
    target.mRyRecommend = null;
    target.mImgMore = null;
    target.mLyInvite = null;
    target.tvPlayAgain = null;
    target.tvChange = null;
    target.mLyLeave = null;
    target.mTvLeaveMatch = null;
    target.mTvLeaveBackHome = null;
    target.mLynline = null;
    target.mTvOnlineMatch = null;
    target.mTvOnliceAgain = null;

    // Listeners are removed through the binding's own fields, since the activity's fields were
    // nulled just above and the emoji views never had activity fields. Each listener holds the
    // activity, so detaching it stops the views from keeping the activity in memory.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMicView.setOnClickListener(null);
    ivMicView = null;
    ivHeadLeftView.setOnClickListener(null);
    ivHeadLeftView = null;
    ivHeadRightView.setOnClickListener(null);
    ivHeadRightView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    llReadAdsView.setOnClickListener(null);
    llReadAdsView = null;
    mImgMoreView.setOnClickListener(null);
    mImgMoreView = null;
    tvPlayAgainView.setOnClickListener(null);
    tvPlayAgainView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    mTvLeaveMatchView.setOnClickListener(null);
    mTvLeaveMatchView = null;
    mTvLeaveBackHomeView.setOnClickListener(null);
    mTvLeaveBackHomeView = null;
    mTvOnlineMatchView.setOnClickListener(null);
    mTvOnlineMatchView = null;
    mTvOnliceAgainView.setOnClickListener(null);
    mTvOnliceAgainView = null;
    // The emoji views are cleared the same way: listener first, then the reference, leaving the
    // binding holding no views once unbind returns.
    ivEmoji1View.setOnClickListener(null);
    ivEmoji1View = null;
    ivEmoji2View.setOnClickListener(null);
    ivEmoji2View = null;
    ivEmoji3View.setOnClickListener(null);
    ivEmoji3View = null;
    ivEmoji4View.setOnClickListener(null);
    ivEmoji4View = null;
  }
}
