/*
 * Shows the network error message as a long toast; checkNetwork posts it through the player's
 * handler when the device is offline.
 */
package com.braverex.radioonline2016.service.player;

import android.widget.Toast;

import com.braverex.radioonline2016.R;

class NetworkErrorToast implements Runnable
{
	final RadioStreamPlayer player;

	NetworkErrorToast(RadioStreamPlayer player)
	{
		this.player = player;
	}

	@Override
	public void run()
	{
		Toast.makeText(player.context, R.string.error_network_message, Toast.LENGTH_LONG).show();
	}
}
