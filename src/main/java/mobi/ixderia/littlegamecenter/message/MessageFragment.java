/*
 * Shows the message tab: a header row for the session whose chat user id is "10001", a horizontal
 * strip of friends fetched from the server, and the local chat session list, or a login prompt
 * when nobody is logged in. Session rows come from a CursorLoader over the session table. Each
 * load rebuilds mChatList, refreshes the header and list, and posts the total unread count as a
 * red-dot event. Logging in, through the WeChat flow here or through LoginDialog, ends in
 * refresh(). A BindIMServiceEvent with state 0 restarts the loader under the new user id.
 */
package mobi.ixderia.littlegamecenter.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.callback.OnChatItemClickListener;
import mobi.ixderia.littlegamecenter.common.HorizontalSpaceItemDecoration;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginLoadingDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.message.activity.InteractiveNotificationActivity;
import mobi.ixderia.littlegamecenter.message.adapter.OnlineListRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.message.adapter.SessionAdapter;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.NotificationsUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Horizontal friends strip. It is looked up by id in initView rather than bound by
     * ButterKnife.
     */
    private RecyclerView mRecyclerViewOnline;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_msg_title)
    TextView mTvMsgTitle;
    @BindView(R.id.iv_friends_list)
    ImageView mIvFriendsList;
    @BindView(R.id.iv_add_friends)
    ImageView mIvAddFriends;
    @BindView(R.id.ll_net_available)
    LinearLayout mNetAvailable;
    @BindView(R.id.ll_empty_list)
    LinearLayout mLlEmptyList;
    @BindView(R.id.cl_content)
    LinearLayout clNotLogin;      //未登录提示
    @BindView(R.id.btn_wechat_login)
    TextView btnWechatLogin;     //微信登录
    @BindView(R.id.tv_other_way_login)
    TextView tvOtherWayLogin;    //其他方式
    @BindView(R.id.line_empty_online)
    View lineEmptyOnline;
    @BindView(R.id.iv_open_close)
    ImageView ivOpenClose;
    @BindView(R.id.rl_chat_list)
    RelativeLayout rlChatList;
    @BindView(R.id.iv_official)
    ImageView ivOfficial;
    @BindView(R.id.ivUserHeadIcon)
    NetworkImageView ivUserHeadIcon;
    @BindView(R.id.on_line_name)
    TextView tvOnLineName;
    @BindView(R.id.tv_adapter_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_un_read_count)
    TextView tvUnReadCount;
    @BindView(R.id.rl_empty_online)
    RelativeLayout rlEmptyOnline;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.link_address_list_new)
    RelativeLayout linkAddressListNew;
    @BindView(R.id.iv_close_push)
    ImageView ivClosePush;
    @BindView(R.id.link_address_list)
    RelativeLayout linkAddressList;
    /**
     * 24 * 60 * 60 * 3 = 259200 seconds. initData compares it against the elapsed milliseconds
     * divided by 1000.
     */
    private static final long PERMISSION_GONE_TIME = 24 * 60 * 60 * 3L;               //3天隐藏，单位：秒
    /**
     * Sessions rebuilt from the loader cursor and then sorted. This list is passed to
     * SessionAdapter at construction, and every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<ChatModel> mChatList = new ArrayList<>();
    /**
     * Holds at most one model: the latest cursor row whose chat user id is "10001". It is replaced
     * whenever such a row appears, and setNoticeData renders it as the header row.
     */
    private ArrayList<ChatModel> mChatNotice = new ArrayList<>();
    private ArrayList<ChatModelWrapper> mUnReadChatList = new ArrayList<>();
    private SessionAdapter mAdapter;
    /**
     * Selection argument for the session query; set in onCreate and again in loginStateChanged.
     */
    private String loginUserId;
    protected ArrayList<FriendsList> mDataList = new ArrayList<FriendsList>();
    private OnlineListRecyclerViewAdapter onlineListRecyclerViewAdapter;
    private LoginLoadingDialog loginLoadingDialog;
    /**
     * Page number sent with the friends request; nothing in this class changes it from 1.
     */
    protected int curPage = 1;
    /**
     * Sum of un_read_count over all rows of the latest cursor; reset at the start of each load and
     * posted by sendUnreadCount.
     */
    private int mChatUnReadCount = 0;
    /**
     * Makes the first row of a load clear mChatList exactly once. The list is therefore emptied
     * only when new rows arrive, and onLoadFinished sets it back to true after the loop.
     */
    private boolean flag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        UMengEventHelper.getInstance().onEventObject(getContext(), UMengEventHelper.PAGE_VIEW, UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_MESSAGE);
        // #33000000 is ARGB, so the status bar gets a mostly transparent black tint.
        StatusUtil.setUseStatusBarColor(getActivity(), 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(getActivity(), true, true);
        // The @BindView fields are null until this bind; the listener setup below and every later
        // view access depend on it.
        ButterKnife.bind(this, rootView);
        // These two lists have no @BindView field and are found by id here instead.
        mRecyclerView = rootView.findViewById(R.id.msg_list);
        mRecyclerViewOnline = rootView.findViewById(R.id.cl_online);
        mIvFriendsList.setOnClickListener(this);
        mIvAddFriends.setOnClickListener(this);
        ivOpenClose.setOnClickListener(this);

        // Registered on the host activity; onDestroy unregisters the same receiver.
        registerNetReceiver();

    }

    /**
     * Every CONNECTIVITY_ACTION broadcast reaches netReceiver, which re-evaluates the title
     * through setNetAvailableState.
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netReceiver, filter);
    }

    /**
     * Title shows the normal message text only when the active network is Wi-Fi or mobile,
     * connected and available. No active network, or a disconnected Wi-Fi/mobile one, shows a
     * toast and the not-connected title. Any other network type leaves the title as it was.
     */
    public void setNetAvailableState() {
        ConnectivityManager con = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = con.getActiveNetworkInfo();

        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    mTvMsgTitle.setText(GameApplication.context.getResources().getString(R.string.message));
                } else {
                    ToastUtils.showToast(R.string.network_not_available);
                    mTvMsgTitle.setText(GameApplication.context.getResources().getString(R.string.message_not_connection));
                }
            }
        } else {
            ToastUtils.showToast(R.string.network_not_available);
            mTvMsgTitle.setText(GameApplication.context.getResources().getString(R.string.message_not_connection));
        }
    }

    /**
     * Sizes the tips text, decides the notification-permission banner, then builds the header row,
     * friends strip and session list in that order.
     */
    @Override
    protected void initData(View v) {
        super.initData(v);
        String language = EndingAnimUtil.getInstance().getLanguage();
        // Tips text is 8 for the "ru" language code, 9 for "en", and 11 for every other code.
        switch (language) {
            case "ru":
                mTvTips.setTextSize(8);
                break;
            case "en":
                mTvTips.setTextSize(9);
                break;
            default:
                mTvTips.setTextSize(11);
                break;
        }

        // The banner shows only when notifications are off, more than three days have passed since
        // it was closed, and a user is logged in. Example: closed 4 days ago gives 345600000 ms /
        // 1000 = 345600 > 259200, so it appears. If nobody is logged in, its visibility stays as
        // it was.
        if (NotificationsUtils.isNotificationEnabled(getActivity())) {
            linkAddressListNew.setVisibility(View.GONE);
        } else {
            long currT = System.currentTimeMillis();
            long disT = currT - SpApi.getSendPermissionCloseTime();
            if ((disT / 1000) > PERMISSION_GONE_TIME) {
                if (AccountManager.newInstance().isLogin()) {
                    linkAddressListNew.setVisibility(View.VISIBLE);
                }
            } else {
                linkAddressListNew.setVisibility(View.GONE);
            }
        }

        // Tapping the banner opens this app's system settings page through requestPermission.
        linkAddressListNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(0);
            }
        });
        ivClosePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkAddressListNew.setVisibility(View.GONE);
                // Saving the close time in milliseconds restarts the three-day hiding window
                // checked above.
                SpApi.setSendPermissionCloseTime(System.currentTimeMillis());
            }
        });

        // setNoticeData fills the header from mChatNotice. initOnlineUser builds the friends strip
        // and requests its data. initRecyclerView creates the session adapter and applies the
        // empty or logged-out layout.
        setNoticeData();
        initOnlineUser();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is rechecked on every resume, in addition to the broadcasts.
        setNetAvailableState();

        int fansUser = SpApi.getFansUser();             //粉丝未读数
        if (fansUser == 0) {
            mTvFansNum.setVisibility(View.GONE);
        } else {
            // The badge caps at 99, so 150 unread fans display as "99".
            int unreadCount = fansUser > 99 ? 99 : fansUser;
            mTvFansNum.setVisibility(View.VISIBLE);
            mTvFansNum.setText(String.valueOf(unreadCount));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs the page-view event again each time the fragment is shown after being hidden.
        if (!hidden) {
            UMengEventHelper.getInstance().onEventObject(getContext(), UMengEventHelper.PAGE_VIEW, UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_MESSAGE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a logged-in uid no loader starts here; loginStateChanged starts it once a login
        // is reported.
        loginUserId = AccountManager.newInstance().getLoginUid();
        if (!TextUtils.isEmpty(loginUserId)) {
            // Loader id 0 lives on the activity's LoaderManager; loginStateChanged restarts the
            // same id.
            getActivity().getSupportLoaderManager().initLoader(0, null, this);
        }
    }

    /**
     * Session list view, found by id in initView and given its adapter in initRecyclerView.
     */
    private RecyclerView mRecyclerView;

    /**
     * The first call creates the adapter and configures the list. Later calls only notify the
     * adapter. Both paths end in setEmptyView.
     */
    private void initRecyclerView() {
        if (mAdapter == null) {
            mAdapter = new SessionAdapter(getActivity(), mChatList, mUnReadChatList, new OnChatItemClickListener() {

                @Override
                public void onItemLongClick(ChatModel wrapper) {
                    // Ignores rapid repeat long-presses before opening the delete dialog;
                    // showLongClickDialog applies the same guard again.
                    if (ClickHelper.getInstance().isRepeatClick()) {
                        return;
                    }
                    showLongClickDialog(wrapper);

                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The list is laid out with a fixed size and does not take part in nested scrolling.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        setEmptyView();
    }

    /**
     * 空列表及未登录状态显示
     */
    private void setEmptyView() {
        // Returns early when the session list has not been looked up yet, so callers may run
        // before initView.
        if (mRecyclerView == null) {
            return;
        }
        // When logged in, the session list is visible only if it has rows, and the header row
        // stays visible. When logged out, only the login prompt is shown, and its two buttons get
        // click handlers.
        if (AccountManager.newInstance().isLogin()) {
            if (mChatList == null || mChatList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            mLlEmptyList.setVisibility(View.GONE);
            clNotLogin.setVisibility(View.GONE);
            rlChatList.setVisibility(View.VISIBLE);
        } else {
            mLlEmptyList.setVisibility(View.GONE);
            clNotLogin.setVisibility(View.VISIBLE);
            mRecyclerViewOnline.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            rlChatList.setVisibility(View.GONE);
            // These listeners are set again on every logged-out call, each one replacing the
            // previous.
            btnWechatLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickHelper.getInstance().isRepeatClick()) {
                        return;
                    }

                    wechatLogin();
                }
            });

            tvOtherWayLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickHelper.getInstance().isRepeatClick()) {
                        return;
                    }
                    if (getActivity() != null) {
                        gainLoginDialog();
                    }
                }
            });
        }
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        // Returns with a toast when the WeChat client is not valid. Otherwise it shows the loading
        // dialog, installs the result listener, and starts the flow with showUser. Every failure
        // path dismisses the dialog; success goes on to the server login.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        loginLoadingDialog = new LoginLoadingDialog();
        if (getActivity() != null) {
            loginLoadingDialog.show(getActivity().getFragmentManager(), "");
        }
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only action code 8 reads the platform database and logs in to the server; other
                // codes do nothing here.
                if (i == 8) {
                    PlatformDb db = platform.getDb();
                    String unionId = db.get("unionid");
                    String token = db.getToken();
                    String headUrl = db.getUserIcon();
                    String sex = db.getUserGender();
                    String nickname = db.getUserName();
                    String openId = db.get("openid");

                    // The platform's unionid, token, nickname and openid go to
                    // AccountManager.login. headUrl and sex are kept for setUserData on a first
                    // login.
                    AccountManager.newInstance().login(unionId, token, "2", nickname, openId, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            // Stores uid and access token. The phone is set to "" when absent so a
                            // previous account's number is not kept.
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("weixin");
                            // On a first login ("1") the profile is uploaded and setUserData
                            // refreshes. Otherwise the dialog closes with a success message, the
                            // session adapter is notified, BindIMServiceEvent(0) is posted, which
                            // restarts the loader via loginStateChanged, and the view refreshes.
                            if (loginData.getIsFirst().equals("1")) {
                                setUserData(nickname, headUrl, sex);
                            } else {
                                if (loginLoadingDialog != null) {
                                    if (loginLoadingDialog.getDialog() != null && loginLoadingDialog.getDialog().isShowing()) {
                                        loginLoadingDialog.delayDismiss(R.string.login_success);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                refresh();
                            }
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            GameApplication.showToast(msg);
                            if (loginLoadingDialog != null && loginLoadingDialog.getDialog().isShowing()) {
                                loginLoadingDialog.dismiss();
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Error and cancel only close the loading dialog; no message is shown.
                if (loginLoadingDialog != null && loginLoadingDialog.getDialog().isShowing()) {
                    loginLoadingDialog.dismiss();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (loginLoadingDialog != null && loginLoadingDialog.getDialog().isShowing()) {
                    loginLoadingDialog.dismiss();
                }
            }
        });
        // Starts the authorization and user-info request; the listener above must already be set
        // to receive the result.
        wechat.showUser(null);
    }

    /**
     * 设置第三方登录用户数据
     *
     * @param nickname
     * @param headUrl
     * @param sex
     */
    private void setUserData(String nickname, String headUrl, String sex) {
        // Gender "m" maps to "1"; anything else, including null, maps to "2".
        String sexStr = "m".equals(sex) ? "1" : "2";
        AccountManager.newInstance().setUserData(nickname, headUrl, sexStr, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                // After the profile is saved, the uid is registered with the tracking SDK, the
                // dialog is closed, and the page is refreshed.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                if (loginLoadingDialog != null && loginLoadingDialog.getDialog().isShowing()) {
                    loginLoadingDialog.dismiss();
                }
                refresh();
            }

            @Override
            public void onUserDataFailed(String msg) {
                GameApplication.showToast(msg);
                if (loginLoadingDialog != null && loginLoadingDialog.getDialog().isShowing()) {
                    loginLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Tapping a friend opens a chat with that friend's uid, name and image, after the repeat-click
     * guard. The strip gets 55 spacing between items, scrolls horizontally, and is filled by
     * getFriendsData.
     */
    private void initOnlineUser() {
        onlineListRecyclerViewAdapter = new OnlineListRecyclerViewAdapter(mDataList, new IOnlineUserItemOnClickListener() {
            @Override
            public void onClick(View v, FriendsList user, int position) {
                if (ClickHelper.getInstance().isRepeatClick()) {
                    return;
                }
                ChatListNewActivity.startChatActivity(getActivity(), user.getFriend_uid(), user.getFriend_name(), user.getImg_url(), "4", "");
            }
        });
        mRecyclerViewOnline.addItemDecoration(new HorizontalSpaceItemDecoration(55));
        mRecyclerViewOnline.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewOnline.setAdapter(onlineListRecyclerViewAdapter);
        getFriendsData();
    }

    /**
     * Re-applies the login/empty layout and reloads friends; used after every successful login
     * path.
     */
    public void refresh() {
        setEmptyView();
        getFriendsData();
    }

    /**
     * 获取好友数据
     */
    public void getFriendsData() {
        // When logged in, requests page curPage with "0". An empty result hides the strip, its
        // container and separator; a non-empty one replaces mDataList's contents and shows them.
        // When logged out, all three are hidden if the views exist.
        if (AccountManager.newInstance().isLogin()) {
            AccountManager.newInstance().requestFriendsList(curPage, "0", new IBaseRequestCallback<FriendsData>() {
                @Override
                public void onRequestSuccess(FriendsData data) {
                    if (null == data.getList() || data.getList().size() == 0) {
                        mRecyclerViewOnline.setVisibility(View.GONE);
                        rlEmptyOnline.setVisibility(View.GONE);
                        lineEmptyOnline.setVisibility(View.GONE);
                    } else {
                        mRecyclerViewOnline.setVisibility(View.VISIBLE);
                        rlEmptyOnline.setVisibility(View.VISIBLE);
                        lineEmptyOnline.setVisibility(View.VISIBLE);
                        // Contents are replaced in place because the strip's adapter was built
                        // with this list.
                        mDataList.clear();
                        mDataList.addAll(data.getList());
                        onlineListRecyclerViewAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onRequestError(int errCode, String msg) {
                    GameApplication.showToast(msg);
                }
            });
        } else {
            if (mRecyclerViewOnline != null) {
                mRecyclerViewOnline.setVisibility(View.GONE);
                rlEmptyOnline.setVisibility(View.GONE);
                lineEmptyOnline.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One repeat-click guard covers all three header icons.
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_friends_list: // 好友列表
                if (AccountManager.newInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    // SELECT_ID 0 is passed to FollowfriendAndFansActivity; logged-out users get
                    // the login dialog instead.
                    bundle.putInt("SELECT_ID", 0);
                    gotoActivity(FollowfriendAndFansActivity.class, bundle);
                } else {
                    if (getActivity() != null) {
                        gainLoginDialog();
                    }
                }
                break;
            case R.id.iv_add_friends://邀请好友
                gotoActivity(InviteFriendsActivity.class);
                break;
            case R.id.iv_open_close://收缩

                // Collapses or expands the friends strip and swaps the arrow drawable to match.
                if (mRecyclerViewOnline.getVisibility() == View.VISIBLE) {
                    ivOpenClose.setImageResource(R.drawable.online_close_bg);
                    mRecyclerViewOnline.setVisibility(View.GONE);
                } else {
                    ivOpenClose.setImageResource(R.drawable.online_open_bg);
                    mRecyclerViewOnline.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }


    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Restricts sessions to rows whose login_user_id equals loginUserId. All columns are
        // returned unsorted; ordering happens later in onLoadFinished.
        String selection = "login_user_id = ? ";
        String[] selectionArgs = {loginUserId};
        return new CursorLoader(getContext(),
                HGDBConfig.SessionTable.CHAT_URI, null,
                selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A cursor with 3 rows clears mChatList on the first row through flag and appends all 3. A
        // cursor with 0 rows clears it through the check below. A null cursor leaves it untouched.
        mChatUnReadCount = 0;
        ChatUser chatUser = getLoginChatUser();
        if (data != null && data.getCount() == 0) {
            mChatList.clear();
        }
        // Each row becomes a ChatModel holding the logged-in user, content, timestamp, session
        // type, unread count and the peer's avatar, name and id.
        while (data != null && data.moveToNext()) {
            if (flag) {
                mChatList.clear();
                flag = false;
            }
            ChatModel wrapper = new ChatModel();
            wrapper.setLoginUser(chatUser);
            String content = data.getString(data.getColumnIndex("message_content"));
            wrapper.setSessionContent(content);

            long timestamp = data.getLong(data.getColumnIndex("message_timestamp"));
            wrapper.setMessageTimestamp(timestamp);

            int sessionType = data.getInt(data.getColumnIndex("session_type"));
            wrapper.setSessionType(sessionType);

            int unReadCount = data.getInt(data.getColumnIndex("un_read_count"));
            // Rows with 2 and 5 unread give mChatUnReadCount = 7.
            mChatUnReadCount += unReadCount;
            wrapper.setUnReadCount(unReadCount);

            ChatUser chatUser1 = new ChatUser();
            String headImg = data.getString(data.getColumnIndex("chat_user_avatar"));
            chatUser1.setHeadImg(headImg);

            String nickName = data.getString(data.getColumnIndex("chat_user_name"));
            chatUser1.setNickName(nickName);

            String chatUserId = data.getString(data.getColumnIndex("chat_user_id"));
            chatUser1.setUserId(chatUserId);
            wrapper.setChatUser(chatUser1);

            mChatList.add(wrapper);

            // The "10001" session also stays in mChatList; mChatNotice just points to it for the
            // header row.
            if ("10001".equals(chatUser1.getUserId())) {
                mChatNotice.clear();
                mChatNotice.add(wrapper);
            }

        }

        // Ordering comes from ChatModel's own comparator.
        Collections.sort(mChatList, new ChatModel.ComparatorChatModelWrapper());

        // The UI is touched only once initRecyclerView has created the adapter; before that,
        // initData renders the lists it finds.
        if (mAdapter != null) {

            setNoticeData();
            setEmptyView();
            mAdapter.notifyDataSetChanged();
        }
        flag = true;

        // The total is posted after every load, including zero, so the red dot can be cleared.
        sendUnreadCount();
    }

    /**
     * Shows the notice session's avatar, name, last content, time and unread badge, with default
     * images and strings for empty fields. When there is no notice session, only defaults are
     * shown and the time and badge are hidden.
     */
    private void setNoticeData() {
        if (null != mChatNotice && mChatNotice.size() > 0) {
            ChatModel model = mChatNotice.get(0);
            ChatUser chatUser = model.getChatUser();
            if (!TextUtils.isEmpty(chatUser.getHeadImg())) {
                ivUserHeadIcon.setImageWithUrl(chatUser.getHeadImg(), R.drawable.mine_head_bg);
            } else {
                ivUserHeadIcon.setBackgroundResource(R.drawable.notice_bg);
            }
            ivOfficial.setVisibility(View.GONE);
            tvName.setTextColor(0xFF343434);
            if (!TextUtils.isEmpty(chatUser.getNickName())) {
                tvName.setText(chatUser.getNickName());
            } else {
                tvName.setText(GameApplication.context.getResources().getString(R.string.interactive_notification));
            }

            if (!TextUtils.isEmpty(model.getSessionContent())) {
                tvOnLineName.setText(model.getSessionContent());
            } else {
                tvOnLineName.setText(GameApplication.context.getResources().getString(R.string.official_interactive_notice));
            }
            tvTime.setVisibility(View.VISIBLE);
            // The stored timestamp is treated as seconds and multiplied by 1000 for Date.
            tvTime.setText(ChatDateUtil.getTimestampString(new Date(model.getMessageTimestamp() * 1000L)));

            if (model.getUnReadCount() > 0) {
                tvUnReadCount.setVisibility(View.VISIBLE);
                // The badge caps at 99, so 250 unread shows "99".
                int unReadCount = model.getUnReadCount() > 99 ? 99 : model.getUnReadCount();
                tvUnReadCount.setText(String.valueOf(unReadCount));
            } else {
                tvUnReadCount.setVisibility(View.GONE);
            }
        } else {
            ivUserHeadIcon.setBackgroundResource(R.drawable.notice_bg);
            ivOfficial.setVisibility(View.GONE);
            tvName.setTextColor(0xFF343434);
            tvName.setText(GameApplication.context.getResources().getString(R.string.interactive_notification));
            tvOnLineName.setText(GameApplication.context.getResources().getString(R.string.official_interactive_notice));
            tvTime.setVisibility(View.GONE);
            tvUnReadCount.setVisibility(View.GONE);
        }
        rlChatList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickHelper.getInstance().isRepeatClick()) {
                    return;
                }

                // The stored unread count for the "10001" session of type 104 is set to 0 before
                // the notification screen opens.
                SessionDBService.getInstance().updateUnReadCount(AccountManager.newInstance().getLoginUid(), 104, "10001", 0);

                Bundle mBundle = new Bundle();
                mBundle.putString("CHAT_USER_ID", AccountManager.newInstance().getLoginUid());
                mBundle.putString("LOGIN_USER_ID", "10001");
                mBundle.putInt("SESSION_TYPE", 104);
                Intent mIntent = new Intent(getActivity(), InteractiveNotificationActivity.class);
                mIntent.putExtras(mBundle);
                getActivity().startActivity(mIntent);
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only notifies the adapter; mChatList keeps its last contents.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 封装当前登录的聊天用户信息
     */
    private ChatUser getLoginChatUser() {
        // The avatar falls back to the profile image URL when the large avatar is empty. Returns
        // null when no user is logged in, so every model in that load has a null login user.
        ChatUser chatUser = new ChatUser();
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        if (userInfo != null) {
            chatUser.setUserId(userInfo.getUid());
            chatUser.setNickName(userInfo.getNickname());
            String headImg = TextUtils.isEmpty(userInfo.getAvatarLarge()) ? userInfo.getProfileImageUrl() : userInfo.getAvatarLarge();
            chatUser.setHeadImg(headImg);
            return chatUser;
        }
        return null;
    }

    /**
     * On confirm, the session row is deleted through SessionDBService by login user id, session
     * type and peer id. mChatList itself is not edited here; only the adapter is notified.
     */
    private void showLongClickDialog(final ChatModel wrapper) {
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }

        DialogFragment dialog = DialogUtils.showDeleteMessageDialog(getActivity(), new DialogUtils.OnMessageCallback() {
            @Override
            public void onDelete() {
                ChatUser chatUser = wrapper.getChatUser();
                String chatUserId = chatUser.getUserId();
                SessionDBService.getInstance().deleteSession(wrapper.getLoginUser().getUserId(), wrapper.getSessionType(), chatUserId);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        if (dialog != null) {
            dialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        getActivity().unregisterReceiver(netReceiver);
    }

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (action == null) {
                return;
            }
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                setNetAvailableState();
            }
        }
    };

    /**
     * 获取EventBus的消息
     * @param event
     * 获取红点信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetRedDotEvent(ResetRedDotEvent event) {
        // Only red-dot type 2, the fans count, is handled. The count is saved and shown capped at
        // 99: 0 hides the badge and stores 0, and 120 shows and stores 99.
        switch (event.getRedDotType()) {
            case 2:
                int unreadCount = event.getUnReadCount();
                if (unreadCount == 0) {
                    SpApi.setFansUser(unreadCount);
                    mTvFansNum.setVisibility(View.GONE);
                } else {
                    unreadCount = unreadCount > 99 ? 99 : unreadCount;
                    mTvFansNum.setVisibility(View.VISIBLE);
                    mTvFansNum.setText(String.valueOf(unreadCount));
                    SpApi.setFansUser(unreadCount);
                }
                break;
        }
    }

    /**
     * Posts the total from the latest load as red-dot type 1.
     */
    private void sendUnreadCount() {
        int unReadCount = mChatUnReadCount;
        ResetRedDotEvent event = new ResetRedDotEvent(1);
        event.setUnReadCount(unReadCount);
        EventBus.getDefault().post(event);
    }

    protected void requestPermission(int number) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the app-details settings screen for this package. The other branch targets the
        // settings app's InstalledAppDetails class by name, passing the package as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction("android.intent.action.VIEW");

            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        startActivity(localIntent);

    }

    /**
     * Shows LoginDialog through the activity's framework FragmentManager and refreshes the page
     * when it reports success.
     */
    private void gainLoginDialog() {
        LoginDialog fullDialog = new LoginDialog();
        fullDialog.show(getActivity().getFragmentManager(), "");
        fullDialog.setLoginStateChangeListener(new LoginDialog.LoginStateChangeListener() {
            @Override
            public void onSuccess() {
                refresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChanged(BindIMServiceEvent event) {
        // State 0 re-reads the uid. Because onCreateLoader reads loginUserId when the loader is
        // created, restartLoader is used so the session query runs again for the new user.
        if (event.getBindState() == 0) {
            loginUserId = AccountManager.newInstance().getLoginUid();
            if (!TextUtils.isEmpty(loginUserId)) {
                getActivity().getSupportLoaderManager().restartLoader(0, null, this);
            }
        }
    }

}
