/*
 * Runnable that blanks the player fragment's status text by setting it to an empty string when
 * run.
 */
package com.braverex.radioonline2016.fragment;

class PlayerStatusClearTask implements Runnable {
    final PlayerFragment fragment;

    PlayerStatusClearTask(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public void run() {
        fragment.mStatusText.setText("");
    }
};
