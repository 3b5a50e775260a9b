/*
 * Wires the ranking activity's views to its fields with ButterKnife and sends clicks on three of
 * them to the activity's single onClick. A constructor looks up each required view by id under a
 * source view, which is the window's decor view by default. It casts the view to the field's type
 * and stores it on the target. The three clickable views are also kept here, so that unbind can
 * detach their listeners. unbind clears the target's view fields and those listeners, and throws
 * if it is called a second time.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that is how a repeated unbind
   * is detected.
   */
  private GameRankingActivity target;

  /**
   * Clickable views kept only so unbind can remove their click listeners; names stand as they are.
   */
  private View view7f0801a8;

  private View view7f080094;

  private View view7f0800c5;

  @UiThread
  public GameRankingActivity_ViewBinding(GameRankingActivity target) {
    // Searches the activity's decor view, so the activity's content must already be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameRankingActivity_ViewBinding(final GameRankingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has a different
    // class, so a layout mismatch fails here instead of leaving a null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ivBottomMy = Utils.findRequiredViewAsType(source, R.id.iv_bottom_my, "field 'ivBottomMy'", NetworkImageView.class);
    target.tvBottomName = Utils.findRequiredViewAsType(source, R.id.tv_bottom_name, "field 'tvBottomName'", TextView.class);
    target.tvBottomScore = Utils.findRequiredViewAsType(source, R.id.tv_bottom_score, "field 'tvBottomScore'", TextView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
    // The bottom login block needs both a field and a click handler. The view is found once, then
    // cast for the field and reused for the listener, and the description string names both uses
    // for the error text.
    view = Utils.findRequiredView(source, R.id.include_game_ranking_my, "field 'bottomLogin' and method 'onClick'");
    target.bottomLogin = Utils.castView(view, R.id.include_game_ranking_my, "field 'bottomLogin'", ConstraintLayout.class);
    view7f0801a8 = view;
    // The debouncing listener ignores further clicks until the main thread has run after an
    // accepted click, then forwards to the activity's onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.iv_head_first, "field 'ivHead1'", NetworkImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvName1'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_first_score, "field 'tvScore1'", TextView.class);
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head_second, "field 'ivHead2'", NetworkImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tvName2'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_second_score, "field 'tvScore2'", TextView.class);
    target.ivHead3 = Utils.findRequiredViewAsType(source, R.id.iv_head_third, "field 'ivHead3'", NetworkImageView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tvName3'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_third_score, "field 'tvScore3'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMyRankNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'tvMyRankNum'", TextView.class);
    // The back button and the game switcher are bound only for clicks; the activity keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_game, "method 'onClick'");
    view7f080094 = view;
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
    // Copying the field to a local and nulling it first makes a second call hit the null check and
    // throw.
    GameRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivBottomMy = null;
    target.tvBottomName = null;
    target.tvBottomScore = null;
    target.tvMyRank = null;
    target.bottomLogin = null;
    target.tabLayout = null;
    target.tvTitle = null;
    target.ivHead1 = null;
    target.tvName1 = null;
    target.tvScore1 = null;
    target.ivHead2 = null;
    target.tvName2 = null;
    target.tvScore2 = null;
    target.ivHead3 = null;
    target.tvName3 = null;
    target.tvScore3 = null;
    target.drawerLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.tvMyRankNum = null;

    // The anonymous listeners hold the activity, so removing them stops these views from keeping
    // it reachable.
    view7f0801a8.setOnClickListener(null);
    view7f0801a8 = null;
    view7f0800c5.setOnClickListener(null);
    view7f0800c5 = null;
    view7f080094.setOnClickListener(null);
    view7f080094 = null;
  }
}
