/*
 * Uploads the pending analytics events from EventTracker in batches of at most MAX_EVENTS. Each
 * stored ClariceEvent becomes an EventEnvelope that also carries user data captured when the job
 * was built. After each batch the repository is told whether that batch succeeded, meaning status
 * 202. When onRun throws, the batch in flight is marked failed and the job is not retried.
 */
package com.braverex.radioonline2016.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.clarice.ClariceApiImpl;
import com.braverex.radioonline2016.analytics.clarice.EventData;
import com.braverex.radioonline2016.analytics.clarice.EventEnvelope;
import com.braverex.radioonline2016.analytics.clarice.EventObject;
import com.braverex.radioonline2016.repository.EventTracker;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.braverex.radioonline2016.database.model.ClariceEvent;
import com.braverex.radioonline2016.util.RadioUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.client.Response;

public class SendClariceJob extends Job {

    private static final long serialVersionUID = 1L;
    private static final String TAG = SendClariceJob.class.getCanonicalName();
    private static final String ANDROID_SOURCE = "simpleradio-android";
    /**
     * For example, 450 pending events go out as 200, 200 and 50.
     */
    private static final int MAX_EVENTS = 200;


    private List<ClariceEvent> mClariceEvents;
    /**
     * The current batch, kept in a field so shouldReRunOnThrowable can mark it failed.
     */
    private List<ClariceEvent> mClariceEventSent;
    private String mLanguage;
    private String mUserAgent;
    private String mUser;
    private String mCohort;
    private String mSource;


    @Inject
    protected UserPreferences mSimpleRadioPreference;

    @Inject
    protected EventTracker mClariceDao;

    public SendClariceJob(Context context) {
        // Low priority, with runs of the group done one at a time, and held by the queue until a
        // network is available.
        super(new Params(Priority.LOW).groupBy("SendClariceJob").requireNetwork());
        SimpleRadioApplication.getAppComponent(context).inject(this);

        // These values are read once here, so every event in a run carries the cohort, agent,
        // language and user as they were when the job was built.
        mCohort = mSimpleRadioPreference.getCohort();
        mUserAgent = RadioUtils.getUserAgent(context);
        mLanguage = getUserLanguage();
        mSource = ANDROID_SOURCE;
        mUser = RadioUtils.getAndroidId(context);

        Log.d(TAG, "SendClariceJob user: " + mUser);
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel() {
        Log.d(TAG, "Send to clarice -> cancel");
    }

    @Override
    public void onRun() throws Throwable {
        mClariceEvents = mClariceDao.getEventsToSend();
        if (mClariceEvents != null && mClariceEvents.size() > 0) {
            int initialIndex = 0;
            while (initialIndex < mClariceEvents.size()) {
                List<EventEnvelope> eventEnvelopeList = new ArrayList<>(MAX_EVENTS);
                //create a list for the events that has been sent.
                mClariceEventSent = new ArrayList<>(MAX_EVENTS);

                int eventsSentCount = 0;
                // Stops at the end of the list or after MAX_EVENTS items, whichever comes first.
                for (int i = initialIndex; i < mClariceEvents.size() && eventsSentCount < MAX_EVENTS; i++, eventsSentCount++) {
                    ClariceEvent item = mClariceEvents.get(i);
                    EventEnvelope eventEnvelope = createEvent(item);
                    eventEnvelopeList.add(eventEnvelope);
                    mClariceEventSent.add(item);
                }

                // Each pass adds at least one event while initialIndex < size, so the outer loop
                // always ends.
                initialIndex = initialIndex + mClariceEventSent.size();

                Response response = ClariceApiImpl.get().postEvent(eventEnvelopeList);
                // Only 202 counts as success; a null response or any other status, 200 included,
                // is reported as a failure.
                boolean success = response != null && response.getStatus() == 202;
                // Each batch is reported on its own, so earlier successes stay recorded if a later
                // batch fails.
                mClariceDao.updateSentEvents(success, mClariceEventSent);
            }
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {


        // Marks only the current batch, since earlier batches were already reported after their
        // own post.
        if (mClariceEvents != null && mClariceEvents.size() > 0) {
            mClariceDao.updateSentEvents(false, mClariceEventSent);
        }


        return false;
    }

    private EventEnvelope createEvent(ClariceEvent item) {
        EventEnvelope eventEnvelope = new EventEnvelope();
        eventEnvelope.uuid = item.uuid;

        long created_at = item.getCreated_at();
        // A zero or negative timestamp leaves the date unset.
        if (created_at > 0) {
            eventEnvelope.created_at = new Date(created_at);
        }
        long updated_at = item.getUpdated_at();
        if (updated_at > 0) {
            eventEnvelope.updated_at = new Date(updated_at);
        }

        eventEnvelope.namespace = item.namespace.code;
        eventEnvelope.source = mSource;
        eventEnvelope.data = new EventData();

        eventEnvelope.data.cohort = mCohort;
        eventEnvelope.data.language = mLanguage;
        eventEnvelope.data.ua = mUserAgent;
        eventEnvelope.data.user = mUser;


        String data_experiment = item.data_experiment;
        String[] experiments = null;
        if (data_experiment != null) {
            // "a,b" gives ["a","b"], and trailing empty parts are dropped, so "a,," gives ["a"].
            // Null leaves experiments null.
            experiments = data_experiment.split(",");
        }
        eventEnvelope.data.experiments = experiments;


        String data_object_type = item.data_object_type;
        // An object entry is added only when a type is present. Its id may still be null.
        if (data_object_type != null) {
            EventObject eventObject = new EventObject();
            eventObject.type = data_object_type;
            eventObject.id = item.data_object_id;
            eventEnvelope.data.objects = new ArrayList<>(1);
            eventEnvelope.data.objects.add(eventObject);
        }

        eventEnvelope.data.category = item.data_category;
        eventEnvelope.data.action = item.data_action;
        eventEnvelope.data.label = item.data_label;
        eventEnvelope.data.value = item.data_value;
        eventEnvelope.data.query = item.data_query;
        eventEnvelope.data.directory_count = item.data_directorycount;
        eventEnvelope.data.favorites_count = item.data_favoritescount;
        eventEnvelope.data.radio_index = item.data_radioindex;

        eventEnvelope.data.radio_section = item.data_radiosection;
        eventEnvelope.data.uri = item.data_uri;
        eventEnvelope.data.url = item.data_url;

        String data_plugin = item.data_plugin;
        if (data_plugin == null) {
            // Default plugin name used when the stored event has none.
            data_plugin = "RadioStreamsSDKAndroid";
        }
        eventEnvelope.data.plugin = data_plugin;

        eventEnvelope.data.state = item.data_state;

        eventEnvelope.data.stream = item.data_stream;
        return eventEnvelope;
    }


    /**
     * The language code of the default locale, for example "en".
     */
    private String getUserLanguage() {
        return Locale.getDefault().getLanguage();
    }

}
