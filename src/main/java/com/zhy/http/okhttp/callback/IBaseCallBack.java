/*
 * Declares the two callbacks that receive a parsed response or a failed request.
 */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.protocol.BaseRequest;
import com.zhy.http.okhttp.protocol.BaseResponse;

public interface IBaseCallBack {
    public void OnSuccessCallBack(BaseResponse n);
    public void OnErrorCallBack(Exception e, BaseRequest request);
}
