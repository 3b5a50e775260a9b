/*
 * Shows the coin balance, links to the top-up and income pages, and puts GiftGainFragment into the
 * page's lower container. The balance first comes from the launching intent. After that it comes
 * from MagicCoin events whose payload parses as a user bag change carrying a coin field. showCoin
 * is the only place that updates both the label and magicCoin, so the value handed to the top-up
 * page matches what is on screen.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.me.fragment.GiftGainFragment;
import mobi.ixderia.littlegamecenter.proto.Platform;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The wallet: the coin balance (int extra "magic_coin", then IM bag changes), a way to top up
 * (WalletAddMoneyActivity) and to the income page (WalletBenefitsActivity), and the received-gift
 * log below.
 */
public class WalletActivity extends BaseAppActivity implements View.OnClickListener {
    private TextView tvMyCoin;
    /**
     * The balance last shown, as a String; it is passed on to WalletAddMoneyActivity when the
     * top-up page opens.
     */
    private String magicCoin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.str_mine_wallet);
        tvMyCoin = findViewById(R.id.tv_my_coin);
        TextView tvPay = findViewById(R.id.tv_pay);
        TextView tvIncome = findViewById(R.id.tv_my_income);
        tvPay.setText(R.string.magic_coin_recharge);
        tvIncome.setText(R.string.my_income);
        findViewById(R.id.tvBack).setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvIncome.setOnClickListener(this);
        // A missing extra shows 0. An extra of 120 gives the label "<magic_power_coin text>: 120".
        showCoin(String.valueOf(getIntent().getIntExtra(WalletAddMoneyActivity.MAGIC_COIN, 0)));
        // replace swaps out any fragment already in fl_gift_gain instead of stacking another on
        // top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_gift_gain, new GiftGainFragment()).commit();
    }

    private void showCoin(String coin) {
        // The stored value and the label change together, so the top-up page always receives the
        // amount currently shown.
        magicCoin = coin;
        tvMyCoin.setText(getResources().getString(R.string.magic_power_coin) + ": " + coin);
    }

    @Override
    public void onClick(View v) {
        // All three buttons, back included, return early when ClickHelper reports a repeated
        // click.
        if (ClickHelper.getInstance().isRepeatClick()) return;
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tv_pay:
                Intent intent = new Intent(this, WalletAddMoneyActivity.class);
                // Passes the most recent balance, which may have come from a MagicCoin event after
                // the page opened.
                intent.putExtra(WalletAddMoneyActivity.MAGIC_COIN, magicCoin);
                startActivity(intent);
                break;
            case R.id.tv_my_income:
                gotoActivity(WalletBenefitsActivity.class);
                break;
        }
    }

    /**
     * EventBus delivers this handler on the main thread, so updating the TextView here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin event) {
        try {
            // The event carries a serialized MsgUserBagChange, which is parsed from getChatData.
            Platform.MsgUserBagChange bag = Platform.MsgUserBagChange.parseFrom(event.getChatData());
            // A bag change without the coin field leaves both the label and the stored value
            // unchanged.
            if (bag.hasMagicCoin()) {
                showCoin(String.valueOf(bag.getMagicCoin()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
