/*
 * Declares every analytics event the app reports, from search and page views to playback state,
 * ratings, ads, onboarding and push campaigns, so callers depend only on this contract and not on
 * the services that receive the events.
 */
package com.braverex.radioonline2016.analytics;

import android.app.Activity;
import android.content.Context;

import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.database.model.Radio;

public interface AnalyticsTracker {

    /**
     * The shown implementation treats the value as a comma-separated list of variations.
     */
    void trackExperimentVariation(String experiments);

    void trackFavoriteRadio(String referrer, long radioId, boolean favorite);

    void trackSearchQuery(String query, String source);

    void trackSearchResult(String query, int resultCount, int pageNumber, String source);

    void trackSearchError();

    void trackPageviewFavorite();

    void trackPageviewRecommendations();

    /**
     * Paths are free-form strings such as "favorites" or "radio/42"; the implementation decides
     * which services get each one.
     */
    void trackPageview(String path);

    void trackPageviewJob();

    void trackPageviewRadioProfile(long id);

    void trackPageviewJob(long id);

    void trackInstall();

    void trackCrash(Throwable throwable);

    void trackLaunch();

    void trackActivityStart(Activity activity);

    void trackActivityStop(Activity activity);

    /**
     * Returns the session identifier produced by the event store, which the caller passes back on
     * the next state change of the same session.
     */
    String trackTuneIn(String uuid, Radio radio, long mediaId, RadioStreamer.RadioState state, boolean backgroundPlay, boolean chromecast);

    void trackRatePrompt();

    void trackRateRemind();

    void trackBrokenRadio(long id);

    void trackRateDecline();

    void trackRateAttemptedRating();

    void trackLandscapeScreen(boolean isLandscape);

    void trackIABAction(String action, String label);
    
    void trackInternetConnection(Context context);

    void trackInterstitial(String category, String action, String adId);

    void trackOnboarding(String category, String action, String value);

    void trackPushNotification(String action, String campaign, long radioId);

    void trackTaps(String screen, String object, long objectId, int position);

    void trackLastPlayedRadio(Radio radio);

    void trackMainActivityTabs(String name);

    void trackAction(String category, String label, String value, String action);

}
