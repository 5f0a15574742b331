package com.braverex.radioonline2016.service;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Pushes the current media volume to the player whenever the watched setting changes.
 */
class VolumeObserver extends ContentObserver {
    final RadioPlayerService service;

    VolumeObserver(RadioPlayerService radioPlayerService, Handler handler) {
        super(handler);
        this.service = radioPlayerService;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // "audio" is the audio service and stream 3 is the music stream; the stream index is
        // passed to the player without scaling.
        int volume = ((AudioManager)this.service.getBaseContext().getSystemService("audio")).getStreamVolume(3);
        this.service.castPlayer.setVolume(volume);
    }
}
