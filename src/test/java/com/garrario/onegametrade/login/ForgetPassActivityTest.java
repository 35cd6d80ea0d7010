/*
 * Drives the forgotten-password screen under Robolectric against the server that ServerRule
 * provides. open() builds the activity and waits for its service QQ number to arrive, and type()
 * fills the phone, code and password fields. Each test then clicks a button and waits on a toast
 * or on the activity finishing. The main path asks for a code, reads that code back from the
 * rule's server, resets the password and proves the reset by logging in through
 * LoginActivityTest.login.
 */
package com.garrario.onegametrade.login;

import static com.garrario.onegametrade.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.ServerRule;
import com.garrario.onegametrade.login.activity.ForgetPassActivity;
import com.garrario.onegametrade.me.activity.ServiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Waiting for tv_qq to fill means the screen's startup request has come back before a test
     * clicks anything or checks the QQ number.
     */
    private ForgetPassActivity open() {
        ForgetPassActivity activity = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        await(() -> !((TextView) activity.findViewById(R.id.tv_qq)).getText().toString().isEmpty());
        return activity;
    }

    /**
     * All three fields are set on every call, so each case overwrites whatever the previous case
     * left, and an empty string clears a field.
     */
    private static void type(ForgetPassActivity activity, String phone, String code, String pass) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_pass)).setText(pass);
    }

    @Test
    public void resetsThePasswordWithTheCodeTheServerSent() {
        ForgetPassActivity activity = open();
        // Only the phone is needed to ask for a code, so the code and password fields stay empty
        // here.
        type(activity, "13800000000", "", "");
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        getCode.performClick();
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a code is sent, the button is disabled and counts down in its own text.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("s后重新获取"));

        type(activity, "13800000000", rule.server.codeFor("13800000000"), "newpass1");
        activity.findViewById(R.id.tv_confirm).performClick();
        await(activity::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // 13800000000 is the mobile number of account "demo", as LoginActivityTest checks, so
        // logging in as demo with newpass1 shows the reset took effect.
        assertTrue(LoginActivityTest.login("demo", "newpass1").isFinishing());
    }

    @Test
    public void refusesWhatTheAppOrTheServerRejects() {
        ForgetPassActivity activity = open();
        // Each row gives the phone, code, password and expected toast. Each of the first four rows
        // breaks one rule the app checks. The last row passes the app's checks and is refused by
        // the server.
        String[][] cases = {
                {"", "1", "p", "请输入手机号"},
                {"2380000000", "1", "p", "手机号格式不正确"},
                {"13800000000", "1", "", "请输入密码"},
                {"13800000000", "", "p", "请输入验证码"},
                {"13800000000", "000000", "newpass1", "验证码错误"},
        };
        for (String[] c : cases) {
            // Clearing the latest toast lets the null check below wait for this click's toast
            // rather than the one left by the previous row.
            ShadowToast.reset();
            type(activity, c[0], c[1], c[2]);
            activity.findViewById(R.id.tv_confirm).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // This number is not registered, so the request for a code is refused and the screen stays
        // open.
        type(activity, "13900000000", "", "");
        activity.findViewById(R.id.tv_get_code).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void showsTheServiceQqAndOpensTheServicePage() {
        ForgetPassActivity activity = open();
        assertEquals("800012345", ((TextView) activity.findViewById(R.id.tv_qq)).getText().toString());
        activity.findViewById(R.id.tv_online_kefu).performClick();
        // getNextStartedActivity removes the intent from the queue, so it is read only once here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), next.getComponent().getClassName());

        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, next).setup().get();
        // The WeChat field fills only after the service page's own request returns, so the test
        // waits for it before checking both fields.
        await(() -> !((TextView) service.findViewById(R.id.tv_wechat)).getText().toString().isEmpty());
        assertEquals("800012345", ((TextView) service.findViewById(R.id.tv_qq)).getText().toString());
        assertEquals("youxi_kefu", ((TextView) service.findViewById(R.id.tv_wechat)).getText().toString());
    }
}
