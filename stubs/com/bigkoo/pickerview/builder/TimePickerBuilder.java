// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): collects the options of a
// TimePickerView. The wheels here are the platform NumberPicker, so the options that only tune
// the original wheel's drawing (line spacing, label x offsets, centre label, decor view) are
// accepted and not applied.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Holds the options in public fields read by TimePickerView; isCenterLabel,
 * setLineSpacingMultiplier, setTextXOffset and setDecorView ignore their arguments here, though
 * the library applies them to labels, line spacing, text offsets and the hosting view.
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener listener;
    /** Which of year, month, day, hour, minute, second get a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public String cancelText, submitText, titleText;
    public int contentTextSize = 18, titleSize = 20;
    public boolean outSideCancelable = true, cyclic;
    /**
     * Unset text colours stay 0, which is fully transparent, so that text is not seen; the library
     * uses visible default colours.
     */
    public int titleColor, submitColor, cancelColor, titleBgColor = 0xFFFFFFFF, bgColor = 0xFFFFFFFF;
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date, startDate, endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        contentTextSize = size;
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        titleSize = size;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
