/*
 * Runs one search per call on its own new thread. The thread logs the query and sends it to the
 * FeatureConfig index with that config's results cap. It then logs the result count or the
 * failure, stamps the query on the response and posts it to the default EventBus. Overlapping
 * searches post in whatever order their threads finish, so the attached query tells subscribers
 * which input a response answers.
 */
package com.braverex.radioonline2016.api.job;

import android.content.Context;

import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.AlgoliaApiImpl;
import com.braverex.radioonline2016.api.response.AlgoliaResponse;
import com.braverex.radioonline2016.config.FeatureConfig;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Searches radios as the user types and posts each AlgoliaResponse with the query it answers.
 */
public class AlgoliaSearch {

    @Inject
    AnalyticsTracker mAnalyticsTracker;

    @Inject
    FeatureConfig mAdsExperiment;

    private final String mReferrer;

    public AlgoliaSearch(Context context, String referrer) {
        // Injection sets the tracker and config fields, which must be in place before run is
        // called.
        SimpleRadioApplication.getAppComponent(context).inject(this);
        mReferrer = referrer;
    }

    /**
     * Runs off the UI thread. A failed search posts a response that holds the error.
     */
    public void run(final String query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAnalyticsTracker.trackSearchQuery(query, mReferrer);
                AlgoliaResponse response;
                try {
                    // URLEncoder escapes the query, so "rock fm" becomes "rock+fm", and a
                    // character such as & cannot split the params string. The index name and cap
                    // are read again on each search.
                    response = AlgoliaApiImpl.get().search(mAdsExperiment.getAlgoliaIndexName(), Collections.singletonMap("params",
                            "query=" + URLEncoder.encode(query, "UTF-8") + "&hitsPerPage=" + mAdsExperiment.getAlgoliaSearchMaxResults()));
                    mAnalyticsTracker.trackSearchResult(query, response.getResponseLength(), 0, mReferrer);
                } catch (Exception e) {
                    response = new AlgoliaResponse();
                    response.setError(e);
                    mAnalyticsTracker.trackSearchError();
                }
                response.setQuery(query);
                EventBus.getDefault().post(response);
            }
        }).start();
    }
}
