/*
 * Timer task that queues a background NowPlayingJob for one radio id on the application's job
 * manager. scheduleNowPlayingUpdate creates one per timer after cancelling the previous timer.
 */
package com.braverex.radioonline2016.service.player;

import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.job.NowPlayingJob;

import java.util.TimerTask;

class NowPlayingTask extends TimerTask
{
	final RadioStreamPlayer player;
	final long radioId;

	NowPlayingTask(RadioStreamPlayer player, long radioId)
	{
		this.player = player;
		this.radioId = radioId;
	}

	@Override
	public void run()
	{
		SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(new NowPlayingJob(radioId));
	}
}
