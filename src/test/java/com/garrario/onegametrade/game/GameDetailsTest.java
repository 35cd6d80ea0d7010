/*
 * Exercises the game and account details screens and the voucher, card, rent, buy and recharge
 * flows they lead to, one test per job, against the stub server that ServerRule restarts for each
 * test. The helpers build activities from string extras, wait on server replies delivered to the
 * main looper, and lay out RecyclerViews so that rows exist to click. They find dialogs by a view
 * id the dialog holds. A second path, post and send, calls the server's API directly as the
 * logged-in user, to set up state such as claimed accounts or to read balances, points and orders
 * that the screens changed. AppConfig.mh_type is a static switch several tests set to "1" before
 * opening a screen, and resetMode clears it after each test.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.help.TencentHelp;
import com.garrario.onegametrade.ServerRule;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.game.activity.CardCencerActivity;
import com.garrario.onegametrade.game.activity.FreeCouponActivity;
import com.garrario.onegametrade.game.activity.GameCouponActivity;
import com.garrario.onegametrade.game.activity.NewGameAccountActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity2;
import com.garrario.onegametrade.game.activity.PayResultActivity;
import com.garrario.onegametrade.game.activity.RechargeActivity;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.game.help.NewGameDetailsHelp;
import com.garrario.onegametrade.game.help.NewGameDetailsHelp1;
import com.garrario.onegametrade.game.help.NewGameDetailsHelp2;
import com.garrario.onegametrade.imageselector.PreviewActivity;
import com.garrario.onegametrade.kefu.H5PayActivity;
import com.garrario.onegametrade.login.LoginActivityTest;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.activity.BindPhoneActivity;
import com.garrario.onegametrade.me.activity.MyUserNumActivity;
import com.garrario.onegametrade.me.activity.ServiceActivity;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.garrario.onegametrade.task.activity.NewTaskActivity;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivilix.onegametrade.game.activity.BuyOrderActivity1;
import com.mivilix.onegametrade.me.activity.MyUserNumActivity2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void resetMode() {
        // mh_type is a static field, so clearing it after each test keeps one test's mode from
        // reaching the next.
        AppConfig.mh_type = "";
    }

    // ---- helpers ----

    private static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come in key/value pairs, so ("cid", "101") puts cid=101; an odd count makes the
        // last key read past the array end and throw.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type, String... extras) {
        // setup takes the activity through create, start and resume, so it has already sent its
        // first requests when this returns.
        return Robolectric.buildActivity(type, intent(type, extras)).setup().get();
    }

    /** A details page, once its details, vouchers and cards have arrived. */
    private static <T extends Activity> T details(Class<T> type, String... extras) {
        T activity = open(type, extras);
        // text gives "" while the view is missing, so the wait keeps polling until the view exists
        // and has been filled.
        await(() -> text(activity, R.id.tv_gift_certificates).startsWith("赠送"));
        return activity;
    }

    /** The seed's listing time of account 5011 as the pay button shows it. */
    private static final String LISTED_5011 = new java.text.SimpleDateFormat("MM月dd日 HH:mm", java.util.Locale.getDefault())
            .format(new java.util.Date(1924992000000L)) + "上架";

    /** The screen started next (waiting for it while a reply is on its way), checked to be of the given class. */
    private static Intent started(Context context, Class<?> type) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; each
        // getNextStartedActivity call removes that intent from the application's queue, so every
        // call consumes exactly one start.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = next[0];
        // The class is checked by name because only the component's class name is kept in the
        // intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view also finds views added to the window outside the content
        // layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A missing view gives "" instead of throwing, so waits can poll before a layout is
        // inflated.
        return view == null ? "" : view.getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int id) {
        // The cast assumes the list's adapter is a BaseQuickAdapter; getData then gives the rows
        // the screen was handed.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    private static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    private static View row(RecyclerView recyclerView, int position) {
        // A RecyclerView here lays out no rows until it is measured and laid out, so a fixed 1080
        // by 4000 pixel size is forced first; a row that falls below 4000 pixels has no view
        // holder, and itemView then throws.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown popup window holding the given view. */
    private static Dialog dialog(int viewId) {
        // Same check as awaitDialog in the cancellation tests: the newest dialog must be showing
        // and must hold the given view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void awaitToast(String text) {
        // Equality is exact, so a toast with extra text does not match.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A request straight to the server as the logged-in user, to set up or read its state. */
    private static JsonObject post(String name, String... params) {
        try {
            // IOException is wrapped as unchecked so post can be called inside await lambdas and
            // field initialisers.
            return send(name, params);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static JsonObject send(String name, String... params) throws java.io.IOException {
        // uid and token come from the locally stored user info, so a test must log in before
        // calling post.
        UserInfo user = MMkvUtils.getUserInfo();
        StringBuilder form = new StringBuilder("uid=" + user.uid + "&token=" + user.token);
        for (int i = 0; i < params.length; i += 2) {
            // Only values are URL-encoded; names are appended as given, so ("page", "1") adds
            // "&page=1".
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // base_url must end with a slash, because "api/" plus the name is appended straight to it,
        // as in base_url + "api/userCenter".
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.base_url) + "api/" + name);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // With output enabled HttpURLConnection sends a POST with the form as its body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, and post turns that into an
        // UncheckedIOException.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            // The reply must be a JSON object; anything else throws here.
            return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        }
    }

    private static JsonObject user() {
        // Tests read integral, couponcount and pingtaibi from this data object to check what the
        // screens charged or granted.
        return post("userCenter").getAsJsonObject("data");
    }

    /** The newest account of the user's orders list. */
    private static JsonObject heldAccount() {
        // Takes the first entry of page one with type 0, and throws if the list is empty.
        return post("userAccount", "page", "1", "type", "0").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private static JsonObject latestOrder(String cid) {
        JsonElement data = post("payResult", "cid", cid).get("data");
        // A JSON null data gives null, so a wait can poll until an order for the cid exists.
        return data.isJsonNull() ? null : data.getAsJsonObject();
    }

    // ---- one test a job ----

    @Test
    public void opensAGameByCidOrAnAccountByUnidWithBannerAccountsVouchersAndService() {
        // The mode is set before the screen is built, so it is already in place when the screen's
        // setup runs.
        AppConfig.mh_type = "1";
        NewGameDetailsActivity game = details(NewGameDetailsActivity.class, "cid", "101");
        assertEquals("剑影江湖福利号1", text(game, R.id.tv_name));
        assertEquals("剑影江湖", text(game, R.id.tv_game_name));
        assertEquals("免费领号", text(game, R.id.tv_pay));
        assertEquals("赠送30元游戏代金券福利", text(game, R.id.tv_porps));
        assertEquals("赠送2款道具福利", text(game, R.id.tv_gift_certificates));
        assertEquals(3, adapter(game, R.id.recyclerView_banner).getData().size());
        assertEquals(5, adapter(game, R.id.recyclerView_more).getData().size());

        row(game, R.id.recyclerView_banner, 2).performClick();
        // Tapping the banner row at adapter position 2 opens the preview with position 1.
        assertEquals(1, started(game, PreviewActivity.class).getIntExtra("position", -1));
        row(game, R.id.recyclerView_more, 0).performClick();
        assertEquals("102", started(game, NewGameDetailsActivity.class).getStringExtra("cid"));
        // The list is told to rebind before a row's text is read, so the row shows the current
        // data after the click above.
        adapter(game, R.id.recyclerView_more).notifyDataSetChanged();
        assertEquals("x星海征途福利号1", text(row(game, R.id.recyclerView_more, 0), R.id.tv_content));
        game.findViewById(R.id.ll_porps).performClick();
        assertEquals("101", started(game, GameCouponActivity.class).getStringExtra("cid"));
        // toKefu sends a logged-out user to the login screen; after logging in, the same page
        // opens the service screen without being rebuilt.
        game.toKefu(null);
        started(game, LoginActivity.class);
        LoginActivityTest.login("demo", "123456");
        game.toKefu(null);
        started(game, ServiceActivity.class);

        // A unid opens a single account on the same activity class, priced in points on the pay
        // button.
        NewGameDetailsActivity account = details(NewGameDetailsActivity.class, "unid", "5002", "cid", "101");
        assertEquals("剑影江湖成品号2", text(account, R.id.tv_name));
        assertEquals("400积分", text(account, R.id.tv_pay));
        // An account listed later shows its listing time, which the server gives in seconds.
        assertEquals(LISTED_5011, text(details(NewGameDetailsActivity.class, "unid", "5011"), R.id.tv_pay));
    }

    @Test
    public void collectsAndUncollectsTheGameOnceLoggedIn() {
        AppConfig.mh_type = "1";
        // While logged out, the collect button only opens the login screen.
        NewGameDetailsActivity loggedOut = details(NewGameDetailsActivity.class, "cid", "101");
        loggedOut.findViewById(R.id.tv_collection).performClick();
        started(loggedOut, LoginActivity.class);

        LoginActivityTest.login("renter", "112233");
        // A fresh page is opened after login, so the collect state comes from the server.
        NewGameDetailsActivity game = details(NewGameDetailsActivity.class, "cid", "101");
        assertEquals("收藏", text(game, R.id.tv_collection));
        game.findViewById(R.id.tv_collection).performClick();
        awaitToast("收藏成功");
        assertEquals("已收藏", text(game, R.id.tv_collection));

        // A new page still shows the game as collected, so the collection is stored on the server
        // and not only in the page.
        NewGameDetailsActivity again = details(NewGameDetailsActivity.class, "cid", "101");
        assertEquals("已收藏", text(again, R.id.tv_collection));
        again.findViewById(R.id.tv_collection).performClick();
        awaitToast("取消收藏成功");
        assertEquals("收藏", text(again, R.id.tv_collection));
        // After uncollecting, yet another fresh page reads the uncollected state back from the
        // server.
        assertEquals("收藏", text(details(NewGameDetailsActivity.class, "cid", "101"), R.id.tv_collection));
    }

    @Test
    public void getsAnAccountForPointsAndShowsItsLoginWithCopyButtons() throws Exception {
        AppConfig.mh_type = "1";
        AppConfig.status = "2";
        LoginActivityTest.login("renter", "112233");
        NewGameDetailsActivity account = details(NewGameDetailsActivity.class, "unid", "5002");
        account.findViewById(R.id.tv_pay).performClick();
        // The confirmation dialog's title holds the price, 400 points here.
        Dialog confirm = dialog(R.id.tv_title);
        assertEquals("400", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        confirm.findViewById(R.id.tv_confirm).performClick();

        Dialog success = dialog(R.id.tv_account_copy);
        assertEquals("acc5002", text(success.getWindow().getDecorView(), R.id.tv_account));
        assertEquals("pw5002", text(success.getWindow().getDecorView(), R.id.tv_password));
        success.findViewById(R.id.tv_password_copy).performClick();
        // The copy button puts the password on the system clipboard.
        ClipboardManager clip = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pw5002", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The points read straight from the server are 1600 after the 400-point claim, and the
        // account is now the newest held one.
        assertEquals(1600, user().get("integral").getAsInt());
        assertEquals("5002", heldAccount().get("unid").getAsString());
        MyUserNumActivity orders = Robolectric.buildActivity(MyUserNumActivity.class).setup().get();
        // The orders screen lists the one held account, and its copy button puts the game's
        // download link on the clipboard.
        await(() -> adapter(orders, R.id.recyclerView).getData().size() == 1);
        row(orders, R.id.recyclerView, 0).findViewById(R.id.tv_copy_url).performClick();
        assertEquals("https://download.example/101.apk", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refusesTooFewPointsAndAGoneStockWithTheirPops() {
        AppConfig.mh_type = "1";
        LoginActivityTest.login("demo", "123456");
        // This user's points do not cover the 400 asked, so the confirmation leads to the
        // too-few-points dialog, whose button opens the task screen.
        NewGameDetailsActivity finished = details(NewGameDetailsActivity.class, "unid", "5002");
        finished.findViewById(R.id.tv_pay).performClick();
        dialog(R.id.tv_title).findViewById(R.id.tv_confirm).performClick();
        Dialog tooFew = dialog(R.id.tv_toget_jf);
        assertEquals("积分余额不足，无法领取", text(tooFew.getWindow().getDecorView(), R.id.tv_tips));
        tooFew.findViewById(R.id.tv_toget_jf).performClick();
        started(finished, NewTaskActivity.class);

        LoginActivityTest.login("renter", "112233");
        NewGameDetailsActivity welfare = details(NewGameDetailsActivity.class, "unid", "5003");
        for (int i = 1; i <= 3; i++) {
            // Each claim is awaited by counting shown dialogs, because getLatestDialog would still
            // return the previous success dialog.
            int shown = ShadowDialog.getShownDialogs().size();
            welfare.findViewById(R.id.tv_pay).performClick();
            await(() -> ShadowDialog.getShownDialogs().size() > shown);
            assertEquals("acc5003", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_account));
        }
        // A fourth claim on this account gets the sold-out title instead of credentials.
        welfare.findViewById(R.id.tv_pay).performClick();
        await(() -> "账号已领完".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title)));
    }

    @Test
    public void receivesVouchersAndCardsOntoTheUsersAccounts() throws Exception {
        AppConfig.mh_type = "1";
        LoginActivityTest.login("renter", "112233");
        // Claiming two accounts through the API gives the user two accounts, which become the two
        // choices in the account picker.
        post("usernumget", "unid", "5001");
        post("usernumget", "unid", "5003");

        GameCouponActivity coupons = open(GameCouponActivity.class, "cid", "101", "type", "3");
        await(() -> adapter(coupons, R.id.recyclerView).getData().size() == 2);
        // The voucher's state button opens a picker listing the user's accounts, and choosing one
        // claims the voucher onto it.
        row(coupons, R.id.recyclerView, 0).findViewById(R.id.tv_state).performClick();
        ViewGroup accounts = dialog(R.id.lin_accounts).findViewById(R.id.lin_accounts);
        assertEquals(2, accounts.getChildCount());
        accounts.getChildAt(0).performClick();
        awaitToast("领取成功");
        // The claimed state is written one character per line.
        assertEquals("已\n领\n取", text(row(coupons, R.id.recyclerView, 0), R.id.tv_state));

        FreeCouponActivity free = open(FreeCouponActivity.class);
        await(() -> adapter(free, R.id.recyclerView).getData().size() == 3);
        // The free voucher list shows its first entry already claimed after the claim above.
        assertEquals("已领取", text(row(free, R.id.recyclerView, 0), R.id.tv_state));
        row(free, R.id.recyclerView, 1).findViewById(R.id.tv_state).performClick();
        dialog(R.id.lin_accounts).<ViewGroup>findViewById(R.id.lin_accounts).getChildAt(1).performClick();
        await(() -> "已领取".equals(text(row(free, R.id.recyclerView, 1), R.id.tv_state)));
        // The server counts two vouchers after the two claims.
        assertEquals(2, user().get("couponcount").getAsInt());

        CardCencerActivity cards = open(CardCencerActivity.class);
        await(() -> adapter(cards, R.id.recyclerView).getData().size() == 3);
        row(cards, R.id.recyclerView, 0).performClick();
        // A card row opens the details screen in coupon mode, marked by the type extra.
        Intent couponMode = started(cards, NewGameDetailsActivity.class);
        assertEquals("coupon", couponMode.getStringExtra("type"));
        NewGameDetailsActivity game = Robolectric.buildActivity(NewGameDetailsActivity.class, couponMode).setup().get();
        // The card list view exists only after the reply, so the wait checks for the view before
        // reading its adapter.
        await(() -> game.findViewById(R.id.recyclerView_conpon) != null && adapter(game, R.id.recyclerView_conpon).getData().size() == 2);
        row(game, R.id.recyclerView_conpon, 0).performClick();
        Dialog card = dialog(R.id.tv_card);
        assertEquals("JYJH-N001", text(card.getWindow().getDecorView(), R.id.tv_card));
        assertEquals("有效期：2027-12-31", text(card.getWindow().getDecorView(), R.id.tv_time));
    }

    @Test
    public void refusesASecondReceiveAndCardsWithoutABoundMobile() {
        AppConfig.mh_type = "1";
        LoginActivityTest.login("renter", "112233");
        NewGameDetailsActivity getter = details(NewGameDetailsActivity.class, "unid", "5001");
        getter.findViewById(R.id.tv_pay).performClick();
        // Claiming an account gives the user one to pick; the success dialog is dismissed so it is
        // not left showing.
        dialog(R.id.tv_account_copy).dismiss();

        GameCouponActivity first = open(GameCouponActivity.class, "cid", "101", "type", "3");
        // Both pages load before any claim, so the second still offers the voucher after the first
        // page claims it, and only the server's refusal stops the repeat.
        GameCouponActivity stale = open(GameCouponActivity.class, "cid", "101", "type", "3");
        await(() -> adapter(first, R.id.recyclerView).getData().size() == 2 && adapter(stale, R.id.recyclerView).getData().size() == 2);
        row(first, R.id.recyclerView, 1).findViewById(R.id.tv_state).performClick();
        dialog(R.id.lin_accounts).<ViewGroup>findViewById(R.id.lin_accounts).getChildAt(0).performClick();
        awaitToast("领取成功");
        row(stale, R.id.recyclerView, 1).findViewById(R.id.tv_state).performClick();
        dialog(R.id.lin_accounts).<ViewGroup>findViewById(R.id.lin_accounts).getChildAt(0).performClick();
        awaitToast("您已领取过该代金券");

        NewGameDetailsActivity game = open(NewGameDetailsActivity.class, "cid", "101", "type", "coupon");
        await(() -> game.findViewById(R.id.recyclerView_conpon) != null && adapter(game, R.id.recyclerView_conpon).getData().size() == 2);
        row(game, R.id.recyclerView_conpon, 1).performClick();
        assertEquals("JYJH-V001", text(dialog(R.id.tv_card).getWindow().getDecorView(), R.id.tv_card));
        // Tapping the same card again gets the server's already-claimed toast instead of the card
        // dialog.
        row(game, R.id.recyclerView_conpon, 1).performClick();
        awaitToast("您已领取过该道具");

        // The server was restarted for this test, so this user has no mobile bound, and the card
        // claim asks for one.
        LoginActivityTest.login("player2", "654321");
        NewGameDetailsActivity noMobile = open(NewGameDetailsActivity.class, "cid", "101", "type", "coupon");
        await(() -> noMobile.findViewById(R.id.recyclerView_conpon) != null && adapter(noMobile, R.id.recyclerView_conpon).getData().size() == 2);
        row(noMobile, R.id.recyclerView_conpon, 0).performClick();
        // This prompt is found in the activity's own window, not in a Dialog, so it is searched
        // from the decor view.
        await(() -> noMobile.getWindow().getDecorView().findViewById(R.id.tv_pop_content) != null);
        assertEquals("为了您的账号安全，请先绑定手机号", text(noMobile, R.id.tv_pop_content));
        noMobile.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        started(noMobile, BindPhoneActivity.class);
    }

    @Test
    public void rentsAnAccountPaidFromTheBalanceAndShowsTheResult() throws Exception {
        LoginActivityTest.login("renter", "112233");
        // The controller is kept so the page can be paused and resumed after paying.
        ActivityController<NewGameDetailsActivity2> controller = Robolectric.buildActivity(NewGameDetailsActivity2.class,
                intent(NewGameDetailsActivity2.class, "unid", "5002")).setup();
        NewGameDetailsActivity2 page = controller.get();
        await(() -> text(page, R.id.tv_gift_certificates).startsWith("赠送"));
        assertEquals("立即租号", text(page, R.id.tv_pay));
        page.findViewById(R.id.tv_pay).performClick();
        Intent orderIntent = started(page, BuyOrderActivity1.class);

        BuyOrderActivity1 order = Robolectric.buildActivity(BuyOrderActivity1.class, orderIntent).setup().get();
        assertEquals("240.0元", text(order, R.id.tv_price));
        // Switching to hourly rent and tapping up once turns the 240.0元 price into 48.0元.
        order.findViewById(R.id.ll_hour).performClick();
        order.findViewById(R.id.iv_up).performClick();
        assertEquals("48.0元", text(order, R.id.tv_actual_price));
        order.findViewById(R.id.tv_pay).performClick();
        // Paying before ticking the agreement is refused at once with a toast.
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.tv_agreement).performClick();
        order.findViewById(R.id.tv_pay).performClick();

        Intent result = started(order, PayResultActivity.class);
        assertEquals("101", result.getStringExtra("cid"));
        PayResultActivity resultPage = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        await(() -> "支付成功".equals(text(resultPage, R.id.tv_state)));
        // The balance drops from the 50.00 this user starts with to 2.00, the 48.00 paid, and the
        // held account records two hours.
        assertEquals("2.00", user().get("pingtaibi").getAsString());
        JsonObject held = heldAccount();
        assertEquals("acc5002", held.get("username").getAsString());
        assertEquals("2", held.get("hire_hour").getAsString());

        // Pausing and resuming the details page makes it show a dialog whose confirm opens the
        // rented-accounts screen.
        controller.pause().resume();
        dialog(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        started(page, MyUserNumActivity2.class);
    }

    @Test
    public void rentsThroughAlipayWechatAndTheWebPageStayUnpaid() throws Exception {
        LoginActivityTest.login("renter", "112233");
        NewGameDetailsActivity2 page = details(NewGameDetailsActivity2.class, "unid", "5002");
        page.findViewById(R.id.tv_pay).performClick();
        Intent orderIntent = started(page, BuyOrderActivity1.class);

        BuyOrderActivity1 alipay = Robolectric.buildActivity(BuyOrderActivity1.class, orderIntent).setup().get();
        alipay.findViewById(R.id.tv_agreement).performClick();
        alipay.findViewById(R.id.tv_pay).performClick();
        // Alipay answers unpaid here, so the order is created with status 0 and no result page
        // opens; the sleep and idle give any late start time to show up.
        await(() -> latestOrder("101") != null);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, latestOrder("101").get("status").getAsInt());
        // Without hourly rent the order total is the full 240.00.
        assertEquals("240.00", latestOrder("101").get("total").getAsString());

        // WeChat, set up as the consent at the first start does, reports its app missing.
        String alipayOrder = latestOrder("101").get("order_id").getAsString();
        TencentHelp.init(RuntimeEnvironment.getApplication());
        BuyOrderActivity1 wechat = Robolectric.buildActivity(BuyOrderActivity1.class, orderIntent).setup().get();
        wechat.findViewById(R.id.lin_wechat_pay).performClick();
        wechat.findViewById(R.id.tv_agreement).performClick();
        wechat.findViewById(R.id.tv_pay).performClick();
        // A new order id shows the WeChat attempt created its own order, which also stays unpaid.
        await(() -> !alipayOrder.equals(latestOrder("101").get("order_id").getAsString()));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, latestOrder("101").get("status").getAsInt());

        // Neither attempt paid, so the balance is still 50.00.
        assertEquals("50.00", user().get("pingtaibi").getAsString());

        NewGameDetailsActivity2 webPaid = details(NewGameDetailsActivity2.class, "unid", "5005");
        webPaid.findViewById(R.id.tv_pay).performClick();
        BuyOrderActivity1 web = Robolectric.buildActivity(BuyOrderActivity1.class, started(webPaid, BuyOrderActivity1.class)).setup().get();
        web.findViewById(R.id.tv_agreement).performClick();
        web.findViewById(R.id.tv_pay).performClick();
        // This account's order screen finishes and hands payment to the web page, whose URL points
        // at the server's pay page with the order id.
        await(web::isFinishing);
        Intent payPage = started(web, H5PayActivity.class);
        assertTrue(payPage.getStringExtra("url").startsWith(
                RuntimeEnvironment.getApplication().getString(R.string.base_url) + "h5/pay.html?order_id="));
        assertEquals(0, latestOrder("103").get("status").getAsInt());

        // An account for sale, from its game's accounts list, goes to the order page to be bought.
        AppConfig.mh_type = "1";
        NewGameAccountActivity accounts = open(NewGameAccountActivity.class, "gameid", "106");
        await(() -> adapter(accounts, R.id.recyclerView).getData().size() == 3);
        row(accounts, R.id.recyclerView, 0).performClick();
        NewGameDetailsActivity forSale = Robolectric.buildActivity(NewGameDetailsActivity.class,
                started(accounts, NewGameDetailsActivity.class)).setup().get();
        // The label turning to the buy text shows the account is for sale.
        await(() -> "立即购买".equals(text(forSale, R.id.tv_pay)));
        assertEquals("萌宠乐园出售号4", text(forSale, R.id.tv_name));
        forSale.findViewById(R.id.tv_pay).performClick();
        BuyOrderActivity1 buy = Robolectric.buildActivity(BuyOrderActivity1.class, started(forSale, BuyOrderActivity1.class)).setup().get();
        buy.findViewById(R.id.tv_agreement).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        await(() -> latestOrder("106") != null);
        assertEquals(0, latestOrder("106").get("status").getAsInt());
    }

    @Test
    public void rechargesWithAPointsDealFromTheBalanceAndLeavesAlipayUnpaid() throws Exception {
        LoginActivityTest.login("renter", "112233");
        VerifyAccountBean account = new VerifyAccountBean();
        account.setCid("101");
        account.setPlat_username("acc5001");
        account.setGamename("剑影江湖");
        account.setN_pay_discount("4");
        // The account to recharge is passed in as the data extra, built by hand instead of coming
        // from an account check.
        Intent intent = intent(RechargeActivity.class).putExtra("data", account);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        assertEquals("余额支付（￥50.00）", text(recharge, R.id.tv_wallet));
        // The fourth amount row fills in 100, and with this account's discount the amount to pay
        // shows 40.0元.
        row(recharge, R.id.recyclerView, 3).performClick();
        assertEquals("100", ((EditText) recharge.findViewById(R.id.et_amount)).getText().toString());
        assertEquals("40.0元", text(recharge, R.id.tv_money));

        recharge.findViewById(R.id.tv_selecte_integal).performClick();
        Dialog deals = dialog(R.id.selecte_recycler);
        RecyclerView selectable = deals.findViewById(R.id.selecte_recycler);
        assertEquals(4, selectable.getAdapter().getItemCount());
        // The fourth points deal takes 10.0元 off, which brings the 40.0元 to pay down to 36.0元.
        row(selectable, 3).performClick();
        deals.findViewById(R.id.tv_confirm).performClick();
        assertEquals("可抵扣10.0元", text(recharge, R.id.tv_selecte_integal));
        assertEquals("36.0元", text(recharge, R.id.tv_money));

        type(recharge, R.id.et_password, "pw5001");
        type(recharge, R.id.et_qufu, "一区");
        type(recharge, R.id.et_juese, "剑客");
        recharge.findViewById(R.id.lin_wallet_pay).performClick();
        recharge.findViewById(R.id.tv_pay).performClick();
        awaitToast("支付成功");
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, started(recharge, PayResultActivity.class)).setup().get();
        await(() -> "支付成功".equals(text(result, R.id.tv_state)));
        // Paying 36.00 from the 50.00 balance leaves 14.00, and the deal uses all of the user's
        // points.
        assertEquals("14.00", user().get("pingtaibi").getAsString());
        assertEquals(0, user().get("integral").getAsInt());

        // Picking another amount clears the chosen points deal.
        row(recharge, R.id.recyclerView, 2).performClick();
        assertEquals("选择积分抵扣", text(recharge, R.id.tv_selecte_integal));
        recharge.findViewById(R.id.lin_ali_pay).performClick();
        recharge.findViewById(R.id.tv_pay).performClick();
        // The wait ends on the newest order being unpaid, which the Alipay order is; the balance
        // stays at 14.00.
        await(() -> latestOrder("101").get("status").getAsInt() == 0);
        // Alipay answers unpaid, so no result page opens.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("14.00", user().get("pingtaibi").getAsString());
    }

    @Test
    public void detailsWithoutGameInfoOrMoreAccountsStillShowAndOpenTheIntroduction() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameDetailsBean bare = new GameDetailsBean();
        LinearLayout[] pages = {new LinearLayout(host), new LinearLayout(host), new LinearLayout(host)};
        // Each helper fills its page from an empty bean and a null argument, and each page must
        // still get views.
        new NewGameDetailsHelp().setView(pages[0], host, bare, null, "101", "", "");
        new NewGameDetailsHelp1().setView(pages[1], host, bare, null, "101", "", "");
        new NewGameDetailsHelp2().setView(pages[2], host, bare, null, "101", "", "");
        for (LinearLayout page : pages) assertTrue(page.getChildCount() > 0);
        // The introduction view opens a dialog even with no game info.
        pages[0].findViewById(R.id.tv_game_content).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
