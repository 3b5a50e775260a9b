/*
 * Looks up the wallet screen's views by id and stores them in the activity's fields, then clears
 * those fields again on unbind. The one-argument constructor searches the activity window's decor
 * view; the two-argument one searches any root the caller passes. Each lookup fails at once if a
 * view is missing or has another type. unbind may run only once per binding, because it clears the
 * held target first and a second call then throws.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

/**
 * Binds WalletBenefitsActivity's views; unbind() reverses it.
 */
public class WalletBenefitsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; set to null by unbind, which is how a repeated unbind
     * is detected.
     */
    private WalletBenefitsActivity target;

    @UiThread
    public WalletBenefitsActivity_ViewBinding(WalletBenefitsActivity target) {
        // The decor view is the root of the whole window, so every view in the activity can be
        // found, but the content view must already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletBenefitsActivity_ViewBinding(WalletBenefitsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not under source or the view is not of the
        // given class; the quoted field name is used in that error message.
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", CheckBox.class);
        target.llWithdrawFalse = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_false, "field 'llWithdrawFalse'", LinearLayout.class);
        target.llWithdrawTrue = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_true, "field 'llWithdrawTrue'", LinearLayout.class);
        target.tvPayAgreement = Utils.findRequiredViewAsType(source, R.id.tvPayAgreement, "field 'tvPayAgreement'", TextView.class);
        target.tvCashHelp = Utils.findRequiredViewAsType(source, R.id.tv_cash_help, "field 'tvCashHelp'", TextView.class);
        target.rlWxpay = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
        target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.tvCanCash = Utils.findRequiredViewAsType(source, R.id.tv_can_cash, "field 'tvCanCash'", TextView.class);
        target.tvTotalEarning = Utils.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'tvTotalEarning'", TextView.class);
        target.tvWxBind = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind, "field 'tvWxBind'", TextView.class);
        target.tvAliBind = Utils.findRequiredViewAsType(source, R.id.tv_ali_bind, "field 'tvAliBind'", TextView.class);
        target.tvTodayEarning = Utils.findRequiredViewAsType(source, R.id.tv_today_earnings, "field 'tvTodayEarning'", TextView.class);
        target.tvWithdrawMinWx = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_min_wx, "field 'tvWithdrawMinWx'", TextView.class);
        target.tvWithdrawMinAli = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_min_ali, "field 'tvWithdrawMinAli'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the view fields are released.
        WalletBenefitsActivity target = this.target;
        // A second unbind gets an IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views, so they are not
        // held once the screen is unbound.
        target.cbSelect = null;
        target.llWithdrawFalse = null;
        target.llWithdrawTrue = null;
        target.tvPayAgreement = null;
        target.tvCashHelp = null;
        target.rlWxpay = null;
        target.rlAlipay = null;
        target.mTvTitle = null;
        target.tvBack = null;
        target.tvCanCash = null;
        target.tvTotalEarning = null;
        target.tvWxBind = null;
        target.tvAliBind = null;
        target.tvTodayEarning = null;
        target.tvWithdrawMinWx = null;
        target.tvWithdrawMinAli = null;
    }
}
