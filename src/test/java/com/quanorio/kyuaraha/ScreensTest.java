/*
 * Drives each screen of the app in Robolectric and checks where its buttons lead, which buttons
 * hide when the game flag is off, and which ad areas show. Every test builds screens through start
 * and presses buttons through click. click drains the main looper so that posted work runs before
 * the next started intent is read. The result is then checked with assertOpens or assertTab. The
 * @Before step sets the game flag and the two link fields on AdUnitIds, so tab assertions compare
 * against QUIZ and GAMES. The @After step turns AdStandIn.fill back off, so a test that turns fill
 * on cannot leak it into the next test.
 */
package com.quanorio.kyuaraha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdUnitIds;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AdStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The share text must end with this exact store link, and the rate and more buttons must open
     * it exactly.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.quanorio.kyuaraha";
    /**
     * Copied into AdUnitIds before each test; tab assertions require the intent's data string to
     * equal these values.
     */
    static final String QUIZ = "https://quiz.example.com/";
    static final String GAMES = "https://games.example.com/";

    @Before
    public void config() {
        // "1" turns the game buttons on; the hiding test below shows that both "0" and null turn
        // them off.
        AdUnitIds.gameIsOn = "1";
        AdUnitIds.qurecaUrl = QUIZ;
        AdUnitIds.gamezopeUrl = GAMES;
    }

    @After
    public void noFill() {
        // Tests that set fill to true rely on this reset. Without it, later screens would load ads
        // and the no-fill assertions would fail.
        AdStandIn.fill = false;
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found at once.
        return Robolectric.buildActivity(type).setup().get();
    }

    static void idle() {
        // Runs the tasks that are due now on the paused main looper; delayed tasks wait until
        // looper time is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns what the click started. */
    static Intent click(Activity activity, int id) {
        // Idling before the read lets a start that the click handler posted be captured.
        // getNextStartedActivity returns null when nothing was started.
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> type, Intent intent) {
        // If the intent is null, or has no component, getComponent fails with a
        // NullPointerException instead of a clean assertion message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** A custom tab pinned to Chrome on the link. */
    static void assertTab(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.chrome", intent.getPackage());
        // Only the presence of the session extra is checked, not its value; that extra is what
        // marks the intent as a custom tab.
        assertTrue(intent.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
        assertEquals(link, intent.getDataString());
    }

    static void chromeMissing() {
        // From now on, startActivity throws ActivityNotFoundException for any intent that nothing
        // resolves. A tab pinned to the browser package therefore fails, and the screens take
        // their fallback path, which the loops after each call check.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void mainActivityButtons() {
        MainActivity main = start(MainActivity.class);
        assertOpens(Main2Activity.class, click(main, R.id.start));
        Intent chooser = click(main, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. The text of that inner intent
        // must contain the app name and end with the store link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(main.getString(R.string.app_name)) && text.endsWith(STORE));
        assertEquals(STORE, click(main, R.id.rate).getDataString());
        assertTab(QUIZ, click(main, R.id.btn1));
        assertTab(GAMES, click(main, R.id.btn2));
        assertTab(GAMES, click(main, R.id.gamezope));

        // Custom tabs can no longer launch, so every game button on this screen must open
        // Main2Activity instead.
        chromeMissing();
        for (int id : new int[] {R.id.btn1, R.id.btn2, R.id.gamezope}) {
            assertOpens(Main2Activity.class, click(main, id));
        }
    }

    @Test
    public void gameButtonsHideWhenTheGamesAreOffOrUnknown() {
        // Both "0" and a missing flag count as off. Each pass builds new screens after setting the
        // flag, so the screens read the new value.
        for (String gameIsOn : new String[] {"0", null}) {
            AdUnitIds.gameIsOn = gameIsOn;
            MainActivity main = start(MainActivity.class);
            Main2Activity main2 = start(Main2Activity.class);
            ThirdActivity third = start(ThirdActivity.class);
            FourthActivity fourth = start(FourthActivity.class);
            for (int id : new int[] {R.id.gamezope, R.id.btn1, R.id.btn2}) {
                assertEquals(View.GONE, visibility(main, id));
                assertEquals(View.GONE, visibility(main2, id));
            }
            assertEquals(View.GONE, visibility(main2, R.id.btn3));
            assertEquals(View.GONE, visibility(third, R.id.gamezope));
            assertEquals(View.GONE, visibility(third, R.id.btn2));
            // btn1 here, and start on Main2Activity, stay visible with games off, so hiding
            // applies per button rather than per screen.
            assertEquals(View.VISIBLE, visibility(third, R.id.btn1));
            assertEquals(View.GONE, visibility(fourth, R.id.gamezope));
            assertEquals(View.VISIBLE, visibility(main2, R.id.start));
        }
    }

    @Test
    public void backOnMainShowsLoadingAndEndsOnTheExitScreen() {
        MainActivity main = start(MainActivity.class);
        // The back press first shows a loading dialog. LastActivity starts only after the looper
        // runs, and by then the dialog has been dismissed.
        main.onBackPressed();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());
        idle();
        assertOpens(LastActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(!loading.isShowing());

        // With fill on, the same back press must still end on LastActivity.
        AdStandIn.fill = true;
        main.onBackPressed();
        idle();
        assertOpens(LastActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void main2ActivityButtons() {
        Main2Activity main2 = start(Main2Activity.class);
        assertOpens(ThirdActivity.class, click(main2, R.id.start));
        assertTab(QUIZ, click(main2, R.id.btn1));
        assertTab(QUIZ, click(main2, R.id.btn3));
        assertTab(GAMES, click(main2, R.id.btn2));
        assertTab(GAMES, click(main2, R.id.gamezope));
        assertEquals(STORE, click(main2, R.id.more).getDataString());

        chromeMissing();
        for (int id : new int[] {R.id.btn1, R.id.btn2, R.id.btn3, R.id.gamezope}) {
            assertOpens(ThirdActivity.class, click(main2, id));
        }
    }

    @Test
    public void thirdActivityEntriesLeadToTheirDetail() {
        ThirdActivity third = start(ThirdActivity.class);
        // The entries are listed in selectedButton order, so the loop index is both the expected
        // selectedButton and the index into titleIds and descriptionIds. btn2 is left out because
        // it opens a tab.
        int[] buttons = {R.id.btn1, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8};
        for (int entry = 0; entry < buttons.length; entry++) {
            third.findViewById(buttons[entry]).performClick();
            // Odd indexes go through an interstitial and show a loading dialog at once; even ones
            // show nothing. Index 1 is btn3, 3 is btn5 and 5 is btn7, so those three show the
            // dialog.
            boolean throughInterstitial = entry % 2 == 1;
            assertEquals(throughInterstitial, ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            idle();
            assertEquals(entry, ThirdActivity.selectedButton);
            Intent detail = shadowOf(third).getNextStartedActivity();
            assertOpens(FourthActivity.class, detail);
            // The detail intent is passed to a new FourthActivity, which must show the title and
            // description for that same index.
            FourthActivity fourth = Robolectric.buildActivity(FourthActivity.class, detail).setup().get();
            assertEquals(fourth.getString(FourthActivity.titleIds[entry]), ((TextView) fourth.findViewById(R.id.ab)).getText().toString());
            assertEquals(fourth.getString(FourthActivity.descriptionIds[entry]), ((TextView) fourth.findViewById(R.id.desc)).getText().toString());
            // Clears the latest-dialog record, so an even entry does not see the dialog left over
            // from the odd entry before it.
            ShadowDialog.reset();
        }
        assertTab(QUIZ, click(third, R.id.btn2));
        assertTab(GAMES, click(third, R.id.gamezope));
        // Once tabs cannot launch, both the quiz and game buttons on this screen fall back to the
        // detail screen.
        chromeMissing();
        assertOpens(FourthActivity.class, click(third, R.id.btn2));
        assertOpens(FourthActivity.class, click(third, R.id.gamezope));
    }

    @Test
    public void thirdActivityInterstitialShownByEitherNetworkLeadsToDetail() {
        ThirdActivity third = start(ThirdActivity.class);
        // With fill on, btn3 must still end on the detail screen, and the loading dialog must be
        // closed by then.
        AdStandIn.fill = true;
        assertOpens(FourthActivity.class, click(third, R.id.btn3));
        assertTrue(!third.loadingDialog.isShowing());

        // Facebook has no fill, then AdMob fills.
        AdStandIn.fill = false;
        third.findViewById(R.id.btn5).performClick();
        // Runs a single queued task while fill is still off, then turns fill on so later loads
        // succeed. btn5 is index 3 in the list above, so selectedButton must be 3.
        shadowOf(Looper.getMainLooper()).runOneTask();
        AdStandIn.fill = true;
        idle();
        assertOpens(FourthActivity.class, shadowOf(third).getNextStartedActivity());
        assertEquals(3, ThirdActivity.selectedButton);
    }

    @Test
    public void fourthActivityLinksAndCallerTune() {
        FourthActivity fourth = start(FourthActivity.class);
        assertTab(QUIZ, click(fourth, R.id.gamezope));
        assertOpens(RingdroidSelectActivity.class, click(fourth, R.id.callertune));
    }

    @Test
    public void lastActivityYesClosesTheTaskNoGoesBackToMain() {
        LastActivity last = start(LastActivity.class);
        assertOpens(MainActivity.class, click(last, R.id.no));
        click(last, R.id.yes);
        assertTrue(last.isFinishing());
    }

    /**
     * Every screen that carries the shared ad areas; both ad tests loop over this list.
     */
    static final Class<?>[] AD_SCREENS = {MainActivity.class, Main2Activity.class, ThirdActivity.class, FourthActivity.class, LastActivity.class};

    @Test
    public void withNoFillEveryScreenFallsBackToStartAppAreas() throws Exception {
        for (Class<?> type : AD_SCREENS) {
            // asSubclass turns each Class<?> into a Class of Activity, which start's type bound
            // requires.
            Activity screen = start(type.asSubclass(Activity.class));
            idle();
            // The screen's class name is the failure message, so a failing check names the screen.
            assertEquals(type.getName(), View.VISIBLE, visibility(screen, R.id.startappnative));
            assertEquals(View.VISIBLE, visibility(screen, R.id.startappbannerlayout));
            assertEquals(View.GONE, visibility(screen, R.id.admobad));
            assertEquals(View.GONE, visibility(screen, R.id.native_main_container_setc));
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.native_ad_container)).getChildCount());

            // AdMob fills where Facebook had failed.
            AdStandIn.fill = true;
            // ThirdActivity names its native loader differently. Both loaders and loadAdMobBanner
            // are public static methods that take the screen, so they are found by reflection and
            // invoked with a null receiver.
            String nativeLoader = type == ThirdActivity.class ? "loadAdMobNativeAd" : "loadUnifiedNativeAd";
            type.getMethod(nativeLoader, type).invoke(null, screen);
            type.getMethod("loadAdMobBanner", type).invoke(null, screen);
            idle();
            assertEquals(type.getName(), View.VISIBLE, visibility(screen, R.id.native_main_container_setc));
            assertEquals("Ad headline", ((TextView) screen.findViewById(R.id.ad_headline)).getText().toString());
            assertEquals(View.VISIBLE, visibility(screen, R.id.admobad));
            // Turned back off before the next screen starts, so that screen's no-fill checks still
            // hold.
            AdStandIn.fill = false;
        }
    }

    @Test
    public void withFillEveryScreenShowsTheFacebookAds() {
        AdStandIn.fill = true;
        for (Class<?> type : AD_SCREENS) {
            Activity screen = start(type.asSubclass(Activity.class));
            idle();
            // With fill, exactly one native ad view is added to the container, and both fallback
            // areas stay hidden.
            assertEquals(type.getName(), 1, ((ViewGroup) screen.findViewById(R.id.native_ad_container)).getChildCount());
            assertEquals("Advertiser", ((TextView) screen.findViewById(R.id.native_ad_title)).getText().toString());
            assertEquals(View.VISIBLE, visibility(screen, R.id.admobad));
            assertEquals(View.GONE, visibility(screen, R.id.startappnative));
            assertEquals(View.GONE, visibility(screen, R.id.startappbannerlayout));
        }
    }
}
