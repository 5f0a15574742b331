/*
 * Responds to each change notification from the content it is registered for. It reads the current
 * music-stream volume from AudioManager and pushes it to the service's castPlayer, keeping the two
 * in step.
 */
package com.braverex.radioonline2016.service;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {
    final RadioPlayerService service;

    VolumeObserver(RadioPlayerService radioPlayerService, Handler handler) {
        super(handler);
        this.service = radioPlayerService;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The music stream's volume index is passed to the player without scaling.
        int volume = ((AudioManager)this.service.getBaseContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        this.service.castPlayer.setVolume(volume);
    }
}
