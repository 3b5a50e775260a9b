/*
 * Checks that AdDayLimitedHelper keeps a separate count per scene for today only. It stores each
 * count in the "sg_ad_day_limited_sp" preferences under the scene name followed by a yyyy-MM-dd
 * date. Yesterday's entry is neither read nor kept.
 */
package com.ixderia.strategys;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import mobi.ixderia.littlegamecenter.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(AppTestRunner.class)
public class AdDayLimitedHelperTest {

    @Test
    public void countsEachSceneForTodayAndDropsYesterdaysKey() {
        Context context = RuntimeEnvironment.getApplication();
        // The key for the previous day is built from the current time minus 24 hours, formatted
        // the same way the helper's keys are.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // commit() writes synchronously, so the 9 is stored before the helper first reads the
        // preferences.
        context.getSharedPreferences("sg_ad_day_limited_sp", Context.MODE_PRIVATE).edit().putInt("reward" + yesterday, 9).commit();

        // Yesterday's 9 does not count toward today, so today starts at 0.
        assertEquals(0, AdDayLimitedHelper.getAdDayCount(context, "reward"));
        AdDayLimitedHelper.adDayCountAddOne(context, "reward");
        AdDayLimitedHelper.adDayCountAddOne(context, "reward");
        // "banner" is counted apart from "reward", so the results are 2 and 1 rather than 3.
        AdDayLimitedHelper.adDayCountAddOne(context, "banner");

        assertEquals(2, AdDayLimitedHelper.getAdDayCount(context, "reward"));
        assertEquals(1, AdDayLimitedHelper.getAdDayCount(context, "banner"));
        assertFalse(context.getSharedPreferences("sg_ad_day_limited_sp", Context.MODE_PRIVATE).contains("reward" + yesterday));
    }
}
