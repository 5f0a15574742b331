/*
 * Maps RadioStreamer.RadioState and RadioStreamer.RadioError ordinals to fixed case numbers in two
 * static int arrays, so that switch statements on those enums can branch on stable ints. Both
 * arrays are filled when the class is first loaded. Six listed states get 1 to 6 and four error
 * kinds get 1 to 4; any enum constant not listed keeps 0.
 */
package com.braverex.radioonline2016.service;

import com.brideria.radiostreams.core.radio.RadioStreamer;

class RadioStateSwitchMap {
    /**
     * Numbers BUFFERING, CONNECTING and PLAYING 1 to 3, as PlayerActionSwitchMap does, and adds
     * PAUSED, STOPPED and ERROR as 4 to 6.
     */
    static final int[] $SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState = new int[RadioStreamer.RadioState.values().length];
    static final int[] $SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioError;

    static {
        // A missing constant raises NoSuchFieldError on its own line only; catching it per entry
        // keeps the other entries and the class initializer intact.
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState[RadioStreamer.RadioState.RADIO_STATE_BUFFERING.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState[RadioStreamer.RadioState.RADIO_STATE_CONNECTING.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState[RadioStreamer.RadioState.RADIO_STATE_PLAYING.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState[RadioStreamer.RadioState.RADIO_STATE_PAUSED.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState[RadioStreamer.RadioState.RADIO_STATE_STOPPED.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioState[RadioStreamer.RadioState.RADIO_STATE_ERROR.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // Created after the state table and sized from RadioError.values(); e.g. the network-error
        // slot holds 3 and the file-stream-open slot holds 4.
        $SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioError = new int[RadioStreamer.RadioError.values().length];
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioError[RadioStreamer.RadioError.RADIO_ERROR_PLAYLIST_PARSING.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioError[RadioStreamer.RadioError.RADIO_ERROR_DECODING.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioError[RadioStreamer.RadioError.RADIO_ERROR_NETWORK_ERROR.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RadioStateSwitchMap.$SwitchMap$com$brideria$radiostreams$core$radio$RadioStreamer$RadioError[RadioStreamer.RadioError.RADIO_ERROR_FILE_STREAM_OPEN.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
