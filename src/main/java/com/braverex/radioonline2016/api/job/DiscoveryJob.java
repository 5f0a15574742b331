/*
 * Runs as a job-queue job at mid priority. The discovery feed is handled only when it came back
 * without error and with a list. In that case the job stores the jobs, collects the radio ids they
 * reference, stores those radios from a single directory request and records the fetch time. The
 * response is posted to the default EventBus either way, so subscribers see failures too.
 */
package com.braverex.radioonline2016.api.job;

import android.content.Context;
import android.text.TextUtils;

import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.DiscoveryApiImpl;
import com.braverex.radioonline2016.api.StreemaApiImpl;
import com.braverex.radioonline2016.api.model.JobDTO;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Fetches the discovery jobs, stores them with their radios and posts the DiscoveryResponse, an
 * error one included.
 */
public class DiscoveryJob extends Job {

    private static final long serialVersionUID = 1L;

    @Inject
    protected JobRepository mJobRepository;

    @Inject
    protected RadioRepository mRadioDao;

    @Inject
    protected FeatureConfig mAdsExperiment;

    @Inject
    protected UserPreferences mPreferences;

    public DiscoveryJob(Context context) {
        super(new Params(Priority.MID));
        SimpleRadioApplication.getAppComponent(context).inject(this);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        DiscoveryApiImpl.DiscoveryResponse response = DiscoveryApiImpl.get().getJobs(mAdsExperiment.getDiscoveryTabServiceUrl());
        if (!response.hasErrors() && response.objects != null) {
            mJobRepository.storeJobs(response.objects);
            // The jobs carry only radio ids, and their rows join the stored radios.
            Set<Long> ids = new LinkedHashSet<>();
            for (JobDTO job : response.objects) {
                if (job.hasRadios()) {
                    ids.addAll(job.getRadioIds());
                }
            }
            // With no ids, the directory request is skipped entirely.
            if (!ids.isEmpty()) {
                // A failed directory request does not stop the job. updateRadios returns a
                // response without radios instead of throwing, and storeRadios does nothing when
                // given null.
                mRadioDao.storeRadios(StreemaApiImpl.get().updateRadios(TextUtils.join(";", ids)).getRadios());
            }
            // Written only after a successful fetch, so a failed run leaves the previous timestamp
            // in place.
            mPreferences.setJobsDataTimestamp(System.currentTimeMillis());
        }
        EventBus.getDefault().post(response);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A throwable ends the job without a retry.
        return false;
    }
}
