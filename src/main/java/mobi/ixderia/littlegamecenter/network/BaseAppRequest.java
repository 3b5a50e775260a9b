/*
 * Base class for the app's HTTP requests, sent as form posts. Each subclass adds its parameters in
 * its constructor and supplies a path through getApiUrl. getUrl turns that path into the final
 * address. setCallBack then adds the shared headers, plus timestamp, nonce and sign parameters,
 * and stores the callback, so it must run after all parameters are in place. toString prints the
 * URL with every header and parameter for logging.
 */
package mobi.ixderia.littlegamecenter.network;

import android.text.TextUtils;

import com.zhy.http.okhttp.protocol.BaseRequest;

import java.util.Map;
import java.util.Set;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.MD5Util;
import mobi.ixderia.littlegamecenter.util.VersionUtil;

public abstract class BaseAppRequest extends BaseRequest {
    public static final String TAG = "BaseAppRequest";

    public static final String URL_BASE_WEB_GAME ="http://game.example/lingyoucq/login";

    public static final String URL_BASE_SERVER = Constant.BASE_HTTP_URL;
    public IBaseAppCallBack mCallBack;
    private boolean uploadIamge = false;

    public BaseAppRequest() {

    }


    @Override
    public String getUrl() {
        // Checks in order: a full URL from getApiUrlWithoutBaseServer wins, then the "WEB_GAME"
        // marker, then the base server plus the path. For example, "/user/login" becomes
        // URL_BASE_SERVER + "/user/login".
        if (!TextUtils.isEmpty(getApiUrlWithoutBaseServer())) {
            return getApiUrlWithoutBaseServer();
        } else if ("WEB_GAME".equals(getApiUrl())){
            return getApiUrlWithoutLoginServer();
        }else {
            return URL_BASE_SERVER + getApiUrl();
        }
    }

    protected abstract String getApiUrl();

    /**
     * An empty string means no override; a subclass returns a complete URL here to skip the base
     * server.
     */
    protected String getApiUrlWithoutBaseServer() {
        return "";
    }

    /**
     * Used only when getApiUrl returns "WEB_GAME".
     */
    protected String getApiUrlWithoutLoginServer() {
        return "";
    }



    @Override
    public String getRequestType() {
        return "POST_FORM";
    }


    public IBaseAppCallBack getCallBack() {
        return mCallBack;
    }



    /**
     * Shared fields are added only when the application instance exists and the request is not
     * "WEB_GAME". The sign is computed from the parameter map as it stands at this call, so any
     * parameter added afterwards is not covered by it.
     */
    public void setCallBack(IBaseAppCallBack callBack) {

        if (GameApplication.getsInstance() != null && !"WEB_GAME".equals(getApiUrl())) {
            addHead("version", VersionUtil.getVersionName(GameApplication.getsInstance()));
            addHead("language",  EndingAnimUtil.getInstance().getCountryLanguage());
            addHead("channel", VersionUtil.getChannel());
            addHead("sys", "android");
            // The Authorization header is added only when a user id is stored.
            if (!TextUtils.isEmpty(SpApi.getUserId()))
                addHead("Authorization", addBasic());
            //请求入参字段串
            addParams("timestamp", (VersionUtil.getIndexTime()));
            addParams("nonce", VersionUtil.getRandomNum());
            // The sign is added last, so it is computed over timestamp and nonce as well as the
            // subclass parameters.
            addParams("sign", addSign());
        }
        mCallBack = callBack;
    }

    @Override
    public String toString() {
        // Headers and then parameters are written as key=value pairs joined by "&", e.g.
        // "LoginRequest -->  <url>?sys=android&token=x".
        StringBuilder sb = new StringBuilder(getClass().getSimpleName() + " -->  " + getUrl() + "?");
        if (mDataHeadMap != null && mDataHeadMap.size() > 0) {
            Set<String> keys = mDataHeadMap.keySet();
            for (String key : keys) {
                sb.append(key);
                sb.append("=");
                sb.append(mDataHeadMap.get(key));
                sb.append("&");
            }
        }

        if (mDataParamMap != null && mDataParamMap.size() > 0) {
            Set<String> keys = mDataParamMap.keySet();
            for (String key : keys) {
                sb.append(key);
                sb.append("=");
                sb.append(mDataParamMap.get(key));
                sb.append("&");
            }
            // Drops the last "&". This runs only when there are parameters, so with headers alone
            // the trailing "&" stays.
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Sorts the parameters by key, adds "key" with Constant.mPrimaryKey, and builds a query
     * string. It URL-decodes that string and returns its MD5. Hashing the decoded form means the
     * server must hash the same raw, unescaped text.
     */
    protected String addSign() {

        Map<String, String> requestMap = VersionUtil.sortMapByKey(this.getDataParamMap());
        requestMap.put("key", Constant.mPrimaryKey);
        String params = VersionUtil.http_build_query(requestMap);
        //这里是加密前字符串
        params = VersionUtil.urldecode(params);
        String md5Str = MD5Util.MD5Encode(params, "");
        LogUtils.i("请求链接", "签名后：" + md5Str);
        return md5Str;
    }

    /**
     * Returns the key-sorted query string of the parameters, with no secret key added and no hash
     * taken.
     */
    protected String addImageSign() {
        Map<String, String> requestMap = VersionUtil.sortMapByKey(this.getDataParamMap());
        return VersionUtil.http_build_query(requestMap);
    }


    /**
     * Builds "Basic-" followed by the Base64 of "userId:accessToken". It uses a hyphen rather than
     * the usual space, and the whole value is trimmed.
     */
    protected String addBasic() {
        String encoder =VersionUtil.getBase64( SpApi.getUserId() + ":" + SpApi.getAccessToken());
        String basic = "Basic";
        StringBuffer authorization = new StringBuffer();
        authorization.append(basic).append("-").append(encoder);
        //请求字符串头部字段
        return authorization.toString().trim();
    }
}
