/*
 * Shows a full-width dialog at the bottom of the screen for sending a gift. The user picks a
 * recipient from a horizontal avatar list, picks a gift from a paged grid, picks a count, and
 * sends. The constructor registers for EventBus events and builds the UI straight away. That
 * starts requests for the gift list, the caller's coin balance and the count presets, and their
 * callbacks fill the adapters later. The selection lives as check flags on the beans plus
 * mCheckedUid and mCheckedGid, which postSendGift reads. After a successful send the dialog closes
 * itself and notifies SendGiftListener. An insufficient-coin error swaps the dialog for a coin
 * purchase popup, which shows the dialog again when it closes.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.databinding.RecGridItemBinding;
import mobi.ixderia.littlegamecenter.databinding.SendGiftPopBinding;
import mobi.ixderia.littlegamecenter.databinding.SendGiftUserItemBinding;
import mobi.ixderia.littlegamecenter.databinding.SlidePagerItemViewBinding;
import mobi.ixderia.littlegamecenter.eventbus.AliPayResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.WeChatPayResultEvent;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.modle.GiftNumBean;
import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.view.GiftSendView;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendGiftDialog extends Dialog {

    /**
     * The grid is 2 rows by 4 columns, so each pager page holds 8 gifts. The same two constants
     * also size the pager height and each gift cell.
     */
    private static final int RECCOMMEND_ROW_COUNT = 2;

    private static final int RECCOMMEND_COLUMN_COUNT = 4;

    private Typeface mTypeface;

    private Activity mActivity;
    private SendGiftPopBinding mBinding;

    /**
     * Recipients in display order. Index 0 is the fallback selection in setUserList, and a Godness
     * entry, when present, is kept at the head.
     */
    private List<UserBean> mUserList = new ArrayList<>();

    private UserAdapter mUserAdapter;

    private GiftPagerAdapter mAdapter;

    /**
     * Passed through to the send request. A value of 1 also hides the order badge on every avatar.
     */
    private int mScene = 1;

    /**
     * Uid of the recipient last picked through checkUser. setUserList uses it to keep the same
     * person selected when the list is rebuilt.
     */
    private String mCheckedUid;

    /**
     * Quantity sent by postSendGift. The count popup sets it, and in single mode the count
     * reported by GiftSendView's onFinish overwrites it.
     */
    private int mGiftCount = 1;  //礼物数量

    private SendGiftListener mSendGiftListener;

    private String mAvatar;
    /**
     * When non-empty, this uid is always the recipient, and the check flags in mUserList are
     * ignored.
     */
    private String mOtherUid;

    private int mRoomId;

    /**
     * Id of the selected gift. It stays 0 until the gift list loads and checkGift runs.
     */
    private int mCheckedGid;

    private TextView mChargeCoin;
    private GiftSendView mSendGift;

    /**
     * Set from the count popup and passed to GiftSendView.setContinuous. It also decides whether
     * onFinish replaces mGiftCount.
     */
    private boolean mSingleMode = true;

    private GiftCountPopWindow mGiftCountPopWindow;

    private String mGiftName;
    private UserBean mGodness;
    private boolean mHasGodness = false;

    private String mGodnessId;

    private boolean mInit = false;

    /**
     * Last known balance, taken from the user info or the send result. Used to work out the
     * shortfall when coins run out.
     */
    private int mMyCoin;
    /**
     * Caller's uid, used to drop the caller from the recipient list. It is empty until user info
     * arrives, and until then removeMeFromUserList does nothing.
     */
    private String mMyUid;

    /**
     * The bean currently flagged as checked, set by checkGift. It is null until the gift list
     * loads, so the analytics and shortfall code guard against null.
     */
    private GiftListBean mCheckGiftBean;


    public interface SendGiftListener {
        /**
         * Receives the selected gift bean, which may be null, and the count that was sent.
         */
        void onSuccess(GiftListBean gift, int count);
    }

    public interface GiftDismissListener {

        /**
         * Receives true for an ordinary close. It receives false when the dialog closed itself
         * after a send or to open the coin purchase popup.
         */
        void onDismiss(boolean showPreDialog);
    }

    private GiftDismissListener giftDismissListener;


    /**
     * Fixes the recipient. Call it before setOtherAvatar, which copies mOtherUid into the bean it
     * creates.
     */
    public SendGiftDialog setOtherUid(String uid) {
        mOtherUid = uid;
        return this;
    }

    /**
     * Appends one pre-checked bean for the fixed recipient. Each call appends another bean,
     * because nothing checks for an existing entry.
     */
    public SendGiftDialog setOtherAvatar(String avatar){

        mAvatar = avatar;

        UserBean userBean = new UserBean();
        userBean.setUid(mOtherUid);
        userBean.setAvatar(mAvatar);
        userBean.setCheck(true);

        mUserList.add(userBean);
        return this;
    }

    public SendGiftDialog setRoomId(int roomid) {
        mRoomId = roomid;
        return this;
    }

    public SendGiftDialog setScene(int scene) {
        mScene = scene;
        return this;
    }


    /**
     * init runs here, so the network requests start as soon as the dialog is constructed, before
     * show() is ever called.
     */
    public SendGiftDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;

        EventBus.getDefault().register(this);
        init();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit = true;
    }

    /**
     * Reported to GiftDismissListener and then reset to true, so only the dismiss directly after a
     * false assignment reports false.
     */
    boolean showPreDialog = true;

    private void init() {

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.send_gift_pop, null, false);

        mBinding.setPopwindow(this);

        setContentView(mBinding.getRoot());
        // Removes the window background and uses a dim amount of 0, so the activity behind stays
        // fully visible.
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.send_gift_anim);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0);
        WindowManager m = mActivity.getWindowManager();


        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        // Makes the window as wide as the default display, to match the bottom-anchored full-width
        // design.
        p.width = d.getWidth();    //宽度设置为屏幕
        getWindow().setAttributes(p);     //设置生效

        mAdapter = new GiftPagerAdapter();
        mBinding.pager.setAdapter(mAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mBinding.userList.setLayoutManager(manager);

        mUserAdapter = new UserAdapter();
        mBinding.userList.setAdapter(mUserAdapter);

        // Loaded once here. The pager items reuse it for their count badges.
        mTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/din.OTF");
        mBinding.txtcount.setTypeface(mTypeface);

        // onAdd shows the running tap count on the checked tile. onFinish sends the gift and then
        // hides that badge again.
        mBinding.sendGift.setOnSendListener(new GiftSendView.OnSendListener() {

            @Override
            public void onAdd(int count) {
                sendGiftCount(count);
            }

            @Override
            public void onFinish(int count) {
                // In single mode the number of taps becomes the quantity. Otherwise the count
                // chosen in the popup is kept.
                if (mSingleMode) {
                    mGiftCount = count;
                }

                postSendGift();
                // postSendGift only starts an asynchronous request, so the badge is reset to 0
                // (hidden) before any result arrives.
                sendGiftCount(0);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (giftDismissListener != null) {
                    giftDismissListener.onDismiss(showPreDialog);
                }
                // Reset after notifying, so a later ordinary dismiss reports true again.
                showPreDialog = true;
            }
        });

        // initCountPop must run before getGiftNum, because that callback writes into
        // mGiftCountPopWindow.
        initCountPop();
        getGiftList();
        getMyCoin();
        getGiftNum();

        DisplayMetrics outMetrices = mActivity.getResources().getDisplayMetrics();
        // Example: with a width of 1080 px at density 3, 20dp is 60 px. That gives 1020 / 4 = 255
        // px per cell and a pager height of 255 × 2 = 510 px, matching the square cells built in
        // instantiateItem.
        int rowHeight = outMetrices.widthPixels - ScreenUtils.dip2px(getContext(), 20);
        int columnHeight = rowHeight / RECCOMMEND_COLUMN_COUNT;
        int height = columnHeight * RECCOMMEND_ROW_COUNT;
        mBinding.pager.getLayoutParams().height = height;
        mChargeCoin = mBinding.chargeCoin;
        mSendGift = mBinding.sendGift;

        // Russian gets smaller text on the charge and send buttons; every other language uses 14.
        String lang = EndingAnimUtil.getInstance().getLanguage();
        switch (lang) {
            case "ru":
                mChargeCoin.setTextSize(11);
                mSendGift.setTextSize(10);
                break;
            default:
                mChargeCoin.setTextSize(14);
                mSendGift.setTextSize(14);
                break;
        }

    }

    /**
     * Creates the popup only once. Its dismiss listener turns the arrow back, and its count
     * listener updates the count label, mGiftCount and the send mode.
     */
    private void initCountPop() {
        if (mGiftCountPopWindow == null) {

            mGiftCountPopWindow = new GiftCountPopWindow(mActivity);
            mGiftCountPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    startArowRotateAnim();

                }
            });

            mGiftCountPopWindow.setOnCountClickListener(new GiftCountPopWindow.OnCountClickListener() {
                @Override
                public void onCountClick(int count, boolean singleMode) {
                    mBinding.count.setText(String.valueOf(count));
                    mGiftCount = count;
                    mSingleMode = singleMode;
                    mBinding.sendGift.setContinuous(mSingleMode);
                }
            });
        }
    }

    /**
     * A null or empty result returns early, which leaves the pager empty and no gift selected. On
     * error only a toast is shown.
     */
    private void getGiftList() {

        MeaageManager.newInstance().requesGiftList(new IBaseRequestCallback<List<GiftListBean>>() {
            @Override
            public void onRequestSuccess(List<GiftListBean> result) {

                if (result == null || result.size() == 0) {
                    return;
                }

                updateGiftList(result);
            }

            @Override
            public void onRequestError(int code, String msg) {
                GameApplication.showToast(msg);
            }
        });


    }

    /**
     * The result is handed to the popup unchecked, so a null list reaches setGiftNumList as is.
     */
    private void getGiftNum() {

        MeaageManager.newInstance().requesGiftNum(new IBaseRequestCallback<List<GiftNumBean>>() {
            @Override
            public void onRequestSuccess(List<GiftNumBean> result) {
                mGiftCountPopWindow.setGiftNumList(result);

            }

            @Override
            public void onRequestError(int code, String msg) {
                GameApplication.showToast(msg);
            }
        });


    }


    /**
     * This and the next two subscribers run on the main thread, and each one only reloads the coin
     * balance after a payment event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayResult(WeChatPayResultEvent payResultEvent) {
        LogUtils.i("multi_mai", "SendGiftDialog 微信支付成功  刷新礼物弹框金币 ");
        getMyCoin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aLiPayResult(AliPayResultEvent payResultEvent) {
        LogUtils.i("multi_mai", "SendGiftDialog ali支付成功  刷新礼物弹框金币 ");
        getMyCoin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin magicCoin) {
        LogUtils.i("multi_mai", "SendGiftDialog 支付成功  刷新礼物弹框金币 ");
        getMyCoin();
    }

    /**
     * Does nothing when not logged in. On success it updates the balance label, records the
     * caller's uid and removes the caller from the recipients, notifying the adapter. A failure is
     * ignored, so the old balance stays shown.
     */
    public void getMyCoin() {

        if (!AccountManager.newInstance().isLogin()) {

            LogUtils.i("multi_mai", "SendGiftDialog 刷新礼物弹框金币 ");
            return;
        }

        String loginUid = AccountManager.newInstance().getLoginUid();

        AccountManager.newInstance().callUserInfoDetail(loginUid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                mMyCoin = userInfo.getMagic_coin();
                mBinding.coin.setText(String.valueOf(mMyCoin));
                mMyUid = userInfo.getUid();
                removeMeFromUserList(true);
            }

            @Override
            public void getUserInfoFailed(String msg) {

            }
        });
    }


    /**
     * Only shows the message as a toast; the dialog stays open.
     */
    private void sendGiftFinish(String msg) {
        GameApplication.showToast(msg);

    }

    /**
     * 发送礼物
     */
    private void postSendGift() {

        // mOtherUid wins if set. Otherwise the first checked bean is used, and if none is checked
        // a toast is shown and nothing is sent.
        String sendUid;
        if (TextUtils.isEmpty(mOtherUid)) {
            sendUid = "";
            for (UserBean userBean : mUserList) {
                if (userBean.isCheck()) {
                    sendUid = userBean.getUid();
                    break;
                }
            }
        } else {
            sendUid = mOtherUid;
        }
        if (TextUtils.isEmpty(sendUid)) {
            GameApplication.showToast(getContext().getString(R.string.user_not_checked));
            return;
        }


        // Sends the recipient, room id, scene, selected gift id and count. The callbacks run later
        // and read the fields as they are at that moment.
        MeaageManager.newInstance().postSendGift(sendUid, mRoomId, mScene, mCheckedGid, mGiftCount, new IBaseRequestCallback<SendGiftData>() {
            @Override
            public void onRequestSuccess(SendGiftData result) {
                // Analytics are wrapped in try so a failure there cannot stop the dismissal and
                // the listener call. The value is count × price, for example 3 × 10 = 30.
                try {
                    UMengEventHelper.getInstance().onEventObject(GameApplication.context, UMengEventHelper.GIFT_SENT,
                            UMengEventHelper.GIFT_SENT_NAME_KEY, mCheckGiftBean != null ? mCheckGiftBean.getName() : UMengEventHelper.GIFT_UNKNOW,
                            UMengEventHelper.GIFT_SENT_RESULT_KEY, UMengEventHelper.SEND_GIFT_SUCCESS,
                            UMengEventHelper.GIFT_SENT_NUMBER_KEY, mGiftCount,
                            UMengEventHelper.GIFT_SENT_VALUE_KEY, mCheckGiftBean != null ? mGiftCount * mCheckGiftBean.getPrice() : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Must be set before dismiss so that the dismiss listener reports false.
                showPreDialog = false;
                if (isShowing()) {
                    dismiss();
                }

                // The balance returned by the server replaces the local one.
                mBinding.coin.setText(String.valueOf(result.getMagic_coin()));
                mMyCoin = result.getMagic_coin();

                if (mSendGiftListener != null) {
                    mSendGiftListener.onSuccess(mCheckGiftBean, mGiftCount);
                }


            }

            @Override
            public void onRequestError(int code, String msg) {


                try {
                    UMengEventHelper.getInstance().onEventObject(GameApplication.context, UMengEventHelper.GIFT_SENT,
                            UMengEventHelper.GIFT_SENT_NAME_KEY, mCheckGiftBean != null ? mCheckGiftBean.getName() : UMengEventHelper.GIFT_UNKNOW,
                            UMengEventHelper.GIFT_SENT_RESULT_KEY, UMengEventHelper.SEND_GIFT_FAIL,
                            UMengEventHelper.GIFT_SENT_NUMBER_KEY, mGiftCount,
                            UMengEventHelper.GIFT_SENT_VALUE_KEY, mCheckGiftBean != null ? mGiftCount * mCheckGiftBean.getPrice() : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Code 466 is handled as too few coins. Example: price 50 × count 3 = 150, and
                // with a balance of 100 the purchase popup opens with a shortfall of 50. If no
                // gift bean is checked, only the toast appears.
                if (code == 466) {
                    sendGiftFinish(getContext().getString(R.string.coin_not_enough));

                    if(null != mCheckGiftBean){
                        int noEnoughCoin = mCheckGiftBean.getPrice() * mGiftCount - mMyCoin;
                        BuyCoinPopouWindow buyCoinPopouWindow = new BuyCoinPopouWindow((BaseAppActivity) mActivity);
                        buyCoinPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Closing the purchase popup stores false under "sendgiftvisible"
                                // and shows this dialog again.
                                SpApi.putBooleanByKey(mActivity, "sendgiftvisible", false);
                                show();
                            }
                        });

                        showPreDialog = false;
                        if (isShowing()) {
                            dismiss();
                        }

                        buyCoinPopouWindow.showPayItemView(mBinding.bottomView, mMyCoin, noEnoughCoin);
                    }
                } else if (code == 469) {
                    sendGiftFinish(getContext().getString(R.string.gift_reach_the_limit));
                } else {
                    sendGiftFinish(getContext().getString(R.string.send_failed));
                }
            }
        });
    }

    /**
     * Handles clicks on the count selector, which toggles the popup and the arrow, and on the
     * charge button, which opens the purchase popup.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_count_view:
                startArowRotateAnim();

                if (mGiftCountPopWindow.isShowing()) {
                    mGiftCountPopWindow.dismiss();
                } else {

                    int[] location = new int[2];
                    view.getLocationOnScreen(location);

                    // Example: with an x of 600 px, a width of 200 px and density 3, the x offset
                    // is 300 - 100 + 60 = 260 px. The y offset from the bottom is the view height
                    // plus 10dp.
                    mGiftCountPopWindow.showAtLocation(view, Gravity.BOTTOM,
                            location[0] / 2 - view.getWidth() / 2 + ScreenUtils.dip2px(getContext(), 20),
                            view.getHeight() + ScreenUtils.dip2px(mActivity, 10));

                }
                break;

            case R.id.charge_coin:

                // Same purchase flow as the 466 case, but with a shortfall of 0, and this dialog
                // is dismissed without checking isShowing.
                BuyCoinPopouWindow buyCoinPopouWindow = new BuyCoinPopouWindow((BaseAppActivity) mActivity);
                buyCoinPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SpApi.putBooleanByKey(mActivity, "sendgiftvisible", false);
                        show();
                    }
                });

                showPreDialog = false;
                dismiss();

                buyCoinPopouWindow.showPayItemView(mBinding.bottomView, mMyCoin, 0);

                break;
        }
    }

    /**
     * Tracks which way the arrow points, and each call to startArowRotateAnim flips it.
     */
    private boolean countPopOpen = false;

    /**
     * Rotates the arrow to 180° when the flag is false and back to 0° when it is true, over 500
     * ms.
     */
    private void startArowRotateAnim() {

        ObjectAnimator animator;
        if (countPopOpen) {
            animator = ObjectAnimator.ofFloat(mBinding.arowDown, "rotation", 0f);
        } else {
            animator = ObjectAnimator.ofFloat(mBinding.arowDown, "rotation", 180f);
        }

        animator.setDuration(500);
        animator.start();
        countPopOpen = !countPopOpen;
    }

    /**
     * Rebuilds the recipients from room data, keeping any Godness entry first and the previous
     * selection when it is still present.
     */
    public void setUserList(List<VoiceRoomBean> list) {

        mUserList.clear();

        if (mHasGodness && mGodness != null) {
            mUserList.add(mGodness);
        }

        if (list != null && list.size() != 0) {
            boolean contain = false;
            for (int i = 0; i < list.size(); i++) {
                VoiceRoomBean bean = list.get(i);
                UserBean userBean = new UserBean();
                String uid = String.valueOf(bean.getUid());
                userBean.setUid(uid);
                userBean.setAvatar(bean.getHead_image());
                userBean.setGender(bean.getSex());
                // Re-checks the previously selected uid. With mCheckedUid still null, no entry
                // matches, so index 0 gets selected below.
                userBean.setCheck(uid.equals(mCheckedUid));
                if (uid.equals(mCheckedUid)) {
                    contain = true;
                }

                // Entries whose uid is "0" are left out of the list.
                if (!"0".equals(userBean.getUid())) {
                    mUserList.add(userBean);
                }
            }

            // Passes false because notifyDataSetChanged follows right after.
            removeMeFromUserList(false);

            if (mUserAdapter != null) {
                mUserAdapter.notifyDataSetChanged();
            }

            // If the previous recipient is gone, index 0 is selected instead. If the list ended up
            // empty, checkUser leaves nothing selected.
            if (!contain) {
                checkUser(0);
            }

        } else {
            if (mUserAdapter != null) {
                mUserAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Removes the first entry whose uid matches the caller's. It does nothing until getMyCoin has
     * filled mMyUid.
     */
    private void removeMeFromUserList(boolean notify) {
        if (TextUtils.isEmpty(mMyUid)) {
            return;
        }

        UserBean po = null;
        for (UserBean userBean : mUserList) {
            if (mMyUid.equals(userBean.getUid())) {
                po = userBean;
                break;
            }
        }

        if (po != null) {
            if (mUserList.contains(po)) {
                mUserList.remove(po);
                if (notify) {
                    if (mUserAdapter != null) {
                        mUserAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void updateGiftList(List<GiftListBean> list) {
        // Example: 19 gifts give 19 % 8 = 3, so there are 19 / 8 + 1 = 3 pages. Gift j goes to
        // page j / 8, so the pages hold 8, 8 and 3 gifts.
        int gridLength = RECCOMMEND_COLUMN_COUNT * RECCOMMEND_ROW_COUNT;
        int currentSize = list.size();

        List<List<GiftListBean>> pagerList = new ArrayList<>();

        int viewSize = currentSize % gridLength == 0 ? currentSize / gridLength : currentSize / gridLength + 1;

        for (int i = 0; i < viewSize; i++) {
            List<GiftListBean> viewList = new ArrayList<>();
            pagerList.add(viewList);
        }

        for (int j = 0; j < currentSize; j++) {
            List<GiftListBean> bbList = pagerList.get(j / gridLength);
            bbList.add(list.get(j));
        }

        mAdapter.setData(pagerList);

        mAdapter.notifyDataSetChanged();

        // The indicator is attached only after the adapter has its pages, so it sees the right
        // page count.
        mBinding.indicator.setViewPager(mBinding.pager);

        // Selects the first gift by default. The caller's non-empty check guarantees that page 0
        // has an item.
        checkGift(pagerList.get(0).get(0).getId());

    }


    /**
     * Leaves only the user at index checked. An index out of range clears every flag but leaves
     * mCheckedUid unchanged.
     */
    private void checkUser(int index) {
        for (int i = 0; i < mUserList.size(); i++) {
            UserBean bean = mUserList.get(i);
            if (index == i) {
                bean.setCheck(true);
                mCheckedUid = bean.getUid();
            } else {
                bean.setCheck(false);
            }
        }

        if (mUserAdapter != null) {
            mUserAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sets the checked and bling flags on each bean whose id equals gid and clears them on the
     * others. If no bean matches, mCheckGiftBean keeps its old value while mCheckedGid changes.
     */
    private void checkGift(int gid) {

        mCheckedGid = gid;
        List<List<GiftListBean>> dataList = mAdapter.getData();

        for (List<GiftListBean> listBeans : dataList) {
            for (GiftListBean bean : listBeans) {

                bean.setChecked(bean.getId() == gid);
                bean.setBling(bean.getId() == gid);

                if (bean.isChecked()) {
                    mCheckGiftBean = bean;
                }

            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reapplies the check flags from mCheckedGid and writes the badge count on the checked bean
     * only. It returns early if the gift list never loaded.
     */
    private void sendGiftCount(int count) {
        List<List<GiftListBean>> dataList = mAdapter.getData();

        if (dataList == null) {
            return;
        }

        for (List<GiftListBean> listBeans : dataList) {
            for (GiftListBean bean : listBeans) {

                bean.setChecked(bean.getId() == mCheckedGid);

                if (bean.isChecked()) {
                    bean.setSendGiftCount(count);
                }

            }
        }

        mAdapter.notifyDataSetChanged();
    }


    /**
     * Each page is a list of up to 8 gifts. getItemPosition returns POSITION_NONE, so every
     * notifyDataSetChanged rebuilds all pages and flag changes on the beans become visible.
     */
    private class GiftPagerAdapter extends PagerAdapter {

        private List<List<GiftListBean>> mList;
        /**
         * Cached in setData, so getCount is 0 until the first gift list arrives.
         */
        private int mPageSize;


        public void setData(List<List<GiftListBean>> list) {
            mList = list;
            mPageSize = list.size();
        }

        public List<List<GiftListBean>> getData() {
            return mList;
        }

        @Override
        public int getCount() {
            return mPageSize;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            SlidePagerItemViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.slide_pager_item_view, null, false);

            List<GiftListBean> list = mList.get(position);

            for (int i = 0; i < list.size(); i++) {

                final GiftListBean bean = list.get(i);

                // Each tile is inflated straight into the page's grid with attachToRoot set to
                // true.
                RecGridItemBinding listItemBinding = DataBindingUtil.inflate(inflater, R.layout.rec_grid_item, binding.grid, true);

                String lang = EndingAnimUtil.getInstance().getLanguage();
                switch (lang) {
                    case "zh":
                        listItemBinding.giftName.setTextSize(10);
                        break;
                    default:
                        listItemBinding.giftName.setTextSize(7);
                        break;
                }

                listItemBinding.giftName.setText(bean.getName());

                // Same cell size formula as the pager height in init, so two rows of square cells
                // fill the pager exactly.
                DisplayMetrics outMetrices = mActivity.getResources().getDisplayMetrics();
                int rowHeight = outMetrices.widthPixels - ScreenUtils.dip2px(getContext(), 20);

                int columnHeight = rowHeight / RECCOMMEND_COLUMN_COUNT;

                listItemBinding.rootView.getLayoutParams().width = columnHeight;
                listItemBinding.rootView.getLayoutParams().height = columnHeight;

                // The bling GIF is loaded for every tile and only shown while isBling is true.
                Glide.with(getContext()).asGif().load(R.mipmap.bling).into(listItemBinding.gifBling);


                listItemBinding.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured bean is the same object that checkGift updates, so clearing
                        // its bling flag later affects the displayed data.
                        checkGift(bean.getId());
                        final Handler handler = new Handler();
                        // stop the highlight animation after one second
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bean.setBling(false);

                                mAdapter.notifyDataSetChanged();
                            }
                        }, 1000);
                    }
                });


                // The tag picks the corner badge: 1 hot, 2 new, 3 deadline (localized for
                // Chinese). Tag 0 or any other value leaves resId at 0.
                int resId = 0;
                switch (bean.getTag()) {
                    case 0:

                        break;
                    case 1:
                        resId = R.drawable.gift_hot_bg;
                        break;
                    case 2:
                        resId = R.drawable.gift_new_bg;
                        break;
                    case 3:
                        String lang2 = EndingAnimUtil.getInstance().getLanguage();
                        switch (lang2) {
                            case "zh":
                                resId = R.drawable.gift_deadline_bg;
                                break;
                            default:
                                resId = R.drawable.gift_deadline_bg_en;
                                break;
                        }
                        break;

                }
                try {

                    listItemBinding.flag.setImageResource(resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                listItemBinding.checkBg.setVisibility(bean.isChecked() ? View.VISIBLE : View.GONE);
                listItemBinding.gifBling.setVisibility(bean.isBling() ? View.VISIBLE : View.GONE);

                Glide.with(mActivity).load(bean.getGift_image()).apply(new RequestOptions().placeholder(R.drawable.gift_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)).into(listItemBinding.giftImg);
                listItemBinding.coin.setText(String.valueOf(bean.getPrice()));
                listItemBinding.giftCount.setTypeface(mTypeface);
                listItemBinding.giftCountX.setTypeface(mTypeface);

                // The badge is INVISIBLE rather than GONE when the count is 0, so the tile layout
                // does not shift.
                int count = bean.getSendGiftCount();
                listItemBinding.giftCountView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                listItemBinding.giftCount.setText(String.valueOf(count));

            }

            View view = binding.getRoot();
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Reads mUserList directly, so every change to the list needs one of the notify calls seen
     * elsewhere in this class.
     */
    private class UserAdapter extends RecyclerView.Adapter<UserHolder> {

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            SendGiftUserItemBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.send_gift_user_item, viewGroup, false);
            return new UserHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull final UserHolder userHolder, int i) {

            UserBean bean = mUserList.get(i);
            userHolder.binding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the holder's current position at click time rather than the bound i,
                    // since entries can be inserted at index 0 after binding.
                    int position = userHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        checkUser(position);
                    }
                }
            });

            LogUtils.i(bean.getAvatar());
            userHolder.binding.checkBg.setVisibility(bean.isCheck() ? View.VISIBLE : View.INVISIBLE);
            userHolder.binding.avatar.setImageWithUrl(bean.getAvatar(), R.drawable.mine_head_bg);
            // Shows a 1-based seat order. It is hidden when mScene is 1, and the background
            // depends on whether gender equals 1.
            userHolder.binding.order.setText(String.valueOf(i + 1));
            userHolder.binding.order.setVisibility((mScene == 1) ? View.GONE : View.VISIBLE);
            userHolder.binding.order.setBackgroundResource(bean.getGender() == 1 ? R.drawable.index_male_bg : R.drawable.index_female_bg);

        }

        @Override
        public int getItemCount() {
            return mUserList.size();
        }
    }

    private class UserHolder extends RecyclerView.ViewHolder {

        private SendGiftUserItemBinding binding;

        public UserHolder(SendGiftUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Plain holder for one recipient; check is its selection state, shown through checkBg in
     * UserAdapter.
     */
    public static class UserBean {
        private String uid;
        private String avatar;
        private int gender;
        private boolean check;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /**
     * Adds the entry only once, at the head of the list, without checking it. It is also stored so
     * that setUserList can put it back after clearing.
     */
    public void addGodness(UserBean userBean) {
        if (!mHasGodness) {
            mUserList.add(0, userBean);
            if (mUserAdapter != null) {
                mUserAdapter.notifyItemInserted(0);
            }

            mHasGodness = true;
            mGodnessId = userBean.getUid();
            mGodness = userBean;
        }
    }

    /**
     * Removes the list entry with mGodnessId. If none is found, remove(null) leaves the list as it
     * is. The stored entry and flags are cleared whether or not the list was empty.
     */
    public void removeGodness() {
        if (mHasGodness && !TextUtils.isEmpty(mGodnessId)) {
            if (mUserList.size() > 0) {
                UserBean target = null;
                for (UserBean userBean : mUserList) {
                    if (mGodnessId.equals(userBean.getUid())) {
                        target = userBean;
                        break;
                    }
                }

                mUserList.remove(target);
                if (mUserAdapter != null) {
                    mUserAdapter.notifyDataSetChanged();
                }
            }

            mHasGodness = false;
            mGodness = null;
            mGodnessId = null;
        }
    }

    /**
     * Called on a successful send with the selected gift and the count.
     */
    public void setSendGiftListener(SendGiftListener listener) {
        this.mSendGiftListener = listener;
    }

    /**
     * Called from the dismiss listener installed in init.
     */
    public void setGiftDismissListener(GiftDismissListener listener) {
        this.giftDismissListener = listener;
    }
}
