/*
 * Fixed registry from payment SDK name to the full plugin class name, filled once when the
 * singleton is built. getPluginClass turns a name into a loaded Class by reflection. getAllSDK
 * lists the registered names so PayPluginsManager can resolve each one at startup.
 */
package com.ixderia.pay.proxy.plugins;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class PayPluginsConfig {

    private PayPluginsConfig(){
        googleConfig();
        xsollaConfig();
    }

    private static final PayPluginsConfig INSTANCE = new PayPluginsConfig();

    public static PayPluginsConfig getInstance(){
        return INSTANCE;
    }

    /**
     * Already set when the constructor body calls googleConfig and xsollaConfig, because instance
     * field initializers run before the constructor body.
     */
    private volatile Hashtable<String, String> pluginsConfig = new Hashtable<>();

    private void googleConfig(){
        pluginsConfig.put(PaySDK.PAY_SDK_GOOGLE.getName(), "com.ixderia.pay.google.SGGooglePayPlugin");
    }

    private void xsollaConfig(){
        pluginsConfig.put(PaySDK.PAY_SDK_XSOLLA.getName(), "com.ixderia.pay.xsolla.SGXsollaPayPlugin");
    }

    /**
     * Returns null both for an unregistered name and when Class.forName fails, as when the class
     * is not on the classpath.
     */
    public Class getPluginClass(String paySDKName){
        String pluginClassName = pluginsConfig.get(paySDKName);
        if(TextUtils.isEmpty(pluginClassName)){
            return null;
        }
        try {
            Class payPluginClass = Class.forName(pluginClassName);
            return payPluginClass;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The order follows Hashtable key enumeration, not the order of registration.
     */
    public String[] getAllSDK(){
        Enumeration<String> enumeration = pluginsConfig.keys();

        ArrayList<String> sdkList = new ArrayList<>();
        while (enumeration.hasMoreElements()){
            String sdkName = enumeration.nextElement();
            sdkList.add(sdkName);
        }
        return sdkList.toArray(new String[sdkList.size()]);
    }
}
