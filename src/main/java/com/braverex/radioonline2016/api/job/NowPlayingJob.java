package com.braverex.radioonline2016.api.job;

import android.util.Log;

import com.d.a.a.c_2;
import com.d.a.a.j;
import com.braverex.radioonline2016.api.NowRelinchApiImpl;
import com.braverex.radioonline2016.api.model.NowPlayingDTO;

import de.greenrobot.event.EventBus;

/**
 * Fetches what is playing on one station and hands the result on.
 */
public class NowPlayingJob extends c_2 {

    private static final long serialVersionUID = 1L;


    private static final String TAG = NowPlayingJob.class.getCanonicalName();

    private long mRadioId;


    public NowPlayingJob(long id) {
        super(new j(Priority.MID));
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
        // Stamps the requested id on the result. A null result is still passed to e below.
        if(nowPlayingDTO != null)
            nowPlayingDTO.radioId = mRadioId;
        EventBus.a().e(nowPlayingDTO);

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {

        // Failures are not retried.
        return false;
    }


}
