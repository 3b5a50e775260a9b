/*
 * Holds everything needed to describe one HTTP request: an id, a URL, a tag, form parameters,
 * headers, single files, lists of file paths and one data file. Subclasses supply the request kind
 * through getRequestType, and the four string constants are the request-type values. Each add
 * method creates its LinkedHashMap on first use, so a map stays null until something is added and
 * then keeps insertion order. The setters replace a whole map, including with null.
 */
package com.zhy.http.okhttp.protocol;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest {
    protected String mRequestId;
    protected String mUrl;
    protected Object mTag;
    /**
     * Stays null until addParams or setDataParamMap is called, so readers of getDataParamMap must
     * handle null.
     */
    protected Map<String, String> mDataParamMap;
    protected Map<String, String> mDataHeadMap;
    protected Map<String, File> mFileParamMap;
    protected Map<String, List<String>> mFileListParamMap;
    protected File mDataFile;
    public final static String REQUEST_TYPE_JSON = "POST_JSON";
    public final static String REQUEST_TYPE_FILE = "POST_FILE";
    public final static String REQUEST_TYPE_POST = "POST_FORM";
    public final static String REQUEST_TYPE_GET = "GET";


    /**
     * Adding a key that is already present replaces its earlier value, because put overwrites.
     */
    public void addParams(String key, String value) {
        if (null == mDataParamMap) {
            mDataParamMap = new LinkedHashMap<>();
        }
        mDataParamMap.put(key, value);
    }

    public void addHead(String key, String value) {
        if (null == mDataHeadMap) {
            mDataHeadMap = new LinkedHashMap<>();
        }
        mDataHeadMap.put(key, value);
    }

    /**
     * The number is stored as its decimal text, so 5 becomes "5".
     */
    public void addParams(String key, int value) {
        addParams(key, String.valueOf(value));
    }

    /**
     * String.valueOf always keeps a fraction, so 2 becomes "2.0" and 0.1 becomes "0.1".
     */
    public void addParams(String key, double value) {
        addParams(key, String.valueOf(value));
    }

    public void addFile(String key, File file) {
        if (null == mFileParamMap) {
            mFileParamMap = new LinkedHashMap<>();
        }
        mFileParamMap.put(key, file);
    }

    /**
     * The given list object itself is stored, and a second call with the same key replaces the
     * list rather than appending to it.
     */
    public void addFileList(String key, List<String> fileList) {
        if (null == mFileListParamMap) {
            mFileListParamMap = new LinkedHashMap<>();
        }
        mFileListParamMap.put(key, fileList);
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public Map<String, String> getDataParamMap() {
        return mDataParamMap;
    }

    public void setDataParamMap(Map<String, String> dataParamMap) {
        this.mDataParamMap = dataParamMap;
    }

    public Map<String, File> getFileParamMap() {
        return mFileParamMap;
    }

    public void setFileParamMap(Map<String, File> fileParamMap) {
        this.mFileParamMap = fileParamMap;
    }

    public File getDataFile() {
        return mDataFile;
    }

    public void setDataFile(File dataFile) {
        this.mDataFile = dataFile;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }


    /**
     * Each subclass returns the string that tells which kind of request it is.
     */
    public abstract String getRequestType();

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * Returns null if neither addFileList nor the setter has been called.
     */
    public Map<String, List<String>> getmFileListParamMap() {
        return mFileListParamMap;
    }

    public void setmFileListParamMap(Map<String, List<String>> mFileListParamMap) {
        this.mFileListParamMap = mFileListParamMap;
    }

    public Map<String, String> getmDataHeadMap() {
        return mDataHeadMap;
    }

    public void setmDataHeadMap(Map<String, String> mDataHeadMap) {
        this.mDataHeadMap = mDataHeadMap;
    }

    /**
     * Each map is printed through its own toString, and any map that was never created prints as
     * null.
     */
    @Override
    public String toString() {
        return "BaseRequest{" +
                "mRequestId='" + mRequestId + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTag=" + mTag +
                ", mDataParamMap=" + mDataParamMap +
                ", mDataHeadMap=" + mDataHeadMap +
                ", mFileParamMap=" + mFileParamMap +
                ", mFileListParamMap=" + mFileListParamMap +
                ", mDataFile=" + mDataFile +
                '}';
    }
}
