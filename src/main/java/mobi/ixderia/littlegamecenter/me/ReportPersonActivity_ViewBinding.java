/*
 * Connects the report screen's fields to views in its layout and clears them again. The
 * one-argument constructor uses the activity's window decor view as the root; the two-argument one
 * looks up each id under source and fails if a view is absent or of another type. unbind drops the
 * activity reference first and then nulls every bound field, so a second call throws instead of
 * running twice.
 */
package mobi.ixderia.littlegamecenter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class ReportPersonActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null once unbind has run, which is how a repeated unbind is detected.
   */
  private ReportPersonActivity target;

  @UiThread
  public ReportPersonActivity_ViewBinding(ReportPersonActivity target) {
    // Searching from the decor view finds the views only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportPersonActivity_ViewBinding(ReportPersonActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's description for the error message raised when its id is
    // missing or has the wrong type; the lookups do not depend on each other's order.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.swtBloackSomeone = Utils.findRequiredViewAsType(source, R.id.swtBloackSomeone, "field 'swtBloackSomeone'", Switch.class);
    target.mRlReportFirst = Utils.findRequiredViewAsType(source, R.id.rl_report_first, "field 'mRlReportFirst'", RelativeLayout.class);
    target.mRlReportSecond = Utils.findRequiredViewAsType(source, R.id.rl_report_second, "field 'mRlReportSecond'", RelativeLayout.class);
    target.mRlReportThree = Utils.findRequiredViewAsType(source, R.id.rl_report_three, "field 'mRlReportThree'", RelativeLayout.class);
    target.mRlReportFour = Utils.findRequiredViewAsType(source, R.id.rl_report_four, "field 'mRlReportFour'", RelativeLayout.class);
    target.mIvReportFirst = Utils.findRequiredViewAsType(source, R.id.iv_report_first, "field 'mIvReportFirst'", ImageView.class);
    target.mIvReportSecond = Utils.findRequiredViewAsType(source, R.id.iv_report_second, "field 'mIvReportSecond'", ImageView.class);
    target.mIvReportThree = Utils.findRequiredViewAsType(source, R.id.iv_report_three, "field 'mIvReportThree'", ImageView.class);
    target.mIvReportFour = Utils.findRequiredViewAsType(source, R.id.iv_report_four, "field 'mIvReportFour'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvReportReason = Utils.findRequiredViewAsType(source, R.id.tv_report_reason, "field 'tvReportReason'", TextView.class);
    target.mRlShieldSomeone = Utils.findRequiredViewAsType(source, R.id.rl_shield_someone, "field 'mRlShieldSomeone'", RelativeLayout.class);
    target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
    target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
    target.mTvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips3, "field 'mTvTips3'", TextView.class);
    target.mTvTips4 = Utils.findRequiredViewAsType(source, R.id.tv_tips4, "field 'mTvTips4'", TextView.class);
    target.mTvTips5 = Utils.findRequiredViewAsType(source, R.id.tv_tips5, "field 'mTvTips5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPersonActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails at once.
    this.target = null;

    // After this, listeners in the activity that still touch these fields would see null, so
    // unbind belongs after the screen stops handling events.
    target.mTvTitle = null;
    target.tvBack = null;
    target.swtBloackSomeone = null;
    target.mRlReportFirst = null;
    target.mRlReportSecond = null;
    target.mRlReportThree = null;
    target.mRlReportFour = null;
    target.mIvReportFirst = null;
    target.mIvReportSecond = null;
    target.mIvReportThree = null;
    target.mIvReportFour = null;
    target.tvRight = null;
    target.tvReportReason = null;
    target.mRlShieldSomeone = null;
    target.mTvTips1 = null;
    target.mTvTips2 = null;
    target.mTvTips3 = null;
    target.mTvTips4 = null;
    target.mTvTips5 = null;
  }
}
