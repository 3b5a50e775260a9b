package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.GiftNumBean;

/**
 * Popup over the gift panel listing the gift counts to send ("1314  forever"). Picking one tells
 * the listener the count and whether it is the single (1) count, which the send button sends
 * as a combo, and closes the popup.
 */
public class GiftCountPopWindow extends PopupWindow {

    private final Activity mActivity;
    private final LinearLayout mList;
    private OnCountClickListener mListener;

    public GiftCountPopWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        mList = new LinearLayout(activity);
        mList.setOrientation(LinearLayout.VERTICAL);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (6 * density);
        mList.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E6222222"));
        bg.setCornerRadius(8 * density);
        mList.setBackground(bg);
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new GradientDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnCountClickListener(OnCountClickListener listener) {
        mListener = listener;
    }

    public void setGiftNumList(List<GiftNumBean> list) {
        mList.removeAllViews();
        if (list == null) {
            return;
        }
        float density = mActivity.getResources().getDisplayMetrics().density;
        for (final GiftNumBean bean : list) {
            TextView row = new TextView(mActivity);
            row.setText(bean.getName() == null ? String.valueOf(bean.getNum()) : bean.getNum() + "  " + bean.getName());
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padH = (int) (14 * density);
            row.setPadding(padH, padH / 2, padH, padH / 2);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCountClick(bean.getNum(), bean.getNum() == 1);
                    }
                    dismiss();
                }
            });
            mList.addView(row);
        }
    }

    public interface OnCountClickListener {
        void onCountClick(int count, boolean singleMode);
    }
}
