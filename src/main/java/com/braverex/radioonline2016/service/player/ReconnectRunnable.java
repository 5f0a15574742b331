/*
 * Calls startPlaying again and again on the reconnect thread. It stops when the state is no longer
 * reconnecting, when playing or buffering is reached, or when the time window closes. Between
 * attempts it publishes the state and sleeps for 1 s. Afterwards it stores whether the network is
 * missing as the reconnect preference, clears its thread field and the reconnecting flag, and
 * publishes.
 */
package com.braverex.radioonline2016.service.player;

import android.util.Log;

import com.braverex.radioonline2016.util.Connectivity;

class ReconnectRunnable implements Runnable
{
	final RadioStreamPlayer player;

	ReconnectRunnable(RadioStreamPlayer player)
	{
		this.player = player;
	}

	@Override
	public void run()
	{
		long startTime = System.currentTimeMillis();
		int i = 0;

		while (isWithinReconnectWindow(startTime))
		{
			if (player.radioState.isReConnecting() && !player.radioState.isPlaying() && !player.radioState.isBuffering())
			{
				Log.d(RadioStreamPlayer.TAG, "reconnectRadio -> startplaying " + i++);
				player.startPlaying();

				// stopPlayback clears the reconnecting flag, so a stop during an attempt ends the
				// loop here.
				if (!player.radioState.isReConnecting())
				{
					break;
				}

				player.playerService.publishState();

				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException ie)
				{
					Log.e(RadioStreamPlayer.TAG, "reconnectRadio", ie);
				}
			}
			else
			{
				break;
			}
		}
		player.userPreferences.setPlayerReconnect(!player.checkNetwork());

		player.reconnectThread = null;
		player.radioState.setReConnecting(false);
		player.playerService.publishState();
	}

	private boolean isWithinReconnectWindow(long startTime)
	{
		if (!Connectivity.hasNetworkInfo(player.context))
		{
			// Example: with no network info, a check 9 s after the start lets another attempt run,
			// while at 10 s the loop ends; with network info the limit is 60 s.
			return System.currentTimeMillis() - startTime < 10 * 1000;
		}
		return System.currentTimeMillis() - startTime < 60 * 1000;
	}
}
