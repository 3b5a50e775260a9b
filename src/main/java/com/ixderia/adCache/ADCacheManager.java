/*
 * Keeps one shared registry of cache containers: callers register objects with add, and clearCache
 * empties every registered ArrayList or Queue in place, leaving them registered and ignoring any
 * other type.
 */
package com.ixderia.adCache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Queue;

public class ADCacheManager {
    private static final ADCacheManager AD_CACHE_MANAGER = new ADCacheManager();

    private ArrayList cacheList;

    private ADCacheManager() {
        cacheList = new ArrayList();
    }

    public static ADCacheManager getADCacheManager() {
        return AD_CACHE_MANAGER;
    }

    public void add(Object object) {
        cacheList.add(object);
    }

    public void clearCache() {
        // Entries stay in cacheList after clearing, so a later call clears the same containers
        // again.
        for (Object cache : cacheList) {
            if (cache instanceof ArrayList) {
                ArrayList list = (ArrayList) cache;
                clearArrayList(list);
            } else if (cache instanceof Queue) {
                clearQueue((Queue) cache);
            }
        }
    }

    private void clearArrayList(@NonNull ArrayList list) {
        list.clear();
    }

    private void clearQueue(@NonNull Queue queue) {
        queue.clear();
    }
}
