/*
 * Six player actions; PlayerActionSwitchMap numbers them 1 to 6.
 */
package com.braverex.radioonline2016.service;

public enum PlayerAction {
    PLAY,
    PAUSE,
    STOP,
    CANCEL,
    SUSPEND,
    RECONNECT
}
