/*
 * Receives callbacks from the active RadioStreamer and passes them on. A state change goes to the
 * tune-in tracker, the ad controller and the shared radio state. A metadata change triggers an
 * immediate now-playing fetch. A disconnect sends the service a reconnect intent.
 */
package com.braverex.radioonline2016.service.player;

import android.util.Log;

import com.brideria.radiostreams.core.radio.IcyMetadata;
import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.database.model.Stream;
import com.braverex.radioonline2016.service.RadioPlayerService;

class RadioChangeHandler implements RadioStreamer.RadioChangeListener
{
	final RadioStreamPlayer player;

	RadioChangeHandler(RadioStreamPlayer player)
	{
		this.player = player;
	}

	@Override
	public void radioStateChanged(RadioStreamer.RadioState state)
	{
		Stream stream = player.stream;

		if (stream != null && state != null)
		{
			Log.d(RadioStreamPlayer.TAG, "radioStateChanged -> streamid: " + stream.streamId + " " + state + " radio id: " + player.radioState.getRadio().id);

			player.trackingId = player.tuneInTracker.trackTuneIn(player.trackingId, player.radioState.getRadio(), stream.streamId, state,
					player.radioState.isReConnecting(), false);

			player.adsManager.onRadioStateChanged(state);
		}

		// Read once too: stopPlayback may clear the field on another thread.
		RadioStreamer streamer = player.streamer;
		if (streamer != null)
		{
			player.radioState.setState(state, streamer.getRadioError());

			// While startPlaying is still in its connect loop, publishing is left to it; it
			// publishes once the loop ends.
			if (!player.radioState.isConnecting())
			{
				player.playerService.publishState();
			}
		}

		// Reported after the state update, and only for the playing state when the service says
		// play was requested.
		if (player.playerService.isPlayRequested() && state == RadioStreamer.RadioState.RADIO_STATE_PLAYING)
		{
			player.adsManager.onPlayClick();
		}
	}

	@Override
	public void radioMetadataChanged(IcyMetadata icyMetadata)
	{
		Log.i(RadioStreamPlayer.TAG, "radioMetadataChanged -> " + icyMetadata.radioTitle);

		Radio radio = player.radioState.getRadio();
		if (radio != null)
		{
			// A delay of zero fetches now-playing data at once for the current radio and cancels
			// any fetch already scheduled.
			player.scheduleNowPlayingUpdate(radio.id, 0);
		}
	}

	@Override
	public void radioDisconnect()
	{
		// The service gets a reconnect intent; the player does not reconnect from inside this
		// callback.
		player.context.startService(RadioPlayerService.createReconnectIntent(player.context));
	}
}
