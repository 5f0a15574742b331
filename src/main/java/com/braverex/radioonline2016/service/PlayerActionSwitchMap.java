/*
 * Builds two lookup tables from enum ordinals to fixed case numbers, so a switch can branch on a
 * small int that does not depend on enum declaration order. One table numbers three
 * RadioStreamer.RadioState values 1 to 3, and the other numbers all six PlayerAction values 1 to
 * 6. Both are filled once, in the static initializer, when the class is first used.
 */
package com.braverex.radioonline2016.service;

import com.brideria.radiostreams.core.radio.RadioStreamer;

class PlayerActionSwitchMap {
    /**
     * Indexed by RadioState.ordinal(); states not assigned below keep 0, the default of a new int
     * array.
     */
    static final int[] $SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState = new int[RadioStreamer.RadioState.values().length];
    static final int[] $SwitchMap$com$braverex$radioonline2016$service$PlayerAction;

    static {
        // Each assignment sits in its own try so that, if a constant is absent from the enum at
        // run time, NoSuchFieldError skips only that entry and the rest of the table is still
        // filled.
        try {
            PlayerActionSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState[RadioStreamer.RadioState.RADIO_STATE_BUFFERING.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            PlayerActionSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState[RadioStreamer.RadioState.RADIO_STATE_CONNECTING.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            PlayerActionSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState[RadioStreamer.RadioState.RADIO_STATE_PLAYING.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // Sized from PlayerAction.values() so every ordinal has a slot; e.g. STOP has ordinal 2
        // and gets case 4.
        $SwitchMap$com$braverex$radioonline2016$service$PlayerAction = new int[PlayerAction.values().length];
        try {
            PlayerActionSwitchMap.$SwitchMap$com$braverex$radioonline2016$service$PlayerAction[PlayerAction.PLAY.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            PlayerActionSwitchMap.$SwitchMap$com$braverex$radioonline2016$service$PlayerAction[PlayerAction.SUSPEND.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            PlayerActionSwitchMap.$SwitchMap$com$braverex$radioonline2016$service$PlayerAction[PlayerAction.PAUSE.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            PlayerActionSwitchMap.$SwitchMap$com$braverex$radioonline2016$service$PlayerAction[PlayerAction.STOP.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            PlayerActionSwitchMap.$SwitchMap$com$braverex$radioonline2016$service$PlayerAction[PlayerAction.CANCEL.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            PlayerActionSwitchMap.$SwitchMap$com$braverex$radioonline2016$service$PlayerAction[PlayerAction.RECONNECT.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
