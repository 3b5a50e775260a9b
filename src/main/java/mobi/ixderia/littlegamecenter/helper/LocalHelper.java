/*
 * Reads the SIM's country code, checks it against the CountryCodes string-array resource and, when
 * a match is found, sends it to the server through AccountManager. getCountryZipCode does the
 * lookup and returns an empty string when nothing matches or an exception occurs.
 * ReportCountryCode calls it, skips the request in that case, and otherwise only logs whether the
 * report succeeded.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.LogUtils;

/**
 *
 * 国家码
 *
 */
public class LocalHelper {
    public static final String TAg = "LocalHelper";

    private volatile static LocalHelper mLocalHelper;

    /**
     * Creates the shared instance lazily under a class lock.
     */
    public static LocalHelper getInstance() {
        if (null == mLocalHelper) {
            synchronized (LocalHelper.class) {
                if (null == mLocalHelper) {
                    mLocalHelper = new LocalHelper();
                }
            }
        }
        return mLocalHelper;
    }

    /**
     * 上报国家码
     */
    public void ReportCountryCode(Context context) {

        String zipCode = getCountryZipCode(context);
        // An empty result means either no match or a failed lookup, so nothing is reported.
        if (!TextUtils.isEmpty(zipCode)) {
            AccountManager.newInstance().reportCoutryCode(zipCode, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String data) {
                    LogUtils.i(TAg, "国家码上报成功");
                }

                @Override
                public void onRequestError(int errorCode, String tip) {
                    LogUtils.i(TAg, "国家码上报失败");
                }
            });
        }
    }

    /**
     * 获取国籍
     */
    public String getCountryZipCode(Context context) {
        try {
            String CountryID = "";
            String CountryZipCode = "";
            //获取手机ISO 3166-1 alpha-2 国家代码，英文大写
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager or SIM value throws here, and the catch below turns that
            // into an empty result.
            CountryID = tm.getSimCountryIso().toUpperCase();

            //在R.array.CountryCodes中查找国家代码
            String[] rl = context.getResources().getStringArray(R.array.CountryCodes);
            for (int i = 0; i < rl.length; i++) {
                // Each entry is split on commas and its second field, trimmed, is compared to the
                // SIM code; an entry with no comma makes g[1] throw, which also ends in an empty
                // result.
                String[] g = rl[i].split(",");
                if (g[1].trim().equals(CountryID.trim())) {
                    // Returns the matched field untrimmed. For example, a SIM code of us becomes
                    // US, matches an entry whose second field is US, and yields US.
                    CountryZipCode = g[1];
                    break;
                }
            }
            return CountryZipCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
