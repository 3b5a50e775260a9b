/*
 * Runs one Google Play Billing purchase from connection to completion and reports each outcome to
 * an ISGPayCallback, tagged with the channel string held in sdk. pay() builds a client and
 * connects; once setup finishes, queryAndPayPurchases looks up the product's details and the
 * private pay(SkuDetails) opens the purchase screen. The result arrives in onPurchasesUpdated, the
 * listener registered on the client, and handlePurchase then consumes in-app items or acknowledges
 * other types before reporting success with the purchase token. Failures at each step go to
 * payFailed with a code that tells which step failed, and all these callbacks read the fields set
 * in the constructor.
 */
package com.ixderia.pay.google.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixderia.pay.proxy.ISGPayCallback;
import com.ixderia.pay.proxy.PayCallbackInfoType;

import java.util.ArrayList;
import java.util.List;

public class GooglePayUtils implements PurchasesUpdatedListener {
    
    String TAG = ".GooglePayUtils";
    private BillingClient mBillingClient = null;
    /**
     * Set only by an OK setup result and cleared on disconnect; queryAndPayPurchases refuses to
     * query while it is false.
     */
    private boolean isClientInit = false;
    private ISGPayCallback isgPayCallback = null;
    private Context mContext = null;

    private String orderSn;
    /**
     * Channel id from the plugin, passed back as the first argument of every success and failure
     * callback.
     */
    private String sdk;
    private String purchaseId = "";
    /**
     * Chooses the SKU type for the query and, in handlePurchase, whether a bought item is consumed
     * (INAPP) or acknowledged (anything else); the INAPP default is overwritten by the
     * constructor.
     */
    private String purchaseType = BillingClient.SkuType.INAPP;

    public GooglePayUtils(Context mContext
            , String orderSn
            , String sdk
            , ISGPayCallback isgPayCallback
            , String purchaseId
            , String purchaseType) {
        this.mContext = mContext;
        this.orderSn = orderSn;
        this.sdk = sdk;
        this.isgPayCallback = isgPayCallback;
        this.purchaseId = purchaseId;
        this.purchaseType = purchaseType;
    }

    /**
     * Builds a new client on each call, with pending purchases enabled and this object as purchase
     * listener, then connects; the purchase runs asynchronously, and the returned this only allows
     * chaining.
     */
    public GooglePayUtils pay() {
        mBillingClient = BillingClient.newBuilder(mContext).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only OK marks the client usable; because the next step runs for every setup
                // result, a failed setup still ends in a payFailed report.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    isClientInit = true;
                }
                // Reports a connection failure when the client is not ready
                queryAndPayPurchases(purchaseId);
            }
            @Override
            public void onBillingServiceDisconnected() {
                // The next pay() call builds a new client and reconnects.
                isClientInit = false;
            }
        });
        return this;
    }

    /**
     * Asks Play for the details of one product id of the configured type and launches the purchase
     * when the answer holds that exact id; each dead end reports its own code when a callback is
     * set: 1000000 not connected, 1000001 query failed, 1000002 empty result, 1000003 id not in
     * the result.
     */
    private void queryAndPayPurchases(@NonNull String goodsId) {
        if(!isClientInit) {
            if (isgPayCallback != null) {
                Bundle errData = new Bundle();
                errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000000);
                errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "无法连接google支付！");
                isgPayCallback.payFailed(this.sdk, errData);
            }
            return;
        }

        // 查询商品，找到后进入支付
        final String purchaseId = goodsId;
        List<String> skuList = new ArrayList<>();
        skuList.add(purchaseId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(this.purchaseType);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        int responseCode = billingResult.getResponseCode();
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            if (isgPayCallback != null) {
                                Bundle errData = new Bundle();
                                errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000001);
                                errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "查询商品失败！");
                                isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
                            }
                        } else {
                            // A null list is treated the same as an empty one.
                            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                if (isgPayCallback != null) {
                                    Bundle errData = new Bundle();
                                    errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000002);
                                    errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "没有相关商品！");
                                    isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
                                }
                                return;
                            }
                            SkuDetails selecedSkuDetails = null;
                            // Matching by exact id skips details for other products; if several
                            // entries match, the last one wins because the loop does not stop
                            // early.
                            for (SkuDetails skuDetail : skuDetailsList) {
                                if (purchaseId.equals(skuDetail.getSku())) {
                                    selecedSkuDetails = skuDetail;
                                }
                            }
                            if (selecedSkuDetails != null) {
                                pay(selecedSkuDetails);
                            } else {
                                if (isgPayCallback != null) {
                                    Bundle errData = new Bundle();
                                    errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000003);
                                    errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "没有相关商品！");
                                    isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Opens the purchase screen for the chosen product; launchBillingFlow only reports whether the
     * screen could be shown, and the purchase result itself comes later through
     * onPurchasesUpdated.
     */
    private void pay(SkuDetails selecedSkuDetails) {
        // 开始请求进入支付界面 选择用户订阅的商品 sku
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(selecedSkuDetails)
                .setObfuscatedAccountId(orderSn)
                .build();
        // The context given to the constructor must be an Activity here, or the cast throws a
        // ClassCastException.
        BillingResult responseCode = mBillingClient.launchBillingFlow((Activity) mContext, billingFlowParams);
        if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (isgPayCallback != null) {
                Bundle errData = new Bundle();
                errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000004);
                errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "支付失败！");
                isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
            }
        }
    }
    
    /**
     * Receives purchase results from the client built in pay(). OK with a non-null list hands each
     * purchase to handlePurchase, so one update can lead to several callbacks; a user cancel
     * reports 1000005.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (isgPayCallback != null) {
                Bundle errData = new Bundle();
                errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000005);
                errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "用户取消支付！");
                isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
            }
        } else {
            if (isgPayCallback != null) {
                Bundle errData = new Bundle();
                errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), billingResult.getResponseCode());
                errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "支付失败！");
                isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
            }
        }
    }

    /**
     * Finishes one purchase: only the PURCHASED state goes further, and a pending or unspecified
     * one reports 1000006.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            if (isgPayCallback != null) {
                Bundle errData = new Bundle();
                errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000006);
                errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "支付未完成！");
                isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
            }
            return;
        }
        // The success callback fires only after the consume or acknowledge call answers OK, and it
        // carries the purchase token under SUCC_MSG.
        if (!purchase.isAcknowledged()) {
            // In-app items are consumed, which also acknowledges them and lets the same product be
            // bought again; a failed consume reports 1000007.
            if (BillingClient.SkuType.INAPP.equals(this.purchaseType)) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (isgPayCallback != null) {
                                Bundle succData = new Bundle();
                                succData.putString(PayCallbackInfoType.SUCC_MSG.getName(), purchase.getPurchaseToken());
                                isgPayCallback.paySuccess(GooglePayUtils.this.sdk, succData);
                            }
                        } else {
                            if (isgPayCallback != null) {
                                Bundle errData = new Bundle();
                                errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000007);
                                errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "支付成功，消费时失败！");
                                isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
                            }
                        }
                    }
                });
            } else {
                // Other types, such as subscriptions, are acknowledged instead of consumed; a
                // failed acknowledge reports 1000008.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (isgPayCallback != null) {
                                        Bundle succData = new Bundle();
                                        succData.putString(PayCallbackInfoType.SUCC_MSG.getName(), purchase.getPurchaseToken());
                                        isgPayCallback.paySuccess(GooglePayUtils.this.sdk, succData);
                                    }
                                } else {
                                    if (isgPayCallback != null) {
                                        Bundle errData = new Bundle();
                                        errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000008);
                                        errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "支付成功，消费时失败！");
                                        isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
                                    }
                                }
                            }
                        });
            }
        } else {
            // A purchase that was already acknowledged gets no success report here; it is reported
            // as failure 1000009 with the same message as the consume and acknowledge failures.
            if (isgPayCallback != null) {
                Bundle errData = new Bundle();
                errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000009);
                errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "支付成功，消费时失败！");
                isgPayCallback.payFailed(GooglePayUtils.this.sdk, errData);
            }
        }
    }
}
