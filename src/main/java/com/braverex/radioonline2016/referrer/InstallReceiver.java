/*
 * Handles the install broadcast that carries a Play Store referrer. After field injection, the
 * referrer extra is tracked, URL-decoded and parsed as a query. Its onboarding parameters queue a
 * RequestRadioJob and select one onboarding screen, which is stored in UserPreferences and
 * announced with a sticky OnboardingEvent. Favorite radio ids from the backup are separately
 * marked as favorites in the repository, and background jobs are scheduled. The intent is finally
 * passed to CampaignTrackingReceiver, so install campaign tracking sees it too.
 */
package com.braverex.radioonline2016.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.braverex.radioonline2016.GoogleBackupApi;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.job.RequestRadioJob;
import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class InstallReceiver extends BroadcastReceiver {
    private static String TAG = InstallReceiver.class.getCanonicalName();

    @Inject
    protected RadioRepository radioRepository;

    @Inject
    protected UserPreferences preferences;

    @Inject
    protected AnalyticsTracker analytics;


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "InstallReceiver: install event");

        //Inject
        SimpleRadioApplication.getAppComponent(context).inject(this);

        // Injection above must stay first, because both analyzeReferrer and restoreRadios use the
        // injected fields.
        String referrer = "";
        // With no extras at all, neither the referrer nor the backup favorites are processed, but
        // the intent still reaches CampaignTrackingReceiver.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            referrer = extras.getString("referrer");
            if (referrer != null) {
                analyzeReferrer(context, referrer);
            }
            // Runs whenever extras exist, even when they hold no referrer.
            restoreBackupRadios(context);
        }
        // Logs "null" when extras exist without a referrer, and the empty string when there are no
        // extras.
        Log.d(TAG, "InstallReceiver: referrer is -> " + referrer);

        //For Tracking Install Event
        new CampaignTrackingReceiver().onReceive(context, intent);
    }

    private void restoreBackupRadios(Context context) {
        // A null set means there is no backup data, so restoring is skipped and no jobs are
        // scheduled.
        Set<String> favoriteRadios = GoogleBackupApi.getFavoriteRadioIds(context);
        if (favoriteRadios != null) {
            restoreRadios(context, favoriteRadios);
        }
    }

    /**
     * Each id is parsed as a long and stored as a favorite. An id such as "abc" fails to parse, is
     * logged and reported, and the loop continues with the next id. Jobs are scheduled once after
     * the loop, even for an empty set.
     */
    private void restoreRadios(Context context, Iterable<String> favoriteRadios) {
        for (String radioId : favoriteRadios) {
            try {
                long id = Long.valueOf(radioId);
                radioRepository.updateRadioInfo(new RadioDTO(id), true);
            } catch (NumberFormatException e) {
                Log.e(TAG, "updateRadios", e);
                com.crashes.reporting.CrashReporter.logException(e);
            }
        }
        SimpleRadioApplication.scheduleBackgroundJobs(context);
    }

    /**
     * The raw referrer is tracked before decoding. Decoding turns, for example,
     * onboarding_radio%3D42 into onboarding_radio=42. The leading "?" lets UrlQuerySanitizer read
     * the result as a query string, and parameters that are absent come back as null.
     */
    private void analyzeReferrer(Context context, String referrer) {
        analytics.trackOnboarding("Referrer", "Install From Play Store", referrer);
        String decodeReferrer = null;
        try {
            decodeReferrer = URLDecoder.decode(referrer, "UTF-8");
            Log.d(TAG, "InstallReceiver: decode referrer is -> " + decodeReferrer);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log.e(TAG, "analyzeReferrer", e);
            com.crashes.reporting.CrashReporter.logException(e);
        }
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer("?" + decodeReferrer);
        String radioId = sanitizer.getValue("onboarding_radio");
        String search = sanitizer.getValue("onboarding_search");
        String favorites = sanitizer.getValue("onboarding_favorite");

        Log.d(TAG, "Onboarding radioId: " + radioId +
                " search: " + search +
                " favorites: " + favorites);

        // Queued before a screen is chosen, so the radios are requested whichever branch follows.
        processOnboardingRadios(context, radioId, favorites);

        // Only one screen is chosen, in priority order: radio profile, then search, then
        // favorites.
        if (radioId != null) {
            openRadioProfile(radioId);
        } else if (search != null) {
            openRadioSearch(search);
        } else {
            addRadioToFavorites(favorites);
        }
    }

    /**
     * The single radio is added as a non-favorite, and each comma-separated id in favorites as a
     * favorite. For example, radioId "42" with favorites "7,9" queues one job for three radios.
     * With neither parameter present, no job is added.
     */
    private void processOnboardingRadios(Context context, String radioId, String favorites) {
        List<IRadioInfo> radios = new ArrayList<>();

        if (radioId != null) {
            radios.add(new RadioDTO(radioId, false));
        }

        if (favorites != null) {
            for (String favRadioId : favorites.split(",")) {
                radios.add(new RadioDTO(favRadioId, true));
            }
        }
        if (radios.size() > 0) {
            SimpleRadioApplication.getInstance().getJobManager().addJob(new RequestRadioJob(context, radios));
        }
    }

    /**
     * Each of the three onboarding methods stores its own preference key with the parameter value
     * and posts a sticky OnboardingEvent, so a subscriber that registers after the broadcast still
     * receives the latest event.
     */
    private synchronized void openRadioProfile(final String radioId) {
        analytics.trackOnboarding("Deep Link", "Go To Radio Profile", radioId);
        preferences.setOnboarding("onboarding_screen_profile", radioId);
        EventBus.getDefault().postSticky(new OnboardingEvent());
    }


    private synchronized void openRadioSearch(String search) {
        analytics.trackOnboarding("Deep Link", "Go To Radio Search", search);
        preferences.setOnboarding("onboarding_screen_search", search);
        EventBus.getDefault().postSticky(new OnboardingEvent());
    }


    private synchronized void addRadioToFavorites(String favorites) {
        analytics.trackOnboarding("Deep Link", "Add To Favorite", favorites);
        preferences.setOnboarding("onboarding_screen_favorite", favorites);
        EventBus.getDefault().postSticky(new OnboardingEvent());
    }


    /**
     * Carries no data. The onboarding target is the value written to UserPreferences just before
     * the event is posted.
     */
    public class OnboardingEvent {
    }

}
