/*
 * Gson model of one SDK's ad parameters inside a space: IDs and credentials whose use depends on
 * the SDK, a weight, and an attached plugin instance. compareTo orders entries by weight, lowest
 * first.
 */
package com.ixderia.adconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixderia.adplugins.AdSDK;
import com.ixderia.adplugins.IAdPlugins;

import java.io.Serializable;

public class AdParamBean implements Serializable, Comparable<AdParamBean>{

    @SerializedName(alternate = "ad_sdk", value = "name")
    public volatile AdSDK adSdk;

    @SerializedName("pos_id")
    public volatile String posId;

    @SerializedName("placement_id")
    public volatile String placementId;

    @SerializedName("app_token")
    public volatile String appToken;

    @SerializedName("api_token")
    public volatile String apiToken;

    //InMobi专用参数
    @SerializedName("inmobi_account_id")
    public volatile String inmobiAccountId;

    @SerializedName("app_key")
    public volatile String appKey;

    @SerializedName("app_id")
    public volatile String appId;

    @SerializedName("client_key")
    public volatile String clientKey;

    @SerializedName("client_secret_key")
    public volatile String clientSecretKey;

    /**
     * Filled from the sort key, or from weight when the JSON uses that name.
     */
    @SerializedName(alternate = "weight", value = "sort")
    public volatile long weight;

    @Expose
    public volatile IAdPlugins adPlugins;

    @Override
    public int compareTo(AdParamBean o) {
        // Comparing explicitly avoids casting a long difference to int, which could overflow for
        // far-apart weights; for example, 5 against 9 gives -1 and equal weights give 0.
        if (this.weight > o.weight) {
            return 1;
        } else if (this.weight < o.weight) {
            return -1;
        } else {
            return 0;
        }
    }
}
