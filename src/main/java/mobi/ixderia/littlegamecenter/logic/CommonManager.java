/*
 * A singleton request manager that uploads images and routes the reply to the caller's callback.
 * sendImageList attaches the callback to the request before passing it to sendAppRequest. The
 * reply reaches processResponseSuccess or processResponseFailed, which read that same callback
 * back off the request and call its upload success or failure method.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.account.SendImageListRequest;
import mobi.ixderia.littlegamecenter.network.account.SendImageListResponse;

/**
 * Shared calls; for now the photo upload used by UploadUtil.
 */
public class CommonManager extends LogicManager {
    /**
     * Created on the first newInstance call and reused by every call after it.
     */
    private static CommonManager instance;

    public static CommonManager newInstance() {
        if (instance == null) {
            instance = new CommonManager();
        }
        return instance;
    }

    /**
     * Uploads the (already compressed) images. type "1" adds photos, "2" replaces photo photoId.
     */
    public void sendImageList(List<String> pathList, String type, String photoId, ISendImageListCallback callback) {
        // The callback has to be attached before sending, because both response handlers find the
        // caller only through response.getRequest().getCallBack().
        SendImageListRequest request = new SendImageListRequest(pathList, type, photoId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Both checks must pass. A successful reply with a different response type or callback
        // type is dropped without any call.
        if (response instanceof SendImageListResponse && callBack instanceof ISendImageListCallback) {
            ((ISendImageListCallback) callBack).onUploadImageListSuccess(((SendImageListResponse) response).getFileModelList());
        }
    }

    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Failure checks only the callback type, so the server message reaches any caller that
        // passed an ISendImageListCallback.
        if (callBack instanceof ISendImageListCallback) {
            ((ISendImageListCallback) callBack).onUploadImageListFailed(response.getMessage());
        }
    }
}
