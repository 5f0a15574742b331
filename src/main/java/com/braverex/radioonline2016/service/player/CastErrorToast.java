/*
 * Shows the cast playback error as a long toast, using the cast player's context. CastListener
 * posts it through the player's handler, so it runs on the handler's thread.
 */
package com.braverex.radioonline2016.service.player;

import android.widget.Toast;

import com.braverex.radioonline2016.R;

class CastErrorToast implements Runnable
{
	final CastListener castListener;

	CastErrorToast(CastListener castListener)
	{
		this.castListener = castListener;
	}

	@Override
	public void run()
	{
		Toast.makeText(castListener.player.context, R.string.chromecast_playing_error, Toast.LENGTH_LONG).show();
	}
}
