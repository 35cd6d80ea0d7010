package com.garrario.onegametrade.main;

import static com.garrario.onegametrade.ServerRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioButton;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): runs the manifest's launcher under Robolectric with the stub
 * server, goes through the first start to the main screen and each of its tabs, and writes a PNG
 * of each screen it shows to target/screens/, printing each path. Not part of the default test run
 * (its name matches none of surefire's default patterns): mvn test -Dtest=StartScreens
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreens {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        for (File png : tour(new File("target/screens"))) {
            System.out.println(png.getPath());
        }
    }

    /** The first start, screen by screen; returns the PNGs written to dir. */
    public static List<File> tour(File dir) throws Exception {
        dir.mkdirs();
        List<File> shots = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        shots.add(shot(dir, "1_start_privacy", splash, consent));

        consent.findViewById(R.id.btn_confirm).performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != consent && popup.isShowing()) {
            shots.add(shot(dir, "2_main_popup", main, popup));
            popup.dismiss();
        }
        int[] tabs = {R.id.tab_main_page_1, R.id.tab_main_page_2, R.id.tab_main_page_5,
                R.id.tab_main_page_4, R.id.tab_main_page_3};
        String[] names = {"home", "game", "coupon", "points", "me"};
        for (int i = 0; i < tabs.length; i++) {
            RadioButton tab = main.findViewById(tabs[i]);
            if (tab.getVisibility() != View.VISIBLE) {
                continue;
            }
            tab.performClick();
            settle();
            shots.add(shot(dir, (3 + i) + "_main_tab_" + names[i], main, null));
        }
        return shots;
    }

    /** Lets the screen's requests come back (replies arrive on the main looper). */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The activity's window, with the dialog (if any) over it on a dimmed ground. */
    private static File shot(File dir, String name, Activity activity, Dialog dialog) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(0x66000000);
            View window = dialog.getWindow().getDecorView();
            if (window.getWidth() == 0) {
                window.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            canvas.translate((w - window.getWidth()) / 2f, (h - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
