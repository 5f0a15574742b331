/*
 * Background job that refreshes the locally stored favorite radios from a remote API. The
 * constructor injects mRadioDao and mAdsExperiment through the application component, so both are
 * set before the queue runs the job. onRun takes the Streema path: it joins the favorite ids with
 * ';', sends them in one request, stores any returned radios through the repository, and then
 * posts the integer 100 on the default EventBus. updateWithAlgolia follows the same store-and-post
 * steps with the favorite Radio objects, but onRun does not call it. A throwing run is not
 * retried.
 */
package com.braverex.radioonline2016.api.job;

import android.content.Context;
import android.util.Log;

import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.AlgoliaApiImpl;
import com.braverex.radioonline2016.api.StreemaApiImpl;
import com.braverex.radioonline2016.api.response.ISearchResponse;
import com.braverex.radioonline2016.api.response.UpdateAlgoliaResponse;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Update all radios from Streema Api.
 */
public class UpdateRadiosJob extends Job {

    private static final String TAG = UpdateRadiosJob.class.getCanonicalName();
    private static final long serialVersionUID = 1L;

    @Inject
    protected RadioRepository mRadioDao;

    @Inject
    protected FeatureConfig mAdsExperiment;

    /**
     * Construct the job.
     */
    public UpdateRadiosJob(Context context) {
        // Jobs in the "SearchJob" group run one at a time in the queue, so this update never
        // overlaps another job of that group.
        super(new Params(Priority.MID).groupBy("SearchJob"));
        // Injection happens at construction, so both fields are ready whenever onRun executes.
        SimpleRadioApplication.getAppComponent(context).inject(this);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "UpdateRadiosJob -> onRun");
        updateWithStreemaApi();
    }

    public void updateWithAlgolia() {
        List<Radio>  radios =  mRadioDao.getFavorites();
        Log.d(TAG, "UpdateRadiosJob -> update ids");
        // Needs at least one stored radio; with none, nothing is sent and nothing is stored.
        if (radios != null && radios.size() > 0) {
            AlgoliaApiImpl.Api api = AlgoliaApiImpl.get();
            // The request body is built from the favorite radios and the index name that
            // mAdsExperiment supplies.
            UpdateAlgoliaResponse object = api.updateRadios(AlgoliaApiImpl.getAlgoliaPost(radios, mAdsExperiment.getAlgoliaIndexName()));
            if (object != null && object.getRadios() != null) {
                mRadioDao.storeRadios(object.getRadios());
                Log.d(TAG, "UpdateRadiosJob -> response object size: " + object.getRadios().size());
                // Subscribers to Integer events receive 100 only after the returned radios have
                // been stored.
                EventBus.getDefault().post(100);
            } else {
                Log.d(TAG, "UpdateRadiosJob -> something goes wrong");
            }
        }
    }

    public void updateWithStreemaApi() {
        Log.d(TAG, "Streema Api -> UpdateRadiosJob");
        // The ids are copied into a new list before the loop iterates over them.
        List<Long> radios = new ArrayList<>(mRadioDao.getFavoriteRadioIds());
        StringBuffer stringBuffer = new StringBuffer();
        for (Long id: radios) {
            stringBuffer.append(id).append(';');
        }
        Log.d(TAG, "UpdateRadiosJob -> update ids: " + stringBuffer.toString());
        // With no favorites the buffer stays empty and no request is sent. Ids 42 and 7 give
        // "42;7;", which passes this check and is trimmed to "42;7".
        if (stringBuffer.length() > 1) {
            // drop the trailing separator
            String ids = stringBuffer.substring(0, stringBuffer.length() -1);
            // A null response or a null radio list is only logged; the stored radios are left
            // unchanged.
            ISearchResponse object = StreemaApiImpl.get().updateRadios(ids);
            if (object != null && object.getRadios() != null) {
                mRadioDao.storeRadios(object.getRadios());
                Log.d(TAG, "UpdateRadiosJob -> response object size: " + object.getRadios().size());
                EventBus.getDefault().post(100);
            } else {
                Log.d(TAG, "UpdateRadiosJob -> something goes wrong");
            }
        }
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means any exception thrown by onRun ends the job instead of queuing it
        // again.
        return false;
    }

}
