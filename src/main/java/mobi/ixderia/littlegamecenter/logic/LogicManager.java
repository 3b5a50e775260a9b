/*
 * Sends app requests through the inherited sendRequest and turns each outcome into one of two
 * abstract hooks for subclasses. A reply that is a BaseAppResponse is linked to its request and
 * routed by isSuccess. A transport error becomes a built response of the request's paired class,
 * carrying a network-error message, and goes to processResponseFailed.
 */
package mobi.ixderia.littlegamecenter.logic;

import android.util.Log;

import com.zhy.http.okhttp.callback.IBaseCallBack;
import com.zhy.http.okhttp.logic.NetWorkLogicManager;
import com.zhy.http.okhttp.protocol.BaseRequest;
import com.zhy.http.okhttp.protocol.BaseResponse;

import java.net.ConnectException;
import java.net.UnknownHostException;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public abstract class LogicManager extends NetWorkLogicManager {

    public LogicManager() {
        super();
    }

    /**
     * The request is captured by the anonymous callback, so both branches can link the reply back
     * to it.
     */
    public void sendAppRequest(final BaseAppRequest request) {
        sendRequest(request, false, new IBaseCallBack() {

            @Override
            public void OnErrorCallBack(Exception e, BaseRequest request) {
                e.printStackTrace();
                // Errors for requests that are not BaseAppRequest are only printed and reach no
                // hook.
                if (request instanceof BaseAppRequest) {
                    // For example, a class whose canonical name ends in LoginRequest resolves to
                    // the same name ending in LoginResponse; replace changes every occurrence of
                    // Request in the name, package included, and newInstance needs a no-argument
                    // constructor.
                    try {
                        // the response class is named after the request class
                        Class myClass = Class.forName(request.getClass().getCanonicalName().
                                replace("Request", "Response"));
                        BaseAppResponse baseAppResponse = (BaseAppResponse) myClass.newInstance();
                        baseAppResponse.setRequest((BaseAppRequest) request);
                        // Both branches set the message from the str_error_network string
                        // resource.
                        if (e instanceof ConnectException
                                || e instanceof UnknownHostException) {
                            baseAppResponse.setMessage(GameApplication.getsInstance().getString(R.string.str_error_network));

                        } else {
                            baseAppResponse.setMessage(GameApplication.getsInstance().getString(R.string.str_error_network));
                        }
                        Log.i("请求返回来的数据", "请求出错了：" + baseAppResponse.toString() + "," + request.getUrl());
                        processResponseFailed(baseAppResponse);
                    } catch (Exception tmpE) {
                        tmpE.printStackTrace();
                    }
                }
            }

            @Override
            public void OnSuccessCallBack(BaseResponse response) {
                // Replies of any other type are dropped without calling either hook.
                if (response instanceof BaseAppResponse) {
                    BaseAppResponse baseAppResponse = (BaseAppResponse) response;

                    // Attaching the request lets the hooks, which receive only the response, tell
                    // which request it answers.
                    baseAppResponse.setRequest(request);
                    if (baseAppResponse.isSuccess()) {
                        processResponseSuccess(baseAppResponse);
                    } else {
                        Log.i("请求返回来的数据", "请求出错了：" + response.toString() + "," + request.getUrl());
                        processResponseFailed(baseAppResponse);
                    }

                }

            }
        });
    }

    /**
     * 处理消息成功的
     *
     * @param baseAppResponse
     */
    protected abstract void processResponseSuccess(BaseAppResponse baseAppResponse);

    /**
     * 处理消息失败的地方
     *
     * @param baseAppResponse
     */
    protected abstract void processResponseFailed(BaseAppResponse baseAppResponse);
}
