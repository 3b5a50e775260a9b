/*
 * Turns a BaseRequest into an HTTP call and reports the result to an IBaseCallBack. The request
 * type string selects a builder. Headers, form or query parameters, files or a JSON body are
 * copied from the request into that builder. The call then runs with fixed timeouts. The response
 * body is parsed into a BaseResponse subclass, which is located by name from the request's own
 * class. An unmatched type string sends nothing and fires no callback.
 */
package com.zhy.http.okhttp.logic;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.IBaseCallBack;
import com.zhy.http.okhttp.protocol.BaseRequest;
import com.zhy.http.okhttp.protocol.BaseResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class NetWorkLogicManager {

    /**
     * These log tags are used only when isDebug is true: TAG for the outgoing request, and TAG2
     * for the parsed response followed by the URL.
     */
    public static final String TAG = "请求链接";
    public static final String TAG2 = "请求返回来的数据";
    /**
     * Applied as the read, write and connection timeout of every request built here.
     */
    public static final int TIME_OUT = 10000;

    /**
     * Type strings are compared case-sensitively, and only "GET", "POST_FORM", "POST_FILE" and
     * "POST_JSON" produce a builder. baseCallBack may be null, in which case results are dropped.
     */
    public void sendRequest(final BaseRequest baseRequest, final boolean isDebug, final IBaseCallBack baseCallBack){
        OkHttpRequestBuilder builder = null;
        if ("GET".equals(baseRequest.getRequestType())){//get请求
            builder = new GetBuilder().url(baseRequest.getUrl());
            //设置请求头部数据的
            Map<String, String> dataHeadMap = baseRequest.getmDataHeadMap();
            // A null or empty header map adds no headers. Each branch repeats this step because
            // the builder is created inside that branch.
            if (dataHeadMap != null && !dataHeadMap.isEmpty()){
                for (String key : dataHeadMap.keySet()) {
                    builder.addHeader(key, dataHeadMap.get(key));
                }
            }
            //设置请求实体参数的
            //GET请求是没有文件参数的
            Map<String, String> dataParam = baseRequest.getDataParamMap();
            // For GET, parameters go to GetBuilder.addParams and no file maps are read.
            if (dataParam != null && !dataParam.isEmpty()){
                for (String key : dataParam.keySet()) {
                    ((GetBuilder)builder).addParams(key, dataParam.get(key));
                }
            }

        }else if ("POST_FORM".equals(baseRequest.getRequestType())){//post表单请求
            builder = new PostFormBuilder().url(baseRequest.getUrl());
            //设置请求头部数据的
            Map<String, String> dataHeadMap = baseRequest.getmDataHeadMap();
            if (dataHeadMap != null && !dataHeadMap.isEmpty()){
                for (String key : dataHeadMap.keySet()) {
                    builder.addHeader(key, dataHeadMap.get(key));
                }
            }
            //设置请求实体参数的
            //POST_FORM请求有文件参数
            Map<String, String> dataParam = baseRequest.getDataParamMap();
            if (dataParam != null && !dataParam.isEmpty()){
                for (String key : dataParam.keySet()) {
                    ((PostFormBuilder)builder).addParams(key, dataParam.get(key));
                }
            }
            Map<String, File> fileParam = baseRequest.getFileParamMap();
            Map<String, List<String>> fileListParam = baseRequest.getmFileListParamMap();
            // Single files take priority: the list map is read only when the file map is null or
            // empty, so the two are never combined.
            if (fileParam != null && !fileParam.isEmpty()){
                // Each part is named by its map key and gets the File's own name as its file name.
                for (String key : fileParam.keySet()) {
                    ((PostFormBuilder)builder).addFile(key, fileParam.get(key).getName(), fileParam.get(key));
                }
            }else if (fileListParam!=null && !fileListParam.isEmpty()){
                for (String key : fileListParam.keySet()) {
                    List<String> fileList = fileListParam.get(key);
                    // Each path string becomes a File under the same key, so one key can carry
                    // several parts. The list stored for a key must not be null.
                    for (String str : fileList) {
                        File file = new File(str);
                        ((PostFormBuilder)builder).addFile(key, file.getName(), file);
                    }
                }
            }
        }else if ("POST_FILE".equals(baseRequest.getRequestType())){//以文件形式上传
            // The body is the single file from getDataFile. When it is null, no file is set on the
            // builder.
            builder = OkHttpUtils.postFile().url(baseRequest.getUrl());
            //设置请求头部数据的
            Map<String, String> dataHeadMap = baseRequest.getmDataHeadMap();
            if (dataHeadMap != null && !dataHeadMap.isEmpty()){
                for (String key : dataHeadMap.keySet()) {
                    builder.addHeader(key, dataHeadMap.get(key));
                }
            }
            //设置请求实体参数的
            if (baseRequest.getDataFile() != null){
                ((PostFileBuilder)builder).file(baseRequest.getDataFile());
            }

        }else if("POST_JSON".equals(baseRequest.getRequestType())){//post json请求
            builder = OkHttpUtils.postString().url(baseRequest.getUrl());
            //设置请求头部数据的
            Map<String, String> dataHeadMap = baseRequest.getmDataHeadMap();
            if (dataHeadMap != null && !dataHeadMap.isEmpty()){
                for (String key : dataHeadMap.keySet()) {
                    builder.addHeader(key, dataHeadMap.get(key));
                }
            }
            //设置请求实体参数的
            Map<String, String> dataParam = baseRequest.getDataParamMap();
            if (dataParam != null && !dataParam.isEmpty()){
                // The map becomes a flat JSON object with string values, for example {a=1} becomes
                // {"a":"1"}. When there are no parameters, no content is set.
                JSONObject object = new JSONObject(dataParam);
                ((PostStringBuilder)builder).content(object.toString());
            }
        }

        // builder is still null for an unknown type, so nothing is sent and no callback runs.
        if (builder != null){
            if (baseRequest.getTag()!=null){
                builder.tag(baseRequest.getTag());
            }
            if (isDebug){
                Log.i(TAG, baseRequest.toString());
            }
            builder.build()
                    .readTimeOut(TIME_OUT)
                    .writeTimeOut(TIME_OUT)
                    .connTimeOut(TIME_OUT)
                    .execute(new Callback<BaseResponse>() {
                        @Override
                        public BaseResponse parseNetworkResponse(Response response, int id) throws Exception {
                            // The response class comes from replacing every "Request" in the
                            // canonical name, for example com.x.LoginRequest gives
                            // com.x.LoginResponse. That class must exist, be a top-level class
                            // (Class.forName does not accept the dotted canonical names of nested
                            // classes), extend BaseResponse and have a no-argument constructor.
                            Class<?> aClass = Class.forName(baseRequest.getClass().getCanonicalName().replace("Request", "Response"));
                            BaseResponse baseResponse = (BaseResponse) aClass.newInstance();
                            // The body is read as a string once, and parseJsonObject fills the new
                            // instance from it.
                            baseResponse.parseJsonObject(response.body().string());
                            if (isDebug){
                                Log.i(TAG2, baseResponse.toString() + "," + baseRequest.getUrl());
                            }
                            return baseResponse;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The failing request is passed back with the exception so the caller
                            // can tell which call failed.
                            if (baseCallBack != null){
                                baseCallBack.OnErrorCallBack(e,baseRequest);
                            }
                        }

                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            if (baseCallBack != null){
                                baseCallBack.OnSuccessCallBack(response);
                            }
                        }
                    });
        }
    }

}
