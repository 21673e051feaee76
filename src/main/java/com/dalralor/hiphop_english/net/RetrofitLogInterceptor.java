/*
 * Logs each request and its raw response body, then hands back an equivalent response.
 */
package com.dalralor.hiphop_english.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RetrofitLogInterceptor implements Interceptor {
    public static String TAG = "http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        System.currentTimeMillis();
        MediaType mediaType = response.body().contentType();
        // string() reads and closes the body, so a fresh body is built below from the same text
        // and media type; returning the original would give callers an exhausted body.
        String content = response.body().string();
        Log.e(TAG, "请求地址：| " + request.toString());
        Log.e(TAG, "请求体返回：| Response:" + content);
        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }
}
