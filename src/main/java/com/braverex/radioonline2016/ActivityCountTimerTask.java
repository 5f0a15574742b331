/*
 * Lowers the application's shared activity count by one on each run and keeps it at zero or above.
 * When the count reaches zero it sets the app-launch flag in preferences and calls
 * onAllActivitiesStopped.
 */
package com.braverex.radioonline2016;

import android.util.Log;

import java.util.TimerTask;

class ActivityCountTimerTask extends TimerTask {
    final SimpleRadioApplication application;

    ActivityCountTimerTask(SimpleRadioApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.activityCount--;
        // The count is clamped so a run with nothing counted stays at 0. For example, 0 drops to
        // -1 and is reset to 0, so the zero branch below runs again.
        if (application.activityCount < 0) {
            application.activityCount = 0;
        }
        Log.d(SimpleRadioApplication.TAG, "Activity count decreased to: " + application.activityCount);
        if (application.activityCount == 0) {
            application.appPreferences.setAppLaunch(true);
            application.onAllActivitiesStopped();
        }
    }

}
