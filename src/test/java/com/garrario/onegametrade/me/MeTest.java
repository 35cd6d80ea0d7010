/*
 * Robolectric tests of the me tab and the account screens behind it, run against the stub server
 * of ServerRule with logins done by LoginActivityTest.login. The helpers host the tab, read view
 * text, fire a pull to refresh through the refresh layout's stored listener, lay out a list so
 * that its rows exist, and wait for an adapter to reach an exact row count. List tests follow a
 * fixed pattern: the first page has four rows, a load more adds one, and a refresh returns to the
 * first page. The stored user centre and AppConfig fields are shared state, so tests clear or set
 * them before relying on them.
 */
package com.garrario.onegametrade.me;

import static com.garrario.onegametrade.ServerRule.await;
import static com.garrario.onegametrade.login.LoginActivityTest.login;
import static com.garrario.onegametrade.login.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.ServerRule;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.cancellation.CancellationOneActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.activity.MessageActivity;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.activity.BindPhoneActivity;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.me.activity.ChangePassActivity;
import com.garrario.onegametrade.me.activity.ChangePhoneActivity;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.me.activity.MyCouponActivity;
import com.garrario.onegametrade.me.activity.MyUserNumActivity;
import com.garrario.onegametrade.me.activity.NewMyCollcetionActivity;
import com.garrario.onegametrade.me.activity.PrivacySecurityActivity;
import com.garrario.onegametrade.me.activity.UserCenterActivity;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.mivilix.onegametrade.me.activity.MyUserNumActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The me tab in a plain host screen. */
    private static AppCompatActivity meTab() {
        // A plain AppCompatActivity hosts NewMineFragment1; commitNow means the fragment's views
        // exist by the time the method returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewMineFragment1()).commitNow();
        return host;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pullToRefresh(Activity activity, int id) {
        try {
            // SwipeRefreshLayout has no public way to fire its listener, so the private field is
            // read and called directly, just as a pull gesture would end.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(activity.findViewById(id))).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Turning the reflection failure into an AssertionError makes the test fail rather
            // than forcing a checked exception on every caller.
            throw new AssertionError(e);
        }
    }

    /** The list's row at an adapter position, laid out. */
    private static View row(Activity activity, int position) {
        // Without a measure and a layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; the 4000 px height lets several rows bind
        // at once.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter(Activity activity) {
        return (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static void awaitRows(Activity activity, int count) {
        // Waits until the adapter exists and holds exactly count rows, so a smaller or larger
        // count keeps the wait going.
        await(() -> adapter(activity) != null && adapter(activity).getData().size() == count);
    }

    private static void loadMore(Activity activity) {
        // Triggers the adapter's load more step directly, without scrolling to the end.
        adapter(activity).getLoadMoreModule().loadMoreToLoading();
    }

    /**
     * Reads the first item of the primary clip, the text the copy buttons place there.
     */
    private static String clip(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Pops the next started activity, so repeated calls walk through the started screens in order.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Dialog awaitDialog() {
        // Waits for a dialog that is showing, not just the latest one, since a dismissed dialog
        // can still be the latest.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void meTabShowsTheUserRefreshesFromTheServerAndLogsOut() {
        // Logging in stores the user centre, so the tab fills its rows from storage without
        // waiting.
        login("demo", "123456");
        Activity tab = meTab();
        assertEquals("demo", shown(tab, R.id.tv_username));
        assertEquals("余额：100", shown(tab, R.id.tv_integral));
        assertEquals("2张", shown(tab, R.id.tv_vouchers));
        assertEquals("未实名", shown(tab, R.id.tv_real_name));
        assertEquals("138*****000", shown(tab, R.id.tv_bind_phone));
        assertEquals("修改", shown(tab, R.id.tv_password));

        // With no stored user centre the balance row starts out empty until the refresh reply
        // arrives.
        MMkvUtils.saveUserCenter(null);
        Activity blank = meTab();
        assertEquals("", shown(blank, R.id.tv_integral));
        pullToRefresh(blank, R.id.refreshLayout);
        await(() -> "余额：100".equals(shown(blank, R.id.tv_integral)));
        assertEquals("2张", shown(blank, R.id.tv_vouchers));
        assertNotNull(MMkvUtils.getUserCenter());

        // Logging out resets the tab to its logged-out state and hides the logout row.
        tab.findViewById(R.id.tv_login_out).performClick();
        assertFalse(MMkvUtils.isLogin());
        assertEquals("请点击登录/注册", shown(tab, R.id.tv_username));
        assertEquals("", shown(tab, R.id.tv_integral));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_login_out).getVisibility());
        tab.findViewById(R.id.ll_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(tab));
        // A refresh while logged out sends no request; it shows a toast asking the user to log in.
        pullToRefresh(tab, R.id.refreshLayout);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meTabChecksTheVersionStoresTheSwitchClearsTheCacheAndShowsTheFiling() {
        Activity tab = meTab();
        assertEquals("APP备案码:ICP备00000000号-1A", shown(tab, R.id.tv_app_filing));
        assertEquals("1.0.0", shown(tab, R.id.tv_about));

        // Each click flips the defOff flag in MMKV: false to true, then back to false.
        tab.findViewById(R.id.onOffView).performClick();
        assertTrue(MMkvUtils.decodeBool("defOff"));
        tab.findViewById(R.id.onOffView).performClick();
        assertFalse(MMkvUtils.decodeBool("defOff"));

        // Checking the version against the stub server opens an update dialog whose positive
        // button reads as an update.
        tab.findViewById(R.id.rl_about).performClick();
        AlertDialog update = (AlertDialog) awaitDialog();
        assertEquals("立即更新", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        update.dismiss();

        // Confirming the cache clear shows its toast only after the pending main-thread work runs.
        tab.findViewById(R.id.rl_clear).performClick();
        ((AlertDialog) awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutEveryGatedOpenerOpensTheLoginScreen() {
        Activity tab = meTab();
        // Logged out, the nine openers and the two clicks each start the login screen, 9 + 2 = 11,
        // which the loop pops one by one.
        MyUserNumActivity.Companion.toActivity(tab);
        MyUserNumActivity2.Companion.toActivity(tab);
        MyCardActivity.Companion.toActivity(tab);
        MyCouponActivity.Companion.toActivity(tab);
        NewMyCollcetionActivity.Companion.toActivity(tab);
        CertificationActivity.Companion.toActivity(tab);
        ChangePhoneActivity.Companion.toActivity(tab);
        ChangePassActivity.Companion.toActivity(tab);
        MessageActivity.Companion.toActivity(tab);
        tab.findViewById(R.id.iv_user_icon).performClick();
        tab.findViewById(R.id.rl_password).performClick();
        for (int i = 0; i < 11; i++) {
            assertEquals(LoginActivity.class.getName(), next(tab));
        }
    }

    @Test
    public void ordersListPagesCopyAndOpenTheDownloadLinkAndTheGame() {
        // The static AppConfig values are set here because other tests may have changed them.
        AppConfig.status = "2";
        AppConfig.mh_type = "1";
        login("demo", "123456");
        MyUserNumActivity orders = Robolectric.buildActivity(MyUserNumActivity.class).setup().get();
        awaitRows(orders, 4);
        // The first page gives 4 rows and load more adds the 5th; the refresh below goes back to
        // 4.
        loadMore(orders);
        awaitRows(orders, 5);
        row(orders, 0).findViewById(R.id.tv_copy_account).performClick();
        assertEquals("acc5007", clip(orders));
        row(orders, 0).findViewById(R.id.tv_copy_pass).performClick();
        assertEquals("pw5007", clip(orders));
        row(orders, 0).findViewById(R.id.tv_copy_url).performClick();
        assertEquals("https://download.example/104.apk", clip(orders));
        // Row 3 has no download URL, so the copy button shows a toast instead of copying.
        row(orders, 3).findViewById(R.id.tv_copy_url).performClick();
        assertEquals("此游戏暂无下载地址", ShadowToast.getTextOfLatestToast());
        pullToRefresh(orders, R.id.refreshLayout);
        awaitRows(orders, 4);

        MyUserNumActivity2 rented = Robolectric.buildActivity(MyUserNumActivity2.class).setup().get();
        awaitRows(rented, 4);
        View first = row(rented, 1); // position 0 is the download tips header
        assertEquals("幻境冒险", ((TextView) first.findViewById(R.id.tv_gamename)).getText().toString());
        // In the rented list the download button opens a browser on the URL rather than copying
        // it.
        first.findViewById(R.id.tv_copy_url).performClick();
        Intent browser = shadowOf(rented).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://download.example/104.apk", browser.getDataString());
        // Tapping the icon opens the game's details, with the game id in the cid extra.
        first.findViewById(R.id.iv_gameicon).performClick();
        Intent game = shadowOf(rented).getNextStartedActivity();
        assertEquals(NewGameDetailsActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("104", game.getStringExtra("cid"));
        View rent = row(rented, 3);
        assertEquals("价格：12.50元", ((TextView) rent.findViewById(R.id.tv_hire_price)).getText().toString());
        assertTrue(((TextView) rent.findViewById(R.id.tv_time)).getText().toString().startsWith("2025-12-"));

        // Recreated, as on a rotation, both lists load again.
        awaitRows(Robolectric.buildActivity(MyUserNumActivity2.class).setup().recreate().get(), 4);
        awaitRows(Robolectric.buildActivity(MyUserNumActivity.class).setup().recreate().get(), 4);
    }

    @Test
    public void propsListPagesAndCopiesACard() {
        login("demo", "123456");
        MyCardActivity props = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // Rows show the card name and code together, while the copy button copies only the code.
        awaitRows(props, 4);
        assertEquals("【新手礼包】 SGZJ-NEW-0005",
                ((TextView) row(props, 0).findViewById(R.id.tv_cdk)).getText().toString());
        row(props, 0).findViewById(R.id.tv_copy).performClick();
        assertEquals("SGZJ-NEW-0005", clip(props));
        loadMore(props);
        awaitRows(props, 5);
        pullToRefresh(props, R.id.refreshLayout);
        awaitRows(props, 4);
    }

    @Test
    public void couponsListTheUsableCouponsOfTheUser() {
        login("demo", "123456");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        awaitRows(coupons, 2);
        View first = row(coupons, 0);
        assertEquals("30元代金券", ((TextView) first.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("[安卓官服]acc5007", ((TextView) first.findViewById(R.id.tv_platname)).getText().toString());
        // Clicking the coupon's state opens the game it belongs to, and that path depends on
        // mh_type.
        AppConfig.mh_type = "1";
        first.findViewById(R.id.tv_state).performClick();
        assertEquals("104", shadowOf(coupons).getNextStartedActivity().getStringExtra("cid"));
    }

    @Test
    public void collectionsPageOpenAndUncollectOnTheServer() {
        AppConfig.mh_type = "1";
        login("demo", "123456");
        NewMyCollcetionActivity mine = Robolectric.buildActivity(NewMyCollcetionActivity.class).setup().get();
        awaitRows(mine, 4);
        loadMore(mine);
        awaitRows(mine, 5);
        // Row 0 opens its game by cid and row 1 opens by unid, so the two rows lead to details by
        // different keys.
        row(mine, 0).performClick();
        assertEquals("104", shadowOf(mine).getNextStartedActivity().getStringExtra("cid"));
        row(mine, 1).performClick();
        assertEquals("5005", shadowOf(mine).getNextStartedActivity().getStringExtra("unid"));

        // A long press asks for confirmation; the confirm view is found through the activity's
        // decor view, and the uncollect takes the list from 5 rows to 4.
        row(mine, 1).performLongClick();
        mine.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, adapter(mine).getData().size());

        // The props tab holds one collected card, which opens details with type set to coupon.
        mine.findViewById(R.id.tv_props).performClick();
        awaitRows(mine, 1);
        row(mine, 0).performClick();
        Intent card = shadowOf(mine).getNextStartedActivity();
        assertEquals("coupon", card.getStringExtra("type"));
        row(mine, 0).performLongClick();
        mine.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        await(() -> adapter(mine).getData().isEmpty());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // After the uncollect, the card's details show the collect button in its uncollected text.
        NewGameDetailsActivity props = Robolectric.buildActivity(NewGameDetailsActivity.class, card).setup().get();
        await(() -> "我的道具".equals(shown(props, R.id.tv_pay)));
        assertEquals("收藏", shown(props, R.id.tv_collection));

        NewMyCollcetionActivity again = Robolectric.buildActivity(NewMyCollcetionActivity.class).setup().get();
        awaitRows(again, 4);
        loadMore(again);
        // Four collections are left on the server, so load more finishes with nothing added and
        // the count stays 4.
        await(() -> !adapter(again).getLoadMoreModule().isLoading());
        assertEquals(4, adapter(again).getData().size());
    }

    @Test
    public void privacyOpensTheAgreementsTheSettingsAndTheCancellation() {
        login("demo", "123456");
        PrivacySecurityActivity privacy = Robolectric.buildActivity(PrivacySecurityActivity.class).setup().get();
        privacy.findViewById(R.id.tv_user).performClick();
        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("h5/registration.html"));
        privacy.findViewById(R.id.tv_private).performClick();
        assertTrue(shadowOf(privacy).getNextStartedActivity().getStringExtra("url").endsWith("h5/privacy.html"));
        privacy.findViewById(R.id.tv_permission).performClick();
        Intent settings = shadowOf(privacy).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.garrario.onegametrade", settings.getDataString());

        privacy.findViewById(R.id.tv_cancellation).performClick();
        // The cancellation screen is started for a result, and an OK result finishes the privacy
        // screen.
        ShadowActivity.IntentForResult cancel = shadowOf(privacy).getNextStartedActivityForResult();
        assertEquals(CancellationOneActivity.class.getName(), cancel.intent.getComponent().getClassName());
        shadowOf(privacy).receiveResult(cancel.intent, Activity.RESULT_OK, null);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void profileRefreshesOnLoginOpensItsScreensAndLogsOut() {
        login("demo", "123456");
        // With the stored centre cleared, only the refresh caused by the login event below can
        // fill in the mobile.
        MMkvUtils.saveUserCenter(null);
        UserCenterActivity profile = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Posting a login event on the bus makes the profile reload from the server and show its
        // logout row.
        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
        await(() -> profile.findViewById(R.id.tv_logout).getVisibility() == View.VISIBLE);
        assertEquals("13800000000", MMkvUtils.getUserCenter().mobile);

        profile.findViewById(R.id.tv_certification).performClick();
        assertEquals(CertificationActivity.class.getName(), next(profile));
        profile.findViewById(R.id.tv_changeNumber).performClick();
        assertEquals(ChangePhoneActivity.class.getName(), next(profile));
        profile.findViewById(R.id.tv_changePass).performClick();
        assertEquals(ChangePassActivity.class.getName(), next(profile));
        profile.findViewById(R.id.tv_zx).performClick();
        assertEquals(CancellationOneActivity.class.getName(),
                shadowOf(profile).getNextStartedActivityForResult().intent.getComponent().getClassName());
        profile.findViewById(R.id.tv_logout).performClick();
        assertFalse(MMkvUtils.isLogin());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void withoutAMobileThePasswordRowsAskToBindOne() {
        // player2 has no mobile, so every password entry point shows a confirm and then the bind
        // phone screen.
        login("player2", "654321");
        Activity tab = meTab();
        assertEquals("未绑定", shown(tab, R.id.tv_bind_phone));
        tab.findViewById(R.id.rl_password).performClick();
        // The confirm view sits in the activity's window, so it is looked up from the decor view.
        tab.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(BindPhoneActivity.class.getName(), next(tab));
        // Before a user centre is stored, the row asks the same.
        MMkvUtils.saveUserCenter(null);
        Activity blank = meTab();
        blank.findViewById(R.id.rl_password).performClick();
        blank.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(BindPhoneActivity.class.getName(), next(blank));

        UserCenterActivity profile = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        profile.findViewById(R.id.tv_changePass).performClick();
        profile.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(BindPhoneActivity.class.getName(), next(profile));
    }

    @Test
    public void changesTheMobileAndThePasswordWithCodesAndRefusesWrongOnes() {
        login("demo", "123456");
        Activity tab = meTab();
        ChangePhoneActivity phone = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        assertEquals("当前绑定：138*****000", shown(phone, R.id.tv_phone));
        // Asking for a code for the number already bound gives an error toast from the server.
        text(phone, R.id.et_phone, "13800000000");
        phone.findViewById(R.id.tv_get_code).performClick();
        await(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        text(phone, R.id.et_phone, "13700000001");
        phone.findViewById(R.id.tv_get_code).performClick();
        // codeFor reads the code the stub server issued for that number, so the test can enter the
        // right one.
        await(() -> rule.server.codeFor("13700000001") != null);
        phone.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        text(phone, R.id.et_code, "000000");
        phone.findViewById(R.id.tv_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With the correct code the screen finishes and the tab shows the new number masked.
        text(phone, R.id.et_code, rule.server.codeFor("13700000001"));
        phone.findViewById(R.id.tv_submit).performClick();
        await(phone::isFinishing);
        assertEquals("137*****001", shown(tab, R.id.tv_bind_phone));

        ChangePassActivity pass = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        // The password code goes to the newly bound number, which shows that the mobile change was
        // stored.
        pass.findViewById(R.id.tv_get_code).performClick();
        await(() -> rule.server.codeFor("13700000001") != null && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        text(pass, R.id.et_code, rule.server.codeFor("13700000001"));
        pass.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        text(pass, R.id.et_pass, "newpass1");
        // Picks a code that differs from the issued one, so the wrong-code path runs whatever the
        // server chose.
        text(pass, R.id.et_code, "000000".equals(rule.server.codeFor("13700000001")) ? "111111" : "000000");
        pass.findViewById(R.id.tv_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        text(pass, R.id.et_code, rule.server.codeFor("13700000001"));
        pass.findViewById(R.id.tv_submit).performClick();
        await(pass::isFinishing);
        // Clearing the stored user info makes the next login actually check the new password.
        MMkvUtils.saveUserInfo(null);
        assertTrue(login("demo", "newpass1").isFinishing());
    }

    @Test
    public void certifiesTheRealNameAndListsTheMessages() {
        login("demo", "123456");
        Activity tab = meTab();
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        cert.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        text(cert, R.id.et_name, "张小明");
        // A 17-character id is refused; the 18-character one ending in X is accepted.
        text(cert, R.id.et_idcard, "11010119900101123");
        cert.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        text(cert, R.id.et_idcard, "11010119900101123X");
        cert.findViewById(R.id.tv_submit).performClick();
        await(cert::isFinishing);
        assertEquals("实名信息：张**", shown(tab, R.id.tv_real_name));
        assertEquals("11010119900101123X", MMkvUtils.getUserCenter().cert_info.idcard);

        // The message list gives 2 rows, and the first is checked by its title.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        awaitRows(messages, 2);
        assertEquals("订单提醒", ((TextView) row(messages, 0).findViewById(R.id.tv_title)).getText().toString());
    }
}
