/*
 * Drives the account-cancellation screens end to end under Robolectric against the stub server,
 * which ServerRule restarts from its data file for each test, so sent codes, bound mobiles and
 * cancelled accounts never carry from one test to the next. Each test logs in through
 * LoginActivityTest.login. It then builds each screen by hand from the intent the previous screen
 * started, clicks its views, and uses await to wait for server replies on the main looper. The
 * three-step test calls the bind-phone test as its setup, so that test's steps and final state are
 * part of the cancellation path.
 */
package com.garrario.onegametrade.cancellation;

import static com.garrario.onegametrade.ServerRule.await;
import static com.garrario.onegametrade.login.LoginActivityTest.login;
import static com.garrario.onegametrade.login.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.ServerRule;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.activity.BindPhoneActivity;
import com.garrario.onegametrade.utils.MMkvUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CancellationTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Dialogs are told apart by a view id their layout contains, not by order, because
     * getLatestDialog can still return an earlier dialog until the new one is shown; the id marks
     * the layout and is not necessarily the view the caller clicks.
     */
    private static Dialog awaitDialog(int layoutViewId) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(layoutViewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bindsAMobileWithTheCodeTheServerSent() {
        // The login comes first so the bind screen finds a session when setup runs.
        login("player2", "654321");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        text(activity, R.id.et_phone, "13700000000");
        activity.findViewById(R.id.tv_get_code).performClick();
        // The code is read back from the stub server rather than from the screen; the wait ends
        // once the server has recorded a code for this number.
        await(() -> rule.server.codeFor("13700000000") != null);

        // A wrong code is tried first: the screen must stay open and show the error toast before
        // the real code is entered.
        text(activity, R.id.et_code, "000000");
        activity.findViewById(R.id.tv_bind).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        text(activity, R.id.et_code, rule.server.codeFor("13700000000"));
        activity.findViewById(R.id.tv_bind).performClick();
        // The screen finishing is the success signal, after which the locally stored user center
        // must carry the new mobile.
        await(activity::isFinishing);
        assertEquals("13700000000", MMkvUtils.getUserCenter().mobile);
    }

    @Test
    public void cancelsTheAccountInThreeStepsAndLogsOut() throws Exception {
        login("player2", "654321");
        CancellationOneActivity one = Robolectric.buildActivity(CancellationOneActivity.class).setup().get();
        one.findViewById(R.id.tv_agreement).performClick();
        // With the agreement ticked but no mobile bound, next sends the user to the bind screen
        // instead of to step two.
        one.findViewById(R.id.tv_next).performClick();
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(one).getNextStartedActivity().getComponent().getClassName());

        // Runs the whole bind test on the same server and login, so the account now has a mobile,
        // and the still-open first screen's next button goes on to the confirmation dialog.
        bindsAMobileWithTheCodeTheServerSent();
        one.findViewById(R.id.tv_next).performClick();
        // The confirmation dialog is the one with a cancel button, and confirming it starts step
        // two for a result.
        awaitDialog(R.id.tv_cancel).findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.IntentForResult toTwo = shadowOf(one).getNextStartedActivityForResult();
        assertEquals(CancellationTwoActivity.class.getName(), toTwo.intent.getComponent().getClassName());

        // Step two is built from the exact intent step one started, so it gets whatever extras
        // step one put in it.
        CancellationTwoActivity two = Robolectric.buildActivity(CancellationTwoActivity.class, toTwo.intent).setup().get();
        // The toast is reset so the wait below cannot match a toast left from the bind steps.
        ShadowToast.reset();
        two.findViewById(R.id.tv_send_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Tapped again while it counts down, the button asks for no second code.
        String code = rule.server.codeFor("13700000000");
        two.findViewById(R.id.tv_send_code).performClick();
        // The sleep and idle give a second request and a countdown tick time to run; the label
        // must read 59s and the server's code must be unchanged.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("59s", ((TextView) two.findViewById(R.id.tv_send_code)).getText().toString());
        assertEquals(code, rule.server.codeFor("13700000000"));
        text(two, R.id.et_code, code);
        two.findViewById(R.id.tv_next).performClick();
        // Step three gets the entered code only through the intent step two built here.
        ShadowActivity.IntentForResult toThree = shadowOf(two).getNextStartedActivityForResult();

        CancellationThreeActivity three = Robolectric.buildActivity(CancellationThreeActivity.class, toThree.intent).setup().get();
        three.findViewById(R.id.tv_agreement).performClick();
        three.findViewById(R.id.tv_next).performClick();
        // The final confirmation is found by its title view, since the waits above may leave older
        // dialogs as the latest.
        awaitDialog(R.id.tv_content_title).findViewById(R.id.tv_confirm).performClick();
        await(three::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(three).getResultCode());
        assertFalse(MMkvUtils.isLogin());

        // Results are handed back by hand, innermost first, because separately built activities do
        // not pass results to each other; each step must finish on RESULT_OK, and step one must
        // pass RESULT_OK on.
        shadowOf(two).receiveResult(toThree.intent, Activity.RESULT_OK, null);
        shadowOf(one).receiveResult(toTwo.intent, Activity.RESULT_OK, null);
        assertTrue(two.isFinishing() && one.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());

        // The same clicks as a normal login must now get the wrong-credentials toast from the
        // server, showing that the account is gone.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(again, R.id.et_phone, "player2");
        text(again, R.id.et_pass, "654321");
        again.findViewById(R.id.iv_check).performClick();
        again.findViewById(R.id.tv_login).performClick();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesAnAccountWithABalanceAndAWrongCode() {
        login("demo", "123456");
        CancellationOneActivity one = Robolectric.buildActivity(CancellationOneActivity.class).setup().get();
        // Without the agreement ticked the toast is shown at once, so no wait is needed.
        one.findViewById(R.id.tv_next).performClick();
        assertEquals("请先同意注销协议", ShadowToast.getTextOfLatestToast());
        one.findViewById(R.id.tv_agreement).performClick();
        one.findViewById(R.id.tv_next).performClick();
        // This account is refused with a dialog that has no cancel button, which is how it differs
        // from the confirmation dialog seen in the three-step test.
        Dialog refused = awaitDialog(R.id.tv_content_title);
        assertTrue(refused.findViewById(R.id.tv_cancel) == null);
        refused.findViewById(R.id.tv_confirm).performClick();
        assertFalse(refused.isShowing());
        // Confirming only dismisses the refusal; no step two is started.
        assertTrue(shadowOf(one).getNextStartedActivityForResult() == null);

        // Step three is opened directly with a code the server never sent, to check that the
        // server's final call tests the code.
        CancellationThreeActivity three = Robolectric.buildActivity(CancellationThreeActivity.class,
                new android.content.Intent().putExtra("code", "000000")).setup().get();
        three.findViewById(R.id.tv_agreement).performClick();
        three.findViewById(R.id.tv_next).performClick();
        awaitDialog(R.id.tv_content_title).findViewById(R.id.tv_confirm).performClick();
        // The check uses startsWith because the toast may carry more text after the message.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("验证码错误"));
        // The failed cancellation leaves the local login in place.
        assertTrue(MMkvUtils.isLogin());
    }

    @Test
    public void loggedOutEachStepOpensTheLoginScreen() {
        // No login happens here, so each step's toActivity starts the login screen instead; the
        // three starts queue on the host and are read back in order.
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CancellationOneActivity.Companion.toActivity(host);
        CancellationTwoActivity.Companion.toActivity(host);
        CancellationThreeActivity.Companion.toActivity(host, "1");
        for (int i = 0; i < 3; i++) {
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
