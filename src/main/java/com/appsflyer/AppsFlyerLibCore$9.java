/*
 * Merges deep-link attribution results into a captured parameter map, saves the map as JSON
 * through a weakly held context, then passes it on. On failure, it saves the unchanged map and
 * forwards the message, but only when a listener is registered.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.internal.aa;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLibCore$9 implements aa.a_2 {
    private Map attributionParams;
    /**
     * Weakly held so this callback does not keep the context alive; saving is skipped once it is
     * collected.
     */
    private WeakReference contextRef;

    @Override
    public final void ɩ(Map<String, String> map) {
        // Incoming keys overwrite existing entries, so the saved JSON holds the newest values.
        for (String str : map.keySet()) {
            this.attributionParams.put(str, map.get(str));
        }
        sendDeepLinkAttribution(this.attributionParams);
        AppsFlyerLibCore.access$17800(this.attributionParams);
    }

    @Override
    public final void ı(String str) {
        // With no listener set, a failure neither saves nor logs anything.
        if (AppsFlyerLibCore.г != null) {
            sendDeepLinkAttribution(this.attributionParams);
            AFLogger.afDebugLog("Calling onAttributionFailure with:\n".concat(String.valueOf(str)));
            AppsFlyerLibCore.г.onAttributionFailure(str);
        }
    }

    AppsFlyerLibCore$9(Map map, WeakReference weakReference) {
        this.attributionParams = map;
        this.contextRef = weakReference;
    }

    // Stores the attribution data as JSON under "deeplinkAttribution" while the context is still alive.
    private void sendDeepLinkAttribution(Map<String, String> map) {
        if (this.contextRef.get() == null) {
            return;
        }
        AppsFlyerLibCore.access$19100((Context) this.contextRef.get(), "deeplinkAttribution", new JSONObject(map).toString());
    }
}
