/*
 * Drives MainActivity under Robolectric against the stub server that AppTestRunner starts,
 * covering its tabs, favourites, rate dialog, tooltip, launch events and install-referrer
 * handling. Helpers seed favourites by running the app's jobs directly. They lay out the window at
 * a fixed 480x800 so that list rows exist as children, and they find tab fragments by type.
 * Feature flags are passed as "leanplum.*" system properties set before a launch, and tearDown
 * clears them. Asynchronous work is settled by idling the main looper or by TestSupport's polling
 * waits. Preference timestamps are back-dated so that the rate dialog's day checks can pass.
 */
package com.braverex.radioonline2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braverex.radioonline2016.api.ApiEndpoints;
import com.braverex.radioonline2016.api.job.RequestRadioJob;
import com.braverex.radioonline2016.api.job.UpdateRadiosJob;
import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.fragment.FavoriteRadioListFragment;
import com.braverex.radioonline2016.fragment.RecommendationsFragment;
import com.braverex.radioonline2016.service.RadioPlayerService;
import com.brideria.radiostreams.core.radio.RadioStreamer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The main screen: its tabs, the favourites list and what its rows do. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
    /**
     * Clearing the flags after each test keeps a property set by one test from changing which tabs
     * a later test's launch builds.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        System.clearProperty("leanplum.tabs.recommended.show");
        System.clearProperty("leanplum.tabs.discovery.show");
        System.clearProperty("leanplum.tabs.discovery.tooltip");
    }

    /**
     * Opens MainActivity with no intent. Tests call it again to see what a fresh screen restores:
     * the start tab, the favourites order and the tooltip dismissal.
     */
    static MainActivity launch() {
        return TestSupport.open(MainActivity.class, null);
    }

    /**
     * RequestRadioJob.onRun is called directly on the test thread, so the favourites are already
     * stored when the next launch reads them.
     */
    static void addFavorites(String... ids) throws Throwable {
        // Once the launch's UpdateRadiosJob (the same group) has run, so that its later refresh cannot end a drag.
        TestSupport.runJob(new UpdateRadiosJob(RuntimeEnvironment.getApplication()));
        List<IRadioInfo> radios = new ArrayList<>();
        for (String id : ids) radios.add(new RadioDTO(id, true));
        new RequestRadioJob(RuntimeEnvironment.getApplication(), radios).onRun();
    }

    /**
     * Returns the first attached support fragment of the given type, or null when none of that
     * type is attached.
     */
    static <T extends Fragment> T tab(MainActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * A ListView only creates child rows after measure and layout, so getChildAt returns null
     * until this has run. The exact 480x800 specs give every test the same geometry.
     */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Lays the window out again on each call, so rows loaded since the last call become children
     * before the list is returned.
     */
    static ListView favorites(MainActivity a) {
        layout(a);
        return (ListView) tab(a, FavoriteRadioListFragment.class).getView().findViewById(R.id.radio_list_view);
    }

    /**
     * Reads the adapter rather than the views, so it lists every item, including rows that were
     * never laid out.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((IRadioInfo) list.getAdapter().getItem(i)).getName());
        return names;
    }

    /**
     * Reports the ViewPager page index, which is how these tests tell which tab is selected.
     */
    static int current(MainActivity a) {
        return ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void tabsFollowFeatureConfigAndStartTab() {
        // With the discovery flag on there are three scrollable tabs, the screen opens on index 1,
        // and with no favourites that tab shows its placeholder.
        System.setProperty("leanplum.tabs.discovery.show", "true");
        MainActivity a = launch();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.pager_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Discover", tabs.getTabAt(2).getText().toString());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        assertEquals(1, current(a));
        View placeholder = tab(a, FavoriteRadioListFragment.class).getView().findViewById(R.id.main_place_holder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        placeholder.findViewById(R.id.main_place_holder_button).performClick();
        assertEquals(SearchRadioActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Selecting the third tab is remembered, so a fresh launch opens on index 2.
        tabs.getTabAt(2).select();
        assertEquals(2, current(launch()));

        // With both tab flags off only the favourites page is left, so the tab strip is hidden and
        // the toolbar title names that page.
        System.setProperty("leanplum.tabs.discovery.show", "false");
        System.setProperty("leanplum.tabs.recommended.show", "false");
        a = launch();
        assertEquals(0, current(a));
        assertEquals(View.GONE, a.findViewById(R.id.pager_tabs).getVisibility());
        assertEquals("Favorites", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void favoriteRowPlaysAndItsOptionsOpenProfileOrRemoveIt() throws Throwable {
        addFavorites("1", "7");
        MainActivity a = launch();
        assertEquals(0, current(a));
        ListView list = favorites(a);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are located by name because the test does not assume an adapter order. The adapter
        // index doubles as a child index because both rows fit in the 800px layout.
        int rock = names(list).indexOf("Rock FM");
        list.getChildAt(rock).findViewById(R.id.radio_item_options_holder).performClick();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.radio_item_popup_option_list);
        // Option 0 of the row popup opens the profile of radio 1 without starting playback, as
        // extra_play_radio is false.
        options.performItemClick(null, 0, 0);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(RadioProfileActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getLongExtra("extra_radio_id", -1));
        assertFalse(info.getBooleanExtra("extra_play_radio", true));

        int news = names(list).indexOf("News Talk 1030");
        list.getChildAt(news).findViewById(R.id.radio_item_options_holder).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.radio_item_popup_option_list)).performItemClick(null, 1, 1);
        // Option 1 removes the favourite. Idling the looper lets the list refresh so that only
        // "Rock FM" remains.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Rock FM"), names(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.waitUntilStreaming(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.radio_profile_player_holder).getVisibility());
        assertEquals("Rock FM", ((TextView) a.findViewById(R.id.fragment_player_name)).getText().toString());
        // The player bar starts the profile screen, and its started intent is handed to
        // TestSupport.open to build that activity.
        a.findViewById(R.id.radio_profile_player).performClick();
        Intent panel = shadowOf(a).getNextStartedActivity();
        Activity profile = TestSupport.open(RadioProfileActivity.class, panel);
        assertTrue(((TextView) profile.findViewById(R.id.profile_radio_name)).getText().toString().endsWith("Rock FM"));
        // The profile's controller button stops playback. The service state is polled for up to 10
        // s.
        profile.findViewById(R.id.player_controller_button).performClick();
        TestSupport.waitUntil("stopped", 10000, () -> RadioPlayerService.getRadioState().getRadioState()
                == RadioStreamer.RadioState.RADIO_STATE_STOPPED);
    }

    @Test
    public void draggingReordersFavoritesAndTheOrderIsKept() throws Throwable {
        addFavorites("1", "7", "8");
        MainActivity a = launch();
        ListView list = favorites(a);
        List<String> before = names(list);
        View first = list.getChildAt(0);
        int[] loc = new int[2];
        first.getLocationOnScreen(loc);
        // Touches the centre of the first row in screen coordinates.
        float x = loc[0] + first.getWidth() / 2f, y = loc[1] + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the touch for 1000 ms on the shadow clock and idling the looper lets delayed
        // touch callbacks run before the finger moves.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        ShadowLooper.idleMainLooper();
        // Twenty moves, each 1/20 of 2.5 row heights and 16 ms apart. With a 100px row each step
        // is 12.5px and the last ends 250px below the start.
        for (int i = 1; i <= 20; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    y + i * first.getHeight() * 2.5f / 20, 0));
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
        a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
                y + first.getHeight() * 2.5f, 0));
        // Runs single looper tasks 16 ms apart, at most 200 of them (3.2 s of shadow time), and
        // stops as soon as the order differs from before.
        for (int i = 0; i < 200 && names(list).equals(before); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Released 2.5 rows down, the first row lands after the other two: [a, b, c] becomes [b,
        // c, a].
        List<String> after = List.of(before.get(1), before.get(2), before.get(0));
        assertEquals(after, names(list));
        // A fresh launch shows the same order, so the reordering was stored and not only applied
        // to the adapter.
        assertEquals(after, names(favorites(launch())));
    }

    /**
     * Lays the window out through favorites, waits up to 20 s for the four recommended radios from
     * the stub server, then lays out again so their rows exist as children.
     */
    static ListView recommended(MainActivity a) throws Exception {
        favorites(a);
        ListView list = (ListView) tab(a, RecommendationsFragment.class).getView().findViewById(R.id.radio_list_view);
        TestSupport.waitUntil("recommended radios", 20000, () -> list.getAdapter().getCount() == 4);
        favorites(a);
        return list;
    }

    /**
     * Resetting the shadow first means a null result says that these clicks opened no dialog. A
     * row may be listed several times to click its star again, in the order given.
     */
    static AlertDialog star(ListView list, int... rows) {
        ShadowAlertDialog.reset();
        for (int row : rows) list.getChildAt(row).findViewById(R.id.radio_item_favorite).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Requires the dialog to be showing before the click and closed after the looper has run.
     */
    static void answer(AlertDialog dialog, int button) {
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /**
     * Stores now minus the given days in milliseconds. For 3 days that is 259,200,000 ms earlier.
     * commit writes synchronously, so the value is in place before the next read.
     */
    static void daysAgo(String preference, int days) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(preference, System.currentTimeMillis() - days * 86400000L).commit();
    }

    @Test
    public void rateDialogAfterEverySecondFavoriteThenLaterAndRate() throws Exception {
        daysAgo("app_rate_firts_launch", 3);
        MainActivity a = launch();
        ListView list = recommended(a);
        // The first star after a first launch three days back brings no dialog, and the second one
        // does. "Later" is chosen for it.
        assertNull(star(list, 0));
        answer(star(list, 1), DialogInterface.BUTTON_NEUTRAL);
        // Right after a dialog was shown, further stars bring none until the last-shown time is
        // also back-dated.
        assertNull(star(list, 2, 3));
        daysAgo("app_rate_lasttime_show", 3);
        // Choosing rate opens the store page for this package. After that no dialog appears, even
        // with the last-shown time back-dated again.
        answer(star(list, 3, 3, 2, 2), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), shadowOf(a).getNextStartedActivity().getData());
        daysAgo("app_rate_lasttime_show", 3);
        assertNull(star(list, 3, 3, 2, 2));
    }

    @Test
    public void rateDialogNoThanksIsFinal() throws Exception {
        daysAgo("app_rate_firts_launch", 3);
        ListView list = recommended(launch());
        assertNull(star(list, 0));
        // "No thanks" ends the prompts: back-dating the last-shown time and starring twice more
        // brings no dialog.
        answer(star(list, 1), DialogInterface.BUTTON_NEGATIVE);
        daysAgo("app_rate_lasttime_show", 3);
        assertNull(star(list, 2, 3));
    }

    @Test
    public void exploreTooltipShowsWithItsFlagAndCloseDismissesItForGood() {
        System.setProperty("leanplum.tabs.discovery.show", "true");
        MainActivity a = launch();
        // The discovery tab alone does not bring the tooltip; its own flag is needed too.
        assertEquals(View.GONE, a.findViewById(R.id.toolbar_tooltip_container).getVisibility());
        System.setProperty("leanplum.tabs.discovery.tooltip", "true");
        a = launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar_tooltip_container).getVisibility());
        a.findViewById(R.id.toolbar_tooltip_close).performClick();
        // Idling one second of looper time runs the delayed work that takes the card out of the
        // view hierarchy.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(a.findViewById(R.id.toolbar_tooltip_card));
        // Closing the tooltip leaves the selected tab unchanged, and the dismissal still holds at
        // the next launch.
        assertEquals(1, current(a));
        assertEquals(View.GONE, launch().findViewById(R.id.toolbar_tooltip_container).getVisibility());
    }

    /**
     * Sends the install-referrer broadcast to this package only, with the value percent-encoded as
     * a referrer carries it. Idling the looper delivers it.
     */
    static void referrer(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", referrer));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLaunchIsRecordedAtTheFirstScreenAndAgainAfterEveryScreenStopped() throws Exception {
        String base = ApiEndpoints.base;
        // The original base is restored in finally so that later tests reach the stub server
        // again.
        ApiEndpoints.base = "http://127.0.0.1:" + ApiJobsTest.closedPort(); // the events stay stored
        try {
            TestSupport.open(MainActivity.class, null);
            assertEquals(1, launches());
            // Opening a second screen while the first is still open records no new launch.
            TestSupport.open(SearchRadioActivity.class, null);
            assertEquals(1, launches());
            TestSupport.closeScreens();
            // Once every screen has stopped, the app preference reports a launch again, so the
            // next opened screen counts a second one.
            TestSupport.waitUntil("every screen stopped", 5000, () -> SimpleRadioApplication.getInstance().appPreferences.isAppLaunch());
            TestSupport.open(MainActivity.class, null);
            assertEquals(2, launches());
        } finally {
            ApiEndpoints.base = base;
        }
    }

    /**
     * Counts the stored events whose data_action is "launch".
     */
    private static long launches() throws Exception {
        return SimpleRadioApplication.getInstance().database.getClariceEventDao().queryBuilder()
                .where().eq("data_action", "launch").countOf();
    }

    @Test
    public void installReferrerTokensAreActedOnAndBackedUpFavoritesReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Puts radio "7" in the backed-up favourites set before the app reads it.
        app.getSharedPreferences("pref_favorite_radio", Context.MODE_PRIVATE).edit()
                .putStringSet("pref_radio_ids", Set.of("7")).commit();
        MainActivity a = launch();
        // An onboarding_search token opens search with the query "rock". An onboarding_radio token
        // opens the profile of radio 8 and leaves the pager on index 1.
        referrer("onboarding_search%3Drock");
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchRadioActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("rock", search.getStringExtra("extra_query"));
        referrer("onboarding_radio%3D8");
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(RadioProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(8, profile.getLongExtra("extra_radio_id", -1));
        assertEquals(1, current(a));
        referrer("utm_source%3Dmail%2"); // cut short: read as no onboarding
        // A referrer without an onboarding token moves the pager back to index 0.
        assertEquals(0, current(a));

        TestSupport.closeScreens();
        // With every screen closed, an onboarding_favorite token is only stored in the app
        // preferences for the next launch to act on.
        referrer("onboarding_favorite%3D1");
        assertEquals("1", SimpleRadioApplication.getInstance().appPreferences.getOnboardingParam());
        MainActivity b = launch();
        assertEquals(0, current(b));
        // The next launch shows radio 1 from the token next to radio 7 from the backup. The set
        // comparison ignores row order.
        TestSupport.waitUntil("favourites restored", 20000,
                () -> Set.copyOf(names(favorites(b))).equals(Set.of("Rock FM", "News Talk 1030")));
        // The backup set then holds both ids.
        assertEquals(Set.of("1", "7"), GoogleBackupApi.getFavoriteRadioIds(app));
    }
}
