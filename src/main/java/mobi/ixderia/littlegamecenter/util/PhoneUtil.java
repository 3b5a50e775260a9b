package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

/**
 * Phone number checks.
 */
public class PhoneUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isPHONE(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }
}
