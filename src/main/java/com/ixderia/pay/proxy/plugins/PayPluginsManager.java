/*
 * Caches the loaded plugin class for each registered SDK and creates a new plugin object on each
 * lookup through its no-argument constructor.
 */
package com.ixderia.pay.proxy.plugins;

import java.util.Hashtable;

public class PayPluginsManager {
    private PayPluginsManager(){

    }

    private static final PayPluginsManager INSTANCE = new PayPluginsManager();

    private volatile Hashtable<String, Class> payPluginsHashtable = new Hashtable<>();

    /**
     * An SDK whose class cannot be loaded is skipped: Hashtable rejects the null value with a
     * NullPointerException, which is caught here.
     */
    public void init(){
        String[] sdks = PayPluginsConfig.getInstance().getAllSDK();
        for(String sdk : sdks){
            try {
                Class pluginClass = PayPluginsConfig.getInstance().getPluginClass(sdk);
                payPluginsHashtable.put(sdk, pluginClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static PayPluginsManager getInstance(){
        return INSTANCE;
    }

    /**
     * Any failure, such as an unknown name or a class that is not an IPayPlugin, yields null.
     */
    public IPayPlugin getPayPlugin(String sdkName){
        IPayPlugin payPlugin = null;
        try {
            payPlugin = (IPayPlugin) payPluginsHashtable.get(sdkName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payPlugin;
    }

}
