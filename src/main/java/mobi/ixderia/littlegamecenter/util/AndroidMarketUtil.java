package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AndroidMarketUtil {

    /**
     * Huawei Store
     */
    public static final String MARKET_HUAWEI = "com.huawei.appmarket";
    /**
     * Qq Store
     */
    public static final String MARKET_QQ = "com.tencent.android.qqdownloader";

    /**
     * goto market ,support some special providers
     */
    public static boolean gotoMarket(Context context, String marketPackage) {
        if (isAvailable(context, marketPackage)) {
            // The app id is fixed here, so every call opens the same details page whatever package
            // the caller runs in.
            launchAppDetail(context, "com.moli.gamecente", marketPackage);
            return true;
        }
        return false;
    }

    /**
     * app location market
     *
     * @param appId         appid
     * @param marketPackage market package name
     */
    private static void launchAppDetail(Context context, String appId, String marketPackage) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (TextUtils.isEmpty(marketPackage))
                ;
            else
                intent.setPackage(marketPackage);
            // Needed because context may be a non-Activity Context, which cannot start an activity
            // outside a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception anfe) {
            anfe.printStackTrace();
        }
    }

    /**
     * check market is exist
     */
    private static boolean isAvailable(Context context, String pckName) {
        final PackageManager packageManager = context.getPackageManager();
        // Collects the name of every installed package and checks membership; a null pckName
        // simply yields false.
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(pckName);
    }

}
