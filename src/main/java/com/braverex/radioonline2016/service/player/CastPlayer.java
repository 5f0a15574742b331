/*
 * Plays radios on a Chromecast device through CastManager and writes its state into the
 * SimpleRadioState the service provides. attachService must run first: it sets the context and the
 * handler, injects the repositories, the ad controller and the tracker, and creates the
 * CastManager with a CastListener for device callbacks. Play, pause, stop, cancel, release and
 * volume calls act only while the manager reports a connection. Stop pauses the device, while
 * cancel and release tear the session down.
 */
package com.braverex.radioonline2016.service.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.media.MediaRouteSelector;

import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.chromecast.CastManager;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.database.model.Stream;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.StreamRepository;
import com.braverex.radioonline2016.service.RadioPlayerService;

import javax.inject.Inject;

public class CastPlayer implements PlayerDelegate
{
	@Inject
	protected StreamRepository streamRepository;

	@Inject
	protected RadioRepository radioRepository;

	@Inject
	protected InterstitialAdController adsManager;

	@Inject
	protected AnalyticsTracker tuneInTracker;

	SimpleRadioState radioState;
	Context context;
	RadioPlayerService playerService;

	Stream stream;
	String trackingId;

	Handler handler;

	private CastManager castManager;
	/**
	 * Built with this player at construction, so the callbacks read and write its package-private
	 * fields (state, stream, tracking id) directly.
	 */
	private CastManager.CastCallbacks castStatusListener = new CastListener(this);

	@Override
	public void attachService(RadioPlayerService service)
	{
		this.playerService = service;
		this.context = playerService.getApplicationContext();
		handler = new Handler();

		// Injection needs the context, so it runs after the context is set and before the injected
		// fields are used.
		SimpleRadioApplication.getAppComponent(context).inject(this);

		this.radioState = playerService.getRadioState();

		castManager = new CastManager();
		castManager.init(context, castStatusListener);
	}

	@Override
	public void play(Radio radio)
	{
		if (isCasting())
		{
			radioState.setRadio(radio);
			castManager.startPlaying(radio);
		}
	}

	@Override
	public void pause()
	{
		if (isCasting())
		{
			castManager.pause();
		}
	}

	@Override
	public void suspend()
	{

	}

	@Override
	public void stop()
	{
		if (isCasting())
		{
			castManager.pause();
		}
	}

	@Override
	public void cancel()
	{
		if (isCasting())
		{
			castManager.teardown();
		}
	}

	@Override
	public void release()
	{
		if (isCasting())
		{
			castManager.teardown();
		}
	}

	@Override
	public void reconnect(Radio radio)
	{
		
	}

	@Override
	public void setVolume(int level)
	{
		if (isCasting())
		{
			castManager.setVolume(level);
		}
	}

	@Override
	public boolean isCasting()
	{
		// castManager is only created in attachService, so calling this earlier throws a
		// NullPointerException.
		return castManager.isConnected();
	}

	public void volumeUp()
	{
		// Unlike the interface methods, volumeUp and disconnectCast skip the connection check.
		castManager.volumeUp();
	}

	public void disconnectCast()
	{
		castManager.teardown();
	}

	public MediaRouteSelector getRouteSelector()
	{
		return castManager.getRouteSelector();
	}
}
