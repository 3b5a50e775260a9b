/*
 * Base class for ad plugins: it keeps the application, ad placement and ad parameters passed to
 * init and returns the placement and parameters from its getters, leaving loading and showing to
 * subclasses.
 */
package com.ixderia.adplugins;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;

/**
 * 广告插件的基础实现，保存初始化时传入的参数
 */
public abstract class AbstractAdplugins implements IAdPlugins {
    /**
     * These fields are volatile so that values set by init on one thread are seen by getters on
     * another. Each field stays null until init runs.
     */
    protected volatile Application application=null;
    protected volatile ADSenceBean adSenceBean=null;
    protected volatile AdParamBean adParamBean=null;

    /**
     * 保存应用、广告位和广告参数
     *
     * @param application
     * @param adSenceBean
     * @param adParamBean
     */
    @Override
    public void init(@NonNull Application application,@NonNull ADSenceBean adSenceBean,@NonNull AdParamBean adParamBean) {
        this.application=application;
        this.adSenceBean=adSenceBean;
        this.adParamBean=adParamBean;
    }

    @Override
    public ADSenceBean getADSenceBean() {
        return adSenceBean;
    }

    @Override
    public AdParamBean getAdParamBean() {
        return adParamBean;
    }
}
