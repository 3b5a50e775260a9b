/*
 * Shows a list of Call entries in a bottom-anchored dialog the size of the display and lets the
 * user pick one. Callers fill it through updatePickList, which copies the entries into mList, the
 * list the inner Adapter reads for every row. Tapping a row sends a request with that row's cno,
 * marks it as the only picked entry, dismisses the dialog and then hands the Call to the
 * OnCountClickListener. The adapter exists only after onCreate, so a list supplied earlier waits
 * in mList until the RecyclerView first binds.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.common.SpaceItemDecoration;
import mobi.ixderia.littlegamecenter.databinding.SelectItemBinding;
import mobi.ixderia.littlegamecenter.databinding.SelectItemViewBinding;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.Call;
import mobi.ixderia.littlegamecenter.modle.GetPickBean;

public class SelectItemDialog extends Dialog {

    private SelectItemViewBinding mBinding;
    /**
     * Shared by the dialog and its adapter and never replaced, only cleared and refilled, so the
     * adapter always reads the current contents.
     */
    private List<Call> mList = new ArrayList<>();
    private Activity mActivity;
    private Adapter mAdapter;

    private OnCountClickListener mOnCountClickListener;

    public interface OnCountClickListener {
        void onCountClick(Call call);
    }


    public SelectItemDialog(Activity context) {
        super(context);
        this.mActivity=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated without a parent, so setContentView gives the root its window layout;
        // setPopwindow exposes this dialog to the layout's binding expressions.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.select_item_view, null, false);
        mBinding.setPopwindow(this);
        setContentView(mBinding.getRoot());
        // With no window background and a dim amount of 0 set below, only the layout's own views
        // are drawn over the activity.
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.select_item_anim);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0f);


        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is sized to the full display, so the root view, whose click dismisses the
        // dialog, spans the screen.
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);


        mBinding.list.addItemDecoration(new SpaceItemDecoration(14));
        LinearLayoutManager lm = new LinearLayoutManager(mActivity);
        mBinding.list.setLayoutManager(lm);
        mAdapter = new Adapter();
        mBinding.list.setAdapter(mAdapter);

        mBinding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Copies into mList so later changes to the caller's list do not reach the dialog, but the
     * Call objects are shared, so picks set on a tap show in the caller's objects too. Rows
     * refresh only once onCreate has created the adapter.
     */
    public void updatePickList(List<Call> list) {
        mList.clear();
        mList.addAll(list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SelectItemBinding selectItemBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.select_item, parent, false);
            return new Holder(selectItemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Call bean = mList.get(position);

            String rank = "";

            // Ranks 1 to 3 each get their own label and backgrounds; any other rank, such as 0 or
            // 4, takes the default branch and looks like rank 1.
            switch (bean.getRank()){
                case 1:
                    rank =mActivity.getResources().getString(R.string.strongest);
                    holder.binding.bg.setBackgroundResource(R.drawable.rank_1_bg);
                    holder.binding.imgBg.setBackgroundResource(R.drawable.rank_1_avatar);
                    break;
                case 2:
                    rank =mActivity.getResources().getString(R.string.the_second);
                    holder.binding.bg.setBackgroundResource(R.drawable.rank_2_bg);
                    holder.binding.imgBg.setBackgroundResource(R.drawable.rank_2_avatar);
                    break;
                case 3:
                    rank =mActivity.getResources().getString(R.string.the_third);
                    holder.binding.bg.setBackgroundResource(R.drawable.rank_3_bg);
                    holder.binding.imgBg.setBackgroundResource(R.drawable.rank_3_avatar);
                    break;
                default:
                    rank =mActivity.getResources().getString(R.string.strongest);
                    holder.binding.bg.setBackgroundResource(R.drawable.rank_1_bg);
                    holder.binding.imgBg.setBackgroundResource(R.drawable.rank_1_avatar);
                    break;
            }

            // The label is province, rank label, two spaces, then game name; for province "P",
            // rank label "R" and game "G" it reads "PR  G".
            StringBuffer buffer = new StringBuffer();
            buffer.append(bean.getPronvince());
            buffer.append(rank);
            buffer.append(" ");
            buffer.append(" ");
            buffer.append(bean.getGame_name());

            holder.binding.name.setText(buffer.toString());
            // Only a pick value of exactly 1 shows the check mark; any other value hides it with
            // GONE.
            holder.binding.check.setVisibility(bean.getPick() == 1 ? View.VISIBLE : View.GONE);
            holder.binding.img.setImageWithUrl(bean.getImg_url());
            holder.binding.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request goes out first, then the pick update and dismissal, and the
                    // listener runs last, after the picks have changed.
                    requestCheck(bean.getCno());
                    // The position is read from the holder at click time, because the bind's
                    // position argument can be stale once the data changes.
                    setSelected(holder.getAdapterPosition());
                    dismiss();
                    if (mOnCountClickListener != null) {
                        mOnCountClickListener.onCountClick(bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private void requestCheck(String cno) {
        AccountManager.newInstance().requesGetPickList(cno, new IBaseRequestCallback<List<GetPickBean>>() {
            @Override
            public void onRequestSuccess(List<GetPickBean> getPickBeans) {

            }

            @Override
            public void onRequestError(int code, String toastError) {

            }
        });
    }

    /**
     * Keeps a single pick: the entry at index pick gets 1 and all others 0, so with three entries
     * and pick 1 the picks become 0, 1, 0. If pick matches no index, for example -1 when the
     * holder has no adapter position, every entry is cleared.
     */
    private void setSelected(int pick) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == pick) {
                mList.get(i).setPick(1);
            } else {
                mList.get(i).setPick(0);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the row's binding so onBindViewHolder reaches its views directly.
     */
    private class Holder extends RecyclerView.ViewHolder {

        private SelectItemBinding binding;

        public Holder(SelectItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    public void setOnCountClickListener(OnCountClickListener OnCountClickListener) {
        mOnCountClickListener = OnCountClickListener;
    }


}
