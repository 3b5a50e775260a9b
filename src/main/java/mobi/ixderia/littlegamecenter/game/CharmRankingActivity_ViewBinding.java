/*
 * Connects CharmRankingActivity's view fields to the views with matching ids inside a source view
 * and sends back-icon clicks to the activity's onClick; unbind undoes both. The one-argument
 * constructor uses the activity window's decor view as that source. Each lookup throws if its view
 * is missing or has the wrong type, so the layout must contain every id listed here.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CharmRankingActivity_ViewBinding implements Unbinder {
  private CharmRankingActivity target;

  /**
   * Kept so unbind can remove the click listener from the back icon.
   */
  private View view288a;

  @UiThread
  public CharmRankingActivity_ViewBinding(CharmRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharmRankingActivity_ViewBinding(final CharmRankingActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.sp_certificate_type, "field 'mSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view288a = view;
    // Repeated clicks in quick succession are dropped before reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvBottomMyFace = Utils.findRequiredViewAsType(source, R.id.iv_bottom_my, "field 'mIvBottomMyFace'", NetworkImageView.class);
    target.mTvBottomName = Utils.findRequiredViewAsType(source, R.id.tv_bottom_name, "field 'mTvBottomName'", TextView.class);
    target.mTvMyRankNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'mTvMyRankNum'", TextView.class);
    target.mTvBottomScore = Utils.findRequiredViewAsType(source, R.id.tv_bottom_score, "field 'mTvBottomScore'", TextView.class);
    target.mTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTvMsgTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharmRankingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;
    target.mSpinner = null;
    target.mIvBack = null;
    target.mIvBottomMyFace = null;
    target.mTvBottomName = null;
    target.mTvMyRankNum = null;
    target.mTvBottomScore = null;
    target.mTvMsgTitle = null;

    // Removing the listener stops the back icon from holding a reference to the activity after
    // unbinding.
    view288a.setOnClickListener(null);
    view288a = null;
  }
}
