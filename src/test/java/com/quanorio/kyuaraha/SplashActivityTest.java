/*
 * Runs SplashActivity against ConfigServer, which serves a config file, and checks where the
 * splash goes for a live config, a non-live config and an unreachable server. runUntilNext
 * advances real time and looper time together in 50 ms steps. It presses skip whenever skip shows,
 * so every path ends in a started activity or a failure. Each test starts its own server, and the
 * @After step stops it.
 */
package com.quanorio.kyuaraha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ads.AdUnitIds;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.ConfigServer;

/**
 * Robolectric does not install Conscrypt as a security provider for this class, so connections use
 * the JVM's default providers.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ConfigServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the splash on the main looper, in real time for the network and its 8 s timer. */
    private Intent runUntilNext(SplashActivity splash, int seconds) throws Exception {
        // There are seconds * 20 steps of 50 ms each. For 10 seconds that is 200 steps, which is
        // longer than the 8 s timer.
        for (int tick = 0; tick < seconds * 20; tick++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View skip = splash.findViewById(R.id.skip);
            // Pressing skip as soon as it appears follows the path a user would take when the
            // config never arrives.
            if (skip.getVisibility() == View.VISIBLE) skip.performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError("the splash started nothing");
    }

    @Test
    public void liveConfigRunsTheInterstitialFallbackIntoMainActivity() throws Exception {
        // Cleared first, so the assertion below can only pass if the config was fetched and
        // parsed.
        AdUnitIds.live = null;
        server = ConfigServer.start(new File("stubs/config.json"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = runUntilNext(splash, 10);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("1", AdUnitIds.live);
        assertEquals("stand-in-facebook-interstitial", AdUnitIds.facebookInterstitialId);
        assertEquals(View.GONE, splash.findViewById(R.id.skip).getVisibility());
        // Looper time moves on five more seconds before the status text is read, so the check sees
        // text set by later delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Loading for JioMusic....", ((TextView) splash.findViewById(R.id.asas)).getText().toString());
    }

    @Test
    public void configThatIsNotLiveOpensMainActivity() throws Exception {
        File data = File.createTempFile("config", ".json");
        // Copies the stub config with only the live flag changed to "0". The replace needs the
        // stub file's exact spacing, or nothing changes and the test reads a live config.
        Files.write(data.toPath(), new String(Files.readAllBytes(new File("stubs/config.json").toPath()))
                .replace("\"live\": \"1\"", "\"live\": \"0\"").getBytes());
        server = ConfigServer.start(data);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = runUntilNext(splash, 15);

        assertEquals("0", AdUnitIds.live);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.skip).getVisibility());
    }

    @Test
    public void configThatCannotBeReachedLeavesTheSkipButton() throws Exception {
        server = ConfigServer.start(new File("stubs/config.json"));
        // Stopping the server at once leaves its address unreachable. The fetch fails, skip is
        // shown and pressed, and skip stays visible afterwards.
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = runUntilNext(splash, 15);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.skip).getVisibility());
    }
}
