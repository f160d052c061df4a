/*
 * Runs the app's launch sequence under Robolectric and prints what it reaches. ConfigServer serves
 * stubs/config.json; then the launcher activity is built, and every activity it starts is followed
 * in turn. Time moves in 50 ms ticks, at most 400 of them (about 20 s). The run ends early once
 * MainActivity is the current screen and the Typewriter has typed its whole text.
 */
package com.quanorio.kyuaraha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdUnitIds;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.ConfigServer;

/**
 * The start: launches the launcher activity under Robolectric, the app's host here, with the config
 * stand-in serving, lets the splash run its course and prints each screen reached and its texts.
 * Run with: mvn -q test -Dtest=AppStart
 * Conscrypt is off: the JDK's own TLS talks to the config stand-in.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ConfigServer.start(new File("stubs/config.json"));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = show(intent);
        // The view is looked up once, on the first screen; later screens never replace it, so the
        // loop keeps reading that view.
        Typewriter typewriter = screen.findViewById(R.id.asas);
        String typed = "";
        boolean applied = false;
        // Until MainActivity is reached and the splash's text is typed out.
        for (int tick = 0; tick < 400 && !(screen instanceof MainActivity && typed.equals(typewriter.text.toString())); tick++) {
            // The real sleep lets work on other threads progress; idleFor then advances the main
            // looper's clock so that posts due within those 50 ms run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!typewriter.getText().toString().equals(typed)) {
                typed = typewriter.getText().toString();
                System.out.println("  SplashActivity typing: " + typed);
            }
            // A non-null live is taken as the sign that the config arrived; applied keeps this to
            // one print.
            if (AdUnitIds.live != null && !applied) {
                applied = true;
                System.out.println("  config applied: live=" + AdUnitIds.live + " gameison=" + AdUnitIds.gameIsOn
                        + " facebookInterstitialId=" + AdUnitIds.facebookInterstitialId);
            }
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                System.out.println("  " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " finished," : "") + " starts "
                        + next.getComponent().getShortClassName());
                screen = show(next);
            }
        }
    }

    static Activity show(Intent intent) throws Exception {
        // Only intents with an explicit component can be followed.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible before its texts are
        // printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        return activity;
    }

    static void printTexts(View view) {
        // Hidden subtrees are skipped whole; visible texts print depth-first, in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
