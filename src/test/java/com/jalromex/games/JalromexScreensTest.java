/*
 * Uses reflection to check the classes named in two fixed lists under com.jalromex.games. Each
 * name in ACTIVITIES must be declared in the manifest and, once set up, show a TextView as the
 * first child of its content view, with its own simple class name as the text. Then every public
 * static method declared on any listed class is called with an empty String array while System.out
 * is captured. Each call must print exactly Hello, and there must be 59 such methods in total.
 */
package com.jalromex.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class JalromexScreensTest {

    /**
     * Names are relative to com.jalromex.games. Each must be an Activity subclass, or
     * buildActivity fails on it.
     */
    private static final String[] ACTIVITIES = {
            "fokdzdb29.Xawnda0Activity", "fokdzdb29.Xzyaax23Activity", "fokdzdb29.Ykmfyb1Activity",
            "fokdzdb29.Zhyfio14Activity", "screens.ClockActivity", "screens.DateActivity",
            "screens.ErrorActivity", "screens.FailureActivity", "screens.GreetingActivity",
            "screens.HelloActivity", "screens.LoopActivity"};

    /**
     * Classes without a screen; only their public static methods are exercised.
     */
    private static final String[] PLAIN = {
            "fokdzdb29.ClockHelper", "fokdzdb29.DateHelper", "fokdzdb29.ErrorHelper",
            "fokdzdb29.GreetingHelper", "screens.ClockSampler", "screens.ErrorProbe",
            "screens.MixedProbe", "screens.TimeProbe"};

    @SuppressWarnings("unchecked")
    @Test
    public void eachActivityIsDeclaredAndOpensShowingItsLayout() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : ACTIVITIES) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("com.jalromex.games." + name);
            // getActivityInfo throws NameNotFoundException for an undeclared activity, so a
            // missing declaration fails the test here by exception.
            assertNotNull(pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), type), 0));
            Activity activity = Robolectric.buildActivity(type).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The cast requires the first child of the content view to be a TextView.
            TextView shown = (TextView) content.getChildAt(0);
            assertEquals(type.getSimpleName(), shown.getText().toString());
        }
    }

    @Test
    public void everyPublicPrintMethodPrintsItsGreeting() throws Exception {
        // The real stream is kept so that the finally block restores it, even when an assertion or
        // an invoke throws.
        PrintStream out = System.out;
        int count = 0;
        try {
            for (String[] names : new String[][]{ACTIVITIES, PLAIN}) {
                for (String name : names) {
                    for (Method m : Class.forName("com.jalromex.games." + name).getDeclaredMethods()) {
                        // Instance methods and non-public ones are skipped; only public static
                        // ones are called and counted.
                        if (!Modifier.isPublic(m.getModifiers()) || !Modifier.isStatic(m.getModifiers())) continue;
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        System.setOut(new PrintStream(buffer, true));
                        // The (Object) cast passes the empty array as one argument, as a
                        // main(String[]) parameter expects, instead of spreading it as varargs. A
                        // method with any other parameter list makes invoke throw
                        // IllegalArgumentException.
                        m.invoke(null, (Object) new String[0]);
                        // trim drops the line ending. The failure message names the class and the
                        // method.
                        assertEquals(name + "." + m.getName(), "Hello", buffer.toString().trim());
                        count++;
                    }
                }
            }
        } finally {
            System.setOut(out);
        }
        // A listed method that is removed or no longer public lowers this total and fails the
        // test.
        assertEquals(59, count);
    }
}
