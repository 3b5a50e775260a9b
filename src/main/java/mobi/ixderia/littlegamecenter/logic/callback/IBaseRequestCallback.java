package mobi.ixderia.littlegamecenter.logic.callback;

/**
 * Generic result of a request: the parsed data on success, the server code and message on error.
 */
public interface IBaseRequestCallback<T> extends IBaseAppCallBack {
    void onRequestSuccess(T result);

    void onRequestError(int code, String message);
}
