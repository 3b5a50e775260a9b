/*
 * Root of the parsed payConfig.json: a status code, a message and the list of channel configs.
 */
package com.ixderia.pay.proxy.payParams;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 整个配置文件Bean
 */

public class PayParamsConfigBean {
    @SerializedName("code")
    int code;
    @SerializedName("msg")
    String message;

    @SerializedName("config")
    ArrayList<PayConfigBean> config;
}
