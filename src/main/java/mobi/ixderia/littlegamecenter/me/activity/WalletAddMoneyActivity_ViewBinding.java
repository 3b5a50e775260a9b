/*
 * Wires WalletAddMoneyActivity's annotated view fields using ButterKnife. The constructor finds
 * each view by id under a root view and assigns it to the matching activity field, and unbind sets
 * the same fields back to null. recyclerview is not handled here; the activity finds it itself.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class WalletAddMoneyActivity_ViewBinding implements Unbinder {
  private WalletAddMoneyActivity target;

  @UiThread
  public WalletAddMoneyActivity_ViewBinding(WalletAddMoneyActivity target) {
    // With no root given, the activity window's decor view is used, so every view in the inflated
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletAddMoneyActivity_ViewBinding(WalletAddMoneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when the id is absent under
    // the root or the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.layoutWxPay = Utils.findRequiredViewAsType(source, R.id.layout_wx_pay, "field 'layoutWxPay'", RelativeLayout.class);
    target.layoutAliPay = Utils.findRequiredViewAsType(source, R.id.layout_ali_pay, "field 'layoutAliPay'", RelativeLayout.class);
    target.imgAli = Utils.findRequiredViewAsType(source, R.id.img_ali, "field 'imgAli'", ImageView.class);
    target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
    target.llWithTrue = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_true, "field 'llWithTrue'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCashHelp = Utils.findRequiredViewAsType(source, R.id.tv_cash_help, "field 'tvCashHelp'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.rlContentKeyboard = Utils.findRequiredViewAsType(source, R.id.rl_content_keyboard, "field 'rlContentKeyboard'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAddMoneyActivity target = this.target;
    // The target is cleared on the first unbind, so a second unbind throws instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tvRight = null;
    target.tvBack = null;
    target.layoutWxPay = null;
    target.layoutAliPay = null;
    target.imgAli = null;
    target.imgWx = null;
    target.llWithTrue = null;
    target.tvMoney = null;
    target.tvCashHelp = null;
    target.tv1 = null;
    target.rlContentKeyboard = null;
  }
}
