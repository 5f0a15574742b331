/*
 * Holds one radio's playback state in volatile fields, so writes from the player thread are seen
 * by readers on other threads. The stream cursor nextStream is touched only under the object's
 * lock. The player sets a radio and calls setConnecting(true), then pulls streams with getStream()
 * until one plays or null comes back. copy() gives a snapshot that no longer follows later setter
 * calls. getStatus maps the state and error to a user-facing string.
 */
package com.braverex.radioonline2016.api;

import android.content.Context;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.api.model.NowPlayingDTO;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.database.model.Stream;
import com.brideria.radiostreams.core.radio.RadioStreamer.RadioError;
import com.brideria.radiostreams.core.radio.RadioStreamer.RadioState;

/**
 * The player's state, posted sticky to every screen. getStream() hands out the radio's next
 * untried stream; setting a radio or starting to connect starts the streams over.
 */
public class SimpleRadioState implements Cloneable {
    private volatile Radio radio;
    private volatile RadioState radioState = RadioState.RADIO_STATE_STOPPED;
    private volatile RadioError error = RadioError.RADIO_ERROR_NONE;
    private volatile boolean connecting;
    private volatile boolean reConnecting;
    private volatile NowPlayingDTO nowPlaying;
    /**
     * Index of the next stream getStream returns. It is not volatile, and setRadio, setConnecting
     * and getStream change it only while holding the lock.
     */
    private int nextStream;

    public SimpleRadioState() {
    }

    public SimpleRadioState(Radio radio, RadioState radioState, RadioError error) {
        this.radio = radio;
        // Goes through setState, so null arguments become STOPPED and NONE, the same defaults as
        // the field initializers.
        setState(radioState, error);
    }

    /** The state as it is now: the player goes on changing this one after it is posted. */
    public SimpleRadioState copy() {
        try {
            // A shallow clone. The copy shares the same Radio and NowPlayingDTO objects, but later
            // setter calls on this state do not reach it.
            return (SimpleRadioState) clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable. The AssertionError keeps a
            // checked exception out of the signature.
            throw new AssertionError(e);
        }
    }

    public Radio getRadio() {
        return radio;
    }

    public synchronized void setRadio(Radio radio) {
        this.radio = radio;
        // A new radio's streams are tried again from the first one.
        nextStream = 0;
    }

    public RadioState getRadioState() {
        return radioState;
    }

    public RadioError getError() {
        return error;
    }

    public void setState(RadioState radioState, RadioError error) {
        // Null never reaches the fields, so getStatus can switch on them safely; switching on a
        // null enum would throw NullPointerException.
        this.radioState = radioState != null ? radioState : RadioState.RADIO_STATE_STOPPED;
        this.error = error != null ? error : RadioError.RADIO_ERROR_NONE;
    }

    public boolean isPlaying() {
        return radioState == RadioState.RADIO_STATE_PLAYING;
    }

    public boolean isBuffering() {
        return radioState == RadioState.RADIO_STATE_BUFFERING;
    }

    public boolean isRadioStateConnection() {
        return radioState == RadioState.RADIO_STATE_CONNECTING;
    }

    public boolean hasErrors() {
        return radioState == RadioState.RADIO_STATE_ERROR;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public synchronized void setConnecting(boolean connecting) {
        // Only the change from false to true resets the cursor. Calling setConnecting(true) while
        // already connecting keeps the position, so a retry moves on to the next stream instead of
        // repeating the first.
        if (connecting && !this.connecting) {
            nextStream = 0;
        }
        this.connecting = connecting;
    }

    public boolean isReConnecting() {
        return reConnecting;
    }

    public void setReConnecting(boolean reConnecting) {
        this.reConnecting = reConnecting;
    }

    /** The radio's next untried stream, or null when none is left. */
    public synchronized Stream getStream() {
        // Reads the volatile field once, so the null check, the size check and get all use the
        // same radio.
        Radio current = radio;
        // With 2 streams, the calls return stream 0, then stream 1, then null until setRadio or a
        // fresh setConnecting(true) resets nextStream.
        if (current == null || current.streams == null || nextStream >= current.streams.size()) {
            return null;
        }
        return current.streams.get(nextStream++);
    }

    public NowPlayingDTO getNowPlaying() {
        return nowPlaying;
    }

    public void setNowPlaying(NowPlayingDTO nowPlaying) {
        this.nowPlaying = nowPlaying;
    }

    public String getStatus(Context context) {
        // ERROR picks its message from error, and error codes without a message of their own fall
        // to status_error. Any state not listed here reads as stopped.
        switch (radioState) {
            case RADIO_STATE_CONNECTING:
                return context.getString(R.string.status_connecting);
            case RADIO_STATE_BUFFERING:
                return context.getString(R.string.status_buffering);
            case RADIO_STATE_PLAYING:
                return context.getString(R.string.status_playing);
            case RADIO_STATE_PAUSED:
                return context.getString(R.string.status_paused);
            case RADIO_STATE_ERROR:
                switch (error) {
                    case RADIO_ERROR_NETWORK_ERROR:
                        return context.getString(R.string.status_network_error);
                    case RADIO_ERROR_PLAYLIST_PARSING:
                        return context.getString(R.string.status_playlist_parsing_error);
                    case RADIO_ERROR_DECODING:
                        return context.getString(R.string.status_decoding_error);
                    case RADIO_ERROR_FILE_STREAM_OPEN:
                        return context.getString(R.string.status_stream_open_error);
                    default:
                        return context.getString(R.string.status_error);
                }
            default:
                return context.getString(R.string.status_stopped);
        }
    }
}
