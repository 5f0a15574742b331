/*
 * Drives RadioPlayerService the way the app's screens do: togglePlayback, the noisy-audio
 * broadcast, the foreground notification's buttons, the audio-focus listener, the phone's call
 * state, the sleep timer and the two test activities. Each check reads the service's static radio
 * state. await and TestSupport.waitUntil poll that state, and States records the states posted on
 * the EventBus. The audio itself is checked through a ShadowAudioTrack listener. That listener
 * runs on the audio thread and updates the shared counters rate, frames, crossings and last, which
 * tone() samples from the test thread. The @Before method resets sticky events and installs the
 * listener, and the @After method closes the app.
 */
package com.braverex.radioonline2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brideria.radiostreams.core.radio.RadioStreamer.RadioError;
import com.brideria.radiostreams.core.radio.RadioStreamer.RadioState;
import com.braverex.radioonline2016.api.ApiEndpoints;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.api.StreemaApiImpl;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.service.RadioPlayerService;
import com.braverex.radioonline2016.service.SleepTimer;
import com.braverex.radioonline2016.service.TestService;
import com.braverex.radioonline2016.test.TestActivity;
import com.braverex.radioonline2016.test.TestFavoritesActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

import de.greenrobot.event.EventBus;

/**
 * Playback through RadioPlayerService as the screens, notification and test screens start it, on the
 * stub server's streams, decoded by the native decoder into an AudioTrack that plays at real speed.
 */
@RunWith(AppTestRunner.class)
public class PlaybackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Volatile because only the audio thread writes these and the test thread reads them. rate is
     * the sample rate of the latest buffer, frames counts left-channel samples, and crossings
     * counts sign changes between them.
     */
    private volatile int rate, frames, crossings;
    /**
     * Carried across buffers, so a sign change that falls between two writes is still counted.
     */
    private short last;

    /** The states the service posts, as a screen sees them. */
    public static class States {
        /**
         * Synchronized because onEvent can run on whichever thread posts, which need not be the
         * test thread.
         */
        final List<RadioState> seen = Collections.synchronizedList(new ArrayList<RadioState>());

        public void onEvent(SimpleRadioState state) {
            seen.add(state.getRadioState());
        }
    }

    /** Holds the thread that posts PAUSED, when it is not the main thread, for half a second. */
    public static class SlowListener {
        public void onEvent(SimpleRadioState state) throws InterruptedException {
            // Delays only PAUSED and only off the main looper; sleeping on the main thread would
            // stall everything that runs on it.
            if (state.getRadioState() == RadioState.RADIO_STATE_PAUSED && Looper.myLooper() != Looper.getMainLooper()) {
                Thread.sleep(500);
            }
        }
    }

    @Before
    public void freshProcess() {
        // Clears sticky events so that no state posted in an earlier test is still held by the
        // bus.
        EventBus.getDefault().removeAllStickyEvents();
        // A device's AudioTrack blocks while it plays; this one also counts the left channel's zero crossings.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            // 16-bit PCM takes two bytes per channel, so a stereo frame is 4 bytes, and stepping
            // by a whole frame reads only the first channel's sample.
            int frameBytes = 2 * format.getChannelCount();
            rate = format.getSampleRate();
            for (int i = 0; i + 1 < data.length; i += frameBytes, frames++) {
                // Little-endian: the low byte is masked to stop sign extension, and the high byte
                // keeps its sign through the shift, so the bytes 0x00 then 0xFF give -256.
                short s = (short) ((data[i] & 0xff) | data[i + 1] << 8);
                // A sine of f Hz changes sign 2f times a second, which tone() relies on.
                crossings += (s < 0) != (last < 0) ? 1 : 0;
                last = s;
            }
            try {
                // Sleeps for the buffer's playing time, that is frames divided by the rate: 17640
                // bytes of stereo at 44100 Hz is 4410 frames, which gives 100,000,000 ns or 100
                // ms.
                TimeUnit.NANOSECONDS.sleep(data.length * 1000000000L / rate / frameBytes);
            } catch (InterruptedException ignored) {
            }
        });
    }

    @After
    public void stopService() throws Exception {
        TestSupport.closeApp();
    }

    private Radio radio(long id) throws Exception {
        RadioRepository radios = ((SimpleRadioApplication) app).radioRepository;
        radios.storeRadios(StreemaApiImpl.get().updateRadios(String.valueOf(id)).getRadios());
        // The recommendations job queued at launch may be rewriting the same radio's streams.
        Radio[] radio = new Radio[1];
        // Polls until the stored radio has at least one stream. The one-element array lets the
        // lambda hand back the radio that passed the check.
        TestSupport.waitUntil("radio " + id, 10000, () -> (radio[0] = radios.getRadio(id)).streams != null && !radio[0].streams.isEmpty());
        return radio[0];
    }

    private static SimpleRadioState state() {
        // Null until the service has posted a state, which is why the waits check for null first.
        return RadioPlayerService.getRadioState();
    }

    private static void await(RadioState expected) throws Exception {
        TestSupport.waitUntil(expected.toString(), 30000, () -> state() != null && state().getRadioState() == expected);
    }

    /** The tone heard for a second, 0 for silence: the stub server plays 220 + 40 n Hz on radio n. */
    private int tone() throws InterruptedException {
        // Only the audio thread writes the counts: a reset from here could be lost under its increment.
        int framesBefore = frames, crossingsBefore = crossings;
        Thread.sleep(1000);
        int heard = frames - framesBefore;
        // Frequency is crossings / 2 per second of audio, and a second is rate frames. For
        // example, 520 crossings in 44100 frames at 44100 Hz gives 520 * 44100 / 44100 / 2 = 260
        // Hz. If no frame was written in the second, the result is 0.
        return heard == 0 ? 0 : Math.round((crossings - crossingsBefore) * (float) rate / heard / 2);
    }

    private static void assertTone(long radioId, int hz) {
        // A 4 Hz tolerance absorbs rounding and the edges of the one-second window; radio 1 must
        // sound near 260 Hz.
        assertEquals(220 + 40 * radioId, hz, 4);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps the messages in the order they were logged under that tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void playsPausesAndStopsARadio() throws Exception {
        States states = new States();
        EventBus.getDefault().register(states);
        Radio radio = radio(1);
        RadioPlayerService.togglePlayback(app, radio);
        await(RadioState.RADIO_STATE_PLAYING);
        EventBus.getDefault().unregister(states);
        List<RadioState> changes = new ArrayList<>();
        // Collapses repeated states into one entry, so the service may post a state several times
        // and the assertion still sees only the changes.
        for (RadioState s : states.seen) {
            if (changes.isEmpty() || changes.get(changes.size() - 1) != s) changes.add(s);
        }
        assertEquals(Arrays.asList(RadioState.RADIO_STATE_CONNECTING, RadioState.RADIO_STATE_BUFFERING,
                RadioState.RADIO_STATE_PLAYING), changes);
        assertTone(1, tone());
        TestSupport.waitUntil("now playing", 20000, () -> state().getNowPlaying() != null);
        List<String> player = logs("com.braverex.radioonline2016.service.player.RadioStreamPlayer");
        // The player must have logged the same description the state reports as now playing.
        assertTrue(player.contains("radioMetadataChanged -> " + state().getNowPlaying().getDescription()));

        // The broadcast sent when audio is about to become noisy must pause playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        await(RadioState.RADIO_STATE_PAUSED);
        assertEquals(0, tone());
        // A toggle while paused resumes, and the next toggle, while playing, stops rather than
        // pauses.
        RadioPlayerService.togglePlayback(app, radio);
        await(RadioState.RADIO_STATE_PLAYING);
        RadioPlayerService.togglePlayback(app, radio);
        await(RadioState.RADIO_STATE_STOPPED);
        assertEquals(0, tone());
        // The shadow records whether the service left the foreground when it stopped.
        assertTrue(shadowOf(RadioPlayerService.getInstance()).isForegroundStopped());
        // The destroyed service leaves the settings it watched for the volume.
        TestSupport.closeApp();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }

    @Test
    public void playsWhatPlaylistsNameAndFallsBackOnDeadStreams() throws Exception {
        for (long id : new long[]{2, 3, 4, 5}) {
            // Toggling a different radio while one plays switches the service to it; each radio
            // must end up playing under its own id and with its own tone.
            RadioPlayerService.togglePlayback(app, radio(id));
            TestSupport.waitUntil("radio " + id, 30000,
                    () -> state() != null && state().getRadio() != null && state().getRadio().id == id && state().isPlaying());
            assertTone(id, tone());
        }
        RadioPlayerService.togglePlayback(app, radio(6));
        // Waits until connecting has ended, so the error read next is the final one and not a
        // passing one.
        TestSupport.waitUntil("radio 6", 30000, () -> state().getRadio().id == 6 && state().hasErrors() && !state().isConnecting());
        assertEquals(RadioError.RADIO_ERROR_NETWORK_ERROR, state().getError());
    }

    @Test
    public void notificationShowsTheRadioAndItsButtonsPausePlayAndClose() throws Exception {
        RadioPlayerService.togglePlayback(app, radio(1));
        await(RadioState.RADIO_STATE_PLAYING);
        TestSupport.waitUntil("now playing", 20000, () -> state().getNowPlaying() != null);
        // The description is split at " - "; the notification subtitle shows its two parts in the
        // opposite order.
        String[] track = state().getNowPlaying().getDescription().split(" - ");
        // a loaded machine can buffer the stream for a moment after PLAYING; the notification follows
        TestSupport.waitUntil("notification of the track", 20000, () -> "Rock FM".equals(text(notification(), R.id.notification_radio_title_scroll))
                && (track[1] + " - " + track[0]).equals(text(notification(), R.id.notification_radio_subtitle)));
        // Inflated from the notification as it is now. The clicks below go through its buttons'
        // click handlers.
        View view = notification();

        view.findViewById(R.id.notification_radio_control).performClick();
        await(RadioState.RADIO_STATE_PAUSED);
        // Inflates again, because pausing posts a new foreground notification and the earlier view
        // shows the old one.
        view = notification();
        assertEquals("Rock FM", text(view, R.id.notification_radio_title));
        assertEquals("Paused", text(view, R.id.notification_radio_subtitle));
        view.findViewById(R.id.notification_radio_control).performClick();
        await(RadioState.RADIO_STATE_PLAYING);
        notification().findViewById(R.id.notification_radio_close).performClick();
        await(RadioState.RADIO_STATE_STOPPED);
        assertEquals(0, tone());
        assertTrue(shadowOf(RadioPlayerService.getInstance()).isForegroundStopped());
    }

    private View notification() {
        // Each call inflates a new view tree from the last foreground notification's RemoteViews;
        // the FrameLayout only serves as the parent for layout.
        return shadowOf(RadioPlayerService.getInstance()).getLastForegroundNotification().contentView
                .apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void reconnectsADroppedStream() throws Exception {
        List<Socket> accepted = Collections.synchronizedList(new ArrayList<Socket>());
        // Closing the relay's server socket at the end makes accept throw, which ends its accept
        // thread.
        try (ServerSocket relay = relay(accepted)) {
            Radio radio = radio(1);
            // Only this Radio object is changed, so only this play goes through the relay.
            radio.streams.get(0).url = "http://127.0.0.1:" + relay.getLocalPort() + "/streams/rock";
            RadioPlayerService.togglePlayback(app, radio);
            await(RadioState.RADIO_STATE_PLAYING);
            // Closing the accepted socket ends both pipes. The player can then play again only
            // over a second accepted connection, which the next wait checks for.
            accepted.get(0).close();
            TestSupport.waitUntil("reconnect", 30000, () -> accepted.size() == 2 && state().isPlaying());
            assertTone(1, tone());
        }
        assertTrue(logs(RadioPlayerService.class.getCanonicalName()).contains("executeRadioTask -> RadioTask{RECONNECT, Rock FM}"));
    }

    /** A way to the stub server whose connections the test can cut, as a network drops them. */
    private static ServerSocket relay(List<Socket> accepted) throws IOException {
        // Port 0 takes any free port. The backlog is 10 and only loopback connections are
        // accepted.
        ServerSocket relay = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = relay.accept();
                    // Each client gets its own connection to the port in the API base URL.
                    Socket server = new Socket("127.0.0.1", URI.create(ApiEndpoints.base).getPort());
                    accepted.add(client);
                    // One thread per direction carries the bytes both ways.
                    pipe(client, server);
                    pipe(server, client);
                }
            } catch (IOException ignored) {
            }
        }).start();
        return relay;
    }

    private static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            // Both sockets close when either direction ends, so cutting one side tears down the
            // whole connection.
            try (Socket a = from; Socket b = to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException ignored) {
            }
        }).start();
    }

    @Test
    public void transientFocusLossAndCallsSuspendWhileFocusLossPauses() throws Exception {
        RadioPlayerService.togglePlayback(app, radio(1));
        await(RadioState.RADIO_STATE_PLAYING);
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        // A slow listener holds the worker that posts the suspend's PAUSED: the regained focus comes before it ends.
        SlowListener slow = new SlowListener();
        EventBus.getDefault().register(slow);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        await(RadioState.RADIO_STATE_PAUSED);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        await(RadioState.RADIO_STATE_PLAYING);
        EventBus.getDefault().unregister(slow);

        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // A ringing call must pause playback, and returning to idle must resume it with the same
        // tone.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        await(RadioState.RADIO_STATE_PAUSED);
        assertEquals(0, tone());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        await(RadioState.RADIO_STATE_PLAYING);
        assertTone(1, tone());

        // A permanent focus loss pauses, and regaining focus afterwards must leave playback
        // paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        await(RadioState.RADIO_STATE_PAUSED);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // Delivers the service intents queued so far, so the state read next shows their effect.
        TestSupport.deliverServiceIntents();
        assertEquals(RadioState.RADIO_STATE_PAUSED, state().getRadioState());
    }

    @Test
    public void sleepTimerPausesPlaybackWhenItRunsOut() throws Exception {
        RadioPlayerService.togglePlayback(app, radio(1));
        await(RadioState.RADIO_STATE_PLAYING);
        SleepTimer timer = new SleepTimer(app);
        // addSleepMinutes takes whole minutes; the timer itself runs on milliseconds.
        Method start = SleepTimer.class.getDeclaredMethod("startSleepTimer", long.class);
        start.setAccessible(true);
        start.invoke(timer, 500L);
        assertTrue(timer.isRunning());
        await(RadioState.RADIO_STATE_PAUSED);
        // Once it has fired, the timer reports that it is no longer running.
        assertFalse(timer.isRunning());
        assertEquals(0, tone());
    }

    @Test
    public void testActivityChecksEachStreamThenStops() throws Exception {
        Robolectric.buildActivity(TestActivity.class).setup();
        // Three RADIOCHECK lines mean every stream was checked, and the TestService destroy log
        // means the checks have finished.
        TestSupport.waitUntil("checks", 60000, () -> logs("RADIOCHECK").size() == 3
                && logs(TestService.class.getCanonicalName()).contains("TestService -> onDestroy"));
        // Results appear in the order the streams are checked; the second stream must log an
        // error.
        assertEquals(Arrays.asList("WORKS|/streams/rock", "ERROR|/streams/gone Stopped", "WORKS|/streams/jazz.pls"),
                logs("RADIOCHECK"));
        assertTrue(logs(RadioPlayerService.class.getCanonicalName()).contains("RadioPlayerService -> onDestroy"));
        assertEquals(0, tone());
    }

    @Test
    public void testFavoritesActivityPlaysEachFavorite() throws Exception {
        RadioRepository radios = ((SimpleRadioApplication) app).radioRepository;
        // Radios 1 and 6 are stored with updateRadioInfo(…, true) before the screen opens.
        radios.updateRadioInfo(StreemaApiImpl.get().updateRadios("1").getRadios().get(0), true);
        radios.updateRadioInfo(StreemaApiImpl.get().updateRadios("6").getRadios().get(0), true);
        ActivityController<TestFavoritesActivity> activity = Robolectric.buildActivity(TestFavoritesActivity.class).setup();
        String tag = TestFavoritesActivity.class.getCanonicalName();
        // Log lines take the form "index name: state"; entry 1, Rock FM, must reach Playing.
        TestSupport.waitUntil("favorites", 60000, () -> logs(tag).contains("1 Test - Rock FM: Playing"));
        activity.pause().stop().destroy();
        assertTrue(logs(tag).contains("0 Test - Silent Talk: Network error"));
        // Silent Talk's network error must be logged for entry 0 only and not repeated for entry
        // 1; on failure the message shows the whole log.
        assertFalse(logs(tag).toString(), logs(tag).contains("1 Test - Silent Talk: Network error"));
    }
}
