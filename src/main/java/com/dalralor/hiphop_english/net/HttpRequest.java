/*
 * Runs one Retrofit call asynchronously and sorts its result into HttpCallback methods by the
 * numeric code that the body reports through IBaseData. A caller builds it with a callback,
 * supplies the call through setCall and then calls getData; getData with no call set does nothing.
 * Each getData first cancels the call held before, then enqueues a clone, since a Retrofit call
 * object can run only once; the held call is then the running clone, which cancel() stops.
 */
package com.dalralor.hiphop_english.net;

import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpRequest<T> {
    private static final String TAG="HttpRequest";
    Call<T> call;
    HttpCallback callback;

    //正常
    private static final int CODE_NORAML = 1000;
    //服务器报错 --一般是传参数错误
    private static final int CODE_SERVER_INTERFACE_ERROR = 9995;
    //参数错误
    private static final int CODE_PARAMS_ERROR = 9998;
    //未登录
    private static final int CODE_SERVICE_ERROR = 9999;
    //签名错误
    private static final int CODE_SIGN_ERROR = 9997;
    //token错误
    private static final int CODE_TOKEN_ERROR = 9996;

    public HttpRequest(HttpCallback<T> callback) {
        this.callback = callback;
    }

    public void setCall(Call<T> call) {
        this.call = call;
    }

    public void getData() {

        if (call == null) {
            return;
        }
        cancel();
        call = call.clone();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                // body() is null for a non-2xx response, so such replies fail the instanceof check
                // below and end in onRequestFail.
                T t = response.body();

                Logger.i(TAG,"数据："+t);
                if(callback==null||!(t instanceof IBaseData)) {
                    Logger.e(TAG,"数据不对！！！");
                    if (callback != null) {
                        callback.onRequestFail();
                    }
                    return;
                }
                int CODE = ((IBaseData) t).getCode();
                // 9995 goes to onRequestFail and matches none of the branches below; a code other
                // than 1000 or 9995 to 9999 reaches no callback at all.
                if(CODE==CODE_SERVER_INTERFACE_ERROR) {
                    callback.onRequestFail();
                }

                if (CODE == CODE_NORAML) {
                    callback.onRequestSuccess(t,response);
                } else if (CODE == CODE_PARAMS_ERROR) {
                    callback.onRequestParamsError(t);
                } else if (CODE == CODE_SERVICE_ERROR) {
                    callback.onRequestServiceError(t);
                } else if (CODE == CODE_SIGN_ERROR) {
                    callback.onRequestSignError(t);
                } else if (CODE == CODE_TOKEN_ERROR) {
                    callback.onRequestTokenError(t);
                }

            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {

                Logger.i(TAG,"请求出现问题"+t.getMessage());
                // A call stopped by cancel(), including one replaced by a later getData, ends here
                // and reports nothing to the callback.
                if (call.isCanceled()) {
                    return;
                }
                if (null != callback) {
                    callback.onRequestFail();
                }
            }
        });
    }

    public interface HttpCallback<T> {
        void onRequestSuccess(T data,Response<T> response);

        void onRequestServiceError(T data);

        void onRequestParamsError(T data);

        void onRequestSignError(T data);

        void onRequestTokenError(T data);

        void onRequestFail();
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

}
