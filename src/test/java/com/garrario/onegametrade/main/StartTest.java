/*
 * Robolectric tests of the first start: the splash's consent dialog, the init replies that choose
 * between the main screen and a web page, and the main screen's tabs, coupon popup and back
 * handling. Each test runs against the stub server held by ServerRule, and serve restarts that
 * server on an edited copy of its seed. The helpers are used in a fixed order: openMain stores
 * consent, lets the splash start the main screen, and builds that screen from the captured intent.
 * Consent, the stored init and the coupon date live in MMKV, and the init values land in static
 * AppConfig fields, so several tests restore what they change.
 */
package com.garrario.onegametrade.main;

import static com.garrario.onegametrade.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.ServerRule;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.coupon.NewCouponCenterActivity;
import com.garrario.onegametrade.coupon.NewCouponCenterFragment1;
import com.garrario.onegametrade.discount.fragment.DiscountCenterFragment;
import com.garrario.onegametrade.game.GameListFragment1;
import com.garrario.onegametrade.home.NewHomeFragment1;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.login.LoginActivityTest;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.NewMineFragment1;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.TimeUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * rule.server is replaced by serve and by the init test, so the rule is left holding whichever
     * server is running at the end.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Gives serve its seed copy and the screenshot test its output directory, both deleted after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The next screen the activity started, once its replies have come in. */
    private static Intent awaitStarted(Activity activity) {
        // Peeks rather than pops so that the wait leaves the intent in place; the next line takes
        // it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The latest dialog counts as the consent dialog only if it is showing and has the confirm
     * button.
     */
    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_confirm));
        return dialog;
    }

    /** Starts the app past the consent dialog and opens the main screen it asks for. */
    private static ActivityController<MainActivity> openMain() {
        // With consent already stored, the splash skips its dialog and goes straight to the init
        // requests.
        MMkvUtils.encode("isAgreeAgreement", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** Restarts the server on a copy of its seed with the given change. */
    private void serve(java.util.function.Consumer<JsonObject> change) throws java.io.IOException {
        // The seed is read from the working directory, so the tests must run from the module root.
        JsonObject data = JsonParser.parseString(
                Files.readString(Path.of("stubs/server/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        // TemporaryFolder refuses to create a file that already exists, so serve can be called
        // only once per test.
        File file = folder.newFile("data.json");
        Files.writeString(file.toPath(), data.toString(), StandardCharsets.UTF_8);
        // The new server takes the port from the app's base URL, so the app's requests still reach
        // it.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        rule.server.stop();
        // The property tells StubServer.start which data file to load; clearing it in finally
        // means any later start uses the default seed again, even if this start throws.
        System.setProperty("stubserver.data", file.getPath());
        try {
            rule.server = StubServer.start(port);
        } finally {
            System.clearProperty("stubserver.data");
        }
    }

    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frl_content && !f.isHidden()) {
                // Fails if two visible fragments share the content container; with none visible
                // the method returns null.
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void firstStartAsksForConsentInitialisesAndOpensTheMainScreenOnce() {
        // The first splash is refused, so its dialog is cancelled and no consent is stored.
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = consentDialog();
        TextView content = dialog.findViewById(R.id.content);
        // The dialog text holds exactly two links, in the order registration then privacy; each
        // one opens H5Activity with a URL that ends in its page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"h5/registration.html", "h5/privacy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent page = shadowOf(refused).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith(pages[i]));
        }
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(MMkvUtils.decodeBool("isAgreeAgreement"));

        // Clears the remembered dialog so that consentDialog sees the new splash's dialog and not
        // the refused one.
        ShadowDialog.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        consentDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(MMkvUtils.decodeBool("isAgreeAgreement"));
        Intent main = awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The init flag, the AppConfig values and the stored genre list all come from the stub
        // server's replies.
        assertTrue(MMKV.defaultMMKV().decodeBool("isInit", false));
        assertEquals("1", AppConfig.mh_type);
        assertEquals(1, AppConfig.dakaitanchuang);
        assertEquals("2", AppConfig.status);
        assertNotNull(AppConfig.home_tc);
        assertTrue(MMKV.defaultMMKV().decodeString("gener_list").contains("角色扮演"));
        // The genre reply's route to the main screen must not open it a second time.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull("consent is remembered", ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), awaitStarted(again).getComponent().getClassName());
    }

    @Test
    public void initThatSaysSoOpensItsPageInsteadOfTheAppAndKeepsDoingSo() throws Exception {
        // The page is served by the stub server itself, so the expected URL is the base URL plus
        // its path.
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "h5/privacy.html";
        serve(data -> {
            JsonObject init = data.getAsJsonObject("start_init");
            init.addProperty("status", "2");
            init.addProperty("type", "3");
            init.addProperty("url", url);
        });
        // Kept because the server is stopped and restarted on the same port further down.
        int port = Uri.parse(url).getPort();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        consentDialog().findViewById(R.id.btn_confirm).performClick();
        Intent page = awaitStarted(splash);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        // The default of true makes this check fail when the extra is missing.
        assertFalse(page.getBooleanExtra("showTitle", true));
        assertTrue(splash.isFinishing());

        // The stored init answers the next start, without the server.
        rule.server.stop();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is awaited here: the page is already started during setup.
        assertEquals(url, shadowOf(again).getNextStartedActivity().getStringExtra("url"));
        // A server is restarted so that rule.server again refers to a running instance.
        rule.server = StubServer.start(port);
    }

    @Test
    public void anAppInitReplyWithoutASwitchStillOpensTheMainScreen() throws Exception {
        // Removing newindex from the app init reply leaves AppConfig.newindex at 0 while mh_type
        // is still set.
        serve(data -> data.getAsJsonObject("start_app_init").remove("newindex"));
        openMain();
        assertEquals(0, AppConfig.newindex);
        assertEquals("1", AppConfig.mh_type);
    }

    @Test
    public void mainScreenTabsSwitchTheirFragmentsPositionOpensPointsAndBackTwiceExits() {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        // openMain leaves the day's coupon popup on top, and it has to be dismissed before the
        // tabs are clicked.
        ShadowDialog.getLatestDialog().dismiss(); // the day's coupon popup
        int select = main.getColor(R.color.yhjy_bottom_select_color);
        int normal = main.getColor(R.color.yhjy_bottom_normal_color);
        // The tab ids are not in screen order: page_5 is the coupons tab, page_4 the points tab
        // and page_3 the me tab.
        Object[][] tabs = {
                {R.id.tab_main_page_1, NewHomeFragment1.class},
                {R.id.tab_main_page_2, GameListFragment1.class},
                {R.id.tab_main_page_5, NewCouponCenterFragment1.class},
                {R.id.tab_main_page_4, DiscountCenterFragment.class},
                {R.id.tab_main_page_3, NewMineFragment1.class},
        };
        assertEquals(NewHomeFragment1.class, shownFragment(main).getClass());
        // For each clicked tab, only its fragment is visible, it has a top drawable and it alone
        // uses the selected text colour.
        for (Object[] tab : tabs) {
            RadioButton button = main.findViewById((Integer) tab[0]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertEquals(tab[1], shownFragment(main).getClass());
            assertNotNull(button.getCompoundDrawables()[1]);
            for (Object[] other : tabs) {
                RadioButton b = main.findViewById((Integer) other[0]);
                assertEquals(b == button ? select : normal, b.getCurrentTextColor());
            }
        }

        // Going back to home first means the switch to the points tab can only come from the new
        // intent.
        main.findViewById(R.id.tab_main_page_1).performClick();
        // Pausing and resuming around newIntent delivers the extra the way a running activity
        // receives it; position "2" picks tab_main_page_4.
        controller.pause().newIntent(new Intent(main, MainActivity.class).putExtra("position", "2")).resume();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_main_page_4)).isChecked());
        assertEquals(DiscountCenterFragment.class, shownFragment(main).getClass());
        // Rotated, the screen is made anew and shows one tab.
        main = controller.recreate().get();
        assertEquals(NewHomeFragment1.class, shownFragment(main).getClass());

        // The first back press shows a toast and keeps the screen open; a second press finishes
        // it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出一号游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void couponPopupShowsOnceADayAsksForALoginAndFollowsTheMode() {
        MainActivity main = openMain().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup stores today's date as yyyy-MM-dd, and that date is what stops it from showing
        // again the same day.
        assertEquals(TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd"), MMkvUtils.getShowCoup());
        popup.findViewById(R.id.tv_receive).performClick();
        assertFalse(popup.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ShadowDialog.reset();
        // A second main screen on the same day shows no popup.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("shown already today", ShadowDialog.getLatestDialog());

        // Setting a past date, as on a later day, makes the popup due again.
        MMkvUtils.saveShowCoup("2000-01-01");
        // AppConfig is static and shared between tests, so mh_type is set back to "1" in finally
        // even if an assertion fails.
        AppConfig.mh_type = "2";
        try {
            MainActivity rental = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(View.GONE, rental.findViewById(R.id.tab_main_page_5).getVisibility());
        } finally {
            AppConfig.mh_type = "1";
        }

        // Once logged in, the popup's receive button opens the coupon centre instead of the login
        // screen.
        LoginActivityTest.login("demo", "123456");
        MMkvUtils.saveShowCoup("2000-01-01");
        MainActivity loggedIn = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_receive).performClick();
        assertEquals(NewCouponCenterActivity.class.getName(),
                shadowOf(loggedIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void startCommandDrawsEachScreenOfTheFirstStart() throws Exception {
        // NATIVE graphics mode and the fixed qualifiers give the tour real pixels at a known
        // screen size.
        List<File> shots = StartScreens.tour(folder.getRoot());
        String[] names = {"1_start_privacy", "2_main_popup", "3_main_tab_home", "4_main_tab_game",
                "5_main_tab_coupon", "6_main_tab_points", "7_main_tab_me"};
        assertEquals(names.length, shots.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i] + ".png", shots.get(i).getName());
            // The size check rejects near-empty images; the files must also come back in the tour
            // order listed above.
            assertTrue(shots.get(i).length() > 1000);
        }
    }
}
