package mobi.ixderia.littlegamecenter.logic.callback;

/**
 * Result of calls that only report a message (auth code, feedback, report, rename...).
 */
public interface IAuthCodeCallback extends IBaseAppCallBack {
    void onRequestAuthCodeSuccess(String message);

    void onRequestAuthCodeFailed(String message);
}
