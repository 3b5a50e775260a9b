/*
 * Decides from the current thread's stack whether the code is running inside onCreate or
 * attachBaseContext of a class that descends from android.app.Application. It does this by walking
 * each frame's class up its superclass chain by name.
 */
package com.ixderia.sgadsproxy;

import android.app.Application;
import android.text.TextUtils;

public class CallCheck {

    /**
     * Recurses up the superclass chain: for example, com.x.MyApp loads, its superclass resolves to
     * android.app.Application, and the next call returns true. Empty or null names, Object itself,
     * and any class lookup or load failure all give false.
     */
    public boolean isExtendsApplication(String canonicalName) {

        if (TextUtils.isEmpty(canonicalName)) {
            return false;
        }

        if (Object.class.getCanonicalName().equals(canonicalName)) {
            return false;
        }

        if (Application.class.getCanonicalName().equals(canonicalName)) {
            return true;
        }

        try {
            Class<?> canonicalClass = Class.forName(canonicalName);
            String superCanonicalName = canonicalClass.getSuperclass().getCanonicalName();
            return isExtendsApplication(superCanonicalName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public boolean checkCallInApplicationOnCreateOrAttachBaseContext() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Frames are scanned from the top of the stack, and the first frame that matches ends the
        // search with true.
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement stackTraceElement = stackTrace[i];
            String className = stackTraceElement.getClassName();
            try {
                boolean extendsApplication = isExtendsApplication(className);
                String methodName = stackTraceElement.getMethodName();
                if (extendsApplication) {
                    if ("attachBaseContext".equals(methodName) || "onCreate".equals(methodName)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }
}
