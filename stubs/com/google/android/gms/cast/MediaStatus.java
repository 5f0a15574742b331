// Stand-in for Google Play services' MediaStatus.
package com.google.android.gms.cast;

public final class MediaStatus {
    private final int playerState;

    MediaStatus(int playerState) {
        this.playerState = playerState;
    }

    /** 1 idle, 2 playing, 3 paused, 4 buffering */
    public int getPlayerState() {
        return playerState;
    }
}
