/*
 * Refreshes one or more radios through the Streema API and writes the results into the radio
 * repository. A job built from a single id stores each result with updateRadio. A job built from a
 * list keeps an id-to-radio map and stores only results whose id is in it, with updateRadioInfo
 * and the caller's favorite flag. The returned list is then posted as a
 * RequestReferrerRadioResponse. A throw is retried within MAX_RETRIES, and requestRadio gives a
 * synchronous path that returns the first result.
 */
package com.braverex.radioonline2016.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.AlgoliaApiImpl;
import com.braverex.radioonline2016.api.StreemaApiImpl;
import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.repository.RadioRepository;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class RequestRadioJob extends Job {


    private static final long serialVersionUID = 1L;
    /**
     * Handed to the queue through getRetryLimit.
     */
    private static final int MAX_RETRIES = 3;


    private static final String TAG = UpdateRadiosJob.class.getCanonicalName();

    /**
     * Holds one id-only RadioDTO for the single-id constructor. The list constructor assigns the
     * caller's list itself.
     */
    private List<IRadioInfo> mRadios = new ArrayList<>();
    /**
     * Stays null for the single-id constructor, and onRun uses that null to choose which
     * repository update to call.
     */
    private HashMap<Long, IRadioInfo> mRadioIds;

    @Inject
    protected RadioRepository mRadioDao;

    @Inject
    protected FeatureConfig mAdsExperiment;


    public RequestRadioJob(Context context, long radioId) {
        super(new Params(Priority.MID));
        SimpleRadioApplication.getAppComponent(context).inject(this);

        // Only the id is set, which is all the Streema request needs.
        mRadios.add(new RadioDTO(radioId));
    }

    public RequestRadioJob(Context context, List<IRadioInfo> radios) {
        super(new Params(Priority.MID));
        SimpleRadioApplication.getAppComponent(context).inject(this);
        mRadios = radios;

        // Built at construction. If two radios share an id, the later one wins.
        loadRadioIds();
    }

    private void loadRadioIds() {
        mRadioIds = new HashMap<>();

        for (IRadioInfo radio : mRadios) {
            mRadioIds.put(radio.getRadioId(), radio);
        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onRun() throws Throwable {


        Log.d(TAG, "RequestRadioJob -> onRun");

        List<RadioDTO> radios = requestWithStreema();

        if (radios != null) {

            if(mRadioIds != null) {
                for (RadioDTO item : radios) {
                    if(item != null) {
                        IRadioInfo radio = mRadioIds.get(item.getRadioId());
                        // Returned radios whose id is not in the map are not stored, but they are
                        // still posted below.
                        if(radio != null) {

                            // Passes the caller's favorite flag so the stored radio keeps it.
                            mRadioDao.updateRadioInfo(item, radio.isFavorite());
                        }
                    }
                }
            } else {
                for (RadioDTO item : radios) {
                    if(item != null) {
                        mRadioDao.updateRadio(item);
                    }
                }
            }

            Log.d(TAG, "RequestRadioJob -> response object size: " + radios.size());



            EventBus.getDefault().post(new RequestReferrerRadioResponse(radios));

        } else {
            Log.d(TAG, "RequestRadioJob -> something goes wrong");
        }
    }

    /**
     * Joins the ids with ';' and removes the trailing one: ids 12 and 34 give "12;34;", then
     * "12;34". An empty mRadios gives length 0, which returns null without a request.
     */
    private List<RadioDTO> requestWithStreema() {
        Log.d(TAG, "Streema Api -> requestRadioJob");

        StringBuffer ids = new StringBuffer();
        for(IRadioInfo item: mRadios) {
            ids.append(item.getRadioId()).append(';');
        }

        // A single one-digit id gives "7;", length 2, so it passes this check and becomes "7".
        if(ids.length() > 1) {
            ids = new StringBuffer(ids.substring(0, ids.length() - 1));
            return StreemaApiImpl.get().updateRadios(ids.toString()).getRadios();
        } else {
            return null;
        }

    }

    /**
     * Sends mRadios together with the index name from FeatureConfig to AlgoliaApiImpl and returns
     * its radio list.
     */
    private List<RadioDTO> requestWithAlgolia() {

        AlgoliaApiImpl.Api algoliaApi = AlgoliaApiImpl.get();
        return algoliaApi.updateRadios(
                AlgoliaApiImpl.getAlgoliaPost(mRadios, mAdsExperiment.getAlgoliaIndexName())).getRadios();
    }




    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {

        // Every throwable asks for a rerun, bounded by getRetryLimit.
        return true;
    }

    @Override
    protected int getRetryLimit() {
        return MAX_RETRIES;
    }

    /**
     * Holds the list exactly as returned, including any null items.
     */
    public class RequestReferrerRadioResponse{

        public List<? extends IRadioInfo> radios;

        public RequestReferrerRadioResponse(List<? extends IRadioInfo> radios) {
            this.radios = radios;
        }
    }

    /**
     * Synchronous lookup that keeps the first returned radio. Returns null when the request gave
     * no list or an empty one.
     */
    public RadioDTO requestRadio() {

        RadioDTO radio = null;
        List<RadioDTO> radios = requestWithStreema();
        if(radios != null && !radios.isEmpty()) {
            radio = radios.get(0);
            // Only the first radio is stored. This runs on the caller's thread, with the injected
            // repository.
            mRadioDao.updateRadio(radio);
        }

        return radio;
    }
}
