/*
 * Shows the current user's interactive notifications as a paged list, and lets the user delete
 * one, clear all, or toggle following the sender. After a clear it also updates the local session
 * record. initView reads the session identifiers from the intent, wires the list to a
 * swipe-refresh helper and starts a refresh; the helper's onfresh and loadMore callbacks both lead
 * into getNotifiData, which fetches the page in curPage and merges it into mDataList. curPage is
 * shared state: a refresh and every successful delete, clear or follow change reset it to 1,
 * load-more advances it, and failed or empty later pages roll it back.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.message.adapter.InteractiveNotificationAdapter;
import mobi.ixderia.littlegamecenter.modle.InteractiveData;
import mobi.ixderia.littlegamecenter.modle.InteractiveList;
import mobi.ixderia.littlegamecenter.util.ChatToFromUtils;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;
import mobi.ixderia.littlegamecenter.view.DialogCommon;

/**
 * Acts as its own click listener for the back and clear buttons, and as the refresh and load-more
 * listener of mSwipeRefreshHelper.
 */
public class InteractiveNotificationActivity extends BaseAppActivity implements
        View.OnClickListener, SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {

    /**
     * Intent extra keys read once in initView; a missing SESSION_TYPE falls back to 0, and missing
     * ids leave loginUserId and chatUserId null.
     */
    public static final String LOGIN_USER_ID = "LOGIN_USER_ID";
    public static final String CHAT_USER_ID = "CHAT_USER_ID";
    public static final String SESSION_TYPE = "SESSION_TYPE";

    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.ll_empty_list)
    LinearLayout mLlEmptyList;

    private String loginUserId;//登录用户Id
    private String chatUserId;//聊天用户Id
    private int sessionType;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout refresh;
    /**
     * 1-based page number of the latest request; getNotifiData reads it, so callers set it before
     * each call.
     */
    protected int curPage = 1;
    private InteractiveNotificationAdapter adapter;
    /**
     * List handed to the adapter; page 1 replaces its contents, later pages append to it, and each
     * change is followed by notifyDataSetChanged on the inner adapter.
     */
    protected ArrayList<InteractiveData> mDataList = new ArrayList<>();
    private SwipeRefreshHelper mSwipeRefreshHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interactive_notifi;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        loginUserId = getIntent().getStringExtra(LOGIN_USER_ID);
        chatUserId = getIntent().getStringExtra(CHAT_USER_ID);
        sessionType = getIntent().getIntExtra(SESSION_TYPE, 0);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);

        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        adapter = new InteractiveNotificationAdapter(mDataList, this);
        adapter.setHasStableIds(true);
        // The RecyclerView gets the header/footer wrapper rather than the adapter itself, while
        // data changes are still notified on the inner adapter.
        RecyclerAdapterWithHF mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerview.setAdapter(mAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Load-more stays off until a refresh runs, so no page past 1 can be requested before the
        // first page arrives.
        mSwipeRefreshHelper.setLoadMoreEnable(false);
        // initData starts no fetch of its own, so the first page depends on this refresh reaching
        // onfresh.
        mSwipeRefreshHelper.autoRefresh();
        tvRight.setText(R.string.delete_notifi);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#000000"));
        tvRight.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.interactive_notification));
        tvBack.setOnClickListener(this);
        // Russian UI text gets smaller title and button sizes.
        if ("ru".equals(EndingAnimUtil.getInstance().getLanguage())) {
            tvTitle.setTextSize(15);
            tvRight.setTextSize(13);
        }
    }

    @Override
    protected void initData() {
        // The adapter reports a row action as a content code: "1" asks for confirmation before
        // deleting that row's message by msg_id, and any other code toggles following of the row's
        // sender.
        adapter.setOnItemClickListener(new InteractiveNotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(final InteractiveData userInfo, String content) {
                if ("1".equals(content)) {//删除
                    DialogCommon.Builder builder = new DialogCommon.Builder(InteractiveNotificationActivity.this);
                    builder.setMessage(getResources().getString(R.string.are_you_sure_to_delete_this_notice));
                    builder.setPositiveButton(getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    interactDelete(userInfo.getMsg_id());
                                }
                            });
                    builder.setNegativeButton(InteractiveNotificationActivity.this.getResources().getString(R.string.cancle),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    addFollow(userInfo);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvRight:
                //全部清空
                DialogCommon.Builder builder = new DialogCommon.Builder(this);
                builder.setMessage(getResources().getString(R.string.are_you_sure_to_clear_all_notifications));
                builder.setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                interactClear();
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
        }
    }

    @Override
    public void onfresh() {
        // Re-enables load-more, which a short last page may have switched off, before restarting
        // from page 1.
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getNotifiData();
    }


    @Override
    public void loadMore() {
        // The page only advances when rows are already shown; with an empty list the same page is
        // requested again. If the next page fails or comes back empty, getNotifiData steps curPage
        // back, e.g. page 3 fails and curPage returns to 2.
        if (!mDataList.isEmpty()) {
            curPage++;
        }
        getNotifiData();
    }

    /**
     * 获取互动通知列表
     */
    private void getNotifiData() {
        AccountManager.newInstance().requestInteractiveList(curPage, new IBaseRequestCallback<InteractiveList>() {
            @Override
            public void onRequestSuccess(final InteractiveList interactiveList) {
                // A null result or an empty list goes to the branches below: a later page just
                // ends the load-more, while page 1 shows the empty view and hides the list and the
                // clear button.
                if (interactiveList != null && interactiveList.getList().size() > 0) {
                    mLlEmptyList.setVisibility(View.GONE);
                    tvRight.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list and ends the refresh spinner; later pages append
                    // and end the load-more footer.
                    if (curPage == 1) {
                        mDataList.clear();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    } else {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                    mDataList.addAll(interactiveList.getList());
                    adapter.notifyDataSetChanged();
                    // A page of exactly 25 rows is taken to mean more may follow and keeps
                    // load-more on; any other size, e.g. 12 rows, marks the end of the data.
                    if (interactiveList.getList().size() != 25) {
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    } else {
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                } else if (curPage > 1) {
                    // Undoes the increment from loadMore, so the next load-more asks for the same
                    // page again.
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    mSwipeRefreshHelper.refreshComplete();
                    mLlEmptyList.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.GONE);
                    tvRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                // On failure, page 1 stops both indicators, while a later page rolls curPage back
                // so a retry requests that same page; the error text is shown in either case.
                if (curPage == 1) {
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * Clears every interactive notification on the server; all local follow-up runs only in the
     * success callback.
     */
    private void interactClear() {
        AccountManager.newInstance().requestInteractiveClear(new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String baseResponse) {
                // After the server clear, page 1 is refetched, the local session for this chat is
                // deleted, a local notice message is sent, and the session's unread count is reset
                // to 0.
                curPage = 1;
                getNotifiData();
                GameApplication.showToast(getResources().getString(R.string.successful_removal_of));
                SessionDBService.getInstance().deleteSession(loginUserId, sessionType, chatUserId);
                // The message time is passed in seconds, not milliseconds, together with a fresh
                // unique id.
                long nowTime = System.currentTimeMillis() / 1000;
                String fromD = UniqueMsgIdUtil.getUniqueStringMsgId();
                ChatToFromUtils.sendNotifiMessage(getResources().getString(R.string.no_interactive_notification), fromD, nowTime);
                // The unread reset targets the session whose peer id is stored under
                // "INTERACT-UID" in preferences, with "10001" used when nothing is stored.
                SessionDBService.getInstance().updateUnReadCount(AccountManager.newInstance().getLoginUid(), sessionType,
                        SpApi.getStringByKey(GameApplication.getsInstance(), "INTERACT-UID", "10001"), 0);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * Deletes one notification on the server by its msg_id; the list is refetched only on success.
     */
    private void interactDelete(String msgId) {
        AccountManager.newInstance().requestInteractiveDelect(msgId, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String baseResponse) {
                // Refetches from page 1 so the old rows are replaced.
                curPage = 1;
                getNotifiData();
                GameApplication.showToast(getResources().getString(R.string.deleted_successfully));
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * Toggles following of the notification's sender: is_follow "1" selects flag "1" and the
     * cancel message, and any other value selects flag "3" and the mutual-follow message.
     */
    private void addFollow(final InteractiveData data) {
        String flag = "3";//互相关注
        if (data.getIs_follow().equals("1")) {
            flag = "1";//取消关注
        }
        String message = getResources().getString(R.string.focus_and_become_friends_with_each_other);//互相关注的toast提示
        if (data.getIs_follow().equals("1")) {
            message = getResources().getString(R.string.cancel_care_success);//取消关注成功的toast提示
        }
        // Final copy so the anonymous callback can capture the chosen message.
        final String message2 = message;
        // The progress dialog is dismissed on both callback paths, so each dialog shown here is
        // closed.
        showProgressDialog();
        AccountManager.newInstance().removeFollows(data.getFrom_uid(), flag, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String s) {
                dismissProgressDialog();
                GameApplication.showToast(message2);
                // Reloads from page 1 so the rows are rebuilt from the server after the follow
                // change.
                curPage = 1;
                getNotifiData();
            }

            @Override
            public void onRequestAuthCodeFailed(String errorInfo) {
                dismissProgressDialog();
                GameApplication.showToast(errorInfo);
            }
        });
    }
}
