package com.braverex.radioonline2016;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.service.RadioPlayerService;

import com.brideria.radiostreams.core.radio.RadioStreamer.RadioState;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.JobStatus;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The host's part that Robolectric leaves to tests: delivering started services and waiting. */
final class TestSupport {
    private static Application application;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;
    private static ActivityController<? extends Activity> top;

    private TestSupport() {
    }

    /** Delivers every intent the app passed to startService, creating each service once, then stopService and stopSelf. */
    @SuppressWarnings("unchecked")
    static void deliverServiceIntents() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (app != application) {
            application = app;
            services.clear();
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, controller);
            }
            controller.get().onStartCommand(intent, 0, ++startId);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
        for (Iterator<ServiceController<? extends Service>> i = services.values().iterator(); i.hasNext(); ) {
            ServiceController<? extends Service> controller = i.next();
            if (shadowOf(controller.get()).isStoppedBySelf()) {
                i.remove();
                controller.destroy();
            }
        }
    }

    /** Idles the main looper and delivers service intents until the condition holds. */
    static void waitUntil(String what, long timeoutMillis, BooleanSupplier condition) throws Exception {
        for (long waited = 0; ; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            deliverServiceIntents();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, waited < timeoutMillis);
            Thread.sleep(50);
        }
    }

    /** Added in the background, as the launch adds its jobs: after theirs, so that the launch's job in its group runs first. */
    static void runJob(Job job) throws Exception {
        AtomicLong id = new AtomicLong(-1);
        JobManager jobs = SimpleRadioApplication.getInstance().getJobManager();
        jobs.addJobInBackground(job, id::set);
        waitUntil("job", 30000, () -> id.get() != -1 && jobs.getJobStatus(id.get(), false) == JobStatus.UNKNOWN);
    }

    /** Starts an activity as Android would: the one shown so far pauses, the new one shows, then the old one stops. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<?> shown = top;
        if (shown != null) shown.pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (shown != null) shown.stop();
        top = controller;
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    /** Moves the activity shown last to the background, so that it leaves the event bus. */
    static void closeScreens() {
        if (top != null) top.pause().stop();
        top = null;
    }

    /** Ends the test's screens and services, as when the app's process goes away. */
    static void closeApp() throws Exception {
        closeScreens();
        if (services.containsKey(RadioPlayerService.class.getName())) {
            // Playback stops through the player's worker, so that no task it holds plays on after the service.
            application.startService(new Intent(application, RadioPlayerService.class).setAction("com.streema.stop"));
            waitUntil("playback stopped", 30000, () -> RadioPlayerService.getRadioState().getRadioState() == RadioState.RADIO_STATE_STOPPED
                    && !RadioPlayerService.getRadioState().isConnecting());
        }
        for (ServiceController<? extends Service> controller : services.values()) controller.destroy();
        services.clear();
        // The jobs that its timer adds once every screen has stopped die with the process: they must not refresh the next test's screens.
        SimpleRadioApplication.getInstance().getJobManager().stop();
        freshEventBus();
    }

    /** A new bus, as in a fresh process: a main-thread delivery cut off by a test's end stalls the old one. */
    static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Waits until the player service has the radio's stream open: buffering or playing. */
    static void waitUntilStreaming(long radioId) throws Exception {
        waitUntil("radio " + radioId + " streaming", 30000, () -> {
            SimpleRadioState state = RadioPlayerService.getRadioState();
            return state != null && state.getRadio() != null && state.getRadio().id == radioId
                    && (state.isPlaying() || state.isBuffering());
        });
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }
}
