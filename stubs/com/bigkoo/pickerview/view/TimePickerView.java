// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): a bottom dialog with a
// title bar (cancel, title, submit) and one NumberPicker wheel per chosen date field, kept inside
// the range; submit reports the picked date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Shows the picker in a bottom Dialog with a cancel, title and submit bar over one NumberPicker
 * per field set in type; mCurrent holds the picked date, each wheel change runs setField then
 * updateWheels, and submit reports mCurrent. The library instead adds its picker to the activity's
 * decor view by default, without a dialog.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder mOptions;
    private final Dialog mDialog;
    private final Calendar mCurrent = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder options) {
        mOptions = options;
        if (options.date != null) {
            mCurrent.setTimeInMillis(options.date.getTimeInMillis());
        }
        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(options.outSideCancelable);

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(options.cancelText, options.cancelColor, 17);
        TextView title = barText(options.titleText, options.titleColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        final TextView submit = barText(options.submitText, options.submitColor, 17);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Below Android 10 the content text size is not applied, as NumberPicker.setTextSize
            // exists only from API 29; the library sizes its wheel text on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.contentTextSize, options.context.getResources().getDisplayMetrics()));
            }
            wheel.setFormatter(value -> (FIELDS[index] == Calendar.MONTH ? value + 1 : value) + options.labels[index]);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                setField(FIELDS[index], newVal);
                updateWheels();
            });
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        updateWheels();

        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mOptions.listener != null) {
                mOptions.listener.onTimeSelect(mCurrent.getTime(), submit);
            }
        });
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A new year or month keeps the day inside the new month (31 Jan to Feb gives 28/29 Feb). */
    private void setField(int field, int value) {
        int day = mCurrent.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            mCurrent.set(Calendar.DAY_OF_MONTH, 1);
            mCurrent.set(field, value);
            mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mCurrent.set(field, value);
        }
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView tv = new TextView(mOptions.context);
        int pad = (int) (12 * mOptions.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(sizeSp);
        return tv;
    }

    /**
     * Clamps the current date into the range, then gives each wheel the bounds allowed by the
     * fields before it (e.g. only the months up to the end month in the end year).
     */
    private void updateWheels() {
        if (mOptions.startDate != null && mCurrent.before(mOptions.startDate)) {
            mCurrent.setTimeInMillis(mOptions.startDate.getTimeInMillis());
        }
        if (mOptions.endDate != null && mCurrent.after(mOptions.endDate)) {
            mCurrent.setTimeInMillis(mOptions.endDate.getTimeInMillis());
        }
        boolean atStart = mOptions.startDate != null;
        boolean atEnd = mOptions.endDate != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? mOptions.startDate.get(field) : mCurrent.getActualMinimum(field);
            int max = atEnd ? mOptions.endDate.get(field) : mCurrent.getActualMaximum(field);
            if (field == Calendar.YEAR && !atStart) {
                min = 1900;
            }
            if (field == Calendar.YEAR && !atEnd) {
                max = 2100;
            }
            int value = mCurrent.get(field);
            NumberPicker wheel = mWheels[i];
            if (wheel != null) {
                wheel.setDisplayedValues(null);
                wheel.setMinValue(min);
                wheel.setMaxValue(max);
                wheel.setValue(value);
                wheel.setWrapSelectorWheel(mOptions.cyclic);
            }
            atStart = atStart && value == mOptions.startDate.get(field);
            atEnd = atEnd && value == mOptions.endDate.get(field);
        }
    }

    public void show() {
        mDialog.show();
    }
}
