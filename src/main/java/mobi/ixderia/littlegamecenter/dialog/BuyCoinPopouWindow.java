/*
 * Shows a bottom popup for buying coins, then creates a server order and starts an in-app payment
 * through the pay proxy. showPayItemView opens the grid of coin packages and getPayItems fills the
 * shared datas list from the server. The adapter's click handler records selectPayItem and
 * mMoliValue, which payEventOrder reads once tv_sure or tv_pay_now is clicked. payEventOrder
 * creates the order, and only the GOOGLE and XSOLLA values of pay_type start a payment SDK.
 * sgPayCallback receives the outcome on the main thread and releases the plugin.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixderia.pay.google.tools.GooglePayParam;
import com.ixderia.pay.proxy.ISGPayCallback;
import com.ixderia.pay.proxy.SGPayProxy;
import com.ixderia.pay.proxy.plugins.IPayPlugin;
import com.ixderia.pay.proxy.plugins.PayExtParams;
import com.ixderia.pay.proxy.plugins.PaySDK;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.modle.CoinListBean;
import mobi.ixderia.littlegamecenter.modle.PayItemInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.KeyBoardUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.VersionUtil;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the ViewInterface that fills each inflated layout in getChildView and the click
 * listener for the close, tip, sure and pay-now views. One instance is reused across shows, so its
 * selection and pay-type fields persist.
 */
public class BuyCoinPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    public static final String TAG = "BuyCoinPopouWindow";

    BaseAppActivity activity;
    CommonPopupWindow popupWindow;
    CommonRecyclerViewAdapter adapter;
    /**
     * The same list instance is handed to the adapter and refilled in place, so
     * notifyDataSetChanged is enough to refresh the grid.
     */
    List<PayItemInfo> datas = new ArrayList<>();
    /**
     * The package that is highlighted and will be paid for. It is null only when the server
     * returned no items and the channel is GOOGLE.
     */
    PayItemInfo selectPayItem;
    PopupWindow.OnDismissListener dismissListener;
    TextView tv_sure;
    /**
     * Both counts are stored by showPayItemView and only displayed by getChildView.
     */
    int myCoin;
    int needCoin;
    RelativeLayout rlContentRoot;
    View view;
    /**
     * Set when the custom-amount cell opens the keyboard. It stops the first hidden-keyboard
     * layout pass from clicking rlContentRoot before the keyboard has appeared.
     */
    boolean isClickShowKeyboard;
    private IPayPlugin payPlugin;
    private ISGPayCallback sgPayCallback;
    /**
     * Product id passed to the GOOGLE payment SDK and reported back to the server on success. It
     * is rebuilt whenever an item is selected.
     */
    private String mMoliValue;

    private final String WECHAT = "wechat";
    private final String ALIPAY = "alipay";
    /**
     * Starts as WECHAT. The buy layout's option listeners replace it with XSOLLA or GOOGLE, and
     * the pay layout's listeners replace it with WECHAT or ALIPAY.
     */
    String pay_type = WECHAT;

    /**
     * Coins per unit of price from the coin list response, used to turn a typed custom amount into
     * a coin count.
     */
    private int rmb_coin_rate;

    /**
     * Builds the adapter once so it can be reused by every popup, and builds one payment callback
     * shared by all orders.
     */
    public BuyCoinPopouWindow(BaseAppActivity activity) {

        this.activity = activity;

        initAdatpter();
        sgPayCallback = new ISGPayCallback() {
            @Override
            public void paySuccess(String paySDKName, Bundle extMessage) {

                // Both results are posted to the main looper so that the server call and the
                // plugin release run on the UI thread, whatever thread the SDK reports from.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "支付成功");
                        try {
                            // If extMessage is null this throws inside the try, so nothing is
                            // reported and the plugin is not released.
                            String successMessage = extMessage.getString("successMessage");

                            // Only GOOGLE purchases are confirmed to the server here, using the
                            // product id, the package name and the SDK's success message. The
                            // result of that call is ignored.
                            if (pay_type.equals(GOOGLE)) {
                                AccountManager.newInstance().callbackGooglePay(mMoliValue, activity.getPackageName(), successMessage, new IBaseRequestCallback<String>() {
                                    @Override
                                    public void onRequestSuccess(String data) {

                                    }

                                    @Override
                                    public void onRequestError(int code, String msg) {

                                    }
                                });
                            }

                            // Releasing the plugin after each result means the next payEventOrder
                            // must obtain a new one from SGPayProxy.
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
            public void payFailed(String paySDKName, Bundle extMessage) {

                // A failure only logs and releases the plugin, with no message to the user.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "支付失败");
                        if (payPlugin != null) {
                            payPlugin.realese();
                        }
                    }
                });
            }
        };
    }

    /**
     * Entry point for callers. A second call while the popup is showing does nothing, so a double
     * tap cannot stack two popups or restart the request.
     */
    public void showPayItemView(View view, int myCoin, int needCoin) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        this.myCoin = myCoin;
        this.needCoin = needCoin;
        this.view = view;
        // The request starts before the popup exists, so its callback may run before or after
        // getChildView has set tv_sure.
        getPayItems();
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(R.layout.popou_buy_molibi_view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Lets the popup take input-method focus while keeping the soft keyboard hidden until the
        // custom-amount keyboard dialog asks for it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Wraps dismissListener so the field is read at dismiss time, picking up a listener set
        // after the popup was shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the packages under a progress dialog. On error only the server message is shown and
     * datas is left unchanged.
     */
    private void getPayItems() {
        activity.showProgressDialog();
        AccountManager.newInstance().getCoinList(new IBaseRequestCallback<CoinListBean>() {
            @Override
            public void onRequestSuccess(CoinListBean data) {
                activity.dismissProgressDialog();

                rmb_coin_rate = data.getRmb_coin_rate();

                datas.clear();
                datas.addAll(data.getList());

                if (datas != null && datas.size() > 0) {
                    // mMoliValue is built from the first item before any placeholder is appended,
                    // matching the default selection made below.
                    mMoliValue = String.format(activity.getString(R.string.moli_value), datas.get(0).getCoin());
                }

                // Outside the GOOGLE channel, a PayItemInfo(0, 0) is appended as the last cell.
                // The adapter draws it as the custom-amount entry, and its price stays 0 until the
                // user types one.
                if (!GOOGLE.equals(VersionUtil.getChannel())) {
                    datas.add(new PayItemInfo(0, 0));
                }
                // The selection is reset to the first package after every reload, so an earlier
                // choice is dropped.
                selectPayItem = datas.isEmpty() ? null : datas.get(0);
                adapter.notifyDataSetChanged();

                // tv_sure is null until the buy layout has been inflated once, so in that case the
                // label is left to the item click handler.
                if (datas != null && datas.size() > 0 && tv_sure != null) {
                    tv_sure.setText(String.format(activity.getResources().getString(R.string.sure_pay), CommonUtils.getShowNum(datas.get(0).getPrice() + "")));
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                activity.dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Builds the second layout, which shows the selected package and a choice between two pay
     * types. It reuses popupWindow, so tv_close and tv_pay_now act on this popup.
     */
    private void showPayNowView() {

        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(R.layout.popou_pay_view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // dismissListener is attached directly here, so a listener set after this call is not used
        // for this popup.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Binds whichever layout the builder inflated, distinguished by resource id.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.popou_buy_molibi_view) {
            tv_sure = view.findViewById(R.id.tv_sure);
            TextView tv_my_coin = view.findViewById(R.id.tv_my_coin);
            TextView need_coin = view.findViewById(R.id.need_coin);
            TextView tv_need_coin = view.findViewById(R.id.tv_need_coin);
            RecyclerView list = view.findViewById(R.id.list);
            tv_my_coin.setText(myCoin + "");
            tv_need_coin.setText(needCoin + "");
            // The needed-coin value and its label share one visibility, so both disappear when
            // needCoin is 0 or negative.
            tv_need_coin.setVisibility(needCoin > 0 ? View.VISIBLE : View.GONE);
            need_coin.setVisibility(tv_need_coin.getVisibility());
            // A 3-column grid with vertical scrolling disabled lays out every package at once
            // inside the popup; for example, 7 items take 3 rows.
            list.setLayoutManager(new GridLayoutManager(activity, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Rebinds the shared datas list each time the layout is inflated, so packages already
            // loaded appear immediately.
            adapter.setContentDatas(datas);
            list.setAdapter(adapter);

            tv_sure.setOnClickListener(this);
            view.findViewById(R.id.tv_tip).setOnClickListener(this);
            view.findViewById(R.id.tv_close).setOnClickListener(this);

            View layout_ali_pay=view.findViewById(R.id.layout_ali_pay);
            View layout_wx_pay = view.findViewById(R.id.layout_wx_pay);
            View img_wx = view.findViewById(R.id.img_wx);
            View img_ali = view.findViewById(R.id.img_ali);
            // The two option rows act like radio buttons: each shows its own check image, hides
            // the other's, and sets pay_type.
            layout_wx_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_ali.setVisibility(View.GONE);
                    img_wx.setVisibility(View.VISIBLE);
                    pay_type = XSOLLA;
                }
            });
            layout_ali_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_ali.setVisibility(View.VISIBLE);
                    img_wx.setVisibility(View.GONE);
                    pay_type = GOOGLE;
                }
            });
            // The GOOGLE channel hides one row and preselects GOOGLE. Other channels show both
            // rows and leave pay_type as it was.
            if(GOOGLE.equals(VersionUtil.getChannel())){
                layout_wx_pay.setVisibility(View.GONE);
                layout_ali_pay.setVisibility(View.VISIBLE);
                pay_type = GOOGLE;
                img_ali.setVisibility(View.VISIBLE);
            }else {
                layout_wx_pay.setVisibility(View.VISIBLE);
                layout_ali_pay.setVisibility(View.VISIBLE);
            }

            //设置，添加软键盘监听
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Runs on every layout pass of the activity window to infer whether the system
                // keyboard is open.
                @Override
                public void onGlobalLayout() {
                    // The keyboard counts as shown when more than 15% of the root height lies
                    // below the visible frame. For example, with a height of 2000 and r.bottom
                    // 1400, 600 > 300, so it counts as shown.
                    Rect r = new Rect();
                    //获取root在窗体的可视区域
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    //获取屏幕高度
                    int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                    //获取root在窗体的不可视区域高度(被导航栏和输入法遮住的区域高度)
                    double rootInvisibleHeight = screenHeight - r.bottom;
                    //若不可视区域高度大于屏幕高度的15%，则键盘显示
                    if (rootInvisibleHeight > screenHeight * 0.15) {
                        //键盘弹出,需要做的事情
                        //显示自定义软键盘
                        if (rlContentRoot != null) {
                            // rlContentRoot is only known after the keyboard callback has handed
                            // it over with an empty message.
                            rlContentRoot.setVisibility(View.VISIBLE);
                        }
                        // Clearing the flag lets the next hidden state close the custom keyboard
                        // through performClick, but only while its iv_send view exists.
                        isClickShowKeyboard = false;
                    } else {
                        //键盘隐藏，需要做的事情

                        if (rlContentRoot != null && rlContentRoot.findViewById(R.id.iv_send) != null && !isClickShowKeyboard) {
                            //隐藏自定义软键盘
                            rlContentRoot.performClick();
                        }
                    }
                }
            });
        } else if (layoutResId == R.layout.popou_pay_view) {
            // Shows the current selectPayItem, so this layout expects a package to have been
            // selected first.
            TextView tv_pay = view.findViewById(R.id.tv_pay_now);
            TextView tv_coin = view.findViewById(R.id.tv_coin);
            TextView tv_rmb = view.findViewById(R.id.tv_rmb);

            View layout_ali_pay=view.findViewById(R.id.layout_ali_pay);
            View layout_wx_pay = view.findViewById(R.id.layout_wx_pay);
            View img_wx = view.findViewById(R.id.img_wx);
            View img_ali = view.findViewById(R.id.img_ali);

            tv_coin.setText(selectPayItem.getCoin() + activity.getResources().getString(R.string.magic_power_coin));
            tv_rmb.setText("$" + CommonUtils.getShowNum(selectPayItem.getPrice() + ""));
            // Unlike the buy layout, these rows set pay_type to WECHAT and ALIPAY.
            layout_wx_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_ali.setVisibility(View.GONE);
                    img_wx.setVisibility(View.VISIBLE);
                    pay_type = WECHAT;
                }
            });
            layout_ali_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_ali.setVisibility(View.VISIBLE);
                    img_wx.setVisibility(View.GONE);
                    pay_type = ALIPAY;
                }
            });
            tv_pay.setOnClickListener(this);
            // The tip opens a help page chosen by the language code, and any code other than zh,
            // en or ru falls back to the en page. The pages opened here use page=2, while
            // onClick's tv_tip uses page=1.
            view.findViewById(R.id.tv_tip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (EndingAnimUtil.getInstance().getLanguage()) {
                        case "zh":  // 中文
                            Bundle bundle = new Bundle();
                            bundle.putString("load_url", "http://app.example/helpCenter.html?type=android&page=2");
                            activity.gotoActivity(WebViewActivity.class, bundle);
                            break;
                        case "en": // 英文
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("load_url", "https://www.app.example/helpCenter_en.html?page=2");
                            activity.gotoActivity(WebViewActivity.class, bundle1);
                            break;
                        case "ru":  //俄语
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("load_url", "https://www.app.example/helpCenter_ru.html?page=2");
                            activity.gotoActivity(WebViewActivity.class, bundle2);
                            break;
                        default:
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("load_url", "https://www.app.example/helpCenter_en.html?page=2");
                            activity.gotoActivity(WebViewActivity.class, bundle3);
                            break;
                    }
                }
            });
            view.findViewById(R.id.tv_close).setOnClickListener(this);
        }
    }

    /**
     * True while the custom-amount cell is the chosen one. It hides that cell's "other" label so
     * the typed amount shows instead.
     */
    boolean isOther = false;

    /**
     * The adapter draws each package and handles selection. Clicks change the outer fields
     * selectPayItem, mMoliValue, isOther and isClickShowKeyboard, and update the text of tv_sure.
     */
    private void initAdatpter() {
        adapter = new CommonRecyclerViewAdapter(activity, datas, R.layout.popou_buy_molibi_item_view) {
            // Position of the last regular package clicked, redrawn when the custom cell takes the
            // highlight.
            int prePosition = 0;

            @Override
            public void contentConvert(RecyclerViewViewHolder viewHolder, Object o, int position) {
                // Holders are never recycled, so the views captured by the click listener and the
                // keyboard callback stay tied to this position.
                viewHolder.setIsRecyclable(false);
                TextView tv_coin = ((TextView) viewHolder.getView(R.id.tv_coin));
                TextView tv_rmb = ((TextView) viewHolder.getView(R.id.tv_rmb));
                TextView tv_other = ((TextView) viewHolder.getView(R.id.tv_other));
                PayItemInfo itemInfo = (PayItemInfo) o;
                // In the GOOGLE channel no placeholder was added, so every cell is a regular
                // package.
                if (GOOGLE.equals(VersionUtil.getChannel())) {
                    tv_other.setVisibility(View.GONE);
                    tv_coin.setVisibility(View.VISIBLE);
                } else {
                    // The last cell is the custom-amount placeholder. Its coin text stays
                    // INVISIBLE, keeping its space, until a custom amount has been chosen.
                    if (position == getItemCount() - 1) {
                        if (isOther) {
                            tv_other.setVisibility(View.GONE);
                        } else {
                            tv_other.setVisibility(View.VISIBLE);
                        }
                        tv_coin.setVisibility(View.INVISIBLE);
                    } else {
                        tv_other.setVisibility(View.GONE);
                        tv_coin.setVisibility(View.VISIBLE);
                    }
                }

                tv_coin.setText(itemInfo.getCoin() + "");
                tv_rmb.setText("$" + CommonUtils.getShowNum(itemInfo.getPrice() + ""));

                // Highlighting relies on PayItemInfo.equals, so the selected item redraws with
                // shape_game_bg after notifyDataSetChanged.
                if (itemInfo.equals(selectPayItem)) {
                    viewHolder.getView(R.id.content).setBackgroundResource(R.drawable.shape_game_bg);
                } else {
                    viewHolder.getView(R.id.content).setBackgroundResource(R.drawable.round_edeff2);
                }

                // A click selects the item and updates the sure button's price before deciding how
                // to redraw.
                viewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPayItem = itemInfo;
                        // A package of 699 coins uses the fixed id moli699 instead of the
                        // formatted moli_value string.
                        if (selectPayItem.getCoin() == 699) {
                            mMoliValue = "moli699";
                        } else {
                            mMoliValue = String.format(activity.getString(R.string.moli_value), selectPayItem.getCoin());
                        }
                        tv_sure.setText(String.format(activity.getResources().getString(R.string.sure_pay), CommonUtils.getShowNum(itemInfo.getPrice() + "")));
                        if (GOOGLE.equals(VersionUtil.getChannel())) {
                            isOther = false;
                            prePosition = position;
                            notifyDataSetChanged();
                        } else {
                            // Only the last cell, outside the GOOGLE channel, opens the numeric
                            // keyboard. Other cells just move the highlight.
                            if (position == getItemCount() - 1) {

                                // Highlights this cell directly and redraws only the previously
                                // selected one, so the whole list is not rebound while the
                                // keyboard opens.
                                viewHolder.getView(R.id.content).setBackgroundResource(R.drawable.shape_game_bg);
                                notifyItemChanged(prePosition);

                                isOther = true;
                                tv_other.setVisibility(View.GONE);
                                tv_coin.setVisibility(View.VISIBLE);
                                // Stops the global layout listener from closing the custom
                                // keyboard before the system keyboard has been measured as shown.
                                isClickShowKeyboard = true;
                                KeyBoardUtil.showKeybordDialog(activity, new KeyBoardUtil.OnCommonKeyboardCallback() {
                                    @Override
                                    public void onSend(String msg, RelativeLayout rlContentRoot) {
                                        // A non-empty message is the typed amount. An empty one
                                        // means the keyboard was closed by tapping elsewhere.
                                        if (!TextUtils.isEmpty(msg)) {
                                            itemInfo.setPrice(Float.valueOf(msg));
                                            // Coins are the typed price times rmb_coin_rate,
                                            // truncated. For example, "2.5" with a rate of 100
                                            // gives price 2.5 and 250 coins. Text that is not a
                                            // number throws NumberFormatException here.
                                            itemInfo.setCoin((int) (Float.valueOf(msg) * rmb_coin_rate));
                                            tv_rmb.setText("$" + CommonUtils.getShowNum(itemInfo.getPrice() + ""));
                                            tv_coin.setText(itemInfo.getCoin() + "");

                                            tv_sure.setText(String.format(activity.getResources().getString(R.string.sure_pay), CommonUtils.getShowNum(itemInfo.getPrice() + "")));
                                        } else {//点击了其他区域，键盘收回
                                            // Keeps the keyboard's root view so the layout
                                            // listener can show it or close it later.
                                            BuyCoinPopouWindow.this.rlContentRoot = rlContentRoot;
                                        }
                                    }
                                });
                            } else {
                                // Choosing a regular package ends custom mode and rebinds every
                                // cell, which clears the custom cell's highlight and shows its
                                // "other" label again.
                                isOther = false;
                                prePosition = position;
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        };
    }

    private static final String GOOGLE = "google";
    private static final String XSOLLA = "xsolla";

    /**
     * 支付事件下订单
     */
    private void payEventOrder() {
        // The price is sent in the same display format that the buttons show.
        String price = "" + CommonUtils.getShowNum(selectPayItem.getPrice() + "");
        activity.showProgressDialog();
        // Creates the order on the server. Only a successful response that contains order_sn leads
        // to a payment.
        AccountManager.newInstance().payEvent("1", price, pay_type, "app", new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                activity.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String orderSN = jsonObject.getString("order_sn");

                    // The XSOLLA path passes the user id, a description and the amount as extra
                    // data, with orderSN as the order reference.
                    if (pay_type.equals(XSOLLA)) {
                        //发起支付
                        Bundle extData = new Bundle();

                        extData.putString(PayExtParams.PAY_USER_ID.getName(), AccountManager.newInstance().getLoginUid());
                        extData.putString(PayExtParams.PAY_PAY_DESC.getName(), "Moli pay");
                        extData.putString(PayExtParams.PAY_AMOUNT.getName(), price);

                        payPlugin = SGPayProxy.getInstance().pay(activity, PaySDK.PAY_SDK_XSOLLA.getName(), orderSN, extData, sgPayCallback);
                    }
                    // The GOOGLE path sends mMoliValue as the product id, with purchase type
                    // "inapp". The same mMoliValue is reported again in paySuccess.
                    if (pay_type.equals(GOOGLE)) {

                        LogUtils.i(TAG,"google 支付商品id："+mMoliValue+", 订单号orderSN："+orderSN);
                        //发起支付
                        Bundle extData = new Bundle();

                        extData.putString(GooglePayParam.PurchaseId.getParamName(),mMoliValue);
                        extData.putString(GooglePayParam.PurchaseType.getParamName(),"inapp");

                        payPlugin = SGPayProxy.getInstance().pay(activity,PaySDK.PAY_SDK_GOOGLE.getName(), orderSN,extData,sgPayCallback);


                    }

                } catch (JSONException e) {
                    // A response without order_sn or with invalid JSON is only printed, so no
                    // payment starts and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                activity.dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * 绑定账号账号
     */
    private void bindAccount() {
        // Opens the bind dialog only when the logged-in user has no other login bound.
        if (!AccountManager.newInstance().getLoginUser().is_bind_other_login()) {
            LoginBindDialog loginBindDialog = new LoginBindDialog();
            loginBindDialog.show(activity.getFragmentManager(), "");
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from both layouts. popupWindow always refers to the most recently
        // created popup.
        switch (view.getId()) {
            case R.id.tv_close:
                // Dismissing runs the dismiss listener that was set for this popup.
                popupWindow.dismiss();
                break;
            case R.id.tv_pay_now:
                // The check applies only to the pay layout. Because pay_type has a default value,
                // the order normally proceeds.
                if (TextUtils.isEmpty(pay_type)) {
                    ToastUtils.showToast(activity.getResources().getString(R.string.Select_payment_method));
                } else {
                    payEventOrder();
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_sure:
                // Requires a price above 0, so the custom placeholder cell cannot be ordered until
                // an amount has been typed. The order starts before the popup closes, so its
                // progress dialog belongs to the activity.
                if (selectPayItem != null && selectPayItem.getPrice() > 0) {
                    payEventOrder();
                    popupWindow.dismiss();
                }

                break;
            case R.id.tv_tip:
                // Same language-based help routing as the pay layout's tip, but with page=1.
                switch (EndingAnimUtil.getInstance().getLanguage()) {
                    case "zh":  // 中文
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "http://app.example/helpCenter.html?type=android&page=1");
                        activity.gotoActivity(WebViewActivity.class, bundle);
                        break;
                    case "en": // 英文
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("load_url", "https://www.app.example/helpCenter_en.html?page=1");
                        activity.gotoActivity(WebViewActivity.class, bundle1);
                        break;
                    case "ru":  //俄语
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("load_url", "https://www.app.example/helpCenter_ru.html?page=1");
                        activity.gotoActivity(WebViewActivity.class, bundle2);
                        break;
                    default:
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("load_url", "https://www.app.example/helpCenter_en.html?page=1");
                        activity.gotoActivity(WebViewActivity.class, bundle3);
                        break;
                }
                break;
        }
    }
}
