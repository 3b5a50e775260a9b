// Stand-in for okhttputils (not served): a POST whose whole body is one file.
package com.zhy.http.okhttp.builder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    /**
     * With no file set, the body is empty.
     */
    @Override
    protected Request buildRequest() {
        RequestBody body = file != null ? RequestBody.create(OCTET_STREAM, file) : RequestBody.create(OCTET_STREAM, new byte[0]);
        return newRequestBuilder(url).post(body).build();
    }
}
