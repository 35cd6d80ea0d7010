package com.garrario.onegametrade.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's requests to its server: each method posts its map as a form to
 * {@code <base url>api/<request name>} and hands the parsed reply, or an error message, to the
 * observer on the main thread.
 */
public class HttpModule {
    private static final HttpModule instance = new HttpModule();
    private static String baseUrl;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpModule getInstance() {
        return instance;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void post(String name, Map<String, String> params, BaseResultObserver observer) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(baseUrl + "api/" + name).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> observer.onErrorListener("网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    Object result = gson.fromJson(response.body().string(), observer.resultType);
                    mainHandler.post(() -> observer.onSucceedListener(result));
                } catch (Exception e) {
                    mainHandler.post(() -> observer.onErrorListener("服务器繁忙，请稍后重试"));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void getCode(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getCode", map, observer);
    }

    public void fogetPass(Map<String, String> map, BaseResultObserver<?> observer) {
        post("fogetPass", map, observer);
    }

    public void kefuInfo(Map<String, String> map, BaseResultObserver<?> observer) {
        post("kefuInfo", map, observer);
    }

    public void login(Map<String, String> map, BaseResultObserver<?> observer) {
        post("login", map, observer);
    }

    public void userCenter(Map<String, String> map, BaseResultObserver<?> observer) {
        post("userCenter", map, observer);
    }

    public void usernameRegister(Map<String, String> map, BaseResultObserver<?> observer) {
        post("usernameRegister", map, observer);
    }

    public void mobLogin(Map<String, String> map, BaseResultObserver<?> observer) {
        post("mobLogin", map, observer);
    }

    public void bindMobile(Map<String, String> map, BaseResultObserver<?> observer) {
        post("bindMobile", map, observer);
    }

    public void getCodeByUser(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getCodeByUser", map, observer);
    }

    public void userCancelCheck(Map<String, String> map, BaseResultObserver<?> observer) {
        post("userCancelCheck", map, observer);
    }

    public void userCancel(Map<String, String> map, BaseResultObserver<?> observer) {
        post("userCancel", map, observer);
    }

    // ---- game lists ----

    // ---- game details, buying, recharge, coupons and cards ----

    // ---- me ----

    // ---- tasks, coupon centre, discount centre ----

    // ---- home and search ----

    // ---- start: splash and main ----
}
