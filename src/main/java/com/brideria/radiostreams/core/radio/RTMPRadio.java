package com.brideria.radiostreams.core.radio;

import android.util.Log;

import java.net.ProtocolException;
import java.net.URI;

/**
 * Plays rtmp URIs only, and any other scheme is rejected in the constructor.
 */
public class RTMPRadio extends RadioStreamer {

    public RTMPRadio(URI uri) throws ProtocolException {
        super();

        if(!uri.getScheme().equalsIgnoreCase("rtmp")) {
            throw new ProtocolException("Not a valid rtmp URI");
        }

        initWithURI(uri);
    }

    @Override
    public void play() {
        decodeError = false;
        connectionError = false;
        bufferFailures = 0;
        waitingForReconnection = false;

        // The first call connects, and connect calls play again once connected is set, which takes
        // the else branch.
        if (!connected) {
            setState(RadioState.RADIO_STATE_CONNECTING);
            connect();
        } else {
            if (shutdown_) {
                Log.i("RadioStreams", "Shutting down");
            } else {
                setState(RadioState.RADIO_STATE_BUFFERING);

                playerState.paused = false;
                playerState.playing = true;

                decoder.avGetStreamInfo(playerState.streamInfo);

                // This gives about half a second of packets using integer division, and
                // framesPerPacket must not be zero.
                playerState.bufferSize = (playerState.streamInfo.sampleRate / playerState.streamInfo.framesPerPacket / 2) * playerState.streamInfo.bytesPerPacket;
                setupQueue();

                super.play();
                startDecoding();
            }
        }
    }

    private void connect() {

        Log.i("RadioStreams", "Called RTMPRadio.connect()");

        audioStreamID = decoder.connectStream(uri.toString());

        if (audioStreamID < 0) {
            Log.i("RadioStreams", "Failed to open stream");
            radioError = RadioError.RADIO_ERROR_FILE_STREAM_OPEN;
            setState(RadioState.RADIO_STATE_ERROR);
        } else {
            connected = true;
            // A successful connect sets connected before calling play, so play goes on to
            // buffering and does not connect again.
            play();
        }
    }

    @Override
    public void pause() {
        if (!playerState.paused) {
            super.pause();
            playerState.playing = false;
            connected = false;
            if (playerState.started) {
                playerState.started = false;
                playerState.totalBytes = 0;
            }

            stopBufferTimer();
            stopReconnectTimer();

            // A decode error takes priority, then a connection error. A pause with neither sets no
            // error state here.
            if (decodeError) {
                radioError = RadioError.RADIO_ERROR_DECODING;
                setState(RadioState.RADIO_STATE_ERROR);
            } else if (connectionError) {
                radioError = RadioError.RADIO_ERROR_NETWORK_ERROR;
                setState(RadioState.RADIO_STATE_ERROR);
            }
        }
    }

    private void stopReconnectTimer() {
    }

    private void stopBufferTimer() {
    }

    public void shutdown() {
        // The flag is set before pausing, so a later play on a connected stream logs and does not
        // restart.
        shutdown_ = true;
        if (!playerState.paused) {
            pause();
        }
    }
}
