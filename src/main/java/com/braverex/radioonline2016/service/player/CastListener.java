/*
 * Turns Chromecast media callbacks into the shared radio state. Each callback sets the state on
 * the player's SimpleRadioState and publishes it through the service. When a stream is known, the
 * callback also reports the state to the tune-in tracker and the interstitial ad controller. The
 * tracker takes the previous tracking id and returns the id to keep, which is written back to
 * player.trackingId for the next call. Cast player states other than buffering and playing become
 * stopped, and a load failure also posts an error toast.
 */
package com.braverex.radioonline2016.service.player;

import com.google.android.gms.cast.MediaStatus;
import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.chromecast.CastManager;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.service.PlayerAction;

class CastListener implements CastManager.CastCallbacks
{
	final CastPlayer player;

	CastListener(CastPlayer player)
	{
		this.player = player;
	}

	@Override
	public void onStatusUpdated(MediaStatus mediaStatus)
	{
		// A null or idle status leaves the stored state, the tracking and the ads untouched, so
		// idle is never mapped to stopped here.
		if (mediaStatus == null || mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE)
		{
			return;
		}

		RadioStreamer.RadioState radioState = toRadioState(mediaStatus);

		player.radioState.setState(radioState, null);
		player.playerService.publishCurrentState();
		if (player.stream != null)
		{
			// The last argument is true in every cast callback, while RadioChangeHandler and
			// stopPlayback pass false.
			player.trackingId = player.tuneInTracker.trackTuneIn(player.trackingId, player.radioState.getRadio(),
					player.stream.streamId, radioState, player.radioState.isReConnecting(), true);

			player.adsManager.onRadioStateChanged(radioState);
		}
	}

	@Override
	public void onLoadFailed(MediaStatus mediaStatus)
	{
		// The stored and published state becomes stopped, but the tracker and the ad controller
		// are told RADIO_STATE_ERROR for the same failure.
		RadioStreamer.RadioState radioState = RadioStreamer.RadioState.RADIO_STATE_STOPPED;
		player.radioState.setState(radioState, null);

		player.playerService.publishCurrentState();
		if (player.stream != null)
		{
			player.trackingId = player.tuneInTracker.trackTuneIn(player.trackingId, player.radioState.getRadio(),
					player.stream.streamId, RadioStreamer.RadioState.RADIO_STATE_ERROR, player.radioState.isReConnecting(),
					true);

			player.adsManager.onRadioStateChanged(RadioStreamer.RadioState.RADIO_STATE_ERROR);
		}

		// The toast goes through the player's handler, which was created in attachService, so it
		// is shown on that thread.
		player.handler.post(new CastErrorToast(this));
	}

	@Override
	public void onSessionEnded()
	{
		RadioStreamer.RadioState radioState = RadioStreamer.RadioState.RADIO_STATE_STOPPED;
		player.radioState.setState(radioState, null);

		player.playerService.publishCurrentState();

		if (player.stream != null)
		{
			player.trackingId = player.tuneInTracker.trackTuneIn(player.trackingId, player.radioState.getRadio(),
					player.stream.streamId, radioState, player.radioState.isReConnecting(), true);

			player.adsManager.onRadioStateChanged(radioState);
		}
	}

	@Override
	public void onSessionStarted()
	{
		// Only a session that starts while the service's current task is a play action leads to
		// playback; otherwise nothing is tracked.
		if (player.playerService.currentTask == null || player.playerService.currentTask.currentAction != PlayerAction.PLAY)
		{
			return;
		}

		// Playback starts by sending the service its play intent, not by calling castManager here.
		player.context.startService(player.playerService.createPlayIntent());
		if (player.stream != null)
		{
			player.trackingId = player.tuneInTracker.trackTuneIn(player.trackingId, player.radioState.getRadio(),
					player.stream.streamId, RadioStreamer.RadioState.RADIO_STATE_PLAYING, player.radioState.isReConnecting(),
					true);

			player.adsManager.onRadioStateChanged(RadioStreamer.RadioState.RADIO_STATE_PLAYING);
			// onPlayClick is reported on top of the playing state change, and only when the
			// service says play was requested.
			if (player.playerService.isPlayRequested())
			{
				player.adsManager.onPlayClick();
			}
		}
	}

	@Override
	public void onMediaChanged(String url, MediaStatus mediaStatus)
	{
		// The stream is looked up before the radio check, so player.stream is replaced even when
		// no radio matches the URL.
		player.stream = player.streamRepository.getStreamByUrl(url);
		Radio radio = player.radioRepository.getRadioByUrl(url);
		if (radio == null)
		{
			return;
		}

		RadioStreamer.RadioState radioState = toRadioState(mediaStatus);

		// With no radio selected yet, the cast radio becomes the selected one, so the comparison
		// below matches it.
		if (player.radioState.getRadio() == null)
		{
			player.radioState.setRadio(radio);
		}

		// Only media for the selected radio updates and publishes the state. Media for any other
		// radio is tracked with reconnecting forced to false and leaves the stored state as it is.
		if (player.radioState.getRadio().getRadioId() == radio.getRadioId())
		{
			player.radioState.setState(radioState, null);
			player.playerService.publishCurrentState();
			player.trackingId = player.tuneInTracker.trackTuneIn(player.trackingId, radio, player.stream.streamId, radioState,
					player.radioState.isReConnecting(), true);
		}
		else
		{
			player.trackingId = player.tuneInTracker.trackTuneIn(player.trackingId, radio, player.stream.streamId, radioState,
					false, true);
		}

		player.adsManager.onRadioStateChanged(radioState);
	}

	/**
	 * Example: PLAYER_STATE_PAUSED falls to the default branch and becomes RADIO_STATE_STOPPED,
	 * like every state other than buffering and playing.
	 */
	private RadioStreamer.RadioState toRadioState(MediaStatus mediaStatus)
	{
		RadioStreamer.RadioState radioState;
		switch (mediaStatus.getPlayerState())
		{
			case MediaStatus.PLAYER_STATE_BUFFERING:
				radioState = RadioStreamer.RadioState.RADIO_STATE_BUFFERING;
				break;
			case MediaStatus.PLAYER_STATE_PLAYING:
				radioState = RadioStreamer.RadioState.RADIO_STATE_PLAYING;
				break;
			default:
				radioState = RadioStreamer.RadioState.RADIO_STATE_STOPPED;
				break;
		}
		return radioState;
	}
}
