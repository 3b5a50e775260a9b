/*
 * Xsolla SDK entry in the config, with no fields beyond the shared ones.
 */
package com.ixderia.pay.proxy.payParams.sdks;

import com.ixderia.pay.proxy.payParams.BasePayParamsBean;

public class XsollaPayParamsBean extends BasePayParamsBean {
}
