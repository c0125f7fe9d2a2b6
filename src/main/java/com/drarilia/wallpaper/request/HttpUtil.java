/*
 * Sends one JSON POST per res call. req stores the full address, built from the base_url string
 * plus a path. res serialises the params with Hutool, enqueues the call on one static OkHttp
 * client and hands the outcome to a main-looper handler. req must run before res, and url is
 * per-instance state, so a fresh HttpUtil per request keeps addresses apart.
 */
package com.drarilia.wallpaper.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.Utils;
import com.drarilia.wallpaper.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Posts the params as a JSON body to the app's server (string base_url + path) and answers on the
 * main thread: onSuccess with the body of a 2xx answer, onError otherwise.
 */
public class HttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One static client is shared by every HttpUtil instance and request.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String url;

    public HttpUtil req(String path) {
        url = Utils.getApp().getString(R.string.base_url) + path;
        return this;
    }

    /**
     * The raw Map is serialised as it is. An empty map posts an empty JSON object, so a path with
     * its own query string, as in CollectActivity, still sends a body.
     */
    public void res(Map params, final CallBackImpl callBack) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, JSONUtil.toJsonStr(params)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postError(callBack, "网络请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                final String body;
                try {
                    // The body is read before the status check, so error responses are read too. A
                    // failed read is reported the same way as a network failure.
                    body = response.body().string();
                } catch (IOException e) {
                    postError(callBack, "网络请求失败：" + e.getMessage());
                    return;
                }
                if (!response.isSuccessful()) {
                    postError(callBack, "请求出错：" + response.code());
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(body);
                    }
                });
            }
        });
    }

    private void postError(final CallBackImpl callBack, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }

    /**
     * Both methods have defaults, so a caller can override only onSuccess and still have errors
     * logged.
     */
    public static class CallBackImpl {

        public void onSuccess(String body) {

        }

        public void onError(String error) {
            Log.e("HttpUtil", error);
        }
    }
}
