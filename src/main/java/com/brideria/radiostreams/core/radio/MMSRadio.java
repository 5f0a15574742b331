package com.brideria.radiostreams.core.radio;

import android.util.Log;

import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Plays mms and mmsh URIs. Plain mms is first tried as mmst, and then as mmsh if that fails.
 */
public class MMSRadio extends RadioStreamer {

    public MMSRadio(URI uri) throws ProtocolException {
        super();

        if(!uri.getScheme().equalsIgnoreCase("mms") && !uri.getScheme().equalsIgnoreCase("mmsh")) {
            throw new ProtocolException("Not a valid mms or mmsh URI");
        }

        if(!uri.getScheme().equalsIgnoreCase("mmsh")) {

            try {
                uri = new URI(uri.toString().replaceFirst("mms://","mmst://"));
            } catch (URISyntaxException e) {
                e.printStackTrace();
                uri = null;
            }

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

                playerState.bufferSize = (playerState.streamInfo.sampleRate / playerState.streamInfo.framesPerPacket / 2) * playerState.streamInfo.bytesPerPacket;
                setupQueue();

                super.play();
                startDecoding();
            }
        }
    }

    private void connect() {

        audioStreamID = decoder.connectStream(uri.toString());

        if (audioStreamID < 0) {

            URI streamUri;

            // Only an mmst URI gets the second try over mmsh. Any other scheme fails at once.
            if(!uri.getScheme().equalsIgnoreCase("mmst")) {
                Log.i("RadioStreams", "Failed to open stream");
                radioError = RadioError.RADIO_ERROR_FILE_STREAM_OPEN;
                setState(RadioState.RADIO_STATE_ERROR);
            } else {

                try {
                    // The fallback is tried once, and uri is left as the mmst form.
                    streamUri = new URI(uri.toString().replaceFirst("mmst://","mmsh://"));
                } catch (URISyntaxException e) {
                    streamUri = null;
                    e.printStackTrace();
                }

                audioStreamID = decoder.connectStream(streamUri.toString());

                if (audioStreamID < 0) {
                    radioError = RadioError.RADIO_ERROR_FILE_STREAM_OPEN;
                    setState(RadioState.RADIO_STATE_ERROR);
                } else {
                    connected = true;
                    play();
                }
            }
        } else {
            connected = true;
            play();
        }
    }

    @Override
    public void pause() {
        if (!playerState.paused) {
            super.pause();
            playerState.playing = false;
            connected = false;
            // totalBytes is reset only when the stream had started.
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
