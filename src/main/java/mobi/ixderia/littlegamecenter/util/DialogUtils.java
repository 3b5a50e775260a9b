/*
 * Builds the app's pop-up dialogs: date pickers, bottom-sheet style choice menus, a privacy notice
 * with tappable links, game grids and a matchmaking wait screen. Most methods inflate a layout
 * into a DialogUtilsDialogFragment, wire each row to dismiss the fragment and then call a
 * caller-supplied callback. Some methods show the fragment themselves; others return it unshown
 * for the caller to show. The match dialog starts two RxJava timers through interval and
 * interval2, which both write the shared static mDisposable, so the dot timer's handle has to be
 * copied into mDotDisposable before the second timer starts.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.chat.SocketCancelMatchGameMsg;
import mobi.ixderia.littlegamecenter.game.adapter.MiniGameRecommendAdapter;
import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;
import mobi.ixderia.littlegamecenter.helper.PlayAPKHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.LauncherActivity;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.recyclerview.DividerItemDecoration;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.VoiceRoomOpenGameAdapter;

public class DialogUtils {
    /**
     * Opens a year-month-day wheel picker limited to 1 January 1900 through today, starting at
     * mBirthday. Picking a date reports it both as a "yyyy-MM-dd" string and as the raw Date.
     */
    public static void showBirthdayDialog(final Activity activity, final Calendar mBirthday, final OnSetBirthdayCallback callback) {
        Date nowDate = new Date(System.currentTimeMillis());
        // Each pattern ends in a space, and Double.parseDouble ignores surrounding whitespace, so
        // a formatted "07 " parses to 7.0 and casts to 7.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(nowDate));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(nowDate));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(nowDate));

        Calendar start = Calendar.getInstance();
        start.set(1900, 0, 1);
        Calendar end = Calendar.getInstance();
        // The formatter gives a 1-based month but Calendar months start at 0, hence month - 1; a
        // formatted month of 3 becomes Calendar index 2.
        end.set(year, month - 1, day);

        String language = EndingAnimUtil.getInstance().getLanguage();
        // A switch on a String throws NullPointerException if getLanguage returns null. Apart from
        // the smaller wheel and title text sizes (15/17 instead of 18/20) the "ru" branch builds
        // the same picker as the default branch.
        switch (language) {
            case "ru":
                // The wheel types array enables year, month and day, and disables hour, minute and
                // second.
                TimePickerView pvTimeRU = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        callback.onSetBirthday(getTime(date), date);
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText(activity.getResources().getString(R.string.cancle))//取消按钮文字
                        .setSubmitText(activity.getResources().getString(R.string.ok))//确认按钮文字
                        .setContentTextSize(15)//滚轮文字大小
                        .setTitleSize(17)//标题文字大小
                        .setTitleText(activity.getResources().getString(R.string.set_the_age))//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(0xFF343434)//标题文字颜色
                        .setSubmitColor(0xFFF84033)//确定按钮文字颜色
                        .setCancelColor(0xFFB1B7C8)//取消按钮文字颜色
                        .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                        .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                        .setLabel(activity.getString(R.string.year), activity.getString(R.string.month), activity.getString(R.string.day), "", "", "")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setDate(mBirthday)// 如果不设置的话，默认是系统时间
                        .setLineSpacingMultiplier((float) 1.2)
                        .setTextXOffset(-10, 0, 10, 0, 0, 0)
                        .setRangDate(start, end)//起始终止年月日设定
                        .setDecorView(null)
                        .build();
                pvTimeRU.show();
                break;
            default:
                TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        callback.onSetBirthday(getTime(date), date);
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText(activity.getResources().getString(R.string.cancle))//取消按钮文字
                        .setSubmitText(activity.getResources().getString(R.string.ok))//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setTitleText(activity.getResources().getString(R.string.set_the_age))//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(0xFF343434)//标题文字颜色
                        .setSubmitColor(0xFFF84033)//确定按钮文字颜色
                        .setCancelColor(0xFFB1B7C8)//取消按钮文字颜色
                        .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                        .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                        .setLabel(activity.getString(R.string.year), activity.getString(R.string.month), activity.getString(R.string.day), "", "", "")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setDate(mBirthday)// 如果不设置的话，默认是系统时间
                        .setLineSpacingMultiplier((float) 1.2)
                        .setTextXOffset(-10, 0, 10, 0, 0, 0)
                        .setRangDate(start, end)//起始终止年月日设定
                        .setDecorView(null)
                        .build();
                pvTime.show();
                break;
        }
    }

    /**
     * Receives the picked date as "yyyy-MM-dd" text plus the Date the picker produced.
     */
    public interface OnSetBirthdayCallback {
        void onSetBirthday(String date, Date data);
    }

    /**
     * Formats using the default locale with a fixed numeric pattern, e.g. the seventh of March
     * becomes "...-03-07" after the year.
     */
    private static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Opens a year-and-month wheel with the same 1900-to-today range. It reports the pick twice:
     * as "yyyy-MM" and in the localized years_and_month pattern.
     */
    public static void showDayDialog(final Activity activity, final Calendar mBirthday, final OnSetWalletCallback callback) {
        Date nowDate = new Date(System.currentTimeMillis());
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(nowDate));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(nowDate));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(nowDate));
        Calendar start = Calendar.getInstance();
        start.set(1900, 0, 1);
        Calendar end = Calendar.getInstance();
        end.set(year, month - 1, day);
        TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                callback.onSetWalletday(getNewTime(date), getTimeMM(date));
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(activity.getResources().getString(R.string.cancle))//取消按钮文字
                .setSubmitText(activity.getResources().getString(R.string.ok))//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(0xFF343434)//标题文字颜色
                .setSubmitColor(0xFF4EBDF9)//确定按钮文字颜色
                .setCancelColor(0xFFB1B7C8)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDate(mBirthday)// 如果不设置的话，默认是系统时间
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(start, end)//起始终止年月日设定
                .setDecorView(null)
                .build();
        pvTime.show();
    }

    /**
     * data is the "yyyy-MM" form from getNewTime; time is the resource-pattern form from
     * getTimeMM.
     */
    public interface OnSetWalletCallback {
        void onSetWalletday(String data, String time);
    }

    public static String getNewTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String time = format.format(date);
        return time;
    }

    /**
     * Reads the pattern through the static GameApplication.context, so that context must be set
     * before this runs; a pattern string that SimpleDateFormat rejects throws
     * IllegalArgumentException.
     */
    public static String getTimeMM(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat(GameApplication.context.getResources().getString(R.string.years_and_month));
        String time = format.format(date);
        return time;
    }

    /**
     * Shows the photo source menu as a full-screen fragment. type must be non-null: "3" skips the
     * bind lookup and hides the big-picture row, "1" hides the big-picture row but still does the
     * lookup, and any other value keeps the big-picture row.
     */
    public static void showPhotoDialog(final AppCompatActivity activity, final String type, final OnGetPhotoCallback callback) {
        final DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_photo_new_dialog, null);
        dialogFragment.setView(view);
        // show() commits a fragment transaction that runs later, and onCreateView returns this
        // same inflated view. Because of that, the visibility changes and listeners set below
        // still reach the dialog.
        dialogFragment.show(activity.getSupportFragmentManager(), "");
        TextView tvBigBg = (TextView) view.findViewById(R.id.tv_big_bg);
        View view_line = view.findViewById(R.id.view_line);
        TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        View line_qq = view.findViewById(R.id.line_qq);
        TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
        View line_wx = view.findViewById(R.id.line_wx);
        if (!"3".equals(type)) {
            // The lookup is asynchronous. As soon as any returned bind record has type "1" or "2",
            // the tv_qq and tv_wx rows and their dividers are hidden and the loop stops. A null or
            // empty list, or a request error, leaves those rows as the layout defines them.
            AccountManager.newInstance().gainBindInfo("", new IBaseRequestCallback<List<BindData>>() {
                @Override
                public void onRequestSuccess(List<BindData> data) {
                    if (data != null) {
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                if ("2".equals(data.get(i).getType()) || "1".equals(data.get(i).getType())) {
                                    tv_wx.setVisibility(View.GONE);
                                    line_wx.setVisibility(View.GONE);
                                    tv_qq.setVisibility(View.GONE);
                                    line_qq.setVisibility(View.GONE);
                                    return;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRequestError(int code, String errStr) {

                }
            });
        }
        if (type.equals("3") || type.equals("1")) {
            tvBigBg.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            tvBigBg.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
        //查看大图
        tvBigBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onBigPhoto();
            }
        });
        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onAlbun();
            }
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onPhoto();
            }
        });
        view.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onQQ();
            }
        });
        view.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onWechat();
            }
        });
        // Tapping the dimmed background area closes the menu without a callback, the same as the
        // ll_quxiao row.
        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * Same menu as showPhotoDialog, plus a visible title row. There is no bind lookup, and type
     * "1" is the value that hides the big-picture row.
     */
    public static void showPhotoDialogWithTitle(final AppCompatActivity activity, final String type, String title, final OnGetPhotoCallback callback) {
        final DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_photo_new_dialog, null);
        dialogFragment.setView(view);
        dialogFragment.show(activity.getSupportFragmentManager(), "");
        TextView tvBigBg = (TextView) view.findViewById(R.id.tv_big_bg);
        View view_line = view.findViewById(R.id.view_line);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        View title_line = view.findViewById(R.id.title_line);
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        title_line.setVisibility(View.VISIBLE);
        if (type.equals("1")) {
            tvBigBg.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            tvBigBg.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
        //查看大图
        tvBigBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onBigPhoto();
            }
        });
        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onAlbun();
            }
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onPhoto();
            }
        });
        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * showPhotoDialog can call all five methods; showPhotoDialogWithTitle wires album, photo and
     * big-picture only.
     */
    public interface OnGetPhotoCallback {
        void onAlbun();

        void onPhoto();

        void onBigPhoto();

        void onQQ();

        void onWechat();
    }

    /**
     * sex is "1" or "2" to pre-check the matching box, and anything else leaves both unchecked; it
     * must be non-null. Each choice reports the same code back, "1" or "2", whether the row or its
     * checkbox is tapped.
     */
    public static void showSexDialog(final AppCompatActivity activity, String sex, final OnGetSexCallback callback) {
        final DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_sex_dialog, null);
        dialogFragment.setView(view);
        dialogFragment.show(activity.getSupportFragmentManager(), "");
        CheckBox cb_man = view.findViewById(R.id.cb_man);
        CheckBox cb_feman = view.findViewById(R.id.cb_feman);
        if (sex.equals("1")) {
            cb_man.setChecked(true);
        } else if (sex.equals("2")) {
            cb_feman.setChecked(true);
        } else {
            cb_man.setChecked(false);
            cb_feman.setChecked(false);
        }

        // The checkbox has its own listener because a tap on it is consumed by the CheckBox and
        // would not reach the row's listener.
        view.findViewById(R.id.rl_check_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onSex("1");
            }
        });
        view.findViewById(R.id.cb_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onSex("1");
            }
        });
        view.findViewById(R.id.rl_check_feman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onSex("2");
            }
        });
        view.findViewById(R.id.cb_feman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onSex("2");
            }
        });
        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }

    public interface OnGetSexCallback {
        void onSex(String sexStr);
    }

    /**
     * Shows the actions menu for another user. Each flag is compared to "1" and must be non-null.
     * isFollow shows the tv_delete_follow row, isNoFollow shows the tv_none_follow row, and
     * is_blacks picks the shield row's label.
     */
    public static void showMineDialog(final AppCompatActivity activity, String isFollow, String isNoFollow, String is_blacks, final OnGetMineCallback callback) {
        final DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_mine_dialog, null);
        dialogFragment.setView(view);
        dialogFragment.show(activity.getSupportFragmentManager(), "");
        TextView tv_delete_follow = (TextView) view.findViewById(R.id.tv_delete_follow);
        View line_delete_follow = view.findViewById(R.id.line_delete_follow);
        TextView tv_none_follow = (TextView) view.findViewById(R.id.tv_none_follow);
        View line_none_follow = view.findViewById(R.id.line_none_follow);
        TextView tv_shield = (TextView) view.findViewById(R.id.tv_shield);
        if (isFollow.equals("1")) {
            tv_delete_follow.setVisibility(View.VISIBLE);
            line_delete_follow.setVisibility(View.VISIBLE);
        } else {
            tv_delete_follow.setVisibility(View.GONE);
            line_delete_follow.setVisibility(View.GONE);
        }
        if (isNoFollow.equals("1")) {
            tv_none_follow.setVisibility(View.VISIBLE);
            line_none_follow.setVisibility(View.VISIBLE);
        } else {
            tv_none_follow.setVisibility(View.GONE);
            line_none_follow.setVisibility(View.GONE);
        }
        if (is_blacks.equals("1")) {
            tv_shield.setText(activity.getResources().getString(R.string.stop_shield));
        } else {
            tv_shield.setText(activity.getResources().getString(R.string.shielding));
        }
        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        // The action codes are 1 remark, 2 tv_none_follow, 3 tv_delete_follow, 4 report, and 5 or
        // 6 from the shield row.
        view.findViewById(R.id.tv_set_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onMineInfo(1);
            }
        });
        view.findViewById(R.id.tv_none_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onMineInfo(2);
            }
        });
        view.findViewById(R.id.tv_delete_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onMineInfo(3);
            }
        });
        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onMineInfo(4);
            }
        });
        view.findViewById(R.id.tv_shield).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                // The code follows the label chosen above: is_blacks "1" showed stop_shield and
                // sends 5, otherwise shielding was shown and 6 is sent.
                if (is_blacks.equals("1")) {
                    callback.onMineInfo(5);
                } else {
                    callback.onMineInfo(6);
                }
            }
        });
        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * Reuses OnGetMineCallback, so here 5 means tv_delete_location and 6 means tv_again_location.
     * A listener shared with showMineDialog has to know which dialog it came from, because there 5
     * and 6 refer to the shield row.
     */
    public static void showLocationDialog(final AppCompatActivity activity, final OnGetMineCallback callback) {
        final DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_location_dialog, null);
        dialogFragment.setView(view);
        dialogFragment.show(activity.getSupportFragmentManager(), "");
        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        view.findViewById(R.id.tv_delete_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onMineInfo(5);
            }
        });
        view.findViewById(R.id.tv_again_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onMineInfo(6);
            }
        });
        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * The meaning of type depends on which dialog sent it; see showMineDialog and
     * showLocationDialog.
     */
    public interface OnGetMineCallback {
        void onMineInfo(int type);
    }

    /**
     * Menu for an existing photo: delete, replace from album or camera, or view large. Each option
     * closes the fragment and then calls the matching callback method.
     */
    public static void showPhotoBigDialog(final AppCompatActivity activity, final OnGetPhotoBigCallback callback) {
        final DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_photo_big_dialog, null);
        dialogFragment.setView(view);
        dialogFragment.show(activity.getSupportFragmentManager(), "");
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete).findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onDelPhoto();
            }
        });
        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.getDialog().dismiss();
            }
        });
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.getDialog().dismiss();
                callback.onAlbun();
            }
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onPhoto();
            }
        });
        view.findViewById(R.id.tv_look_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                callback.onBigPhoto();
            }
        });
        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }

    public interface OnGetPhotoBigCallback {
        void onDelPhoto();

        void onAlbun();

        void onPhoto();

        void onBigPhoto();
    }

    /**
     * Builds the privacy notice without showing it; the caller must show the returned fragment. It
     * is not cancelable, so back presses and outside taps do nothing, and closing it is left to
     * agreeListener and disagreeListener.
     */
    public static DialogFragment showPrivacyRightDialog(Activity context, View.OnClickListener agreeListener, View.OnClickListener disagreeListener) {
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_private_right_dialog, null);
        dialogFragment.setView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        TextView tvDisagree = (TextView) view.findViewById(R.id.tv_disagree);
        //       设置不同颜色,点击事件
        String textStr = context.getString(R.string.user_private_right_tips);
        // The two link ranges are fixed character offsets into the localized
        // user_private_right_tips text. If that text changes, the offsets must be updated, and
        // setSpan throws IndexOutOfBoundsException when an end offset passes the text length.
        SpannableStringBuilder style = new SpannableStringBuilder(textStr);
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.private_right_url_color));
        // Two separate span objects are needed: setting one span object a second time moves it to
        // the new range instead of adding a copy.
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.private_right_url_color));

        String language = EndingAnimUtil.getInstance().getLanguage();
        switch (language) {
            // English text: characters 53 to 69 and 74 to 100 become links, since the end offsets
            // are exclusive.
            case "en":
                style.setSpan(span1, 53, 70, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(span2, 74, 101, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Tapping a link casts context to LauncherActivity, so passing any other Activity
                // throws ClassCastException on the first tap. The page address is passed under the
                // "load_url" key.
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "https://www.minigames.example/protocol/tip1_hk.html");
                        ((LauncherActivity) context).gotoActivity(WebViewActivity.class, bundle);
                    }

                    // super.updateDrawState is not called, so the link colour it would apply is
                    // skipped and the ForegroundColorSpan colour stays visible, now without the
                    // underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 53, 70, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "https://www.minigames.example/protocol/tip2_hk.html");
                        ((LauncherActivity) context).gotoActivity(WebViewActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 74, 101, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case "ru":
                // Russian text gets smaller title and agree-button sizes, and its links cover
                // characters 39 to 68 and 71 to 100.
                tvTitle.setTextSize(12);
                tvAgree.setTextSize(10);
                style.setSpan(span1, 39, 69, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(span2, 71, 101, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "https://www.minigames.example/protocol/tip1_ru.html");
                        ((LauncherActivity) context).gotoActivity(WebViewActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 39, 69, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "https://www.minigames.example/protocol/tip2_ru.html");
                        ((LauncherActivity) context).gotoActivity(WebViewActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 71, 101, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            default:
                // Any other language, including the default text, links characters 20 to 25 and 27
                // to 34.
                style.setSpan(span1, 20, 26, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(span2, 27, 35, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "https://www.minigames.example/protocol/tips1.html");
                        ((LauncherActivity) context).gotoActivity(WebViewActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 20, 26, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "https://www.minigames.example/protocol/tips2.html");
                        ((LauncherActivity) context).gotoActivity(WebViewActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 27, 35, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the
        // links would be coloured but would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(style);
        tvAgree.setOnClickListener(agreeListener);
        tvDisagree.setOnClickListener(disagreeListener);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /**
     * Returns an unshown, cancelable grid of launchable games, four per row. Tapping one launches
     * it by package name.
     */
    public static DialogFragment showVoiceRoomOpenGameDialog(Activity context, ArrayList<HashMap<String, Object>> datas) {
        // Declared as the base type but built as the tinted subclass, so it gets that subclass's
        // background colour and 0.7 dim.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogByTransparentFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_voice_room_open_game_dialog, null);
        dialogFragment.setView(view);
        RecyclerView recycle = (RecyclerView) view.findViewById(R.id.recycle);
        RelativeLayout cancelBg = (RelativeLayout) view.findViewById(R.id.ll_cancle_bg);
        VoiceRoomOpenGameAdapter adapter = new VoiceRoomOpenGameAdapter(context, datas);
        GridLayoutManager manager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
        decoration.setColor(Color.TRANSPARENT);
        decoration.setItemSize(0);
        recycle.addItemDecoration(decoration);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new VoiceRoomOpenGameAdapter.OnItemClickListener() {
            @Override
            public void onClick(String packageName) {
                // The dialog is dismissed only after the launch call returns. If it throws, the
                // exception is printed and the grid stays open so another choice can be made.
                try {
                    PlayAPKHelper.getInstance().startSomeOneApk(context, packageName);
                    dialogFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelable(true);
        return dialogFragment;
    }

    /**
     * Written by onSubscribe in both interval and interval2, so it holds whichever timer
     * subscribed last; after showTogetherGameMatchDialog has built its view, that is the 1000 ms
     * counter.
     */
    public static Disposable mDisposable;
    /** The 200 ms dot timer of showTogetherGameMatchDialog. */
    public static Disposable mDotDisposable;

    /**
     * Builds the matchmaking wait screen, which is not cancelable, and starts both timers
     * immediately, before the caller shows it. Any exception while building is printed and the
     * fragment is still returned, possibly without a view.
     */
    public static DialogFragment showTogetherGameMatchDialog(Activity context, int gameId, String icon, String name) {
        DialogUtilsDialogByTransparentFragment dialogFragment = new DialogUtilsDialogByTransparentFragment();
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_together_game_match_dialog2, null);
            dialogFragment.setView(view);
            NetworkImageView gameMatchingDoubleIcon = (NetworkImageView) view.findViewById(R.id.game_maching_double_icon);
            NetworkImageView longInGameIconMan = (NetworkImageView) view.findViewById(R.id.longinHeadIcon_man);
            TextView gameMatchingDoubleIconName = (TextView) view.findViewById(R.id.game_maching_double_icon_name);
            TextView tv_machingTime = view.findViewById(R.id.tv_machingtime);
            ImageView closeView = view.findViewById(R.id.iv_close);
            List<ImageView> mDotList = new ArrayList<>();
            mDotList.add((ImageView) view.findViewById(R.id.game_maching_double_dot_one));
            mDotList.add((ImageView) view.findViewById(R.id.game_maching_double_dot_two));
            mDotList.add((ImageView) view.findViewById(R.id.game_maching_double_dot_three));

            Glide.with(context).load(icon).into(gameMatchingDoubleIcon);

            gameMatchingDoubleIconName.setText(name);

            // Shows the logged-in user's avatar with mine_head_bg as the placeholder, so this
            // needs a logged-in user.
            longInGameIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl()), R.drawable.mine_head_bg);

            // Every 200 ms the dot counter moves through 0, 1, 2, 3 and back to 0.
            // showMarqueeAnimation changes nothing on 3, so the three-dot state lasts two ticks.
            interval(200, new IRxNext() {
                @Override
                public void doNext(int number) {
                    showMarqueeAnimation(mDotList, number);
                }
            });
            // Observable.interval calls onSubscribe synchronously during subscribe, so right now
            // mDisposable holds the dot timer. The copy is needed because interval2 overwrites
            // mDisposable on the next call.
            mDotDisposable = mDisposable;

            // Shows 0 right away, since the first counter tick comes one second later.
            tv_machingTime.setText(String.format(Locale.getDefault(),
                    context.getResources().getString(R.string.together_game_match_wait_tips), 0));
            // Ticks 1, 2, 3 and so on, once a second, formatted into the wait text; after five
            // ticks the text carries 5.
            interval2( 1000, new IRxNext() {
                @Override
                public void doNext(int number) {
                    tv_machingTime.setText(String.format(Locale.getDefault(),
                            context.getResources().getString(R.string.together_game_match_wait_tips), number));
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both subscriptions are disposed before the cancel message is sent and the
                    // dialog closed, so no further tick updates the view.
                    if (mDotDisposable != null && !mDotDisposable.isDisposed()) {
                        mDotDisposable.dispose();
                    }
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                    SocketCancelMatchGameMsg socketCancelMatchGameMsg = new SocketCancelMatchGameMsg();
                    // The same login uid string is parsed twice, as an int for uid and as a long
                    // for srcid, and gameId goes into the message type.
                    socketCancelMatchGameMsg.setUid(SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid()));
                    socketCancelMatchGameMsg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
                    socketCancelMatchGameMsg.setType(gameId);
                    IMService.sendManage().send(socketCancelMatchGameMsg);
                    dialogFragment.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogFragment.setCancelable(false);
        // setStyle must run before the fragment is created, which holds here because the fragment
        // has not been shown yet.
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.togetherDialogStyle);
        return dialogFragment;
    }

    /**
     * Needs a list of at least three dots. number 0, 1 or 2 shows that many plus one dot, and any
     * other value leaves visibility as it was.
     */
    public static void showMarqueeAnimation(List<ImageView> mDotList, int number) {
        if (number == 0) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.INVISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (number == 1) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (number == 2) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Full-screen dialog host for a view inflated in advance. setView must be called before the
     * fragment creates its view, because onCreateView returns that field instead of inflating
     * anything.
     */
    public static class DialogUtilsDialogFragment extends DialogFragment {

        public View view;

        public DialogUtilsDialogFragment setView(View view) {
            this.view = view;
            return this;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // requestFeature has to run before the dialog gets its content. DialogFragment sets
            // that content after onCreateView returns, so the call fits here.
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//设置无标题
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置透明背景
                getDialog().getWindow().setDimAmount(0.8f);
            }
            return view;
        }

        /**
         * The dialog window is shown in super.onStart, and the attributes set afterwards stretch
         * it to fill the screen, anchored at the bottom.
         */
        @Override
        public void onStart() {
            super.onStart();
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置透明背景
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.gravity = Gravity.BOTTOM;
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(attr);
            }
        }
    }

    /**
     * Variant whose window uses the together_game_dialog_bg colour and a lighter 0.7 dim. Its
     * layout behaviour comes from the parent's onStart.
     */
    public static class DialogUtilsDialogByTransparentFragment extends DialogUtilsDialogFragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//设置无标题
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(GameApplication.context.getResources().getColor(R.color.together_game_dialog_bg)));
                getDialog().getWindow().setDimAmount(0.7f);
            }
            return view;
        }
    }


    /**
     * Returns an unshown, non-cancelable dialog with one button. sureClickListener is the button's
     * only handler, so it must dismiss the fragment itself.
     */
    public static DialogFragment showPrivacyRightSecondDialog(Activity context, View.OnClickListener sureClickListener) {
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_private_right_second_dialog, null);
        dialogFragment.setView(view);
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(sureClickListener);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /**
     * number is the timer's counter value: 0 to 3 cycling from interval, or 1, 2, 3 and upward
     * from interval2.
     */
    public interface IRxNext {
        void doNext(int number); //下一步
    }

    /**
     * Calls next every mPeriod ms on the main thread with a counter that cycles 0, 1, 2, 3, then
     * wraps to 0. The subscription goes into the shared mDisposable, and errors are ignored.
     */
    public static void interval(long mPeriod, final IRxNext next) {
        // A one-element array lets the anonymous observer change a counter captured from this
        // method.
        final int[] i = {0};
        //每隔mPeriod毫秒发送一次数字
        Observable.interval(mPeriod, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//然后在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d; //主要是绑定工作
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        next.doNext(i[0]); //执行下一步操作由接口回调实现，回调在主线程中
                        i[0]++;
                        if (i[0] > 3) {
                            i[0] = 0;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Like interval, but the counter increases before each call and never wraps, so the first tick
     * delivers 1. It also overwrites mDisposable.
     */
    public static void interval2(long mPeriod, final IRxNext next) {
        final int[] i = {0};
        //每隔mPeriod毫秒发送一次数字
        Observable.interval(mPeriod, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//然后在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d; //主要是绑定工作
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        i[0]++;
                        next.doNext(i[0]); //执行下一步操作由接口回调实现，回调在主线程中
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 顯示支持多行文字的两个按钮对话框
     */
    public static DialogFragment showMoreRowTextTwoButtonDialog(Activity context, String content, String leftText, String rightText, View.OnClickListener sureClickListener) {
        // Not cancelable. The left button only closes the dialog; the right button runs
        // sureClickListener alone, which must dismiss it.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_more_raw_text_two_button, null);
        dialogFragment.setView(view);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        TextView leftView = (TextView) view.findViewById(R.id.tv_left_button);
        TextView rightView = (TextView) view.findViewById(R.id.tv_right_button);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        rightView.setOnClickListener(sureClickListener);
        leftView.setText(leftText);
        rightView.setText(rightText);
        contentView.setText(content);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /*
     * CP测试输入id
     * */
    public static DialogFragment showCpDemoSelectDialog(Activity context, OnCpDemoCallback callback) {
        // The right button passes the trimmed field text, which is an empty string if nothing was
        // typed, and then dismisses. With a null callback it just closes.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cp_demo_id, null);
        dialogFragment.setView(view);
        EditText et_id = (EditText) view.findViewById(R.id.et_id);
        TextView leftView = (TextView) view.findViewById(R.id.tv_left_button);
        TextView rightView = (TextView) view.findViewById(R.id.tv_right_button);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSuer(et_id.getText().toString().trim() + "");
                }
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelable(true);
        return dialogFragment;
    }

    public interface OnCpDemoCallback {
        void onSuer(String id);
    }

    /*
     * 删除站内消息
     * */
    public static DialogFragment showDeleteMessageDialog(Activity context, OnMessageCallback callback) {
        // The whole ly row is the delete action: it calls onDelete and then closes. Back presses
        // and outside taps close the dialog without a callback.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_message, null);
        dialogFragment.setView(view);
        LinearLayout ly = (LinearLayout) view.findViewById(R.id.ly);
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDelete();
                }
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelable(true);
        return dialogFragment;
    }

    public interface OnMessageCallback {
        void onDelete();
    }

    /*
     * 退出小游戏提示框
     * */
    public static DialogFragment showExitMiniGameConfirmDialog(AppCompatActivity context, MiniGameRecommondListBean bean, OnMiniGameExitCallback callback) {
        // Returns an unshown exit prompt with a four-column grid of recommended games built from
        // bean. tv_continue and the background close it without a callback.
        DialogUtilsDialogByTransparentFragment dialogFragment = new DialogUtilsDialogByTransparentFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_exit_mini_game_confirm_dialog, null);
        dialogFragment.setView(view);
        RelativeLayout cancelBg = (RelativeLayout) view.findViewById(R.id.ll_cancle_bg);
        RecyclerView recycle = (RecyclerView) view.findViewById(R.id.recycle);
        TextView tv_exit = view.findViewById(R.id.tv_exit);
        TextView tv_continue = view.findViewById(R.id.tv_continue);
        MiniGameRecommendAdapter adapter = new MiniGameRecommendAdapter(context, bean);
        GridLayoutManager manager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);

        DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
        decoration.setColor(Color.TRANSPARENT);
        decoration.setItemSize(0);
        recycle.addItemDecoration(decoration);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new MiniGameRecommendAdapter.OnItemClickListener() {
            @Override
            public void onClick(MiniGameRecommondListBean.ListEntity bean) {
                // If the callback throws, the exception is printed and the dismiss is skipped, so
                // the dialog stays open.
                try {
                    if (callback!=null){
                        callback.onClickItem(bean);
                    }
                    dialogFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // onExit runs before the dismiss, so the caller can start leaving while the prompt is
        // still attached.
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.onExit();
                }
                dialogFragment.dismiss();
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        cancelBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelable(true);
        return dialogFragment;
    }


    public interface OnMiniGameExitCallback {
        void onClickItem(MiniGameRecommondListBean.ListEntity bean);
        void onExit();
    }


    /*
     * 小游戏ssl认证失败提示框
     * */
    public static DialogFragment showWebSSLErrorDialog(AppCompatActivity context, OnSSLErrorCallback callback) {
        // Asks whether to continue after a certificate error. The left button calls onCancel and
        // the right button calls onContinue, each before dismissing. A background tap or back
        // press closes it with neither callback.
        DialogUtilsDialogByTransparentFragment dialogFragment = new DialogUtilsDialogByTransparentFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_web_ssl_error, null);
        dialogFragment.setView(view);
        RelativeLayout cancelBg = (RelativeLayout) view.findViewById(R.id.ry_cancle_bg);
        TextView leftView = (TextView) view.findViewById(R.id.tv_left_button);
        TextView rightView = (TextView) view.findViewById(R.id.tv_right_button);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.onCancel();
                }
                dialogFragment.dismiss();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.onContinue();
                }
                dialogFragment.dismiss();
            }
        });
        cancelBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelable(true);
        return dialogFragment;
    }

    public interface OnSSLErrorCallback {
        void onCancel();
        void onContinue();
    }

}
