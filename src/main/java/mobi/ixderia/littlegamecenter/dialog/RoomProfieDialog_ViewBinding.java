/*
 * Binds the room profile dialog's layout to its fields and click handler in the ButterKnife style.
 * The constructor looks up each view by id, casts it to the field's type and assigns it to the
 * dialog. For the six clickable views it also installs a debouncing listener that forwards to
 * onViewClicked, and keeps the view so the listener can be removed later. unbind reverses all of
 * this once: it nulls the dialog's view fields, detaches the listeners and drops the dialog
 * reference.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class RoomProfieDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private RoomProfieDialog target;

  /**
   * Only the clickable views are kept, because they are the ones whose listeners unbind must
   * remove.
   */
  private View tvReportView;
  private View ivCloseView;
  private View ivAvatarView;
  private View tvInviteView;
  private View tvKickOutView;
  private View tvFollowView;

  @UiThread
  public RoomProfieDialog_ViewBinding(final RoomProfieDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the field and
    // method in that error. castView throws if the view is not the expected class.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    tvReportView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one click runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", NetworkImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are looked up and cast in one call, and no reference is kept
    // here.
    target.ivSec = Utils.findRequiredViewAsType(source, R.id.iv_sec, "field 'ivSec'", CheckedTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", CheckedTextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHintClose = Utils.findRequiredViewAsType(source, R.id.tv_hint_close, "field 'tvHintClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kick_out, "field 'tvKickOut' and method 'onViewClicked'");
    target.tvKickOut = Utils.castView(view, R.id.tv_kick_out, "field 'tvKickOut'", TextView.class);
    tvKickOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomProfieDialog target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the dialog's async callbacks find tvFollow null after the
    // view is destroyed.
    target.tvReport = null;
    target.ivClose = null;
    target.ivAvatar = null;
    target.ivSec = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvInvite = null;
    target.tvHintClose = null;
    target.tvKickOut = null;
    target.tvChatTime = null;
    target.tvFollow = null;

    // Each anonymous listener holds the final target parameter, so removing it drops the view's
    // reference to the dialog.
    tvReportView.setOnClickListener(null);
    tvReportView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvKickOutView.setOnClickListener(null);
    tvKickOutView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
  }
}
