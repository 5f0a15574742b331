/*
 * Fetches now-playing data for one radio id, stamps that id on it and posts it as a sticky
 * EventBus event, so subscribers that register later still get the latest value. Failures are not
 * retried.
 */
package com.braverex.radioonline2016.api.job;

import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.braverex.radioonline2016.api.NowRelinchApiImpl;
import com.braverex.radioonline2016.api.model.NowPlayingDTO;

import de.greenrobot.event.EventBus;

public class NowPlayingJob extends Job {

    private static final long serialVersionUID = 1L;


    private static final String TAG = NowPlayingJob.class.getCanonicalName();

    private long mRadioId;


    public NowPlayingJob(long id) {
        // MID is 500.
        super(new Params(Priority.MID));
        mRadioId = id;

    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onRun() throws Throwable {

        Log.d(TAG, "NowPlayingJob -> RUN");
        NowPlayingDTO nowPlayingDTO = NowRelinchApiImpl.get().getNowPlaying(mRadioId);
        // Stamps the requested id on the result. Nothing is posted when the service answered nothing.
        if(nowPlayingDTO != null) {
            nowPlayingDTO.radioId = mRadioId;
            EventBus.getDefault().postSticky(nowPlayingDTO);
        }

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {

        // A throw from getNowPlaying ends the job with no post.
        return false;
    }


}
