// Stand-in for Google Play services' MediaStatus.
package com.google.android.gms.cast;

public final class p {
    private final int playerState;

    p(int playerState) {
        this.playerState = playerState;
    }

    /** getPlayerState: 1 idle, 2 playing, 3 paused, 4 buffering */
    public int b() {
        return playerState;
    }
}
