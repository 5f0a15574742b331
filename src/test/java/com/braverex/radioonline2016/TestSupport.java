package com.braverex.radioonline2016;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The host's part that Robolectric leaves to tests: delivering started services and waiting. */
final class TestSupport {
    private static Application application;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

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
}
