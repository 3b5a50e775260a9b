package mobi.ixderia.littlegamecenter.util;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;

import mobi.ixderia.littlegamecenter.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 78: the rules of the shared helpers that screens rely on. */
@RunWith(AppTestRunner.class)
public class UtilRulesTest {

    private static Calendar yearsAgo(int years, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** The age the birthday pickers show: one less until this year's birthday; none for a future date. */
    @Test
    public void ageCountsFromTheBirthdayAndRefusesAFutureOne() throws Exception {
        assertEquals(20, CommonUtils.getAge(yearsAgo(20, 0).getTime()));
        assertEquals(19, CommonUtils.getAge(yearsAgo(20, 1).getTime()));
        try {
            CommonUtils.getAge(yearsAgo(0, 1).getTime());
            fail("a birthday in the future gave an age");
        } catch (IllegalArgumentException expected) {
        }
    }

    /** The ticket pop-ups' once-a-day check: true on the first call, then not again until the day has passed. */
    @Test
    public void passNDayIsTrueOncePerPeriod() {
        assertTrue(TimeUtils.isPassNDay("ticket_day_7", 1));
        assertFalse(TimeUtils.isPassNDay("ticket_day_7", 1));
        assertFalse(TimeUtils.isPassNDay("ticket_day_8", -1));
        assertFalse(TimeUtils.isPassNDay("ticket_day_8", 1));
    }
}
