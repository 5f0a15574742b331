/*
 * Checks remove-ads behaviour against the billing service's static paid flag, which setPaid
 * switches by reflection. Each purchase flow pauses the launching screen, then builds IABActivity
 * from the intent that screen started and clicks its buttons. It then idles the main looper and
 * checks premium status, the remove-ads button, the banner holder and the sleep-timer dialog.
 * Interstitial tests post trigger events or play a radio twice and read the ad counters from
 * default shared preferences. The remote-config flags are set as system properties, and the @After
 * method clears them together with the paid flag.
 */
package com.braverex.radioonline2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;
import com.braverex.radioonline2016.ads.InterstitialAdManager;
import com.braverex.radioonline2016.fragment.SleepTimerDialogFragment;
import com.braverex.radioonline2016.util.iab.BillingManager2;
import com.brideria.radiostreams.core.radio.RadioStreamer.RadioState;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

/** Remove ads: the remove-ads button, the purchase screen, the premium sleep timer, the banners and the interstitials. */
@RunWith(AppTestRunner.class)
public class RemoveAdsTest {
    /**
     * The tag under which the sleep-timer dialog fragment is looked up.
     */
    private static final String DIALOG = SleepTimerDialogFragment.class.getCanonicalName();

    @After
    public void unpaid() throws Exception {
        TestSupport.closeApp();
        setPaid(false);
        // Clears the flags set as system properties, so that later tests read their defaults.
        System.clearProperty("leanplum.favorites.nativeads.show");
        System.clearProperty("leanplum.search.nativeads.show");
        System.clearProperty("leanplum.interstitial.marastrategyEnabled");
        System.clearProperty("leanplum.interstitial.delayToFire");
    }

    @Test
    public void removeAdsButtonOpensPurchaseScreenWhereOnlyAPaidPurchaseRemovesAds() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Waits for the inventory query and for at least one visible favourite star in the list.
        TestSupport.waitUntil("inventory and radios", 20000,
                () -> activity.mIabService.isInventoryQueried() && !views(activity.getWindow().getDecorView(), R.id.radio_item_favorite).isEmpty());
        assertFalse(activity.mIabService.isPremium());
        assertEquals("no radio stored yet", View.GONE, activity.mRemoveAds.getVisibility());
        assertBannerShown(activity, true);

        // Starring a radio is what makes the remove-ads button appear.
        views(activity.getWindow().getDecorView(), R.id.radio_item_favorite).get(0).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.mRemoveAds.getVisibility());

        activity.mRemoveAds.performClick();
        // Pauses the main screen as the purchase screen starts, then builds that screen from the
        // intent it was started with.
        main.pause();
        IABActivity iab = Robolectric.buildActivity(IABActivity.class, startedIab(activity)).setup().get();
        assertEquals("Remove ads for $1.99", iab.mUnlockButton.getText().toString());
        // While unpaid, the unlock button leaves the purchase screen open and changes nothing.
        iab.mUnlockButton.performClick();
        idle();
        assertFalse(iab.isFinishing());
        assertFalse(activity.mIabService.isPremium());
        assertEquals(View.VISIBLE, activity.mRemoveAds.getVisibility());
        assertBannerShown(activity, true);

        // With the paid flag set, the same click finishes the screen, makes the user premium and
        // hides both the button and the banner.
        setPaid(true);
        iab.mUnlockButton.performClick();
        idle();
        assertTrue(iab.isFinishing());
        assertTrue(activity.mIabService.isPremium());
        assertEquals(View.GONE, activity.mRemoveAds.getVisibility());
        assertBannerShown(activity, false);
    }

    @Test
    public void sleepTimerSendsUnpaidUserToPurchaseScreenAndOpensOncePaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioProfileActivity.class)
                .putExtra("extra_radio_id", 1L).putExtra("extra_play_radio", false);
        ActivityController<RadioProfileActivity> profile = Robolectric.buildActivity(RadioProfileActivity.class, intent).setup();
        RadioProfileActivity activity = profile.get();
        TestSupport.waitUntil("radio 1 fetched", 30000, () -> "Rock FM".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        assertBannerShown(activity, true);

        View sleepTimer = activity.findViewById(R.id.profile_radio_sleep_timer);
        sleepTimer.performClick();
        profile.pause();
        ActivityController<IABActivity> skipped = Robolectric.buildActivity(IABActivity.class, startedIab(activity)).setup();
        // Skipping finishes the purchase screen, and on resume no sleep-timer dialog is opened.
        skipped.get().findViewById(R.id.activity_iab_skip).performClick();
        assertTrue(skipped.get().isFinishing());
        skipped.pause().stop().destroy();
        profile.resume();
        idle();
        assertNull(activity.getFragmentManager().findFragmentByTag(DIALOG));

        sleepTimer.performClick();
        profile.pause();
        IABActivity iab = Robolectric.buildActivity(IABActivity.class, startedIab(activity)).setup().get();
        // Once paid, the purchase finishes the screen, hides the banner and opens the dialog that
        // was asked for.
        setPaid(true);
        iab.mUnlockButton.performClick();
        idle();
        assertTrue(iab.isFinishing());
        assertBannerShown(activity, false);
        assertNotNull(activity.getFragmentManager().findFragmentByTag(DIALOG));
    }

    @Test
    public void ownedItemFoundAtStartMakesUserPremium() throws Exception {
        setPaid(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil("inventory", 20000, () -> activity.mIabService.isInventoryQueried());
        idle();
        assertTrue(activity.mIabService.isPremium());
        assertBannerShown(activity, false);
        assertEquals(View.GONE, activity.mRemoveAds.getVisibility());
    }

    @Test
    public void twoInterstitialTriggersInARowShowOneAd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new InterstitialAdManager.InterstitialEvent());
        EventBus.getDefault().post(new InterstitialAdManager.InterstitialEvent());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 100 tasks, so work that keeps reposting itself fails the assertion instead
        // of hanging the test.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue("the ad loads end", looper.isIdle());
        // Moves the clock on a minute so that delayed work runs; two triggers must still have
        // counted only one ad.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_ads_interstitial_count", 0));
    }

    @Test
    public void aBannerFallbackOrAPremiumStatusReplacesTheBannerShownBefore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the billing manager's log of its first inventory query, so the premium status
        // is known before the banner is checked.
        TestSupport.waitUntil("premium status", 20000, () -> ShadowLog.getLogsForTag(BillingManager2.class.getCanonicalName())
                .stream().anyMatch(log -> log.msg.startsWith("Initial inventory query finished")));
        idle();
        // Exactly one child shows the banner is replaced rather than added to.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.banner_holder)).getChildCount());
        assertBannerShown(main, true);

        // With the native-ad flags on, the main and search screens must each still hold one AdView
        // banner.
        System.setProperty("leanplum.favorites.nativeads.show", "true");
        System.setProperty("leanplum.search.nativeads.show", "true");
        for (Class<? extends Activity> screen : List.of(MainActivity.class, SearchRadioActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            idle();
            assertEquals(1, ((ViewGroup) a.findViewById(R.id.banner_holder)).getChildCount());
            assertBannerShown(a, true);
        }
    }

    @Test
    public void theSecondTuneInShowsAnInterstitialWhenTheDurationStrategyIsOff() throws Throwable {
        // Turns the duration strategy off and sets the fire delay to 0, so the second tune-in
        // should show an ad at once.
        System.setProperty("leanplum.interstitial.marastrategyEnabled", "false");
        System.setProperty("leanplum.interstitial.delayToFire", "0");
        // A device's AudioTrack blocks while it plays, so PLAYING holds until the buffer runs low.
        ShadowAudioTrack.addAudioDataListener((track, data, format) ->
                LockSupport.parkNanos(data.length * 1000000000L / format.getSampleRate() / format.getChannelCount() / 2));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        View control = TestSupport.open(RadioProfileActivity.class, ProfileScreenTest.profile(1)).findViewById(R.id.player_controller_button);
        TestSupport.waitUntil("playing", 60000, () -> ProfileScreenTest.state() == RadioState.RADIO_STATE_PLAYING);
        // Stops the radio and then plays it again; that second tune-in must record a time the
        // interstitial was shown.
        control.performClick();
        TestSupport.waitUntil("stopped", 10000, () -> ProfileScreenTest.state() == RadioState.RADIO_STATE_STOPPED);
        control.performClick();
        TestSupport.waitUntil("interstitial shown", 30000, () -> prefs.getLong("pref_ads_interstitial_last_showed", 0) > 0);
    }

    private static Intent startedIab(Activity activity) {
        // Takes the next started activity from the shadow, which then returns the one started
        // after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IABActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertBannerShown(Activity activity, boolean shown) {
        ViewGroup holder = (ViewGroup) activity.findViewById(R.id.banner_holder);
        // The holder keeps its AdView as the first child even when hidden; only the holder's
        // visibility follows premium status.
        assertTrue(holder.getChildCount() > 0 && holder.getChildAt(0) instanceof AdView);
        assertEquals(shown ? View.VISIBLE : View.GONE, holder.getVisibility());
    }

    private static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        // Collects only visible matches, but still searches the children of a group that is itself
        // hidden.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    private static void idle() {
        // Runs every main-looper task that is due now, including tasks posted while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setPaid(boolean paid) throws Exception {
        // The class is referenced directly here, and its static setPaid is called through
        // reflection.
        Method method = InAppBillingService.class.getDeclaredMethod("setPaid", boolean.class);
        method.setAccessible(true);
        method.invoke(null, paid);
    }
}
