/*
 * Plays a radio stream on the device and keeps the service's SimpleRadioState in step with it.
 * play and reconnect stop the current playback, request audio focus and take a Wi-Fi lock, then
 * start a worker thread. PlayerStartRunnable runs startPlaying once, and ReconnectRunnable repeats
 * it within a time window. startPlaying picks an MMS, RTMP or HTTP streamer by URL prefix, and the
 * streamer reports back through RadioChangeHandler. Phone calls, unplugged headphones and focus
 * changes are fed back to the service, and now-playing data arrives over the EventBus and is
 * fetched again on a timer.
 */
package com.braverex.radioonline2016.service.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brideria.radiostreams.core.radio.HTTPRadio;
import com.brideria.radiostreams.core.radio.MMSRadio;
import com.brideria.radiostreams.core.radio.RTMPRadio;
import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.api.model.NowPlayingDTO;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.database.model.Stream;
import com.braverex.radioonline2016.notify.AppRateListener;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.braverex.radioonline2016.service.RadioPlayerService;
import com.braverex.radioonline2016.util.Connectivity;

import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;

import javax.inject.Inject;
import de.greenrobot.event.EventBus;

public class RadioStreamPlayer implements PlayerDelegate
{
	/**
	 * Log tag shared with the handler and runnable classes in this package.
	 */
	static final String TAG = RadioStreamPlayer.class.getCanonicalName();

	@Inject
	protected AppRateListener appRateListener;

	@Inject
	protected AnalyticsTracker tuneInTracker;

	@Inject
	protected InterstitialAdController adsManager;

	@Inject
	protected UserPreferences userPreferences;

	SimpleRadioState radioState;
	Context context;
	RadioPlayerService playerService;

	private Handler handler;

	/**
	 * Written by the worker thread in startPlaying and set to null by stopPlayback; null when
	 * nothing is connecting or playing.
	 */
	RadioStreamer streamer = null;
	private PhoneCallListener phoneStateListener;
	private WifiManager.WifiLock wifiLock;
	private NoisyAudioReceiver noisyReceiver = new NoisyAudioReceiver();
	private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusHandler(this);
	private RadioStreamer.RadioChangeListener radioChangeListener = new RadioChangeHandler(this);

	Stream stream;
	/**
	 * Kept so stopPlayback can join them. startPlaying sets playThread to null when it returns,
	 * ReconnectRunnable does the same for reconnectThread, and play or reconnect start a new
	 * thread only while the field is null.
	 */
	Thread playThread;
	Thread reconnectThread;
	private Timer timer;

	String trackingId;

	/**
	 * True from ringing or off-hook until the next idle; reconnect requests are ignored while it
	 * is set.
	 */
	public boolean inCall;

	/**
	 * True only while stopPlayback runs, so a startPlaying that returns during teardown skips its
	 * rating and reconnect-preference update.
	 */
	private boolean stopping;

	@Override
	public void attachService(RadioPlayerService service)
	{
		this.playerService = service;
		this.context = playerService.getApplicationContext();
		handler = new Handler();

		SimpleRadioApplication.getAppComponent(context).inject(this);

		// event bus registration, delivers NowPlayingDTO to onEvent
		EventBus.getDefault().register(this);
		phoneStateListener = new PhoneCallListener();
		radioState = playerService.getRadioState();

		wifiLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
				.createWifiLock(WifiManager.WIFI_MODE_FULL, "device_player_wifi_lock");
		// Not reference counted, so the single release in stopPlayback drops the lock however many
		// times it was acquired.
		wifiLock.setReferenceCounted(false);
	}

	@Override
	public void play(Radio radio)
	{
		// Focus is requested before the old stream stops; only stopListeners gives focus back,
		// stopPlayback does not.
		requestAudioFocus();

		// Returns only once the old streamer is paused and both thread fields are null, so the new
		// thread starts from a stopped state.
		stopPlayback();
		wifiLock.acquire();
		radioState.setRadio(radio);
		if (playThread == null)
		{
			playThread = new Thread(new PlayerStartRunnable(this));
			playThread.start();
		}
	}

	@Override
	public void pause()
	{
		stopListeners();
		stopPlayback();
		userPreferences.setPlayerReconnect(false);
	}

	@Override
	public void suspend()
	{
		// suspend keeps the phone and noisy-audio listeners and the audio focus, so the end of a
		// call can still resume the service; pause, stop and cancel remove them.
		stopPlayback();
		userPreferences.setPlayerReconnect(false);
	}

	@Override
	public void reconnect(Radio radio)
	{
		// A reconnect during a call is dropped; the call listener resumes the service once the
		// call ends.
		if (!inCall)
		{
			reconnectRadio(radio);
		}
	}

	@Override
	public void setVolume(int level)
	{

	}

	@Override
	public void stop()
	{
		stopListeners();
		stopPlayback();
		userPreferences.setPlayerReconnect(false);
	}

	@Override
	public void cancel()
	{
		stopListeners();
		// Same as stop, except that the stored reconnect preference is left unchanged.
		stopPlayback();
	}

	@Override
	public void release()
	{
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean isCasting()
	{
		return false;
	}


	/**
	 * Runs on a worker thread and blocks. Listeners are registered first. If the network is up, it
	 * loops while the state says connecting: each pass asks radioState for a stream, builds a
	 * streamer for it and calls play. The loop ends when no stream is returned or play reports no
	 * error. Unless stopPlayback is running, it then records the tune-in result and whether a
	 * reconnect should follow.
	 */
	public void startPlaying()
	{
		startListeners();

		if (Connectivity.isConnected(context))
		{
			// This flag drives the loop; stopPlayback clears it from another thread to end the
			// loop early.
			radioState.setConnecting(true);
			playerService.onStateChanged(RadioStreamer.RadioState.RADIO_STATE_CONNECTING);

			while (radioState.isConnecting())
			{
				stream = radioState.getStream();

				if (stream == null)
				{
					break;
				}

				// Cleared for each attempt, so the new streamer's first state change is tracked
				// without the previous attempt's id.
				trackingId = null;

				try
				{
					String streamUrl = stream.url;

					// Example: a URL starting with mms uses MMSRadio, one starting with rtmp uses
					// RTMPRadio, and anything else, such as http or https, uses HTTPRadio. The
					// prefix check is case-sensitive.
					if (streamUrl.startsWith("mms"))
					{
						Log.d(TAG, "startPlaying: Playing MMSradio");
						streamer = new MMSRadio(new URI(streamUrl));
					}
					else if (streamUrl.startsWith("rtmp"))
					{
						Log.d(TAG, "startPlaying: Playing RTMPRadio");
						streamer = new RTMPRadio(new URI(streamUrl));
					}
					else
					{
						Log.d(TAG, "startPlaying: Playing HTTPRadio");
						streamer = new HTTPRadio(new URI(streamUrl));
					}

					setVolume(1f);
					streamer.setRadioChangeListener(radioChangeListener);
					streamer.play();

					// Checked only if stopPlayback has not cleared the flag in the meantime. The
					// flag stays set, and the loop tries again, when the streamer reports an error
					// other than RADIO_ERROR_NONE.
					if (radioState.isConnecting())
					{
						radioState.setConnecting(streamer.getRadioError() != null && streamer.getRadioError() != RadioStreamer.RadioError.RADIO_ERROR_NONE);
					}

					Log.i(TAG, "startPlaying: radioError -> " + streamer.getRadioError());
				}
				catch (ProtocolException pe)
				{
					// A bad URI or a protocol failure is only logged, and the loop goes round
					// again with the next stream radioState returns.
					Log.e(TAG, "startPlaying", pe);
				}
				catch (URISyntaxException use)
				{
					Log.e(TAG, "startPlaying", use);
				}
			}

			// Cleared again so that leaving through the null-stream break also ends the connecting
			// state before publishing.
			radioState.setConnecting(false);
			playerService.publishState();
		}

		if (!stopping)
		{
			// When no streamer was built, for example because the network was down, isPlaying is
			// false and the reconnect preference is stored as true.
			boolean isPlaying = streamer != null && streamer.isPlaying();
			appRateListener.recordTuneIn(isPlaying);
			userPreferences.setPlayerReconnect(!isPlaying);
		}
		// Cleared here even when ReconnectRunnable called this method on its own thread.
		playThread = null;
	}

	/**
	 * Same setup as play, but the reconnecting flag is set after stopPlayback, which clears it,
	 * and the retries are handed to ReconnectRunnable.
	 */
	private void reconnectRadio(Radio radio)
	{
		Log.d(TAG, "reconnectRadio");

		requestAudioFocus();

		stopPlayback();
		wifiLock.acquire();

		radioState.setRadio(radio);
		radioState.setReConnecting(true);
		if (reconnectThread == null)
		{
			reconnectThread = new Thread(new ReconnectRunnable(this));
			reconnectThread.start();
		}
	}

	final boolean checkNetwork()
	{
		// When offline, the state becomes RADIO_STATE_ERROR with RADIO_ERROR_NETWORK_ERROR, a
		// toast is posted to the handler's thread and the state is published; the result is also
		// returned.
		boolean connected = Connectivity.isConnected(context);
		if (!connected)
		{
			radioState.setState(RadioStreamer.RadioState.RADIO_STATE_ERROR, RadioStreamer.RadioError.RADIO_ERROR_NETWORK_ERROR);
			handler.post(new NetworkErrorToast(this));
			playerService.publishState();
		}
		return connected;
	}

	public void startListeners()
	{
		Log.d(TAG, "Player: startListeners");

		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		context.registerReceiver(noisyReceiver, noisyFilter);
	}

	public void stopListeners()
	{
		Log.d(TAG, "Player: stopListeners");

		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

		try
		{
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, for example when stop runs before any playback; that case is only
			// logged.
			context.unregisterReceiver(noisyReceiver);
		}
		catch (IllegalArgumentException iae)
		{
			Log.e(TAG, "stopListeners", iae);
		}

		abandonAudioFocus();
	}

	private void stopPlayback()
	{
		// Each pass clears both flags so the loops in startPlaying and ReconnectRunnable end,
		// detaches and stops the streamer, then joins each thread for up to 200 ms. Passes repeat
		// until both thread fields are null and the streamer reports paused.
		stopping = true;
		do
		{
			radioState.setReConnecting(false);
			radioState.setConnecting(false);

			if (streamer != null)
			{
				// Detached first, so the state changes caused by disconnecting do not reach
				// RadioChangeHandler.
				streamer.setRadioChangeListener(null);
				streamer.disconnect();
				streamer.pause();
			}

			if (reconnectThread != null)
			{
				try
				{
					reconnectThread.join(200);
				}
				catch (InterruptedException e)
				{

					e.printStackTrace();
				}
			}
			if (playThread != null)
			{
				try
				{
					playThread.join(200);
				}
				catch (InterruptedException e)
				{

					e.printStackTrace();
				}
			}
		}
		while (reconnectThread != null || playThread != null || (streamer != null && !streamer.isPaused()));

		// A stopped event is tracked only when a tracking id exists, meaning a state change was
		// tracked since the last attempt began.
		if (trackingId != null)
		{
			if (stream != null)
			{
				tuneInTracker.trackTuneIn(trackingId, radioState.getRadio(), stream.streamId,
						RadioStreamer.RadioState.RADIO_STATE_STOPPED, radioState.isReConnecting(), false);
			}

			trackingId = null;

			adsManager.onRadioStateChanged(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
		}

		streamer = null;
		stopping = false;
		wifiLock.release();

		radioState.setState(RadioStreamer.RadioState.RADIO_STATE_STOPPED, null);
	}

	public void requestAudioFocus()
	{
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// Asks for long-term focus on the music stream; later focus changes arrive at
		// AudioFocusHandler.
		int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
		{

		}
	}

	private void abandonAudioFocus()
	{
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		audioManager.abandonAudioFocus(audioFocusListener);
	}

	/**
	 * The values used are 1 for full volume and 0.2 for ducking. Any Error or Exception from the
	 * streamer is logged and swallowed, so focus callbacks do not throw.
	 */
	void setVolume(float volume)
	{
		try
		{
			if (streamer != null)
			{
				streamer.setVolume(volume);
			}
		}
		catch (Error e)
		{
			Log.e(TAG, "setVolume", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "setVolume", e);
		}
	}

	final void scheduleNowPlayingUpdate(long radioId, int milliSeconds)
	{
		// Keeps at most one pending fetch. Cancelling the old timer drops its task, and the new
		// Timer runs the task on its own thread after the given number of milliseconds.
		if (timer != null)
		{
			timer.cancel();
		}

		timer = new Timer();
		timer.schedule(new NowPlayingTask(this, radioId), milliSeconds);
	}

	public void onEvent(NowPlayingDTO nowPlaying)
	{
		NowPlayingDTO activeNowPlaying = radioState.getNowPlaying();
		// Stays 0 when no radio is selected, so the first condition then matches only an event
		// whose radioId is 0.
		long activeRadioId = 0;

		if (radioState.getRadio() != null)
		{
			activeRadioId = radioState.getRadio().id;
		}

		// Example: with radio 7 selected, an event for radio 7 whose isFetching() is true
		// schedules a new fetch in 10000 ms. An event whose track id equals the stored one also
		// schedules a fetch. The event is stored and the notification refreshed in every case.
		if ((activeRadioId == nowPlaying.radioId && (nowPlaying.isFetching() || !nowPlaying.isItunesOk()))
				|| (activeNowPlaying != null && activeNowPlaying.getTrackId() == nowPlaying.getTrackId()))
		{
			scheduleNowPlayingUpdate(activeRadioId, 10 * 1000);
		}

		radioState.setNowPlaying(nowPlaying);
		playerService.refreshNotification();
	}

	private class NoisyAudioReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Audio becoming noisy, such as when headphones are unplugged, sends the service the
			// same pause intent that permanent focus loss uses.
			if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()))
			{
				// Pause the playback
				Log.d(TAG, "NoisyAudioStreamReceiver -> stop");
				RadioStreamPlayer.this.context.startService(playerService.createPauseIntent());
			}
		}
	}

	private class PhoneCallListener extends PhoneStateListener
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			Log.d(TAG, "Phone call RadioPhoneStateListener");
			switch (state)
			{
				// Ringing or off-hook suspends, and idle after a call resumes (listen() reports IDLE at
				// once). Other states are ignored.
				case TelephonyManager.CALL_STATE_RINGING:
				case TelephonyManager.CALL_STATE_OFFHOOK:
					inCall = true;
					playerService.suspendService();
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// The inCall guard keeps the IDLE report sent on registration from resuming a
					// service that no call suspended.
					if (inCall)
					{
						inCall = false;
						playerService.resumeService();
					}
					break;
			}
		}
	}
}
