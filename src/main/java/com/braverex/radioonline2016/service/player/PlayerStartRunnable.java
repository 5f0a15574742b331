/*
 * Body of the play thread: it runs the blocking connect loop, then checks the network and reports
 * an error if the device is offline.
 */
package com.braverex.radioonline2016.service.player;

class PlayerStartRunnable implements Runnable
{
	final RadioStreamPlayer player;

	PlayerStartRunnable(RadioStreamPlayer player)
	{
		this.player = player;
	}

	@Override
	public void run()
	{
		player.startPlaying();
		player.checkNetwork();
	}
}
