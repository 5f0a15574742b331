/*
 * Records analytics events as ClariceEvent rows through an ORMLite DAO and tracks their upload
 * state. Each track method builds an event with createEvent, which stamps the current experiment
 * list. It then fills the namespace and data fields and inserts the row, logging and swallowing
 * any SQLException. Upload uses a sending flag: getEventsToSend marks every row as sending and
 * returns them, and updateSentEvents then either deletes those rows or clears their flag.
 * countUnsentEvents counts rows whose flag is false. The constructor's injection must finish
 * before any event is built, since createEvent reads the injected config.
 */
package com.braverex.radioonline2016.repository;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.clarice.EventType;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.database.model.ClariceEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClariceEventRecorder implements EventTracker {


    private final static String LOG_TAG = ClariceEventRecorder.class.getCanonicalName();
    /**
     * Keyed by the event's Long id; set once in the constructor and used by every read and write
     * below.
     */
    private Dao<ClariceEvent, Long> eventDao;

    /**
     * Filled by the inject call in the constructor; createEvent reads it, so it must be non-null
     * before any track method runs.
     */
    @Inject
    FeatureConfig experiments;

    public ClariceEventRecorder(Context context, ISimpleRadioDatabase simpleRadioDatabase) {
        eventDao = simpleRadioDatabase.getClariceEventDao();
        // Runs member injection on this instance, which assigns experiments; without it
        // createEvent would dereference a null field.
        SimpleRadioApplication.getAppComponent(context).inject(this);
    }

    /**
     * Stores a UI event in category radio with action report-broken, carrying the radio as object
     * type radio with radio_id as its object id.
     */
    @Override
    public void trackBrokenRadio(long radio_id, String label) {
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.UI_EVENT;
        clariceEvent.data_category = "radio";
        clariceEvent.data_action = "report-broken";
        clariceEvent.data_label = label;
        clariceEvent.data_object_type = "radio";
        clariceEvent.data_object_id = radio_id;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "reportBrokenRadio", e);
        }
    }

    /**
     * Records only the query; trackSearchResults stores the same term under the same category with
     * action results plus the directory and favorites counts.
     */
    @Override
    public void trackSearch(String searchTerm, String origin) {
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.UI_EVENT;
        clariceEvent.data_category = "search";
        clariceEvent.data_action = "query";
        clariceEvent.data_query = searchTerm;
        clariceEvent.data_label = origin;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "searchQuery", e);
        }
    }

    @Override
    public void trackSearchResults(String searchTerm, int directoryCount, int favoritesCount, String origin) {
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.UI_EVENT;
        clariceEvent.data_category = "search";
        clariceEvent.data_action = "results";

        clariceEvent.data_directorycount = directoryCount;
        clariceEvent.data_favoritescount = favoritesCount;
        clariceEvent.data_query = searchTerm;
        clariceEvent.data_label = origin;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "searchResult", e);
        }
    }

    /**
     * isThumbToogle picks the action: true stores add and false stores remove. No data_category is
     * set here, only the FAVORITE namespace.
     */
    @Override
    public void trackFavorite(long radio_id, boolean isThumbToogle, String label) {

        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.FAVORITE;
        clariceEvent.data_action = isThumbToogle ? "add" : "remove";
        clariceEvent.data_label = label;

        clariceEvent.data_object_type = "radio";
        clariceEvent.data_object_id = radio_id;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "favoriteAdd", e);
        }
    }

    @Override
    public void trackPageView(String label) {
        Log.d(LOG_TAG, "pageview " + label);
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.PAGEVIEW;
        String uri = "simpleradio://" + label;
        clariceEvent.data_uri = uri;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "pageview", e);
        }
    }

    /**
     * Flags every row as sending, including rows already flagged, then reads back all flagged
     * rows; the returned list is the batch the caller settles through updateSentEvents. Being
     * synchronized stops two calls to this method on one instance from interleaving their update
     * and query; it is the only synchronized method in this class. Returns null if either
     * statement throws, so callers must handle null as well as an empty list.
     */
    @Override
    synchronized public List<ClariceEvent> getEventsToSend() {
        List<ClariceEvent> clariceEventList = null;
        try {
            UpdateBuilder<ClariceEvent, Long> updateBuilder = eventDao.updateBuilder();
            // There is no where clause, so this update covers the whole table.
            updateBuilder.updateColumnValue("sending", true);
            updateBuilder.update();

            QueryBuilder<ClariceEvent, Long> queryBuilder = eventDao.queryBuilder();
            queryBuilder.where().eq("sending", true);
            clariceEventList = queryBuilder.query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getClariceEventToSend", e);
        }
        return clariceEventList;
    }

    @Override
    public void updateSentEvents(boolean deleteItems, List<ClariceEvent> sentEvents) {

        // Null or empty input does nothing.
        if (sentEvents != null && sentEvents.size() > 0) {

            // Rows are matched by id alone, so edits to other fields of the passed events are not
            // written back.
            List<Long> idList = new ArrayList<>(sentEvents.size());
            for (int i = 0; i < sentEvents.size(); i++) {
                idList.add(sentEvents.get(i).id);
            }

            // true removes the delivered rows; false sets their sending flag back to false so
            // countUnsentEvents counts them again.
            if (deleteItems) {
                try {
                    DeleteBuilder<ClariceEvent, Long> deleteBuilder = eventDao.deleteBuilder();
                    deleteBuilder.where().in("id", idList);

                    int deletedItems = deleteBuilder.delete();
                    Log.d(LOG_TAG, "updateSentEvents: deleted items: " + deletedItems);

                } catch (Exception e) {
                    // Any exception is logged and dropped, so after a failed delete or update the
                    // rows stay flagged as sending.
                    Log.e(LOG_TAG, "updateSentEvents", e);
                }
            } else {

                try {
                    UpdateBuilder<ClariceEvent, Long> updateBuilder = eventDao.updateBuilder();
                    updateBuilder.where().in("id", idList);
                    updateBuilder.updateColumnValue("sending", false);

                    int updatedItems = updateBuilder.update();
                    Log.d(LOG_TAG, "updateSentEvents: updated: " + updatedItems);

                } catch (Exception e) {
                    Log.e(LOG_TAG, "updateSentEvents", e);
                }
            }
        }
    }

    @Override
    public long countUnsentEvents() {
        QueryBuilder<ClariceEvent, Long> queryBuilder = eventDao.queryBuilder();
        long unsentEvents = 0;
        try {
            queryBuilder.where().eq("sending", false);
            unsentEvents = queryBuilder.countOf();
            Log.d(LOG_TAG, "countEvents -> count: " + unsentEvents);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "countEvents", e);
        }
        return unsentEvents;
    }

    @Override
    public void trackNativeAppLifecycle(String action, String label) {

        ClariceEvent clariceEvent = createEvent();

        clariceEvent.namespace = EventType.NATIVE_APP_LIFECYCLE;

        // The parameter named action is stored as data_category and label as data_action.
        clariceEvent.data_category = action;
        clariceEvent.data_action = label;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "nativeAppLifeCicle", e);
        }

    }

    @Override
    public String tuneIn(String uuid, long radio_id, long stream_id, int state, boolean getLastEvent, boolean googleCast) {

        ClariceEvent tuneInEvent = createEvent();

        // Reuse is tried only when no uuid is given and getLastEvent is true, and only for the
        // same radio: a last tune-in on radio 7 with radio_id 7 reuses its uuid, while radio_id 8
        // leaves uuid null.
        if (uuid == null && getLastEvent) {
            ClariceEvent lastTuneIn = getLastTuneInEvent();
            if (lastTuneIn != null && lastTuneIn.data_object_id == radio_id) {
                uuid = lastTuneIn.uuid;
            }
        }

        // With a null uuid the event keeps whatever uuid and timestamps the ClariceEvent
        // constructor gave it, and that uuid is what is returned.
        if (uuid != null) {
            tuneInEvent.uuid = uuid;
            tuneInEvent.setUpdated_at(ClariceEvent.getGMT());
            tuneInEvent.setCreated_at(0L);
        }

        Log.d(LOG_TAG, "tunein UUID " + tuneInEvent.uuid + " radioid: " + radio_id + " state: " + state);

        tuneInEvent.namespace = EventType.TUNEIN;
        tuneInEvent.data_state = state;
        tuneInEvent.data_stream = stream_id;
        tuneInEvent.data_object_type = "radio";
        tuneInEvent.data_object_id = radio_id;
        // The plugin tag depends only on googleCast: true selects RadioChromecastAndroid and false
        // selects RadioStreamsSDKAndroid.
        tuneInEvent.data_plugin = googleCast ? "RadioChromecastAndroid" : "RadioStreamsSDKAndroid";

        try {
            eventDao.create(tuneInEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "tuneIn", e);
        }

        return tuneInEvent.uuid;
    }

    @Override
    public ClariceEvent getLastTuneInEvent() {
        ClariceEvent clariceEvent = null;
        try {
            QueryBuilder<ClariceEvent, Long> queryBuilder = eventDao.queryBuilder();
            queryBuilder.where().eq("namespace", EventType.TUNEIN);
            queryBuilder.orderBy("id", false);
            clariceEvent = queryBuilder.queryForFirst();

        } catch (SQLException e) {
            Log.e(LOG_TAG, "getEventByUuid", e);
        }
        return clariceEvent;
    }

    @Override
    public void trackRatePrompt() {
        saveRateAction("prompt");
    }

    @Override
    public void trackRateReminder() {
        saveRateAction("user-request-reminder");
    }

    @Override
    public void trackRateDecline() {
        saveRateAction("user-decline");
    }

    @Override
    public void trackRateAttempt() {
        saveRateAction("user-attempt-rating");
    }

    /**
     * Shared by the four rate trackers: each stores a NATIVE_APP_LIFECYCLE event in category irate
     * whose action is the fixed label passed here.
     */
    private void saveRateAction(String label) {
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.NATIVE_APP_LIFECYCLE;
        clariceEvent.data_category = "irate";
        clariceEvent.data_action = label;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "saveRateAction", e);
        }
    }

    @Override
    public boolean isSameScreenState(boolean isLandscape) {

        boolean sameScreenState = false;

        QueryBuilder<ClariceEvent, Long> queryBuilder = eventDao.queryBuilder();
        try {
            queryBuilder.where().eq("data_category", "orientation-change");
            queryBuilder.orderBy("id", false);
            ClariceEvent event = queryBuilder.queryForFirst();
            if (event != null) {
                boolean hasLandscapeState = ("landscape").equals(event.data_action);
                // Same as isLandscape == hasLandscapeState.
                sameScreenState = ((isLandscape && hasLandscapeState) || (!isLandscape && !hasLandscapeState));
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "isSameScreenState", e);
        }
        return sameScreenState;
    }

    @Override
    public void trackCrash(String label) {
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.NATIVE_APP_LIFECYCLE;
        clariceEvent.data_category = "Crash Detected";
        clariceEvent.data_action = label;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "crashDetected", e);
        }
    }

    @Override
    public void trackInAppPurchase(String action, String label) {
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.UI_EVENT;
        clariceEvent.data_category = "In App Purchase";
        clariceEvent.data_action = action;
        clariceEvent.data_label = label;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "crashDetected", e);
        }
    }

    @Override
    public void trackExperiment(String label) {
        Log.d(LOG_TAG, "trackExperiments: " + label);
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.NATIVE_APP_LIFECYCLE;
        clariceEvent.data_category = "leanplum";
        clariceEvent.data_action = "set-experiment";
        clariceEvent.data_label = label;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "crashDetected", e);
        }
    }

    @Override
    public void trackInterstitial(String category, String action, String adId) {
        Log.d(LOG_TAG, "trackInterstitial: " + category + " " + action + " " + adId);
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.UI_EVENT;
        clariceEvent.data_category = category;
        clariceEvent.data_action = action;
        clariceEvent.data_label = "admob-interstitial";
        clariceEvent.data_value = adId;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "crashDetected", e);
        }
    }

    @Override
    public void trackOnboarding(String category, String action, String value) {
        Log.d(LOG_TAG, "trackOnboarding: " + category + " " + action + " " + value);
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.NATIVE_APP_LIFECYCLE;
        clariceEvent.data_category = category;
        clariceEvent.data_action = action;
        clariceEvent.data_value = value;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "crashDetected", e);
        }
    }

    @Override
    public void trackPushNotification(String action, String message, long radioId) {
        Log.d(LOG_TAG, "trackPushNotification: " + action + " " + message + " " + radioId);
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.NATIVE_APP_LIFECYCLE;
        clariceEvent.data_category = "push-notification";
        clariceEvent.data_action = action;
        clariceEvent.data_value = message;
        clariceEvent.data_object_type = "radio";
        clariceEvent.data_object_id = radioId;

        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "trackPushNotification", e);
        }
    }

    @Override
    public void trackTaps(String screen, String object, long objectId, int position) {
        Log.d(LOG_TAG, "trackTaps: " + screen + " " + object + " " + objectId + " value: " + position);
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.UI_EVENT;
        clariceEvent.data_category = screen;
        clariceEvent.data_action = "tapped";
        // The position is stored as text, for example position 3 becomes position=3.
        clariceEvent.data_value = "position=" + position;
        clariceEvent.data_object_type = object;
        clariceEvent.data_object_id = objectId;
        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "trackTaps", e);
        }
    }

    @Override
    public void trackTabs(String screen) {
        Log.d(LOG_TAG, "trackMainActivityTabs: " + screen);
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.UI_EVENT;
        clariceEvent.data_category = "tabs";
        clariceEvent.data_action = "displayed";
        clariceEvent.data_label = screen;
        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "trackMainActivityTabs", e);
        }
    }

    @Override
    public void trackAction(String category, String label, String value, String action) {
        Log.d(LOG_TAG, "trackAction: " + action + " value: " + value);
        ClariceEvent clariceEvent = createEvent();
        clariceEvent.namespace = EventType.UI_EVENT;
        clariceEvent.data_category = category;
        clariceEvent.data_label = label;
        clariceEvent.data_action = action;
        clariceEvent.data_value = value;
        try {
            eventDao.create(clariceEvent);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "trackAction", e);
        }
    }

    /**
     * Every event is built here so that each row carries the experiment list current at its
     * creation; reads the injected experiments field.
     */
    private ClariceEvent createEvent() {
        ClariceEvent clariceEvent = new ClariceEvent();
        clariceEvent.data_experiment = experiments.getExperimentsList();
        return clariceEvent;
    }

}
