/*
 * Sends all of the app's server requests through one shared OkHttpClient: each public method only
 * names its request and passes the caller's map and observer to post. post turns the map into a
 * form body and posts it asynchronously to the base URL plus "api/" plus the request name. It then
 * parses a successful reply with Gson into the type the observer declares. Every outcome, success
 * or failure, reaches the observer through a Handler on the main looper, so callbacks may touch
 * views. setBaseUrl has to be called before the first request, because post reads the static base
 * URL each time.
 */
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
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares one client, one
     * Gson and one handler.
     */
    private static final HttpModule instance = new HttpModule();
    /**
     * Static and unset by default. post joins it to the path by plain concatenation, so it must
     * end with a slash: a base ending in "/" and the name login give ".../api/login".
     */
    private static String baseUrl;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * OkHttp runs its callbacks on its own worker threads, so every observer call is posted
     * through this handler to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpModule getInstance() {
        return instance;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * The observer is raw because each public method takes BaseResultObserver<?>, and the parsed
     * reply is only known as Object here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void post(String name, Map<String, String> params, BaseResultObserver observer) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field instead of reaching the form builder. Fields
            // go out in the map's own iteration order.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(baseUrl + "api/" + name).post(form.build()).build();
        // enqueue returns at once; one of the two callbacks below runs later, off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout end here. The exception is
                // dropped and the observer gets a fixed message instead.
                mainHandler.post(() -> observer.onErrorListener("网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A status outside 200–299 is thrown into the catch below. A 500 reply, for
                    // example, reaches the observer as the same fixed message as unparsable JSON,
                    // and the HTTP code is never shown.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The whole body is read as a string and parsed into the observer's
                    // resultType. The server's own code field is not checked, so a reply with code
                    // 0 still arrives at onSucceedListener and the caller must test isOk.
                    Object result = gson.fromJson(response.body().string(), observer.resultType);
                    // The result is handed over on the main thread; anything the observer throws
                    // there happens outside this try.
                    mainHandler.post(() -> observer.onSucceedListener(result));
                } catch (Exception e) {
                    // Any exception from the status check, from reading the body or from Gson ends
                    // here with a second fixed message, distinct from the connection-failure one.
                    mainHandler.post(() -> observer.onErrorListener("服务器繁忙，请稍后重试"));
                } finally {
                    // Runs on every path, so the response and the connection it holds are released
                    // even when parsing fails.
                    response.close();
                }
            }
        });
    }

    /**
     * Each method from here on posts under a request name equal to its own name and adds no
     * fields, so the caller's map must already hold every parameter the request needs.
     */
    public void getCode(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getCode", map, observer);
    }

    /**
     * The name is sent exactly as spelled here; changing the spelling changes the server path.
     */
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

    public void getGameGenre(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getGameGenre", map, observer);
    }

    public void getFlIndex(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getFlIndex", map, observer);
    }

    public void getZKIndex(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getZKIndex", map, observer);
    }

    public void getHSList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getHSList", map, observer);
    }

    public void goodsList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("goodsList", map, observer);
    }

    public void getGameGoods(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getGameGoods", map, observer);
    }

    public void getNewFlList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getNewFlList", map, observer);
    }

    public void getNewZKList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getNewZKList", map, observer);
    }

    public void getGameList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getGameList", map, observer);
    }

    // ---- game details, buying, recharge, coupons and cards ----

    public void gameinfo(Map<String, String> map, BaseResultObserver<?> observer) {
        post("gameinfo", map, observer);
    }

    public void getCard(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getCard", map, observer);
    }

    public void usernumget(Map<String, String> map, BaseResultObserver<?> observer) {
        post("usernumget", map, observer);
    }

    public void getPlatCouponList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getPlatCouponList", map, observer);
    }

    public void getPlatCoupon(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getPlatCoupon", map, observer);
    }

    public void getcardyj(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getcardyj", map, observer);
    }

    public void collection(Map<String, String> map, BaseResultObserver<?> observer) {
        post("collection", map, observer);
    }

    public void gameCardList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("gameCardList", map, observer);
    }

    public void account_get1(Map<String, String> map, BaseResultObserver<?> observer) {
        post("account_get1", map, observer);
    }

    public void recharge(Map<String, String> map, BaseResultObserver<?> observer) {
        post("recharge", map, observer);
    }

    public void payResult(Map<String, String> map, BaseResultObserver<?> observer) {
        post("payResult", map, observer);
    }

    public void getCardList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getCardList", map, observer);
    }

    public void getFreeCouponList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getFreeCouponList", map, observer);
    }

    // ---- me ----

    public void getVersion(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getVersion", map, observer);
    }

    public void userAccount(Map<String, String> map, BaseResultObserver<?> observer) {
        post("userAccount", map, observer);
    }

    public void userCoupon(Map<String, String> map, BaseResultObserver<?> observer) {
        post("userCoupon", map, observer);
    }

    public void userCard(Map<String, String> map, BaseResultObserver<?> observer) {
        post("userCard", map, observer);
    }

    public void userCollection(Map<String, String> map, BaseResultObserver<?> observer) {
        post("userCollection", map, observer);
    }

    public void cancelCollection(Map<String, String> map, BaseResultObserver<?> observer) {
        post("cancelCollection", map, observer);
    }

    public void certification(Map<String, String> map, BaseResultObserver<?> observer) {
        post("certification", map, observer);
    }

    public void messageList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("messageList", map, observer);
    }

    // ---- tasks, coupon centre, discount centre ----

    public void communitySign(Map<String, String> map, BaseResultObserver<?> observer) {
        post("communitySign", map, observer);
    }

    public void communityNewbieTasklist(Map<String, String> map, BaseResultObserver<?> observer) {
        post("communityNewbieTasklist", map, observer);
    }

    public void communityTaskReward(Map<String, String> map, BaseResultObserver<?> observer) {
        post("communityTaskReward", map, observer);
    }

    public void taskShare(Map<String, String> map, BaseResultObserver<?> observer) {
        post("taskShare", map, observer);
    }

    public void couponHall(Map<String, String> map, BaseResultObserver<?> observer) {
        post("couponHall", map, observer);
    }

    public void couponList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("couponList", map, observer);
    }

    public void selectCouponPlat(Map<String, String> map, BaseResultObserver<?> observer) {
        post("selectCouponPlat", map, observer);
    }

    public void couponGamelist(Map<String, String> map, BaseResultObserver<?> observer) {
        post("couponGamelist", map, observer);
    }

    public void myUsernum(Map<String, String> map, BaseResultObserver<?> observer) {
        post("myUsernum", map, observer);
    }

    public void getCouponByintegral(Map<String, String> map, BaseResultObserver<?> observer) {
        post("getCouponByintegral", map, observer);
    }

    public void indexMore2(Map<String, String> map, BaseResultObserver<?> observer) {
        post("indexMore2", map, observer);
    }

    // ---- home and search ----

    public void getHomeDataNew1(Map<String, String> map, BaseResultObserver<?> observer) {
        // HomePresenter calls this with an empty map and tags its observer with num 0.
        post("getHomeDataNew1", map, observer);
    }

    public void selecthot(Map<String, String> map, BaseResultObserver<?> observer) {
        // HomePresenter sends an empty map and tags the reply num 1.
        post("selecthot", map, observer);
    }

    public void searchGame(Map<String, String> map, BaseResultObserver<?> observer) {
        // HomePresenter fills the map with keyword and page, sending the page number as a string,
        // and tags the reply num 2.
        post("searchGame", map, observer);
    }

    public void searchGoods(Map<String, String> map, BaseResultObserver<?> observer) {
        // Takes the same fields as searchGame; HomePresenter tags this reply num 3.
        post("searchGoods", map, observer);
    }

    // ---- start: splash and main ----

    public void marketInit(Map<String, String> map, BaseResultObserver<?> observer) {
        post("marketInit", map, observer);
    }

    public void genreList(Map<String, String> map, BaseResultObserver<?> observer) {
        post("genreList", map, observer);
    }

    public void appInit(Map<String, String> map, BaseResultObserver<?> observer) {
        // Nothing orders requests against each other: parallel calls may complete in any order,
        // and each observer receives only its own reply.
        post("appInit", map, observer);
    }
}
