package com.ixderia.sgads.unity.tools;

/**
 * func:
 * SDK统计相关配置
 **/
public class AnalysisConst {
    //所有unity报的事件都加"unity"，以区分其他平台数据
    public static final String suffix = "_unity";
}
