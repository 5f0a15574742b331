/*
 * Sends app analytics to several services behind one interface: a Google Analytics tracker, an
 * injected event store, Leanplum and Intercom. Each public method picks its own set of
 * destinations. For example, page views go to the event store and Intercom but never to Google
 * Analytics, while rating prompts go to Google Analytics and the event store. The Google Analytics
 * tracker is built in the constructor before dependency injection runs, and the injected
 * repositories are then used to look up favorites, jobs and the last tune-in event. Tune-in calls
 * return a session uuid from the event store, and a crash closes the last open tune-in session by
 * re-sending it with the stopped code.
 */
package com.braverex.radioonline2016.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.leanplum.Leanplum;
import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.database.model.ClariceEvent;
import com.braverex.radioonline2016.database.model.Job;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.repository.EventTracker;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.inject.Inject;

public class MultiServiceTracker implements AnalyticsTracker {

    private static final String TAG = MultiServiceTracker.class.getCanonicalName();
    /**
     * Matches only a bare radio profile path, for example "radio/42"; "radio/42/x" and "radios/42"
     * do not match.
     */
    private static final String RADIO_PAGEVIEW_REGEX = "^radio\\/\\d+$";
    /**
     * The four injected fields below stay null until the injection call in the constructor
     * returns.
     */
    @Inject
    JobRepository mJobDao;

    @Inject
    RadioRepository mRadioDao;

    @Inject
    EventTracker mClariceDao;

    @Inject
    UserPreferences mSimpleRadioPreference;
    /**
     * The single Google Analytics tracker that every private and public GA send in this class goes
     * through.
     */
    private Tracker tracker;
    /**
     * Holds the tracker under APP_TRACKER; the other keys of TrackerId are never put in the shown
     * code.
     */
    private HashMap<TrackerId, Tracker> mTrackers = new HashMap<TrackerId, Tracker>();

    public MultiServiceTracker(Application application) {
        // The tracker is created first from the application context, so GA sends work
        // independently of the injected repositories.
        startTracker(application.getApplicationContext());
        SimpleRadioApplication.getAppComponent(application).inject(this);
    }

    private void startTracker(Context context) {
        // The tracking id is read from a string resource, and the new tracker is kept for the life
        // of this object.
        tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId));
        mTrackers.put(MultiServiceTracker.TrackerId.APP_TRACKER, tracker);
        tracker.enableAdvertisingIdCollection(true);
    }

    private void trackEvent(String category, String action) {
        trackEvent(category, action, null);
    }

    /**
     * The label may be null, as the two-argument overload passes it.
     */
    private void trackEvent(String category, String action, String label) {
        // Player radio changes are not sent to Google Analytics
        if("player".equals(category) && "radio-change".equals(action)){
            return;
        }
        // Any other category and action pair is sent as a GA event hit.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    @Override
    public void trackActivityStart(Activity activity) {
        // The screen name is the activity's canonical class name, and it stays on the tracker so
        // later hits are tied to that screen.
        tracker.setScreenName(activity.getClass().getCanonicalName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void trackActivityStop(Activity activity) {
        // Clearing the name keeps hits sent after the activity stops from being tied to it.
        tracker.setScreenName(null);
    }

    public void trackException(Context context, Exception ex) {
        // Reported as non-fatal, with a description built from the current thread's name and the
        // exception.
        tracker.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(context, null).getDescription(Thread.currentThread().getName(), ex)).setFatal(false).build());
    }

    public void trackTime(String category, long timeMillis, String name) {
        tracker.send(new HitBuilders.TimingBuilder().setCategory(category).setValue(timeMillis).setVariable(name).setLabel(null).build());
    }

    @Override
    public void trackBrokenRadio(long id) {
        mClariceDao.trackBrokenRadio(id, "profile");
    }

    @Override
    public void trackSearchQuery(String query, String source) {
        mClariceDao.trackSearch(query, source);
        trackEvent("search", "query", query);
    }

    @Override
    public void trackSearchResult(String query, int resultCount, int pageNumber, String source) {
        mClariceDao.trackSearchResults(query, resultCount, pageNumber, source);
        // The label carries only the page and the count, so page 2 with 15 results gives
        // "Query:2:15", and the query text is not sent.
        trackEvent("search", "results", String.format("Query:%d:%d", pageNumber, resultCount));
    }

    @Override
    public void trackSearchError() {
        trackEvent("search", "error");
    }

    @Override
    public void trackPageviewRadioProfile(long id) {
        // An id of 42 gives "radio/42", which matches RADIO_PAGEVIEW_REGEX, so Intercom receives
        // only a debug log for it.
        trackPageview("radio/"+id);
    }


    @Override
    public void trackPageviewFavorite() {
        trackPageview("favorites");
    }

    @Override
    public void trackPageviewRecommendations() {
        trackPageview("recommendations");
    }


    @Override
    public void trackPageview(String path) {
        // The event store is written first, then the Intercom path checks run.
        mClariceDao.trackPageView(path);
        trackPageviewOnIntercom(path);
    }

    @Override
    public void trackPageviewJob() {
        trackPageview("explore");
    }

    @Override
    public void trackPageviewJob(long id) {
        // Bypasses trackPageview: the event store gets "explore/" plus the id, and Intercom gets
        // the job name, looked up directly by id.
        mClariceDao.trackPageView("explore/"+id);
        trackJobsOnIntercom(id);
    }

    @Override
    public void trackInstall() {
        trackEvent("tapstream-onboarding", "Install");
    }

    @Override
    public void trackLaunch() {
        trackEvent("native-app-lifecycle", "state-change", "Launch");
        mClariceDao.trackNativeAppLifecycle("state-change", "launch");
    }

    @Override
    public void trackCrash(Throwable throwable) {
        trackEvent("native-app-lifecycle", "Crash Detected");
        // Closes any tune-in session still open, so the crash leaves it recorded as stopped.
        trackLastRadioPlayingStop();
        // Only the exception's class name is stored in the event store, not its message or stack
        // trace.
        if(throwable != null && throwable.getClass() != null) {
            mClariceDao.trackCrash(throwable.getClass().getCanonicalName());
        }
    }

    private void trackLastRadioPlayingStop() {
        ClariceEvent clariceEvent = mClariceDao.getLastTuneInEvent();
        // A state of 0 means the last session was already stopped, so nothing is re-sent in that
        // case.
        if(clariceEvent != null && clariceEvent.data_state != 0){
            // Re-sends the same uuid, radio and stream with state 0 and foreground play, and
            // treats the session as Chromecast only when the stored plugin name matches.
            trackTuneIn(clariceEvent.uuid, clariceEvent.data_object_id, clariceEvent.data_stream, 0, false, "RadioChromecastAndroid".equals(clariceEvent.data_plugin));
        }
    }

    @Override
    public void trackFavoriteRadio(String referrer, long radioId, boolean favorite) {
        Log.d(TAG, "trackFavoriteRadio referrer: "+referrer+" radioId: "+radioId+" favorite: "+favorite);
        // The action is "add" or "remove", and the radio id is used as the label, for example
        // "42".
        trackEvent("favorite", favorite ? "add" : "remove", ""+radioId);
        mClariceDao.trackFavorite(radioId, favorite, referrer);
        trackFavoriteOnLeanplum(radioId, favorite);
        trackFavoriteOnIntercom();
    }

    @Override
    public String trackTuneIn(String uuid, Radio radio, long mediaId, RadioStreamer.RadioState state, boolean backgroundPlay, boolean chromecastPlayer) {
        int code = getStateCode(state);
        // The radio must be non-null, since its id is read directly.
        return trackTuneIn(uuid, radio.id, mediaId, code, backgroundPlay, chromecastPlayer);
    }


    private String trackTuneIn(String uuid, long radioId, long mediaId, int state, boolean backgroundPlay, boolean chromecastPlayer) {
        // Only the "radio-change" action is filtered out in trackEvent, so this "state-change"
        // event does reach Google Analytics.
        trackEvent("player", "state-change");
        String newUuid = mClariceDao.tuneIn(uuid, radioId, mediaId, state, backgroundPlay, chromecastPlayer);
        Log.d(TAG, "trackTuneIn radio id: "+radioId+" state: "+state);
        // Leanplum gets both a state advance named after the code, such as "tunein:3" for playing,
        // and a tracked event carrying the radio id.
        Leanplum.advanceTo("tunein:"+state, ""+radioId);
        Map<String, Object> params = new HashMap<>();
        params.put("radio_id", radioId);
        Leanplum.track("tuneinState:"+state, params);
        return newUuid;
    }

    // Maps the streamer state to the tune-in code: 0 stopped, 1 connecting, 2 buffering, 3 playing, 4 error, 5 other
    private int getStateCode(RadioStreamer.RadioState radioState){
        // Starts at 5 so that any state not listed in the switch keeps the "other" code; a null
        // state throws NullPointerException at the switch.
        int code = 5;
        switch (radioState){
            case RADIO_STATE_CONNECTING:
                code = 1;
                break;
            case RADIO_STATE_BUFFERING:
                code = 2;
                break;
            case RADIO_STATE_PLAYING:
                code = 3;
                break;
            case RADIO_STATE_PAUSED:
            case RADIO_STATE_STOPPED:
                code = 0;
                break;
            case RADIO_STATE_ERROR:
                code = 4;
                break;
        }
        return code;
    }

    @Override
    public void trackRatePrompt() {
        trackEvent("irate", "prompt");
        mClariceDao.trackRatePrompt();
    }

    @Override
    public void trackRateRemind() {
        trackEvent("irate", "user-request-reminder");
        mClariceDao.trackRateReminder();
    }

    @Override
    public void trackRateDecline() {
        trackEvent("irate", "user-decline");
        mClariceDao.trackRateDecline();
    }

    @Override
    public void trackRateAttemptedRating() {
        trackEvent("irate", "user-attempt-rating");
        mClariceDao.trackRateAttempt();
    }

    @Override
    public void trackLandscapeScreen(boolean landscape) {
        // Skips the event when the event store reports the same orientation as before, so only
        // real changes are recorded.
        if(mClariceDao.isSameScreenState(landscape)){
            return;
        }
        Log.d(TAG, "trackLandscapeScreen landscape: "+landscape);
        mClariceDao.trackNativeAppLifecycle("orientation-change", landscape ? "landscape" : "portrait");
    }

    @Override
    public void trackIABAction(String action, String label) {
        mClariceDao.trackInAppPurchase(action, label);
    }

    @Override
    public void trackExperimentVariation(String variation) {
        Log.d(TAG, "Leanplum: trackExperimentVariation -> "+variation);
        mClariceDao.trackExperiment(variation);
        trackExperimentsOnItercom(variation);
    }


    @Override
    public void trackInterstitial(String category, String action, String adId) {
        mClariceDao.trackInterstitial(category, action, adId);
    }


    @Override
    public void trackOnboarding(String category, String action, String value) {
        mClariceDao.trackOnboarding(category, action, value);
    }

    private void trackFavoriteOnLeanplum(long radioId, boolean favorite){
        if(favorite){
            // The parameter is "radio" plus the id, for example "radio42".
            Leanplum.track("favorites-add", "radio"+radioId);
        }
        else {
            Leanplum.track("favorites-remove", "radio"+radioId);
        }
    }

    private void trackFavoriteOnIntercom() {
        // Sends Intercom the whole current favorites set, not just the radio that changed, so the
        // profile reflects the repository state after the toggle.
        HashSet<Long> radioIds = mRadioDao.getFavoriteRadioIds();
        StringBuffer radioIdsBuffer = new StringBuffer();
        int favCount = 0;
        if(radioIds != null){
            String comma = "";
            // HashSet order is unspecified, so the ids {3, 7} may be joined as "3,7" or "7,3"; the
            // count is 2 either way.
            for (long radioId:radioIds) {
                radioIdsBuffer.append(comma).append(radioId);
                comma = ",";
            }
            // A null set leaves the count at 0 and the id string empty.
            favCount = radioIds.size();
        }
        String radioIdsString = radioIdsBuffer.toString();

        HashMap<String, Object> userMap = new HashMap<>();
        userMap.put("favorites_count", favCount);
        userMap.put("favorites_radio_ids", radioIdsString);
        Intercom.client().updateUser(userMap);
        Log.d(TAG, "Intercom favorites_count: "+favCount+" favorites_radio_ids: "+radioIdsString);
    }

    @Override
    public void trackPushNotification(String action, String campaign, long radioId) {
        mClariceDao.trackPushNotification(action, campaign, radioId);
    }


    @Override
    public void trackTaps(String screen, String object, long objectId, int position) {
        mClariceDao.trackTaps(screen, object, objectId, position);
    }

    @Override
    public void trackInternetConnection(Context context) {

    }

    @Override
    public void trackLastPlayedRadio(Radio radio) {
        // A null radio is ignored, so Intercom keeps its previous last-radio values.
        if(radio == null){
            return;
        }
        HashMap<String, Object> userMap = new HashMap<>();
        userMap.put("last_radio_id", radio.getRadioId());
        userMap.put("last_radio_name", radio.getName());
        Intercom.client().updateUser(userMap);
        Log.d(TAG, "Intercom last_radio_id: "+radio.getRadioId()+" last_radio_name: "+radio.getName());
    }

    @Override
    public void trackMainActivityTabs(String name) {
        mClariceDao.trackTabs(name);
    }

    @Override
    public void trackAction(String category, String label, String value, String action) {
        mClariceDao.trackAction(category, label, value, action);
    }


    private void trackPageviewOnIntercom(String page){
        // Any page containing "jobs:" goes down this branch. Every occurrence of the prefix is
        // removed and the rest is parsed, so "jobs:12" becomes 12.
        if(page.contains("jobs:")){
            String jobIdStr = page.replace("jobs:", "");
            try{
                long jobId = Long.valueOf(jobIdStr);
                trackJobsOnIntercom(jobId);
            }catch (Exception e){
                Log.e(TAG, "trackPageviewOnIntercom", e);
            }
        }
        else if(!page.matches(RADIO_PAGEVIEW_REGEX)){
            Intercom.client().logEvent("Pageview: "+page);
            Log.d(TAG, "Intercom pageview: "+page+" # Tracked!");
        }
        else {
            Log.d(TAG, "Intercom pageview: "+page);
        }
    }

    private void trackJobsOnIntercom(long jobId) {
        // An unknown job id returns null here, and no event is sent.
        Job job = mJobDao.getJob(jobId);
        if(job != null){
            Intercom.client().logEvent("Job: "+job.getName());
            Log.d(TAG, "Intercom job name: "+job.name);
        }
    }


    private void trackExperimentsOnItercom(String experiments) {
        if(experiments != null){
            // Each comma-separated part becomes its own Intercom event, so "a,b" gives
            // "Experiment: a" and "Experiment: b". An empty string splits into a single empty
            // part.
            String[] expSplits = experiments.split(",");
            if(expSplits != null && expSplits.length > 0){
                for (String exp: expSplits) {
                    Intercom.client().logEvent("Experiment: "+exp);
                    Log.d(TAG, "Intercom Experiment: "+exp);
                }
            }
        }
    }

    /**
     * Keys for mTrackers; only APP_TRACKER is used in the shown code.
     */
    public enum TrackerId { APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER }

}
