/*
 * Shows the daily task list in a popup anchored to the bottom of the activity's window. The
 * constructor prepares rounded Glide image options and the list adapter. showPopouWindow ignores
 * calls while a popup is showing; otherwise it starts the task-list request, then builds and shows
 * the popup with this class as its view and click callback. A successful request refreshes the
 * title and the shared datas list. Tapping a row's complete button for a type 1 task notifies the
 * server and, on success, raises the finished count, marks the task done and redraws that row.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.TaskBean;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;

public class TaskPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    CommonPopupWindow popupWindow;
    CommonRecyclerViewAdapter adapter;
    /**
     * The same list is cleared and refilled by each successful request, after which the adapter is
     * told the whole set changed.
     */
    List<TaskBean.TaskInfo> datas = new ArrayList<>();
    BaseAppActivity activity;
    PopupWindow.OnDismissListener dismissListener;
    TaskBean taskBean;
    /**
     * Starts from the server's finished count and is then raised locally by one for each completed
     * task, without refetching.
     */
    private int finishedCount;
    RequestOptions requestOptions;

    public TaskPopouWindow(BaseAppActivity activity) {
        this.activity = activity;
        requestOptions =new RequestOptions()
                .transforms(new RoundedCorners(180))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        initAdatpter();
    }


    public void showPopouWindow() {
        // Prevents a second popup and a second request while one is on screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The request starts before popupWindow is assigned below; its success callback reads
        // popupWindow, so it relies on the response arriving after the popup has been created.
        getDatas();
        View view = LayoutInflater.from(activity).inflate(R.layout.popou_task_view, null, false);
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.popou_height))
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        // A listener has to be set before this call for it to apply to the popup created here.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        activity.setmPopupWindow(popupWindow);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setContentDatas(datas);
        recyclerView.setAdapter(adapter);

    }


    private void getDatas() {
        // The progress dialog is dismissed in both the success branch and the error branch.
        activity.showProgressDialog();
        AccountManager.newInstance().getTaskList(new IBaseRequestCallback<TaskBean>() {
            @Override
            public void onRequestSuccess(TaskBean beanTask) {
                activity.dismissProgressDialog();
                taskBean=beanTask;
                finishedCount = taskBean.getFinished();
                TextView tvTitle = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
                // The title is formatted with the finished count and the number of tasks in the
                // list.
                tvTitle.setText(String.format(activity.getResources().getString(R.string.daily_task), taskBean.getFinished(), taskBean.getList().size()));

                datas.clear();
                datas.addAll(beanTask.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int code, String errorMessage) {
                activity.dismissProgressDialog();
                GameApplication.showToast(errorMessage);
            }
        });

    }

    private void initAdatpter() {
        adapter = new CommonRecyclerViewAdapter<TaskBean.TaskInfo>(activity, R.layout.popou_task_item_view) {
            @Override
            public void contentConvert(RecyclerViewViewHolder holder, TaskBean.TaskInfo o, int position) {
                TaskBean.TaskInfo task = o;

                ImageView imgNum = (ImageView) holder.getView(R.id.img_num);
                TextView toComplete = (TextView) holder.getView(R.id.tv_to_complete);
                TextView tvTask = (TextView) holder.getView(R.id.tv_task);
                ImageView imgCompleted = (ImageView) holder.getView(R.id.img_completed);

                Glide.with(GameApplication.getsInstance()).load(o.getHeart()).apply(requestOptions.placeholder(R.drawable.like_true_bg)).into(imgNum);

                tvTask.setText(task.getDesc());
                // Status 1 marks a done task; any other status hides the mark but keeps its space
                // in the row.
                imgCompleted.setVisibility(task.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);


                // The complete button shows only for undone type 1 tasks: type 1 with status 0
                // shows it, while type 1 with status 1, or any other type, hides it.
                if (task.getType() == 1 && task.getStatus() == 0) {
                    toComplete.setVisibility(View.VISIBLE);
                } else {
                    toComplete.setVisibility(View.INVISIBLE);
                }

                toComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type is checked again here, so taps on other types do nothing.
                        if (task.getType() == 1) {
                            AccountManager.newInstance().taskNotify(task.getId(), new IBaseRequestCallback<String>() {
                                @Override
                                public void onRequestSuccess(String s) {
                                    TextView tvTitle = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
                                    // Counts one more finished task for each completion, for
                                    // example 2 of 5 becomes 3 of 5.
                                    finishedCount++;
                                    tvTitle.setText(String.format(activity.getResources().getString(R.string.daily_task), finishedCount, taskBean.getList().size()));
                                    // Updating the bound task and redrawing only its position
                                    // turns the row to done and hides its button.
                                    task.setStatus(1);
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onRequestError(int code, String errorMessage) {
                                    GameApplication.showToast(errorMessage);
                                }
                            });

                        }
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids show the same toast; clicks on other views are ignored.
            case R.id.tv_tip:
            case R.id.tv_spurt:
                ToastUtils.showToast(activity.getResources().getString(R.string.up_rank));
                break;
        }
    }

    /**
     * Applies only to popups created by later showPopouWindow calls.
     */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
