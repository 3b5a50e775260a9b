/*
 * Walks every ad placement in a loaded ad config and attaches an initialised plugin to each of its
 * ad parameters. When a parameter has no plugin, one is created through AdPluginConfigFactory from
 * the parameter's SDK and the placement's ad type, initialised with the application context, then
 * stored on the parameter. A parameter that already holds a plugin has that plugin initialised
 * again. Null placements, types, parameters and SDKs are logged and skipped rather than thrown.
 */
package com.ixderia.adplugins;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdConfigResponseBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgadsproxy.SGAdsProxy;

/**
 * 广告插件管理者
 */
public class AdPluginsManager {

    /**
     * Not volatile; it is read and written only inside the synchronized getter.
     */
    private static AdPluginsManager SINGLEINSTANCE=null;
//=============================公共属性及方法===============================================================
    public static final String TAG="AdPluginsManager";
//============================私有属性及方法================================================================
    private AdPluginsManager(){};

    public static synchronized AdPluginsManager getSingleinstance() {
        if(SINGLEINSTANCE==null){
            SINGLEINSTANCE=new AdPluginsManager();
        }
        return SINGLEINSTANCE;
    }

    /**
     * 初始化所有的广告插件
     * @param adConfigBean 广告配置
     */
    public void init(@NonNull AdConfigResponseBean adConfigBean){

        // The sences array itself must not be null, or this loop throws NullPointerException. Null
        // entries inside it are skipped.
        for (int i = 0; i < adConfigBean.sences.length; i++) {
            ADSenceBean adSenceBean=adConfigBean.sences[i];
            if(adSenceBean==null){
                SGAdsProxy.showLog("广告位名为空了！i="+i);
                continue;
            }
            if(adSenceBean.adType==null){
                SGAdsProxy.showLog("广告位名:"+adSenceBean.sencesName+"的广告类型为空！");
                continue;
            }
            // A null adsParams array ends this loop at once, so a placement with no parameters is
            // passed over without a log line.
            for (int j = 0; adSenceBean.adsParams!=null&&j < adSenceBean.adsParams.length; j++) {

                AdParamBean adParamBean=adSenceBean.adsParams[j];
                if(adParamBean==null){
                    SGAdsProxy.showLog("广告位名:"+adSenceBean.sencesName+"的广告参数为空！");
                }else
                if(adParamBean.adSdk==null){
                    SGAdsProxy.showLog("广告位名:"+adSenceBean.sencesName+"的广告sdk为空！");
                }else
                    if(adParamBean.adPlugins==null){
                        // Example: an adSdk of GOOGLE with adType BANNER asks the factory for
                        // "google" and "banner".
                        IAdPlugins adPlugins= AdPluginConfigFactory.getSingleinstance().getAdPlugin(adParamBean.adSdk.getSdkName(),
                                adSenceBean.adType.getTypeName());
                        if(adPlugins!=null){
                            adPlugins.init(SGAdsProxy.getSGAdsProxy().getApplicationContext(),adSenceBean,adParamBean);
                            // Stored only after init returns. A later call to this method
                            // therefore takes the else branch and re-initialises this same plugin
                            // with the current placement and parameters instead of creating
                            // another.
                            adParamBean.adPlugins=adPlugins;
                        }else{
                            SGAdsProxy.showLog("没有找 "+
                                    "sdk名为:"+adParamBean.adSdk.getSdkName()
                                            +" 类型为:"+adSenceBean.adType.getTypeName()+"的广告插件！"
                                    );
                        }
                }else{
                    adParamBean.adPlugins.init(SGAdsProxy.getSGAdsProxy().getApplicationContext(),adSenceBean,adParamBean);
                }

            }
        }

    }

}
