/*
 * Lists the users the login user has blocked and lets each one be unblocked from its row. initView
 * wires the views and the adapter. initData then shows the spinner and runs onRefresh, which
 * replaces mDataList with the server's list; the pull-to-refresh gesture runs the same path.
 * unblock removes a row only after the server confirms it. The adapter reads mDataList directly,
 * so every change to the list goes through showList, which redraws the rows and toggles the empty
 * text.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.BlackList;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * The users the login user blocked (getFriendsBlack). "Stop shield" on a row unblocks that user
 * through requestReport with type "2", as the report screen does, and drops the row.
 */
public class SettingBlockListActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list of the adapter, filled by onRefresh and shrunk by unblock; it is final, so the
     * adapter and both callbacks always see the same instance.
     */
    private final List<BlackList> mDataList = new ArrayList<>();
    private SwipeRefreshLayout refresh;
    private TextView tvEmpty;
    private BlackAdapter adapter;

    @Override
    protected int getLayoutId() {
        // The layout must supply tvTitle, tvBack, tv_empty, refresh and recyclerview, which
        // initView looks up by id.
        return R.layout.activity_add_money_record;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.block_list);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        adapter = new BlackAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Calling onRefresh directly does not start the spinner, so it is switched on here and
        // switched off again in either callback.
        refresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        AccountManager.newInstance().getFriendsBlack(new IBaseRequestCallback<List<BlackList>>() {
            @Override
            public void onRequestSuccess(List<BlackList> data) {
                refresh.setRefreshing(false);
                // The list is replaced, not merged: a null result leaves it empty, and showList
                // turns that into the empty text.
                mDataList.clear();
                if (data != null) {
                    mDataList.addAll(data);
                }
                showList();
            }

            @Override
            public void onRequestError(int code, String msg) {
                // On error the previous rows stay as they were; only the spinner stops and the
                // server's message is shown.
                refresh.setRefreshing(false);
                GameApplication.showToast(msg);
            }
        });
    }

    private void showList() {
        // Redraws every row; the empty text is shown only when no blocked user remains, for
        // instance after the last unblock.
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void unblock(final BlackList user) {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        showProgressDialog();
        AccountManager.newInstance().requestReport(user.getUid(), "2", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String message) {
                dismissProgressDialog();
                GameApplication.showToast(getResources().getString(R.string.cancel_success));
                // Removes the same object the row was bound with; on failure the row stays in the
                // list.
                mDataList.remove(user);
                showList();
            }

            @Override
            public void onRequestAuthCodeFailed(String message) {
                dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });
    }

    private class BlackAdapter extends RecyclerView.Adapter<BlackAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The user is captured when the row is bound, so the click acts on the user shown in
            // that row at bind time.
            final BlackList user = mDataList.get(position);
            holder.ivHead.setImageWithUrl(PictureUtil.getAvatarUrl(user.getProfileImageUrl()), R.drawable.default_circle_icon);
            holder.tvName.setText(user.getNickname());
            holder.tvStop.setText(R.string.stop_shield);
            holder.tvStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickHelper reports as repeated are ignored, so a double tap sends
                    // one request.
                    if (ClickHelper.getInstance().isRepeatClick()) return;
                    unblock(user);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            NetworkImageView ivHead;
            TextView tvName;
            TextView tvStop;

            ViewHolder(View itemView) {
                super(itemView);
                ivHead = itemView.findViewById(R.id.ivUserHeadIcon);
                tvName = itemView.findViewById(R.id.tv_name);
                // The stop button is the item layout's tv_follow view, which onBindViewHolder
                // relabels.
                tvStop = itemView.findViewById(R.id.tv_follow);
            }
        }
    }
}
