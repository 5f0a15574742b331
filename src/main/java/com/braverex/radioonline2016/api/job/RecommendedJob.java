/*
 * Fetches the recommended radios, replaces the stored recommended list with them, and posts the
 * response on the EventBus. The repository is injected in the constructor, so it is set before the
 * job can run. A null response changes nothing and posts nothing.
 */
package com.braverex.radioonline2016.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.RecommendedApiImpl;
import com.braverex.radioonline2016.repository.RadioRepository;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class RecommendedJob extends Job {

    private static final String TAG = RecommendedJob.class.getCanonicalName();

    @Inject
    protected RadioRepository mRadioDao;

    public RecommendedJob(Context context) {
        super(new Params(Priority.MID));
        // Fills mRadioDao, which onRun needs.
        SimpleRadioApplication.getAppComponent(context).inject(this);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        RecommendedApiImpl.RecommendationsResponse recommendations = RecommendedApiImpl.get().getRecommendations();
        if (recommendations != null) {
            // Stored before the post, so subscribers that read the repository see the new list.
            mRadioDao.replaceRecommendedRadios(recommendations.objects);
            EventBus.getDefault().post(recommendations);
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {

        // The failure is logged with its throwable, and the job is then dropped.
        Log.e(TAG,"shouldReRunOnThrowable", throwable);
        return false;
    }
}
