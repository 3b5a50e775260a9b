/*
 * Shows a bottom popup with a voice room's contribution ranking and the current user's own rank
 * and value, and lets the user send a gift or open a help dialog from it. showPopouWindow builds
 * and shows the popup. getChildView receives the inflated view and binds the header fields, the
 * list and the click targets. getDatas then reuses the ranking cached on the room activity or
 * requests the first 50 entries, and updateUi copies the result into the shared datas list behind
 * the adapter. Tapping a row swaps this popup for a profile popup and brings it back when that one
 * closes.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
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
import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;

public class ContributionPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    /**
     * A new popup is built on each showPopouWindow call that finds none showing. The row click
     * handler and onClick dismiss it, and the profile popup's dismiss listener shows this same
     * instance again.
     */
    CommonPopupWindow popupWindow;
    CommonRecyclerViewAdapter adapter;
    /**
     * Data loads and row clicks work only when this is a BaseRoomActivity, because getDatas and
     * the row handler cast it.
     */
    BaseAppActivity activity;
    /**
     * This is the single list handed to the adapter in getChildView. updateUi clears and refills
     * it in place, so the adapter sees new rows without being given a new list.
     */
    List<ContributionBean.ContrbutionInfo> datas = new ArrayList<>();
    RecyclerView list;
    /**
     * These options are shared by every avatar load in showImage, for list rows and the header
     * alike.
     */
    RequestOptions requestOptions;
    /**
     * tv_value, tv_rank and tv_empty are the header and empty-state views found in getChildView.
     * updateUi writes to them, so getChildView must have bound them before any data arrives.
     */
    TextView tv_value;
    TextView tv_rank;
    TextView tv_empty;
    List<VoiceRoomBean> mMikeGameRoomList;

    public ContributionPopouWindow(BaseAppActivity activity) {
        this.activity = activity;
        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(180))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The adapter exists before any popup is shown, so getChildView can attach it to each
        // newly inflated list.
        initAdapter();
    }

    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter(activity, R.layout.popou_contribution_item_view) {
            // Binds one ranking row. position is the row's index in datas and o is its entry.
            @Override
            public void contentConvert(RecyclerViewViewHolder holder, Object o, int position) {
                ContributionBean.ContrbutionInfo data = (ContributionBean.ContrbutionInfo) o;
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_rank = (TextView) holder.getView(R.id.tv_rank);
                TextView tv_subtitle = (TextView) holder.getView(R.id.tv_subtitle);
                TextView tv_contribution_value = (TextView) holder.getView(R.id.tv_contribution_value);
                ImageView avatar = (ImageView) holder.getView(R.id.avatar);
                ImageView img_rank = (ImageView) holder.getView(R.id.img_rank);
                ImageView img_sex = (ImageView) holder.getView(R.id.img_sex);
                View view = holder.getView(R.id.view);
                // The medal image follows the row index: indexes 0, 1 and 2 get the first, second
                // and third medal. Later rows keep the medal's space but hide the image.
                if (position == 0) {
                    img_rank.setVisibility(View.VISIBLE);
                    img_rank.setImageResource(R.drawable.rank_no1);
                } else if (position == 1) {
                    img_rank.setVisibility(View.VISIBLE);
                    img_rank.setImageResource(R.drawable.rank_no2);
                } else if (position == 2) {
                    img_rank.setVisibility(View.VISIBLE);
                    img_rank.setImageResource(R.drawable.rank_no3);
                } else {
                    img_rank.setVisibility(View.INVISIBLE);
                }
                // The highlight view and the rank text style follow the rank value, not the index.
                // Ranks up to 3, including zero or negative values, get the visible highlight and
                // 12sp white text. Higher ranks hide the highlight and use 14sp text in
                // color_F84033.
                if (data.getRank() <= 3) {
                    view.setVisibility(View.VISIBLE);
                    tv_rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tv_rank.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    view.setVisibility(View.GONE);
                    tv_rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_rank.setTextColor(activity.getResources().getColor(R.color.color_F84033));
                }
                showImage(data.getProfileImageUrl(), avatar);
                tv_name.setText(data.getNickname());
                tv_rank.setText(data.getRank() + "");
                tv_contribution_value.setText(CommonUtils.formatNum(data.getVal()));
                // An empty or null age string leaves age at 0, and getSubtitle then leaves the age
                // out.
                int age = 0;
                if (!TextUtils.isEmpty(data.getAgeStr())) {
                    age = Integer.valueOf(data.getAgeStr());
                }
                String subtitle = getSubtitle(age, data.getConstellation(), data.getLocation());
                tv_subtitle.setText(subtitle);
                // Gender 1 shows the male icon, and any other value shows the female icon.
                img_sex.setImageResource(data.getGender() == 1 ? R.drawable.ic_voice_room_man : R.drawable.ic_voice_room_woman);
                // A row tap opens that user's profile popup with gift scene 3 and the room id
                // parsed from the room activity, then hides this popup. When the profile popup
                // closes, its dismiss listener shows this same popup again at the bottom, unless
                // it is already showing, without reloading data.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopularityPopouWindow popularityPopouWindow = new PopularityPopouWindow(activity,
                                data.getUid() + "");
                        popularityPopouWindow.setGiftScene(3);
                        popularityPopouWindow.setRoomId(Integer.parseInt(((BaseRoomActivity) activity).mRoomId));
                        popularityPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (popupWindow != null && !popupWindow.isShowing()) {
                                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                }
                            }
                        });
                        popularityPopouWindow.showPopouWindow(activity.getWindow().getDecorView());
                        popupWindow.dismiss();
                    }
                });
            }
        };
    }

    /**
     * Joins the non-empty parts with "·". For example, age 25 with constellation "Leo" and no
     * location gives 25, then the age_tips string, then "·Leo". With age 0 the text starts with
     * "·Leo", and the leading separator is cut so it starts with "Leo". With nothing set the
     * result is "".
     */
    private String getSubtitle(int age, String constellation, String location) {
        String subtitle = "";
        if (age > 0) {
            subtitle = age + activity.getResources().getString(R.string.age_tips);
        }
        if (!TextUtils.isEmpty(constellation)) {
            subtitle = subtitle + "·" + constellation;
        }
        if (!TextUtils.isEmpty(location)) {
            subtitle = subtitle + "·" + location;
        }
        if (subtitle.startsWith("·")) {
            subtitle = subtitle.substring(1);
        }
        return subtitle;
    }

    /**
     * Does nothing while a popup from this instance is showing, so repeated taps cannot stack
     * popups. Otherwise it inflates a fresh layout and builds a full-width popup of popou_height.
     * It shows the popup at the bottom of the window, registers it with the activity and starts
     * loading data.
     */
    public void showPopouWindow(List<VoiceRoomBean> gameRoomList) {
        if (popupWindow != null && popupWindow.isShowing()) return;
        mMikeGameRoomList=gameRoomList;
        View view = LayoutInflater.from(activity).inflate(R.layout.popou_contribution_view, null, false);
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        activity.getResources().getDimensionPixelSize(R.dimen.popou_height))
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        activity.setmPopupWindow(popupWindow);
        getDatas();
    }

    /**
     * Skips loading when the host is not a room activity. When the activity already holds a
     * contributionBean, that cached value is used and no request is made.
     */
    private void getDatas() {
        if (!(activity instanceof BaseRoomActivity)) return;
        if (((BaseRoomActivity) activity).contributionBean != null) {
            updateUi(((BaseRoomActivity) activity).contributionBean);
        } else {
            int rid = Integer.valueOf(((BaseRoomActivity) activity).mRoomId);
            // The request type is 1 by default, 2 for room type "270" and 3 for room type "390".
            int type = 1;
            String mRoomType = ((BaseRoomActivity) activity).mRoomType;
            if ("270".equals(mRoomType)) {
                type = 2;
            } else if ("390".equals(mRoomType)) {
                type = 3;
            }
            activity.showProgressDialog();
            // Requests page 1 with 50 entries. The progress dialog shown just before is dismissed
            // on both success and error.
            AccountManager.newInstance().getContributionList(rid, type, 1, 50, new IBaseRequestCallback<ContributionBean>() {
                @Override
                public void onRequestSuccess(ContributionBean data) {
                    activity.dismissProgressDialog();
                    updateUi(data);
                    // Passes the total and the full result to the matching room activity. Other
                    // BaseRoomActivity types only get the UI update.
                    if (activity instanceof VoiceDoubleRoomActivity) {
                        ((VoiceDoubleRoomActivity) activity).setContribution(data.getTotal_contributes(), data);
                    } else if (activity instanceof VoiceRoomActivity) {
                        ((VoiceRoomActivity) activity).setContribution(data.getTotal_contributes(), data);
                    }

                }

                @Override
                public void onRequestError(int errorCode, String message) {
                    activity.dismissProgressDialog();
                    GameApplication.showToast(message);
                }
            });
        }

    }

    /**
     * A negative own rank is shown as "-", and any other rank as its number. For example, rank -1
     * shows "-" and rank 7 shows "7".
     */
    private void updateUi(ContributionBean data) {
        int rank = data.getMy().getRank();
        tv_rank.setText(rank < 0 ? "-" : (rank + ""));
        tv_value.setText(data.getMy().getVal() + "");
        datas.clear();
        datas.addAll(data.getList());
        adapter.notifyDataSetChanged();
        // The empty-state text is shown exactly when the returned list is empty.
        if (datas.size() <= 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Runs for each inflated popup view. Every new popup gets the shared adapter and datas list,
     * plus click listeners that route to onClick.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        // When nobody is logged in, the views are still bound, but the user's name and avatar
        // are left unset.
        UserInfo user = AccountManager.newInstance().getLoginUser();
        TextView tv_name = view.findViewById(R.id.tv_name);
        list = view.findViewById(R.id.list);
        TextView tv_spurt = view.findViewById(R.id.tv_spurt);
        tv_value = view.findViewById(R.id.tv_value);
        tv_rank = view.findViewById(R.id.tv_rank);
        tv_empty = view.findViewById(R.id.tv_empty);
        View tv_tip = view.findViewById(R.id.tv_tip);
        ImageView img_avatar = view.findViewById(R.id.img_avatar);
        if (user != null) {
            showImage(user.getProfileImageUrl(), img_avatar);
        }
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setContentDatas(datas);
        list.setAdapter(adapter);
        if (user != null) {
            tv_name.setText(user.getNickname());
        }
        tv_spurt.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
    }

    /**
     * Loads the image with the shared rounded-corner options and shows mine_head_bg until the
     * image arrives.
     */
    private void showImage(String url, ImageView image) {
        Glide.with(activity).load(url).apply(requestOptions
                .placeholder(R.drawable.mine_head_bg)).into(image);
    }

    /**
     * tv_spurt closes the popup and opens the gift panel of the double or single voice room
     * activity. tv_tip opens PopulationValueDialog with argument 2 on top, and this popup stays
     * open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_spurt:
                popupWindow.dismiss();
                if (activity != null && activity instanceof VoiceDoubleRoomActivity) {
                    ((VoiceDoubleRoomActivity) activity).showSendGift();
                } else if (activity != null && activity instanceof VoiceRoomActivity) {
                    ((VoiceRoomActivity) activity).showSendGift();
                }
                break;
            case R.id.tv_tip:
                PopulationValueDialog.newInstance(2).show(activity.getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }
}
