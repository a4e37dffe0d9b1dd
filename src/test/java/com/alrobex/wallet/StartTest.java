/*
 * Boots the app under Robolectric from the splash screen to the first onboarding page. It checks
 * the application class, that splash starts OnboardingActivity, and that onboarding shows its
 * first text. The main looper is driven by hand: in timed steps while splash decides, then until
 * idle once onboarding is built. print and collect gather every visible, non-empty text in a view
 * tree in depth-first order, and screenshot draws the final screen into a PNG.
 */
package com.alrobex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrobex.wallet.base.MainApplication;
import com.alrobex.wallet.ui.onboarding.OnboardingActivity;
import com.alrobex.wallet.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/**
 * The app's start as a new user sees it, with Robolectric as the host: the manifest's Application,
 * the launcher activity, then the first page of the onboarding. The device's keystore and the
 * REST stand-in are there as a device and the network would have them. scripts/start.sh runs this
 * alone; it prints the texts on the screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstStartShowsOnboarding() throws Exception {
        AndroidKeyStoreProvider.install();
        WalletApiServer.start();
        // A fixed ANDROID_ID, so code that reads the device id gets a known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("Splash", splash.getWindow().getDecorView());
        Intent next = null;
        // Runs up to 200 rounds. Each round advances the looper by 100 ms and, if nothing has
        // started, sleeps 25 ms so background threads can finish. The loop ends at the first
        // started activity.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.sleep(25);
        }
        // If splash never starts anything, next stays null and this line fails with a
        // NullPointerException.
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        // Built with the intent splash sent, so onboarding sees the same extras.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        // Runs the posted work so the first page is laid out before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = onboarding.getWindow().getDecorView();
        List<String> texts = print("Onboarding", screen);
        assertTrue(texts.contains(onboarding.getString(R.string.onboarding_text_1)));
        screenshot(screen, new File("target/start.png"));
    }

    private static List<String> print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(screen + " shows: " + texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void screenshot(View view, File file) throws Exception {
        // Width and height are raised to at least 1, because a zero-sized bitmap cannot be
        // created.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates the target directory; for target/start.png the parent is never null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
