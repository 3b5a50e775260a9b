/*
 * Runs the magic-coin top-up screen. It loads coin packs from the server into a three-column grid,
 * lets the user pick a pack or type a custom amount in a keyboard dialog, and lets the user choose
 * one of two pay types. It then asks the server for an order number and hands that order to the
 * pay proxy SDK. The fields payAmount, editMoney, mMoliValue and pay_type are shared state: the
 * grid, keyboard and click handlers write them, and payEventOrder and sgPayCallback read them.
 * Results come back through sgPayCallback and through EventBus subscribers that update the balance
 * or react to a WeChat pay result. initView must run before initData, because initData uses the
 * adapter and views that initView sets up.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixderia.pay.google.tools.GooglePayParam;
import com.ixderia.pay.proxy.ISGPayCallback;
import com.ixderia.pay.proxy.PayCallbackInfoType;
import com.ixderia.pay.proxy.SGPayProxy;
import com.ixderia.pay.proxy.plugins.IPayPlugin;
import com.ixderia.pay.proxy.plugins.PayExtParams;
import com.ixderia.pay.proxy.plugins.PaySDK;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.WeChatPayResultEvent;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.me.adapter.WalletSelectCoinAdapter;
import mobi.ixderia.littlegamecenter.modle.CoinListBean;
import mobi.ixderia.littlegamecenter.modle.PayItemInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.KeyBoardUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.VersionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WalletAddMoneyActivity extends BaseAppActivity implements View.OnClickListener {

    private final String WECHAT="wechat";
    private final String ALIPAY="alipay";
    private RecyclerView recyclerview;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.layout_wx_pay)
    RelativeLayout layoutWxPay;
    @BindView(R.id.layout_ali_pay)
    RelativeLayout layoutAliPay;
    @BindView(R.id.img_ali)
    ImageView imgAli;
    @BindView(R.id.img_wx)
    ImageView imgWx;
    @BindView(R.id.ll_withdraw_true)
    LinearLayout llWithTrue;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Intent extra key for the starting coin balance as a string; a missing or empty value is
     * shown as "0".
     */
    public static final String MAGIC_COIN = "magic_coin";
    /**
     * Intent extra key; when true, a successful WeChat pay result ends this screen with RESULT_OK
     * instead of offering account binding.
     */
    public static final String IS_AUTO_FINISH = "is_auto_finish";
    private WalletSelectCoinAdapter mWalletSelectCoinAdapter;
    /**
     * The adapter is built on this same list instance, so getPayItems only appends to it and
     * notifies the adapter.
     */
    public List<PayItemInfo> mPayItemInfo = new ArrayList<>();
    public static final String TAG = "WalletAddMoneyActivity";
    private String magicCoin;
    @BindView(R.id.rl_content_keyboard)
    RelativeLayout rlContentKeyboard;

    public static final String PAY_TYPE_XSOLLA = "xsolla";
    public static final String PAY_TYPE_GOOGLE = "google";
    /**
     * Starts as PAY_TYPE_XSOLLA and changes on the google channel in initView or when a pay layout
     * is tapped. It is read both when the order response arrives and when the SDK reports success.
     */
    private String pay_type = PAY_TYPE_XSOLLA;
    /**
     * Product id sent to the Google pay SDK and to callbackGooglePay. It is set from the first
     * pack after loading and on each pack tap, but typing a custom amount does not change it.
     */
    private String mMoliValue;
    /**
     * Handle returned by the most recent SDK pay call; both outcomes in sgPayCallback release it
     * when it is non-null.
     */
    private IPayPlugin payPlugin;
    @BindView(R.id.tv_cash_help)
    TextView tvCashHelp;
    @BindView(R.id.tv1)
    TextView tv1;
    /**
     * Amount sent with the order, kept as a string. An empty value or exactly "0" makes the
     * confirm tap show a toast instead of ordering.
     */
    private String payAmount = "";
    /**
     * Last custom amount typed; empty means none has been entered, so reopening the custom tile
     * shows zero.
     */
    private String editMoney = "";
    /**
     * Coins per unit of money, 10 until the server sends its own rate. For example, an amount of 5
     * shows 50 coins.
     */
    private int rmbCoinRate = 10;
    /**
     * 记录非rl_content的view可见状态
     */
    RelativeLayout rlContentRoot;
    /**
     * 点击充值弹出键盘
     */
    boolean isClickShowKeyboard = false;

    /**
     * Both outcomes move their work onto the UI thread with runOnUiThread and release payPlugin
     * afterwards; any exception inside is only printed.
     */
    private ISGPayCallback sgPayCallback = new ISGPayCallback() {
        @Override
        public void paySuccess(String s, Bundle bundle) {
            WalletAddMoneyActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(TAG, "支付成功");
                    try {
                        // For the google pay type, the success message from the SDK is sent to the
                        // server with mMoliValue and the package name. The server's reply is
                        // ignored either way.
                        final String successMessage = bundle.getString("successMessage");

                        if (pay_type.equals(PAY_TYPE_GOOGLE)) {
                            AccountManager.newInstance().callbackGooglePay(mMoliValue, getPackageName(), successMessage, new IBaseRequestCallback<String>() {
                                @Override
                                public void onRequestSuccess(String s) {
                                }

                                @Override
                                public void onRequestError(int i, String s) {
                                }
                            });
                        }
                        if (payPlugin != null) {
                            payPlugin.realese();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void payFailed(String s, Bundle bundle) {
            WalletAddMoneyActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The failure message is read under the ERR_MSG key and only logged; the
                        // user sees nothing.
                        String msg = bundle.getString(PayCallbackInfoType.ERR_MSG.getName());
                        LogUtils.i(TAG, "支付失败" + msg);
                        if (payPlugin != null) {
                            payPlugin.realese();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_money;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding has to happen before any annotated field is touched below. recyclerview has no
        // binding, so it is looked up by id.
        ButterKnife.bind(this);
        recyclerview = findViewById(R.id.recyclerview);
        tvBack.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);
        layoutWxPay.setOnClickListener(this);
        layoutAliPay.setOnClickListener(this);
        llWithTrue.setOnClickListener(this);
        tvCashHelp.setOnClickListener(this);
        Intent intent = getIntent();
        magicCoin = intent.getStringExtra(MAGIC_COIN);

        mWalletSelectCoinAdapter = new WalletSelectCoinAdapter(mPayItemInfo, this);
        recyclerview.setAdapter(mWalletSelectCoinAdapter);
        // Shows the coin packs three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(manager);

        // Text sizes depend on the language: "ru" gets the smallest sizes, "en" shrinks only tv1
        // and tvCashHelp, and any other language gets the larger default set.
        switch (EndingAnimUtil.getInstance().getLanguage()) {
            case "ru":
                tvRight.setTextSize(10f);
                mTvTitle.setTextSize(12f);
                tv1.setTextSize(7f);
                tvCashHelp.setTextSize(7f);
                break;
            case "en":
                tv1.setTextSize(8f);
                tvCashHelp.setTextSize(8f);
                break;
            default:
                tvRight.setTextSize(16f);
                mTvTitle.setTextSize(18f);
                tv1.setTextSize(11f);
                tvCashHelp.setTextSize(11f);
                break;
        }
        /**判断渠道**/
        if (PAY_TYPE_GOOGLE.equals(VersionUtil.getChannel())) {
            // On the google channel only the second pay layout is shown, and it is preselected
            // with its check image visible. On other channels both layouts are shown and pay_type
            // stays PAY_TYPE_XSOLLA.
            layoutWxPay.setVisibility(View.GONE);
            layoutAliPay.setVisibility(View.VISIBLE);
            pay_type = PAY_TYPE_GOOGLE;
            imgAli.setVisibility(View.VISIBLE);
        } else {
            layoutWxPay.setVisibility(View.VISIBLE);
            layoutAliPay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(getResources().getString(R.string.magic_coin_recharge));
        tvRight.setOnClickListener(this);
        tvRight.setText(getResources().getString(R.string.prepaid_phone_records));
        String hasMoney = TextUtils.isEmpty(magicCoin) ? "0" : magicCoin;
        tvMoney.setText(hasMoney);


        // The request is asynchronous, so payAmount, rmbCoinRate and mMoliValue only get server
        // values when it returns.
        getPayItems();
        mWalletSelectCoinAdapter.setOnItemClickListener(new WalletSelectCoinAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, PayItemInfo info) {
                if (ClickHelper.getInstance().isRepeatClick()) {
                    return;
                }
                //更新付款金额
                payAmount = String.valueOf(info.getPrice());
                // Picking a pack clears any custom amount, so the next open of the custom tile
                // starts again from zero.
                editMoney = "";
                if (info == null) {
                    return;
                }
                //虚拟魔力币支付商品id
                if (info.getCoin() == 699) {
                    // A 699-coin pack uses this fixed product id instead of the formatted one.
                    mMoliValue = "moli699";
                } else {
                    // Every other pack gets its product id by formatting the moli_value string
                    // resource with the pack's coin count.
                    mMoliValue = String.format(getResources().getString(R.string.moli_value), info.getCoin());
                }
                LogUtils.i(TAG, "新选择的魔力币：" + mMoliValue);
            }
        });
        // Handles a tap on the custom-amount tile: the edit texts replace the fixed coin text, and
        // the keyboard dialog opens.
        mWalletSelectCoinAdapter.setOnItemClickListener(new WalletSelectCoinAdapter.OnEditClickListener() {
            @Override
            public void onEditClickListener(TextView tvCoinEdit, TextView tvRmbEdit, TextView tvCoin, RelativeLayout rlEdit) {
                if (ClickHelper.getInstance().isRepeatClick()) {
                    return;
                }
                tvCoinEdit.setVisibility(View.VISIBLE);
                tvRmbEdit.setVisibility(View.VISIBLE);
                tvCoin.setVisibility(View.GONE);
                rlEdit.setBackgroundResource(R.drawable.shape_game_bg);
                tvCoinEdit.setTextColor(getResources().getColor(R.color.color_F84033));
                // With no custom amount yet, the tile shows $0 and 0 coins and payAmount is
                // cleared, so confirm is blocked until something is typed. Otherwise the tile
                // shows the current payAmount again.
                if (TextUtils.isEmpty(editMoney)) {
                    tvRmbEdit.setText("$" + 0);
                    tvCoinEdit.setText(0 + "");
                    payAmount = "";
                } else {
                    if (!TextUtils.isEmpty(payAmount)) {
                        tvRmbEdit.setText("$" + payAmount);
                        // For example, payAmount "3" with rate 10 shows 30 coins.
                        int needCoin = rmbCoinRate * Integer.parseInt(payAmount);
                        tvCoinEdit.setText(String.valueOf(needCoin));
                    }
                }
                // The flag is set before the dialog opens so that layout passes before the
                // keyboard rises do not click rlContentRoot.
                isClickShowKeyboard = true;
                KeyBoardUtil.showKeybordDialog(WalletAddMoneyActivity.this, new KeyBoardUtil.OnCommonKeyboardCallback() {
                    @Override
                    public void onSend(String input, RelativeLayout rlContent) {
                        if (!TextUtils.isEmpty(input)) {
                            // Non-empty input becomes both the order amount and the remembered
                            // custom amount. Empty input leaves both unchanged and only stores the
                            // dialog's content view for the layout listener below.
                            payAmount = input;
                            editMoney = input;
                            tvRmbEdit.setText("$" + input);
                            int needCoin = rmbCoinRate * Integer.parseInt(input);
                            tvCoinEdit.setText(String.valueOf(needCoin));
                        } else {
                            rlContentRoot = rlContent;
                        }

                    }
                });
            }
        });
        // Treats the keyboard as open when the hidden part of the window is more than 15% of the
        // root height. For example, root 2000 and visible bottom 1600 give 400, which is more than
        // 300, so the keyboard counts as open.
        rlContentKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断是否为键盘弹起
                Rect r = new Rect();
                rlContentKeyboard.getWindowVisibleDisplayFrame(r);
                int screenHeight = rlContentKeyboard.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if ((double) heightDifference > (double) screenHeight * 0.15D) {
                    if (rlContentRoot != null) {
                        // While the keyboard is up, the stored dialog content is made visible and
                        // the flag is cleared, which marks that the keyboard has risen.
                        rlContentRoot.setVisibility(View.VISIBLE);
                    }
                    isClickShowKeyboard = false;
                } else {
                    // Once the keyboard has risen and then dropped, each layout pass performs a
                    // click on the stored dialog content.
                    if (rlContentRoot != null && !isClickShowKeyboard) {
                        rlContentRoot.performClick();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The repeat-click guard applies to every view handled here.
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cash_help:
                // Chinese opens one help page in WebViewActivity; every other language opens the
                // other page, passed under the "load_url" key.
                switch (EndingAnimUtil.getInstance().getLanguage()) {
                    case "zh":
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "http://pages.example/provisions/recharge.html");
                        gotoActivity(WebViewActivity.class, bundle);
                        break;
                    default:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("load_url", "http://pages.example/provisions/recharge_en.html");
                        gotoActivity(WebViewActivity.class, bundle1);
                        break;
                }
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvRight:
                gotoActivity(WalletAddMoneyRecordActivity.class);
                break;
            case R.id.layout_wx_pay:
                // Each pay layout shows only its own check image and sets the matching pay type.
                imgAli.setVisibility(View.GONE);
                imgWx.setVisibility(View.VISIBLE);
                pay_type = PAY_TYPE_XSOLLA;
                break;
            case R.id.layout_ali_pay:
                imgAli.setVisibility(View.VISIBLE);
                imgWx.setVisibility(View.GONE);
                pay_type = PAY_TYPE_GOOGLE;
                break;
            case R.id.ll_withdraw_true:
                // Only an empty string or the exact text "0" is rejected here; any other amount
                // goes to the server as typed.
                if (TextUtils.isEmpty(payAmount) || "0".equals(payAmount)) {
                    GameApplication.showToast(getResources().getString(R.string.select_the_recharge_amount));
                    return;
                }
                payEventOrder();
                break;
            default:
                break;
        }
    }


    /**
     * Sends platform "1", the amount, the pay type and the source "app" to the server. The reply
     * is JSON whose "order_sn" becomes the order number given to the pay SDK.
     */
    private void payEventOrder() {
        String platform = "1";   //平台
        String payChannel = pay_type;  //支付渠道
        String payFrom = "app";  //支付来源

        final String finalPayType = platform;
        // The amount is captured now, so the extras use the value from the moment of ordering even
        // if payAmount changes before the reply arrives.
        final String amount = payAmount;

        showProgressDialog();
        AccountManager.newInstance().payEvent(finalPayType, amount, payChannel, payFrom, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String response) {
                dismissProgressDialog();
                try {
                    LogUtils.i(TAG, "下单后，后台返回来的数据payToken:" + response);
                    //解析订单号
                    JSONObject jo = new JSONObject(response);
                    // If "order_sn" is missing or the reply is not JSON, the exception is caught
                    // and logged, and no SDK call is made.
                    String payTokenStr = jo.getString("order_sn");

                    // The pay type is read when the reply arrives, and at most one of the two
                    // branches runs.
                    if (pay_type.equals(PAY_TYPE_XSOLLA)) {
                        //接入Xsolla支付
                        Bundle extras = new Bundle();
                        extras.putString(PayExtParams.PAY_USER_ID.getName(), AccountManager.newInstance().getLoginUid());
                        extras.putString(PayExtParams.PAY_PAY_DESC.getName(), "Sample pay");
                        extras.putString(PayExtParams.PAY_AMOUNT.getName(), amount);
                        payPlugin = SGPayProxy.getInstance().pay(WalletAddMoneyActivity.this, PaySDK.PAY_SDK_XSOLLA.getName(), payTokenStr, extras, sgPayCallback);
                    }

                    if (pay_type.equals(PAY_TYPE_GOOGLE)) {
                        LogUtils.i(TAG, "google 支付商品id：" + mMoliValue + ", 订单号orderSN：" + payTokenStr);
                        Bundle googleBundle = new Bundle();
                        // The purchase is a one-time "inapp" item identified by mMoliValue, and
                        // the server order number is passed as the token.
                        googleBundle.putString(GooglePayParam.PurchaseId.getParamName(), mMoliValue);
                        googleBundle.putString(GooglePayParam.PurchaseType.getParamName(), "inapp");
                        payPlugin = SGPayProxy.getInstance().pay(WalletAddMoneyActivity.this, PaySDK.PAY_SDK_GOOGLE.getName(), payTokenStr, googleBundle, sgPayCallback);
                    }

                } catch (Exception e) {
                    LogUtils.i(TAG, "支付出了问题了msg:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                // On a failed order request the progress dialog is closed and the server message
                // is shown as a toast.
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });

    }


    /**
     * Runs after a successful WeChat pay result. If the caller asked for auto-finish, it returns
     * RESULT_OK and closes; otherwise it offers LoginBindDialog when the logged-in user has no
     * third-party login bound.
     */
    private void bindAccount() {
        boolean boolExtra = getIntent().getBooleanExtra(IS_AUTO_FINISH, false);
        if (boolExtra) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (!AccountManager.newInstance().getLoginUser().is_bind_other_login()) {
                //没有绑定第三方账号
                LoginBindDialog loginBindFragmnetDialog = new LoginBindDialog();
                loginBindFragmnetDialog.show(getFragmentManager(), "");
            }
        }

    }

    /**
     * Loads the coin packs and the coin rate. The first pack's price and product id are
     * preselected, so confirm works without tapping a pack. An empty list leaves payAmount and
     * mMoliValue unchanged but still takes the server rate.
     */
    private void getPayItems() {
        showProgressDialog();
        AccountManager.newInstance().getCoinList(new IBaseRequestCallback<CoinListBean>() {
            @Override
            public void onRequestSuccess(CoinListBean coinListBean) {
                dismissProgressDialog();
                if (!coinListBean.getList().isEmpty()) {
                    payAmount = String.valueOf(coinListBean.getList().get(0).getPrice());
                }
                rmbCoinRate = coinListBean.getRmb_coin_rate();
                mPayItemInfo.addAll(coinListBean.getList());
                mWalletSelectCoinAdapter.notifyDataSetChanged();
                if (mPayItemInfo != null && mPayItemInfo.size() > 0) {
                    //虚拟魔力币支付商品id
                    mMoliValue = String.format(getResources().getString(R.string.moli_value), mPayItemInfo.get(0).getCoin());
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Runs on the main thread. Codes -1 and -2 show a failure toast, 0 shows success and runs
     * bindAccount, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWeChatPayResultEvent(WeChatPayResultEvent event) {
        switch (event.getResultCode()) {
            case -2:
            case -1:
                GameApplication.showToast(getResources().getString(R.string.pay_fail));
                break;
            case 0:
                GameApplication.showToast(getResources().getString(R.string.pay_success));
                bindAccount();
                break;
            default:
                break;
        }
    }

    /**
     * The event payload is decoded as a protobuf MsgUserBagChange and its magic-coin count
     * replaces the shown balance. If decoding fails, the balance stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin magicCoin) {
        try {
            Platform.MsgUserBagChange msgUserBagChange = Platform.MsgUserBagChange.parseFrom(magicCoin.getChatData());
            int num = msgUserBagChange.getMagicCoin();
            tvMoney.setText(String.valueOf(num));
        } catch (InvalidProtocolBufferException e) {
            e.getMessage();
        }
    }
}
