/*
 * Maps Android audio-focus changes onto the stream player. Gaining focus restores full volume and
 * resumes the service. Permanent loss sends the service a pause intent, and short loss suspends
 * it. Loss that allows ducking drops the volume to 0.2. Any other code is only logged.
 */
package com.braverex.radioonline2016.service.player;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener
{
	final RadioStreamPlayer player;

	AudioFocusHandler(RadioStreamPlayer player)
	{
		this.player = player;
	}

	@Override
	public void onAudioFocusChange(int focusChange)
	{
		Log.d(RadioStreamPlayer.TAG, "focusChangeListener request: " + focusChange);

		switch (focusChange)
		{
			// Transient and permanent gain share one path, so either one also undoes an earlier
			// duck by setting the volume back to 1.
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
			case AudioManager.AUDIOFOCUS_GAIN:
				// resume playback
				player.setVolume(1f);
				Log.d(RadioStreamPlayer.TAG, "Phone call AUDIOFOCUS_GAIN_TRANSIENT");
				player.playerService.resumeService();
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				// Permanent loss goes through startService with the pause intent, the same route
				// NoisyAudioReceiver uses, rather than calling the player directly.
				player.context.startService(player.playerService.createPauseIntent());
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				// Lost focus for a short time, but we have to stop
				Log.d(RadioStreamPlayer.TAG, "Phone call AUDIOFOCUS_LOSS_TRANSIENT");
				player.playerService.suspendService();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				player.setVolume(.2f);
				break;
		}
	}
}
