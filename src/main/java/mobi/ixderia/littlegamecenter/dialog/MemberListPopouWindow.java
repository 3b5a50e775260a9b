/*
 * Shows a bottom popup that lists the people in a voice room on up to two swipeable pages: online
 * members, and optionally a queue of mic requests. showPopouWindow sorts the members so those on
 * the mic come first, copies the request queue, inflates the layout and builds a CommonPopupWindow
 * with this object as its view callback. getChildView then wires the tabs and calls updateUi,
 * which builds the pages. The inner MyAdapter binds each row. Tapping a row hides this popup and
 * opens a PopularityPopouWindow, and this popup is shown again when that window is dismissed.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;

/**
 * showPopouWindow fills the fields. getChildView, updateUi and the row click handlers read them
 * later, so the lists must be ready before the window asks for its child view.
 */
public class MemberListPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    /**
     * Holds the most recently built window. It is checked before each new showing and re-shown by
     * the dismiss listeners set on PopularityPopouWindow.
     */
    CommonPopupWindow popupWindow;
    BaseAppActivity activity;

    ViewPager viewPager;
    TextView tv_tab1, tv_tab2;

    View line;
    RequestOptions requestOptions;

    /**
     * Reused on every showing. initAllMemberList clears it and refills it with on-mic members
     * first, in mic order.
     */
    List<Common.PkPlayerInfo> mAllMemberList = new ArrayList<>();
    /**
     * This list is refreshed only when showOrderList is true. Otherwise it stays empty, and its
     * page and tab are hidden.
     */
    List<VoiceRoomBean> mMikeRequestOrderList = new ArrayList<>();


    /**
     * Page requested by the caller. updateUi clamps it to the pages that actually exist.
     */
    int position;
    /**
     * Stays true with the two-argument constructor. The three-argument constructor sets it false,
     * which drops the second page.
     */
    boolean showOrderList = true;
    /**
     * Only the three-argument constructor can set this. It decides whether rows in a
     * VoiceRoomActivity offer the invite button.
     */
    boolean isHost = false;
    /**
     * Passed unchanged to every PopularityPopouWindow opened from a row.
     */
    private int mGiftScene;

    public MemberListPopouWindow(BaseAppActivity activity, int gift_scene) {
        this.activity = activity;
        // Every avatar load shares this one RequestOptions object. It caches with
        // DiskCacheStrategy.ALL and rounds corners with a radius of 180 pixels.
        requestOptions = new RequestOptions().transforms(new RoundedCorners(180)).diskCacheStrategy(DiskCacheStrategy.ALL);
        mGiftScene=gift_scene;
    }

    /**
     * Same as the other constructor, except that it records the host flag and hides the
     * request-queue page.
     */
    public MemberListPopouWindow(BaseAppActivity activity, boolean isHost, int gift_scene) {
        this.activity = activity;
        this.isHost = isHost;
        showOrderList = false;
        requestOptions = new RequestOptions().transforms(new RoundedCorners(180)).diskCacheStrategy(DiskCacheStrategy.ALL);
        mGiftScene=gift_scene;
    }

    /**
     * memberList holds the online players, mMikeRequestOrderList the queue, and mai_list the
     * on-mic order used for sorting. position is the page to open first.
     */
    public void showPopouWindow(List<Common.PkPlayerInfo> memberList,
                                List<VoiceRoomBean> mMikeRequestOrderList,
                                List<VoiceRoomBean> mai_list,
                                int position) {
        // A second call while the window is visible returns without refreshing any data or
        // creating another window.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        this.position = position;

        // The sort must finish before the window is created, because the pages are built from
        // mAllMemberList.
        initAllMemberList(memberList, mai_list);
        if (showOrderList) {
            // The parameter shadows the field, so the field is reached through this. It is cleared
            // first so repeated showings do not accumulate entries.
            this.mMikeRequestOrderList.clear();
            this.mMikeRequestOrderList.addAll(mMikeRequestOrderList);
        }

        // The view is inflated without a parent; the popup window hosts it.
        View view = LayoutInflater.from(activity).inflate(R.layout.popou_member_list, null, false);
        // The window is full width, with its height taken from a dimension resource and a 0.5
        // background level. Passing this as the view callback is how getChildView and updateUi get
        // to run.
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.popou_height))
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Hands the new window to the hosting activity through setmPopupWindow.
        activity.setmPopupWindow(popupWindow);
    }

    /**
     * Example: members [A, B, C], with A and C on the mic and mai_list in the order [C, A], gives
     * [C, A, B]. mai_list entries that match no online member add nothing.
     */
    private void initAllMemberList(List<Common.PkPlayerInfo> memberList,
                                   List<VoiceRoomBean> mai_list) {
        List<Common.PkPlayerInfo> mMikeList = new ArrayList<>();
        List<Common.PkPlayerInfo> otherMemberList = new ArrayList<>();
        mAllMemberList.clear();
        // Outside a BaseRoomActivity, the member list is copied in its given order and mai_list is
        // ignored.
        if (activity instanceof BaseRoomActivity) {
            for (Common.PkPlayerInfo memberInfo : memberList) {
                // The uid is turned into a string because that is the form inMai takes.
                if (((BaseRoomActivity) activity).inMai("" + memberInfo.getUid())) {
                    mMikeList.add(memberInfo);
                } else {
                    otherMemberList.add(memberInfo);
                }
            }

            // 排序已上麦在线人员
            for (int i = 0; i < mai_list.size(); i++) {
                // The break stops after the first matching member, so each mai_list entry adds at
                // most one row.
                for (Common.PkPlayerInfo memberInfo : mMikeList) {
                    if (mai_list.get(i).getUid() == memberInfo.getUid()) {
                        mAllMemberList.add(memberInfo);
                        break;
                    }
                }
            }

            // Members who are not on the mic follow, in their original order.
            mAllMemberList.addAll(otherMemberList);
        } else {
            mAllMemberList.addAll(memberList);
        }
    }


    /**
     * The views are looked up and the listeners attached before updateUi runs, because updateUi
     * writes to tv_tab1, tv_tab2, line and viewPager.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        viewPager = view.findViewById(R.id.vp);
        tv_tab1 = view.findViewById(R.id.tv_tab1);
        tv_tab2 = view.findViewById(R.id.tv_tab2);
        line = view.findViewById(R.id.line);

        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets 14sp bold dark text and the other tab 12sp regular grey
                // text.
                switch (position) {
                    case 0:
                        tv_tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv_tab1.setTextColor(activity.getResources().getColor(R.color.color_363636));
                        tv_tab1.getPaint().setFakeBoldText(true);

                        tv_tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv_tab2.setTextColor(activity.getResources().getColor(R.color.color_7b7b7b));
                        tv_tab2.getPaint().setFakeBoldText(false);
                        break;
                    // This case runs on into default, which only breaks, so the result is the same
                    // as a break.
                    case 1:
                        tv_tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv_tab2.setTextColor(activity.getResources().getColor(R.color.color_363636));
                        tv_tab2.getPaint().setFakeBoldText(true);

                        tv_tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv_tab1.setTextColor(activity.getResources().getColor(R.color.color_7b7b7b));
                        tv_tab1.getPaint().setFakeBoldText(false);
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Builds the pages now that every view field is assigned.
        updateUi();


    }

    /**
     * Produces one page, or two when showOrderList is set. Each page is either a centered
     * empty-state TextView or a RecyclerView over the matching list. The method then sets the tab
     * labels, the pager adapter and the starting page.
     */
    private void updateUi() {
        List<View> views = new ArrayList<>();

        if (mAllMemberList == null || mAllMemberList.size() == 0) {
            TextView textView = new TextView(activity);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setText(activity.getResources().getString(R.string.without_member));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(activity.getResources().getColor(R.color.color_BFBFBF));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            views.add(textView);
        } else {
            RecyclerView recyclerView0 = new RecyclerView(activity);
            recyclerView0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView0.setLayoutManager(new LinearLayoutManager(activity));
            // Type 0 tells MyAdapter to treat each item as a Common.PkPlayerInfo.
            MyAdapter mTagAdapter = new MyAdapter(activity, mAllMemberList, R.layout.popou_member_list_item, 0);
            recyclerView0.setAdapter(mTagAdapter);
            views.add(recyclerView0);
        }

        // Without this flag the views list holds exactly one page.
        if (showOrderList) {
            if (mMikeRequestOrderList == null || mMikeRequestOrderList.size() == 0) {
                TextView textView = new TextView(activity);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                textView.setText(activity.getResources().getString(R.string.without_line_up));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(activity.getResources().getColor(R.color.color_BFBFBF));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                views.add(textView);
            } else {
                RecyclerView recyclerView0 = new RecyclerView(activity);
                recyclerView0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                recyclerView0.setLayoutManager(new LinearLayoutManager(activity));
                // Type 1 tells MyAdapter to treat each item as a VoiceRoomBean.
                MyAdapter mTagAdapter = new MyAdapter(activity, mMikeRequestOrderList, R.layout.popou_member_list_item, 1);
                recyclerView0.setAdapter(mTagAdapter);
                views.add(recyclerView0);
            }
        }


        tv_tab2.setVisibility(showOrderList ? View.VISIBLE : View.GONE);
        line.setVisibility(showOrderList ? View.VISIBLE : View.GONE);

        // The string resource receives the list size as its format argument; for example, 5 online
        // members puts 5 into the online_line_up text.
        tv_tab1.setText(String.format(activity.getResources().getString(R.string.online_line_up), mAllMemberList.size()));
        // The queue count is written even when tv_tab2 is hidden; in that case it is 0.
        tv_tab2.setText(String.format(activity.getResources().getString(R.string.list_line_up), mMikeRequestOrderList.size()));

        // The adapter serves the fixed views list. instantiateItem returns the View itself as the
        // page key, which is why isViewFromObject compares by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views == null ? 0 : views.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The view is only detached, not dropped from the list, so it can be added again
                // when the user swipes back.
                container.removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });


        // Example: position 1 with showOrderList false gives one page, so the index becomes 0.
        // Only the upper bound is clamped.
        this.position = position > views.size() - 1 ? views.size() - 1 : position;

        viewPager.setCurrentItem(this.position);

    }


    /**
     * The type value decides how rows are cast. It must match the element class of datas: 0 for
     * Common.PkPlayerInfo, 1 for VoiceRoomBean.
     */
    class MyAdapter extends CommonRecyclerViewAdapter {
        int type = 0;
        public MyAdapter(Context context, List<?> datas, int layoutId, int type) {
            super(context, datas, layoutId);
            this.type=type;
        }

        @Override
        public void contentConvert(RecyclerViewViewHolder viewHolder, Object item, int position) {
            TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
            TextView tv_subtitle = (TextView) viewHolder.getView(R.id.tv_subtitle);
            TextView tv_status = (TextView) viewHolder.getView(R.id.tv_status);
            ImageView avatar = (ImageView) viewHolder.getView(R.id.avatar);
            ImageView img_sex = (ImageView) viewHolder.getView(R.id.img_sex);
            TextView tv_exit = (TextView) viewHolder.getView(R.id.tv_exit);
            TextView tv_aixin = (TextView) viewHolder.getView(R.id.tv_aixin);
            TextView tv_shoot = (TextView) viewHolder.getView(R.id.tv_shoot);
            TextView tv_inmai = (TextView) viewHolder.getView(R.id.tv_inmai);
            TextView tv_invite = (TextView) viewHolder.getView(R.id.tv_invite);
            View layout_aixin = viewHolder.getView(R.id.layout_aixin);
            switch (type){
                case 0:
                    // A mismatch between type and item class would throw a ClassCastException
                    // here.
                    Common.PkPlayerInfo playerInfo = (Common.PkPlayerInfo) item;
                    tv_name.setText(playerInfo.getName());
                    tv_subtitle.setText(getSubtitle(playerInfo.getAge(), playerInfo.getConstellation(), playerInfo.getLocaltion()));
                    Glide.with(activity).load(playerInfo.getHeadImage()).apply(requestOptions.placeholder(R.drawable.mine_head_bg)).into(avatar);

                    // 默认不显示
                    tv_status.setVisibility(View.GONE);
                    // In a VoiceRoomActivity, the love, status and exit views are hidden and an
                    // on-mic tag appears for members on the mic. A host sees the invite button
                    // only on rows without that tag.
                    if (activity instanceof VoiceRoomActivity) {
                        layout_aixin.setVisibility(View.GONE);
                        tv_status.setVisibility(View.GONE);
                        tv_exit.setVisibility(View.GONE);
                        tv_inmai.setVisibility(((VoiceRoomActivity) activity).inMai("" + playerInfo.getUid()) ? View.VISIBLE : View.GONE);
                        if (isHost) {
                            tv_invite.setVisibility(tv_inmai.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        } else {
                            tv_invite.setVisibility(View.GONE);
                        }

                        tv_invite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the invite with the member uid and the room id, both as
                                // strings.
                                VoiceRoomSockectMgr.getInstance().sendSokectInviteMaiData(playerInfo.getUid() + "", "" + ((VoiceRoomActivity) activity).getmRoomId());
                            }
                        });
                    } else if (activity instanceof VoiceDoubleRoomActivity) {
                        // In a VoiceDoubleRoomActivity, the love button shows, the tag and invite
                        // are hidden, and the status view appears for members on the mic.
                        layout_aixin.setVisibility(View.VISIBLE);
                        tv_inmai.setVisibility(View.GONE);
                        tv_invite.setVisibility(View.GONE);
                        tv_status.setVisibility(((VoiceDoubleRoomActivity) activity).inMai("" + playerInfo.getUid()) ? View.VISIBLE : View.GONE);
                    }

                    // Sex 1 selects the man icon; every other value selects the woman icon.
                    img_sex.setImageResource(playerInfo.getSex() == 1 ? R.drawable.ic_voice_room_man : R.drawable.ic_voice_room_woman);
                    // The exit button is always hidden on the member page, whichever activity
                    // branch ran.
                    tv_exit.setVisibility(View.GONE);
                    tv_aixin.setText(CommonUtils.formatNum(playerInfo.getPopularity()));

                    // On the logged-in user's own row, the label reads as a popularity caption
                    // with no arrow. On other rows it reads as a send action with a trailing
                    // arrow.
                    if (AccountManager.newInstance().getLoginUid().equals(playerInfo.getUid() + "")) {
                        tv_shoot.setText(activity.getResources().getString(R.string.popularity_value));
                        tv_shoot.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {

                        tv_shoot.setText(activity.getResources().getString(R.string.send));
                        tv_shoot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mine_userifo_edit_next, 0);
                    }

                    // A row tap opens the gift popup for that uid and then dismisses this popup.
                    // The dismiss listener is registered before showing, so closing the gift popup
                    // puts this list back at the bottom unless it is already visible.
                    viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopularityPopouWindow popularityPopouWindow = new PopularityPopouWindow(activity, playerInfo.getUid() + "");

                            popularityPopouWindow.setGiftScene(mGiftScene);

                            // The activity is cast to BaseRoomActivity and its mRoomId is parsed
                            // with Integer.parseInt. A non-numeric id throws
                            // NumberFormatException.
                            popularityPopouWindow.setRoomId(Integer.parseInt(((BaseRoomActivity) activity).mRoomId));

                            popularityPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    //礼物选择后再弹出
                                    if (popupWindow != null && !popupWindow.isShowing()) {
                                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                    }
                                }
                            });
                            popularityPopouWindow.showPopouWindow(activity.getWindow().getDecorView());
                            popupWindow.dismiss();
                        }
                    });
                    break;
                case 1:
                    // Binds a queue entry from a VoiceRoomBean. The same subtitle and avatar rules
                    // apply as on the member page.
                    VoiceRoomBean voiceRoomBean = (VoiceRoomBean) item;
                    tv_name.setText(voiceRoomBean.getName());
                    tv_subtitle.setText(getSubtitle(voiceRoomBean.getAge(), voiceRoomBean.getConstellation(), voiceRoomBean.getLocaltion()));
                    Glide.with(activity).load(voiceRoomBean.getHead_image()).apply(requestOptions.placeholder(R.drawable.mine_head_bg)).into(avatar);

                    // 默认不显示
                    tv_status.setVisibility(View.GONE);
                    img_sex.setImageResource(voiceRoomBean.getSex() == 1 ? R.drawable.ic_voice_room_man : R.drawable.ic_voice_room_woman);
                    // On the user's own queue row the exit button replaces the love button; on
                    // other rows it is the reverse.
                    if (AccountManager.newInstance().getLoginUid().equals(voiceRoomBean.getUid() + "")) {
                        tv_exit.setVisibility(View.VISIBLE);
                        layout_aixin.setVisibility(View.GONE);
                    } else {
                        tv_exit.setVisibility(View.GONE);
                        layout_aixin.setVisibility(View.VISIBLE);
                    }
                    tv_exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The exit tap sends a request only inside a VoiceDoubleRoomActivity.
                            if (activity instanceof VoiceDoubleRoomActivity) {
                                String roomId = ((VoiceDoubleRoomActivity) activity).getmRoomId();
                                // The command is chosen by room type: "390" selects
                                // CMD_PLF_DC_MIKE_REQ and any other type selects
                                // CMD_PLF_AC_MIKE_REQ. The command is sent with the arguments 1,
                                // 0, the room id and 0.
                                VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) ("390".equals(((BaseRoomActivity) activity).mRoomType) ? Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ.getNumber() : Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ.getNumber()), 1, 0, roomId, 0);
                            }
                        }
                    });

                    tv_aixin.setText(CommonUtils.formatNum(voiceRoomBean.getPopularity()));
                    viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopularityPopouWindow popularityPopouWindow = new PopularityPopouWindow(activity, voiceRoomBean.getUid() + "");

                            popularityPopouWindow.setGiftScene(mGiftScene);
                            // Unlike the member page, the room id comes from
                            // VoiceDoubleRoomActivity.getmRoomId, so this cast requires that
                            // activity.
                            popularityPopouWindow.setRoomId(Integer.parseInt(((VoiceDoubleRoomActivity) activity).getmRoomId()));

                            popularityPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    //礼物选择后再弹出
                                    if (popupWindow != null && !popupWindow.isShowing()) {
                                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                    }
                                }
                            });
                            popularityPopouWindow.showPopouWindow(activity.getWindow().getDecorView());
                            popupWindow.dismiss();
                        }
                    });
                    break;
            }


            // This handler is chosen by the runtime class of the item, not by type. Tapping the
            // love button on the user's own row does nothing.
            layout_aixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof Common.PkPlayerInfo) {
                        Common.PkPlayerInfo info = (Common.PkPlayerInfo) item;
                        if (!AccountManager.newInstance().getLoginUid().equals(info.getUid() + "")) {
                            SendLoveDialog sendLoveDialog = new SendLoveDialog(activity, info.getUid(),info.getHeadImage());
                            sendLoveDialog.show();
                        }
                    } else if (item instanceof VoiceRoomBean) {
                        VoiceRoomBean info = (VoiceRoomBean) item;
                        if (!AccountManager.newInstance().getLoginUid().equals(info.getUid() + "")) {
                            SendLoveDialog sendLoveDialog = new SendLoveDialog(activity, info.getUid(),info.getHead_image());
                            sendLoveDialog.show();
                        }
                    }

                }
            });

        }
    }

    /**
     * Example: age 20, constellation "Leo" and an empty location give "20", then the age_tips
     * text, then "·Leo". With age 0 and location "X" the raw result is "·Leo·X", and the leading
     * dot is removed, giving "Leo·X". All three empty gives an empty string.
     */
    private String getSubtitle(int age, String constellation, String localtion) {
        String s = (age <= 0 ? "" : age + activity.getResources().getString(R.string.age_tips)) + (TextUtils.isEmpty(constellation) ? "" : "·" + constellation) + (TextUtils.isEmpty(localtion) ? "" : "·" + localtion);
        return s.startsWith("·") ? s.substring(1) : s;

    }






    /**
     * The tab taps move the pager to page 0 or page 1. Page 1 is reachable only when showOrderList
     * made tv_tab2 visible.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
