/*
 * Leanplum push customizer that turns a push's extras into a notification opening the radio's
 * profile screen, with flags to play it and mark it as coming from a campaign. It looks up the
 * radio locally and falls back to a RequestRadioJob. It downloads the small logo as the large icon
 * when a radio is found, then reports a show event to analytics.
 */
package com.braverex.radioonline2016;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.leanplum.LeanplumPushNotificationCustomizer;
import com.braverex.radioonline2016.api.job.RequestRadioJob;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.util.RadioUtils;

class PushNotificationCustomizer implements LeanplumPushNotificationCustomizer {
    final SimpleRadioApplication application;

    PushNotificationCustomizer(SimpleRadioApplication application) {
        this.application = application;
    }

    @Override
    public void customize(NotificationCompat.Builder builder, Bundle extras) {
        IRadioInfo radioInfo = null;
        // Stays 0 when radio_id is missing or not a number, and that 0 is then used for the
        // lookup, the extras, the request code and analytics.
        long radioId = 0;

        try {
            // For example, "42" gives 42. A missing extra makes Long.valueOf(null) throw
            // NumberFormatException, which is caught below, logged and sent to the crash reporter.
            radioId = Long.valueOf(extras.getString("radio_id"));
        } catch (Exception e) {
            Log.e(SimpleRadioApplication.TAG, "startExperiments.customize", e);
            com.crashes.reporting.CrashReporter.logException(e);
        }

        final String campaign = extras.getString("campaign");
        final String title = extras.getString("title");
        final String msg = extras.getString("message");

        // The local repository is tried first. RequestRadioJob is used only when nothing is stored
        // for this id.
        radioInfo = application.radioRepository.getRadio(radioId);

        if (radioInfo == null) {
            // Can still return null, and the only later use of radioInfo is the null-guarded logo
            // download.
            radioInfo = new RequestRadioJob(application, radioId).requestRadio();
        }

        Intent radioIntent = new Intent(application, RadioProfileActivity.class);
        radioIntent.putExtra("extra_play_radio", true);
        radioIntent.putExtra("extra_notification_onboarding", true);
        radioIntent.putExtra("extra_notification_campaign", campaign);
        // The same id that RadioProfileActivity receives also becomes the pending intent's request
        // code.
        radioIntent.putExtra("extra_radio_id", radioId);

        // The back stack puts MainActivity under RadioProfileActivity. The radio id is the request
        // code, so with FLAG_UPDATE_CURRENT a later push replaces the extras only of an earlier
        // pending intent for the same radio.
        PendingIntent contentIntent =
                TaskStackBuilder.create(application)
                        .addNextIntentWithParentStack(new Intent(application, MainActivity.class))
                        .addNextIntent(radioIntent)
                        .getPendingIntent((int) radioId,
                                PendingIntent.FLAG_UPDATE_CURRENT);

        // Left null when the radio could not be resolved, so the notification then has no
        // downloaded logo.
        Bitmap logo = null;

        if (radioInfo != null) {
            logo = RadioUtils.downloadBitmap(radioInfo.getLogoSmall());
        }

        // Title and message come straight from the push extras. The app icon is always the small
        // icon.
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(title).setContentText(msg)
                .setLargeIcon(logo)
                .setContentIntent(contentIntent);

        // Logged even when the radio was not resolved, with radioId 0 when parsing failed.
        application.analytics.trackPushNotification("show", campaign, radioId);
    }
}
