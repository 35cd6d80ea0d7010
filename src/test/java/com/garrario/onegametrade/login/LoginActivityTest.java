/*
 * Tests the login screen and the screens it opens (register, phone-code login and agreement pages)
 * against ServerRule's server. The static helpers text() and login() are public so that other
 * tests, such as ForgetPassActivityTest, can log in the same way. Success is shown by the activity
 * finishing with RESULT_OK, by the user saved in MMkvUtils and by the "login" event on
 * LiveDataBus. Failures are shown by the latest toast while the screen stays open. Screens started
 * for a result are built by hand from the captured intent, and their result is fed back with
 * receiveResult.
 */
package com.garrario.onegametrade.login;

import static com.garrario.onegametrade.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.ServerRule;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.login.activity.PhoneCodeLoginActivity;
import com.garrario.onegametrade.login.activity.UsernameRegisterActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.NewMineFragment1;
import com.garrario.onegametrade.utils.MMkvUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Sets the text of the EditText with this id.
     */
    public static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Logs in through the login screen, as the app's screens do when a user is needed. */
    public static LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(activity, R.id.et_phone, account);
        text(activity, R.id.et_pass, password);
        // The agreement tick starts unticked, and without it the login is refused with the
        // agreement toast, so it must be ticked first.
        activity.findViewById(R.id.iv_check).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        // Finishing is the sign of a successful login. Callers check isFinishing on the returned
        // activity.
        await(activity::isFinishing);
        return activity;
    }

    @Test
    public void logsInStoresTheUserAndPrefillsTheAccountNextTime() {
        LoginActivity activity = login("demo", "123456");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MMkvUtils.isLogin());
        // Saving the login puts both the user info and the user centre into MMkvUtils storage.
        assertEquals("10001", MMkvUtils.getUserInfo().uid);
        assertEquals("13800000000", MMkvUtils.getUserCenter().mobile);
        // The login also posts a LOGIN event on the bus's "login" channel, and the test reads the
        // last value that channel holds.
        assertEquals(LoginEvent.LOGIN, ((LoginEvent) LiveDataBus.get().with("login").getValue()).getState());

        // A second login screen fills in the account last used, here "demo".
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void refusesMissingInputAnUntickedAgreementAndAWrongPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row gives the account, password and expected toast. The agreement is still unticked
        // for the first three rows, so only the last row reaches the server.
        String[][] cases = {
                {"", "123456", "请输入账号/绑定手机"},
                {"demo", "", "请输入密码"},
                {"demo", "123456", "请阅读并同意《用户协议》和《隐私政策》"},
                {"demo", "wrong1", "账号或密码错误"},
        };
        for (String[] c : cases) {
            ShadowToast.reset();
            // iv_check toggles, as the next test shows. It is clicked only once, just before the
            // wrong-password row, because a second click would untick it again.
            if (c[2].equals("账号或密码错误")) {
                activity.findViewById(R.id.iv_check).performClick();
            }
            text(activity, R.id.et_phone, c[0]);
            text(activity, R.id.et_pass, c[1]);
            activity.findViewById(R.id.tv_login).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the rows logged in, so the screen is still open and no user is stored.
        assertFalse(activity.isFinishing());
        assertFalse(MMkvUtils.isLogin());
    }

    @Test
    public void tickClearShowPasswordAndAgreementLinksWork() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView check = activity.findViewById(R.id.iv_check);
        check.performClick();
        // Each click swaps the tick image between the checked and unchecked drawables.
        assertEquals(R.mipmap.ic_login_check, shadowOf(check.getDrawable()).getCreatedFromResId());
        check.performClick();
        assertEquals(R.mipmap.ic_login_un_check, shadowOf(check.getDrawable()).getCreatedFromResId());

        text(activity, R.id.et_phone, "demo");
        View clear = activity.findViewById(R.id.iv_clear);
        // The clear button shows only while the account field has text and hides once it is
        // emptied.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        EditText pass = activity.findViewById(R.id.et_pass);
        activity.findViewById(R.id.iv_show).performClick();
        // Each click on iv_show switches the password between visible and hidden input types.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pass.getInputType());
        activity.findViewById(R.id.iv_show).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pass.getInputType());

        TextView agreement = activity.findViewById(R.id.tv_agreement);
        // The agreement text carries two clickable spans, registration first and privacy second.
        // Each click opens H5Activity with a url ending in the matching page.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"h5/registration.html", "h5/privacy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(agreement);
            // The intent is taken off the queue, so the next loop pass sees only the intent its
            // own click started.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith(pages[i]));
        }
    }

    @Test
    public void registersANewAccountAndClosesTheLoginScreen() {
        // The main screen is built first and its me tab (tab_main_page_3) is selected, so the
        // NewMineFragment1 view exists and the test can watch it redraw after the registration.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_main_page_3).performClick();
        View meTab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMineFragment1) meTab = f.requireView();
        }
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginScreen.findViewById(R.id.tv_to_register).performClick();
        ShadowActivity.IntentForResult next = shadowOf(loginScreen).getNextStartedActivityForResult();
        assertEquals(UsernameRegisterActivity.class.getName(), next.intent.getComponent().getClassName());

        // The register screen is built from the intent the login screen started for a result.
        UsernameRegisterActivity register = Robolectric.buildActivity(UsernameRegisterActivity.class, next.intent).setup().get();
        register.findViewById(R.id.iv_check).performClick();
        text(register, R.id.et_phone, "demo");
        text(register, R.id.et_pass, "secret1");
        register.findViewById(R.id.tv_register).performClick();
        // "demo" already exists, so the server refuses the registration.
        await(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));

        // Only the username changes. The tick and the password secret1 are still set from the
        // attempt above.
        text(register, R.id.et_phone, "newplayer");
        register.findViewById(R.id.tv_register).performClick();
        await(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("newplayer", MMkvUtils.getUserInfo().username);
        // The main screen asks for the new user's centre and, once it is saved, the me tab redraws.
        TextView name = meTab.findViewById(R.id.tv_username);
        await(() -> "newplayer".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, meTab.findViewById(R.id.tv_login_out).getVisibility());

        // Returning RESULT_OK from registration makes the login screen finish.
        shadowOf(loginScreen).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(loginScreen.isFinishing());
        // The new account can log in at once with the password it registered.
        assertTrue(login("newplayer", "secret1").isFinishing());
    }

    @Test
    public void logsInByPhoneCodeAfterRefusingAWrongCode() {
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginScreen.findViewById(R.id.tv_phone_code_login).performClick();
        ShadowActivity.IntentForResult next = shadowOf(loginScreen).getNextStartedActivityForResult();
        // The phone-code screen is started for a result with request code 1002.
        assertEquals(1002, next.requestCode);

        PhoneCodeLoginActivity activity = Robolectric.buildActivity(PhoneCodeLoginActivity.class, next.intent).setup().get();
        activity.findViewById(R.id.iv_check).performClick();
        text(activity, R.id.et_phone, "13900000001");
        activity.findViewById(R.id.tv_get_code).performClick();
        // No toast is checked here. The wait lasts until the server has issued a code for the
        // number, and no user is stored yet at that point.
        await(() -> rule.server.codeFor("13900000001") != null);
        assertNull(MMkvUtils.getUserInfo());

        text(activity, R.id.et_code, "000000");
        activity.findViewById(R.id.tv_login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The code the server issued for this number replaces the wrong one.
        text(activity, R.id.et_code, rule.server.codeFor("13900000001"));
        activity.findViewById(R.id.tv_login).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Logging in by code stores the user centre for that phone number.
        assertEquals("13900000001", MMkvUtils.getUserCenter().mobile);

        shadowOf(loginScreen).receiveResult(next.intent, Activity.RESULT_OK, null);
        // The login screen passes the phone-code screen's RESULT_OK on as its own result and then
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(loginScreen).getResultCode());
        assertTrue(loginScreen.isFinishing());
    }
}
