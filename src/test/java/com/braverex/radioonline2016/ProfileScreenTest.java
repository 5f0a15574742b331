/*
 * Checks the radio profile screen. Each test opens RadioProfileActivity with an intent built by
 * profile(id) or with a radio link, then waits for the fetched radio's fields. Playback is read
 * through RadioPlayerService's state, and favourites through the stored favourite ids. A premium
 * sleep-timer dialog and a stored, then sent, error report are also covered. profile, state and
 * setPaid are package-visible static helpers, and RemoveAdsTest reuses profile and state. Because
 * the paid flag is static in the billing service, tearDown resets it after closing the app.
 */
package com.braverex.radioonline2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.api.job.RequestRadioJob;
import com.braverex.radioonline2016.api.job.SendClariceJob;
import com.braverex.radioonline2016.database.model.ClariceEvent;
import com.braverex.radioonline2016.service.RadioPlayerService;
import com.brideria.radiostreams.core.radio.RadioStreamer.RadioState;
import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The radio profile: what it shows, its player control, favourite star, sleep timer and error report. */
@RunWith(AppTestRunner.class)
public class ProfileScreenTest {
    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        setPaid(false);
    }

    static void setPaid(boolean paid) throws Exception {
        // The billing class is loaded by name and its static setPaid is called through reflection,
        // hence the null receiver.
        java.lang.reflect.Method setPaid = Class.forName("com.android.vending.billing.InAppBillingService")
                .getDeclaredMethod("setPaid", boolean.class);
        setPaid.setAccessible(true);
        setPaid.invoke(null, paid);
    }

    static Intent profile(long id) throws Throwable {
        // Runs the fetch job on the test thread, so the radio is already stored when the screen
        // opens.
        new RequestRadioJob(RuntimeEnvironment.getApplication(), id).onRun();
        return new Intent(RuntimeEnvironment.getApplication(), RadioProfileActivity.class).putExtra("extra_radio_id", id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RadioState state() {
        SimpleRadioState state = RadioPlayerService.getRadioState();
        // Null until the service has posted a state.
        return state == null ? null : state.getRadioState();
    }

    static View waitForRadio(Activity a, String name) throws Exception {
        View profile = a.findViewById(R.id.radio_profile_fragment);
        // Polls for the name field to end with the given name.
        TestSupport.waitUntil(name, 20000, () -> text(profile, R.id.profile_radio_name).endsWith(name));
        // Once the radio is shown, the profile holder must be visible and the loading view gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.radio_profile_holder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.radio_profile_loading).getVisibility());
        return profile;
    }

    @Test
    public void profileShowsTheRadioPlaysPausesAndStarsIt() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        Activity a = TestSupport.open(RadioProfileActivity.class, profile(1));
        View profile = waitForRadio(a, "Rock FM");
        assertEquals("Austin, TX, United States", text(profile, R.id.profile_radio_location));
        ImageView logo = (ImageView) profile.findViewById(R.id.profile_radio_logo);
        // The logo loads asynchronously; the wait ends when a bitmap 16 pixels wide is in place.
        TestSupport.waitUntil("logo", 10000, () -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 16);
        // Opening the profile starts playback; the sleep-timer test turns this off with
        // extra_play_radio set to false.
        TestSupport.waitUntilStreaming(1);
        ImageView control = (ImageView) profile.findViewById(R.id.player_controller_button_icon);
        assertEquals("Pause", control.getContentDescription());

        // The indexing log message holds an android-app URI after a prefix. The test parses that
        // URI back into an intent and checks that it resolves to the profile screen.
        String indexed = ShadowLog.getLogsForTag("AppIndex").get(0).msg;
        Intent link = Intent.parseUri(indexed.substring(indexed.indexOf("android-app:")), Intent.URI_ANDROID_APP_SCHEME);
        assertEquals(RadioProfileActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        a = TestSupport.open(RadioProfileActivity.class, link);
        // The radio plays, so its profile may already show the track where the name was.
        assertEquals("Rock FM", ((RadioProfileActivity) a).getSupportActionBar().getTitle());
        profile = a.findViewById(R.id.radio_profile_fragment);
        assertEquals("Pause", ((ImageView) profile.findViewById(R.id.player_controller_button_icon)).getContentDescription());
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        assertTrue(MenuItemCompat.getActionProvider(toolbar.getMenu().findItem(R.id.media_route_menu_item))
                instanceof MediaRouteActionProvider);

        // A click while the radio plays stops it, and the button then offers Play.
        profile.findViewById(R.id.player_controller_button).performClick();
        TestSupport.waitUntil("stopped", 10000, () -> state() == RadioState.RADIO_STATE_STOPPED);
        assertEquals("Play", ((ImageView) profile.findViewById(R.id.player_controller_button_icon)).getContentDescription());

        ImageView star = (ImageView) profile.findViewById(R.id.profile_radio_favorite);
        assertEquals("Add to favorites", star.getContentDescription());
        star.performClick();
        assertEquals("Remove from favorites", star.getContentDescription());
        // Favourites are kept as string ids, and each change notifies the backup manager.
        assertEquals(Set.of("1"), GoogleBackupApi.getFavoriteRadioIds(app));
        assertTrue(shadowOf(new BackupManager(app)).isDataChanged());
        star.performClick();
        assertEquals("Add to favorites", star.getContentDescription());
        assertEquals(Set.of(), GoogleBackupApi.getFavoriteRadioIds(app));
    }

    @Test
    public void anUnstoredRadioLinkShowsTheRadioWhenTheAnswerComesBeforeTheScreenListens() throws Exception {
        // Only create() runs here. The 300 ms sleep lets the fetch for the unstored radio 3 answer
        // before start and resume, which the screen must still handle.
        ActivityController<RadioProfileActivity> c = Robolectric.buildActivity(RadioProfileActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("streema://radios/3"))).create();
        Thread.sleep(300);
        View profile = waitForRadio(c.start().postCreate(null).resume().get(), "Pop Hits");
        assertEquals("Madrid, MD, Spain", text(profile, R.id.profile_radio_location));
        c.pause().stop();
    }

    @Test
    public void anUnstoredRadioOpenedWhileAnotherPlaysIsFetchedAndShownBesideThePlayer() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.open(RadioProfileActivity.class, profile(1));
        TestSupport.waitUntilStreaming(1);
        ActivityController<RadioProfileActivity> link = Robolectric.buildActivity(RadioProfileActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("streema://radios/3"))).create();
        // While radio 1 plays, the link's screen keeps the generic profile title instead of
        // showing the playing radio.
        assertEquals("a link's radio, not the playing one", app.getString(R.string.name_profile), link.get().getSupportActionBar().getTitle());
        link.destroy();
        Activity a = TestSupport.open(RadioProfileActivity.class, new Intent(app, RadioProfileActivity.class)
                .putExtra("extra_radio_id", 3L).putExtra("extra_notification_onboarding", true));
        View profile = waitForRadio(a, "Pop Hits");
        assertEquals("Madrid, MD, Spain", text(profile, R.id.profile_radio_location));
        assertEquals(View.VISIBLE, a.findViewById(R.id.radio_profile_player_holder).getVisibility());
        assertEquals(1, RadioPlayerService.getCurrentRadio().id);
    }

    @Test
    public void aRadioLinkWithoutAnIdIsIgnored() {
        for (String link : new String[] {"streema://radios", "streema:radios"}) {
            // A link without an id must not finish the screen.
            assertFalse(TestSupport.open(RadioProfileActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).isFinishing());
        }
    }

    @Test
    public void sleepTimerDialogForAPremiumUser() throws Throwable {
        setPaid(true);
        MainActivity main = TestSupport.open(MainActivity.class, null);
        // Waits until billing reports premium before the profile opens.
        TestSupport.waitUntil("premium", 10000, () -> main.mIabService.isPremium());
        Activity a = TestSupport.open(RadioProfileActivity.class, profile(1).putExtra("extra_play_radio", false));
        a.findViewById(R.id.profile_radio_sleep_timer).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sleep timer off", text(dialog.getWindow().getDecorView(), R.id.sleep_timer_dialog_label));
        dialog.findViewById(R.id.sleep_timer_dialog_5).performClick();
        ShadowLooper.idleMainLooper();
        // After the 5-minute button the label reads 04:59 or 05:00, depending on whether a tick
        // has passed.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.sleep_timer_dialog_label).matches("Sleeping in 0(4:59|5:00)"));
        dialog.findViewById(R.id.sleep_timer_dialog_10).performClick();
        ShadowLooper.idleMainLooper();
        // The 10-minute button adds to the time set before, giving 14:59 or 15:00.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.sleep_timer_dialog_label).matches("Sleeping in 1(4:59|5:00)"));
        dialog.findViewById(R.id.sleep_timer_dialog_disable).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Sleep timer off", text(dialog.getWindow().getDecorView(), R.id.sleep_timer_dialog_label));
        // Turning the timer off leaves the dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void afterAPlaybackErrorTheReportViewSendsAReport() throws Throwable {
        // Radio 11 fails to play, and the profile then shows the report prompt.
        Activity a = TestSupport.open(RadioProfileActivity.class, profile(11));
        View profile = waitForRadio(a, "Lost Signal");
        View report = profile.findViewById(R.id.report_error_view);
        TestSupport.waitUntil("report prompt", 30000, () -> report.getVisibility() == View.VISIBLE);
        assertEquals(RadioState.RADIO_STATE_ERROR, state());
        report.findViewById(R.id.report_error_message).performClick();
        assertEquals("Thanks! Problem reported.", text(report, R.id.report_error_message));
        Dao<ClariceEvent, Long> events = SimpleRadioApplication.getInstance().database.getClariceEventDao();
        // A report is stored as an event with action report-broken for the radio's id. Running
        // SendClariceJob removes it from the table.
        List<ClariceEvent> reports = events.queryForEq("data_action", "report-broken");
        assertEquals(1, reports.size());
        assertEquals(11, reports.get(0).data_object_id);
        new SendClariceJob(RuntimeEnvironment.getApplication()).onRun();
        assertEquals(List.of(), events.queryForEq("data_action", "report-broken"));

        View other = waitForRadio(TestSupport.open(RadioProfileActivity.class, profile(6)), "Silent Talk");
        // Radio 6 fails with a network error, which shows a toast and no report prompt.
        other.findViewById(R.id.player_controller_button).performClick();
        String network = a.getString(R.string.error_network_message);
        TestSupport.waitUntil("network error", 30000, () -> network.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, other.findViewById(R.id.report_error_view).getVisibility());
    }
}
