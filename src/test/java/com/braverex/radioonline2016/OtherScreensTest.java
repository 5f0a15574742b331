/*
 * Exercises the search screen, the discovery tab and its job screens, and the push notification
 * path into a radio profile, against AppTestRunner's stub server. Lists are read after
 * MainScreenTest.layout so their rows exist, and loading is awaited with TestSupport's polling
 * waits. The discovery test seeds its data by running DiscoveryJob directly and sets the tab and
 * tooltip flags as system properties, which tearDown clears.
 */
package com.braverex.radioonline2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.braverex.radioonline2016.api.job.DiscoveryJob;
import com.braverex.radioonline2016.database.model.IJobInfo;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.fragment.DiscoveryFragment;
import com.brideria.radiostreams.core.radio.RadioStreamer.RadioState;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Search, discovery and the push notification's way into a profile. */
@RunWith(AppTestRunner.class)
public class OtherScreensTest {
    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        System.clearProperty("leanplum.tabs.discovery.show");
        System.clearProperty("leanplum.tabs.discovery.tooltip");
    }

    /**
     * Lays the window out first, then takes the radio list that sits inside the given holder view.
     */
    static ListView list(Activity a, int holder) {
        MainScreenTest.layout(a);
        return (ListView) a.findViewById(holder).findViewById(R.id.radio_list_view);
    }

    @Test
    public void searchResultOpensItsProfileAndClearShowsThePlaceholder() throws Exception {
        SearchRadioActivity s = TestSupport.open(SearchRadioActivity.class, null);
        View placeholder = s.findViewById(R.id.search_place_holder);
        View results = s.findViewById(R.id.search_radiolist_holder);
        EditText query = (EditText) s.findViewById(R.id.action_bar_search_view_edit);
        // Typing the query starts the search. The test waits up to 20 s for the results holder to
        // appear.
        query.setText("rock");
        TestSupport.waitUntil("results", 20000, () -> results.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, placeholder.getVisibility());
        ListView list = list(s, R.id.search_radiolist_holder);
        assertTrue(MainScreenTest.names(list).contains("Rock FM"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent profile = shadowOf(s).getNextStartedActivity();
        assertEquals(RadioProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The clicked result's id must already be in the local repository when the profile is
        // started.
        assertNotNull(SimpleRadioApplication.getInstance().radioRepository.getRadio(profile.getLongExtra("extra_radio_id", -1)));

        // Clear empties the query and swaps the results back to the placeholder.
        s.findViewById(R.id.action_bar_search_view_clear).performClick();
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("", query.getText().toString());
    }

    /**
     * Clicks every grid item whose job id matches, then returns the activity intent started last.
     * It returns null when nothing matched.
     */
    static Intent select(Activity a, GridView grid, long job) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((IJobInfo) grid.getAdapter().getItem(i)).getJobId() == job) grid.performItemClick(null, i, i);
        }
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void discoveryJobsOpenTheirRadiosOrSearchAndPanelsShowThePlayingRadio() throws Throwable {
        System.setProperty("leanplum.tabs.discovery.show", "true");
        System.setProperty("leanplum.tabs.discovery.tooltip", "true");
        new DiscoveryJob(RuntimeEnvironment.getApplication()).onRun();
        MainActivity main = TestSupport.open(MainActivity.class, null);
        // Tapping the card itself, not its close button, switches to the discovery tab and removes
        // the card.
        main.findViewById(R.id.toolbar_tooltip_card).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, MainScreenTest.current(main));
        assertNull(main.findViewById(R.id.toolbar_tooltip_card));

        GridView grid = (GridView) MainScreenTest.tab(main, DiscoveryFragment.class).getView().findViewById(R.id.job_grid_view);
        TestSupport.waitUntil("jobs", 20000, () -> grid.getAdapter().getCount() == 3);
        // Job 2 starts the discovery screen carrying its job id. Job 3 starts search with the
        // referrer "jobs:3".
        Intent discovery = select(main, grid, 2);
        Intent search = select(main, grid, 3);
        assertEquals(2, discovery.getLongExtra("extra_job_id", -1));
        assertEquals(SearchRadioActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("jobs:3", search.getStringExtra("extra_referrer"));

        DiscoveryActivity d = TestSupport.open(DiscoveryActivity.class, discovery);
        assertEquals("Keep moving", d.getSupportActionBar().getTitle().toString());
        ListView radios = list(d, R.id.discovery_radiolist_holder);
        // The discovery screen lists that job's radios in server order, so index 1 is "Rock FM".
        assertEquals(List.of("Electro Beats", "Rock FM", "Indie Austin"), MainScreenTest.names(radios));
        radios.performItemClick(radios.getChildAt(1), 1, 1);
        TestSupport.waitUntilStreaming(1);
        assertEquals(View.VISIBLE, d.findViewById(R.id.radio_profile_player_holder).getVisibility());
        d.findViewById(R.id.radio_profile_player).performClick();
        assertEquals(RadioProfileActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Stopping from the discovery screen's controller is polled for up to 10 s.
        d.findViewById(R.id.player_controller_button).performClick();
        TestSupport.waitUntil("stopped", 10000, () -> ProfileScreenTest.state() == RadioState.RADIO_STATE_STOPPED);

        SearchRadioActivity s = TestSupport.open(SearchRadioActivity.class, search);
        // A search screen opened later still shows the player panel with the last radio after
        // playback stopped. Idling 200 ms lets the panel fill in.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, s.findViewById(R.id.radio_profile_player_holder).getVisibility());
        assertEquals("Rock FM", ProfileScreenTest.text(s.findViewById(R.id.radio_profile_player), R.id.fragment_player_name));
    }

    @Test
    public void pushNotificationOpensTheRadioProfile() throws Exception {
        SimpleRadioApplication app = (SimpleRadioApplication) RuntimeEnvironment.getApplication();
        // Push payload: a radio id that exists in the stub directory, plus the title and message
        // the notification shows.
        Bundle push = new Bundle();
        push.putString("radio_id", "1");
        push.putString("campaign", "spring");
        push.putString("title", "On air now");
        push.putString("message", "Rock FM plays your song");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app);
        new PushNotificationCustomizer(app).customize(builder, push);
        Notification notification = builder.build();
        assertEquals("On air now", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_LARGE_ICON));
        // The content intent carries two intents, MainActivity first and the profile second. Only
        // the second is opened here.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        Activity p = TestSupport.open(RadioProfileActivity.class, intents[1]);
        assertTrue(ProfileScreenTest.text(p.findViewById(R.id.radio_profile_fragment), R.id.profile_radio_name).endsWith("Rock FM"));
        // Opening that profile starts the player service with radio 1 as its selected radio.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(1, ((Radio) play.getSerializableExtra("extra.selected.radio")).id);

        push.putString("radio_id", "999"); // not in the directory: shown without a logo
        builder = new NotificationCompat.Builder(app);
        new PushNotificationCustomizer(app).customize(builder, push);
        assertNull(builder.build().extras.getParcelable(Notification.EXTRA_LARGE_ICON));
    }
}
