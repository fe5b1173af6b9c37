/*
 * One shared OkHttp client that posts JSON to the certificate service and reports through
 * HttpResultListener. post builds the request with the headers currently in GlobalState and
 * enqueues it. A bad URL, a transport failure, an unreadable body and a completed response each
 * end in one deliver call. deliver posts the listener call to the main looper, so listeners may
 * touch the UI.
 */
package cn.org.bjca.sdk.core.inner.model;

import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.sdk.core.data.GlobalState;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 证书服务的网络请求：POST JSON，带上SDK请求头，结果在主线程回调
 */
public class NetworkClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static NetworkClient instance;

    /**
     * Connect timeout is 15 s and read timeout 30 s. A timeout arrives as onFailure and so as a -1
     * result.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * deliver.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetworkClient() {
    }

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * @param url  地址
     * @param body 请求体，字符串原样发送，其它对象转为JSON
     */
    public void post(String url, Object body, final HttpResultListener listener) {
        // A String body is sent unchanged, so ready-made JSON is not serialized twice. A HashMap,
        // for example, becomes {"k":"v"}.
        String json = body instanceof String ? (String) body : new Gson().toJson(body);
        Request request;
        try {
            Headers.Builder headers = new Headers.Builder();
            // Headers are read per request, so a change published by AppValues.updateHead applies
            // to the next post.
            HashMap<String, String> httpHeaders = GlobalState.getHttpHeaders();
            if (httpHeaders != null) {
                for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        // addUnsafeNonAscii accepts values with non-ASCII characters, which the
                        // plain add rejects. Entries with a null key or value are skipped.
                        headers.addUnsafeNonAscii(entry.getKey(), entry.getValue());
                    }
                }
            }
            // An unparsable URL makes OkHttp throw IllegalArgumentException. That is caught below
            // and reported as a failure.
            request = new Request.Builder().url(url).headers(headers.build())
                    .post(RequestBody.create(JSON, json)).build();
        } catch (IllegalArgumentException e) {
            Logs.e("请求地址无效：" + url, e);
            // Code -1 marks a result that never got a server response, and its content is null.
            deliver(listener, false, new HttpResultEntity(-1, null));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logs.e("请求失败：" + call.request().url(), e);
                deliver(listener, false, new HttpResultEntity(-1, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String content;
                try (ResponseBody responseBody = response.body()) {
                    // Reading the body inside try-with-resources closes it afterwards. A missing
                    // body becomes null content.
                    content = responseBody == null ? null : responseBody.string();
                } catch (IOException e) {
                    Logs.e("读取响应失败：" + call.request().url(), e);
                    deliver(listener, false, new HttpResultEntity(-1, null));
                    return;
                }
                // Non-2xx responses keep their code and body but go to onFailure, because
                // isSuccessful covers only 200–299.
                deliver(listener, response.isSuccessful(), new HttpResultEntity(response.code(), content));
            }
        });
    }

    private void deliver(final HttpResultListener listener, final boolean success, final HttpResultEntity entity) {
        // With a null listener, the response is still read but nobody is told.
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(entity);
                } else {
                    listener.onFailure(entity);
                }
            }
        });
    }
}
