/*
 * Plays a network radio stream by queueing decoded PCM packets and writing them to an AudioTrack
 * on its own thread. Audio handed to handleAudioData goes into a blocking queue. run(), started on
 * a new thread by play(), drains that queue into the track and waits in 250 ms steps while
 * bufferingNeeded reports too little backlog. PlayerState is shared between the caller and the
 * playback thread. State changes, metadata and disconnects are pushed to one optional
 * RadioChangeListener. initWithURI resets the state, pause stops the decoder and joins the thread,
 * and failures in the track or decoder move the streamer to RADIO_STATE_ERROR.
 */
package com.brideria.radiostreams.core.radio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RadioStreamer implements Decoder.DecoderListener, Runnable {
    private static final String TAG = RadioStreamer.class.getCanonicalName();

    public enum RadioConnectionType {
        RADIO_CONNECTION_TYPE_NONE,
        RADIO_CONNECTION_TYPE_WWAN,
        RADIO_CONNECTION_TYPE_WIFI
    }

    public enum RadioState {
        RADIO_STATE_STOPPED,
        RADIO_STATE_CONNECTING,
        RADIO_STATE_BUFFERING,
        RADIO_STATE_PLAYING,
        RADIO_STATE_PAUSED,
        RADIO_STATE_ERROR
    }

    public enum RadioError {
        RADIO_ERROR_NONE,
        RADIO_ERROR_PLAYLIST_PARSING,
        RADIO_ERROR_FILE_STREAM_OPEN,
        RADIO_ERROR_DECODING,
        RADIO_ERROR_NETWORK_ERROR
    }

    /**
     * Format of the decoded PCM. bufferingNeeded, play and run read sampleRate and
     * channelsPerFrame to measure the backlog and to configure the AudioTrack.
     */
    public class StreamInfo {

        int sampleRate;
        int bytesPerFrame;
        int framesPerPacket;
        int bytesPerPacket;
        int bitsPerChannel;
        int channelsPerFrame;
    };

    /**
     * State touched by both the caller's thread and the playback thread. totalBytes counts bytes
     * written to the AudioTrack since the last reset and is subtracted from AudioPacket's running
     * total to get the unplayed backlog. gain is the volume, 0 to 1, applied when the track is
     * created.
     */
    public class PlayerState {
        StreamInfo streamInfo =  new StreamInfo();
        boolean playing;
        boolean paused;
        boolean buffering;
        float gain;
        int bufferSize;
        boolean started;
        long totalBytes;

    };

    protected URI uri;
    protected BlockingQueue<AudioPacket> audioQueue;
    protected int bufferInSeconds;
    protected boolean shutdown_;
    protected IcyMetadata icyMetadata;
    protected RadioState radioState;
    protected boolean waitingForReconnection;
    protected int bufferFailures;
    protected RadioConnectionType connectionType;
    protected RadioError radioError;
    protected int audioStreamID;
    protected boolean decodeError;
    protected boolean connected;
    protected boolean connectionError;
    protected Decoder decoder;
    protected PlayerState playerState;


    /**
     * Starts with an empty unbounded queue and passes itself to Decoder twice. initWithURI must
     * still run to set the buffer length, the gain and the starting states.
     */
    public RadioStreamer() {
        audioQueue = new LinkedBlockingQueue<AudioPacket>();
        icyMetadata = new IcyMetadata();
        playerState = new PlayerState();
        decoder  = new Decoder(this,this);
    }


    public boolean isPlaying() {
        return playerState.playing;
    }

    public boolean isPaused() {
        return playerState.paused;
    }

    public boolean isBuffering() {
        return playerState.buffering;
    }

    /**
     * Clamps the value to 3 to 30 seconds, so 45 becomes 30 and 1 becomes 3. The buffering check
     * waits until this much audio is queued.
     */
    public void setBufferInSeconds(int bufferInSeconds) {
        //buffer 3 - 30 seconds
        if (bufferInSeconds > 30) {
            bufferInSeconds = 30;
        }

        if (bufferInSeconds < 3) {
            bufferInSeconds = 3;
        }

        this.bufferInSeconds = bufferInSeconds;
    }


    /**
     * Clamps the volume to 0 to 1, so 1.4 becomes 1.0. The value is stored for the next track and
     * applied at once to a track that already exists.
     */
    public void setVolume(float volume) {
        if (volume < 0.0) {
            volume = 0.0f;
        }

        if (volume > 1.0) {
            volume = 1.0f;
        }
        playerState.gain = volume;
        if (audioTrack != null) {
            audioTrack.setVolume(volume);
        }
    }

    /**
     * Resets to a stopped, error-free state with gain 0.5 and a 5 second buffer. paused and
     * buffering start true, so playback begins in the buffering phase.
     */
    protected void initWithURI(URI uri) {
        Log.d(TAG, "initWithURI " + uri);
        this.uri = uri;
        playerState.started = false;
        playerState.playing = false;
        playerState.buffering = true;
        playerState.paused = true;
        playerState.gain = 0.5f;
        playerState.totalBytes = 0;
        setBufferInSeconds(5);
        radioState = RadioState.RADIO_STATE_STOPPED;
        radioError = RadioError.RADIO_ERROR_NONE;
        shutdown_ = false;
        waitingForReconnection = false;
        connectionError = false;

        bufferFailures = 0;
        connectionType = RadioConnectionType.RADIO_CONNECTION_TYPE_NONE;
    }


    /**
     * Receives the streamer's state, metadata and disconnect events
     */
    public interface RadioChangeListener {
        void radioStateChanged(RadioState radioState);

        void radioMetadataChanged(IcyMetadata icyMetadata);

        void radioDisconnect();
    }

    private RadioChangeListener listener = null;

    public void setRadioChangeListener(RadioChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Fires only on a real change. The listener is called before the field is updated, so
     * radioState still holds the old value during the callback. Entering RADIO_STATE_ERROR also
     * clears playing and started, sets paused and zeroes the byte counter.
     */
    protected void setState(RadioState radioState) {
        if (radioState != this.radioState) {
            if (null != listener) {
                listener.radioStateChanged(radioState);
            }
            this.radioState = radioState;

            if (this.radioState == RadioState.RADIO_STATE_ERROR) {
                playerState.playing = false;
                playerState.paused = true;
                playerState.buffering = false;

                playerState.started = false;
                playerState.totalBytes = 0;
            }
        }

    }

    public RadioError getRadioError() {
        return radioError;
    }


    /**
     * Uses two thresholds on the backlog. While buffering, it waits for at least bufferInSeconds;
     * while playing, it goes back to buffering below 0.025. The divisor is sampleRate times
     * channelsPerFrame, so at 44100 Hz stereo, 441000 unplayed bytes give 5.0. That ends buffering
     * with the default 5 second setting, and buffering resumes once fewer than 2205 bytes remain.
     */
    public boolean bufferingNeeded() {
        long bufferedBytes = AudioPacket.getTotalBytes();

        float bufferedSeconds = (float)(int)(bufferedBytes - playerState.totalBytes) / (playerState.streamInfo.sampleRate * playerState.streamInfo.channelsPerFrame);
        if (playerState.buffering) {
            if (Float.compare(bufferedSeconds,this.bufferInSeconds) != -1) {
                playerState.buffering = false;
            }
        } else {
            if (Float.compare(bufferedSeconds,0.025f) == -1) {
                playerState.buffering = true;
            }
        }

        return playerState.buffering;
    }

    /**
     * The queue is unbounded, so put normally returns at once. On interruption or out-of-memory,
     * the stack trace is printed and the packet is dropped.
     */
    public void handleAudioData(byte[] buffer, int byteCount) {
        try {
            audioQueue.put(new AudioPacket(buffer, byteCount));
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Records a decoding error, moves to the error state and then pauses, which stops the decoder
     * and waits for the playback thread.
     */
    public void handleDecodeError() {
        decodeError = true;
        radioError = RadioError.RADIO_ERROR_DECODING;
        setState(RadioState.RADIO_STATE_ERROR);
        pause();
    }


    public void handleMetadata(IcyMetadata metadata) {
        icyMetadata = metadata;
        if (listener != null) {
            listener.radioMetadataChanged(metadata);
        }
    }


    protected void startDecoding() {
        decoder.startDecoding(audioStreamID);
    }


    protected void setupQueue() {
        audioQueue = new LinkedBlockingQueue<AudioPacket>();
    }




    private AudioTrack audioTrack = null;
    private Thread thread = null;


    /**
     * Clearing playing before the interrupt lets run() end. An interrupted sleep then breaks out
     * of the loop, and an interrupted take loops back to the playing check. join waits until the
     * track is released; an interruption of the caller during join is ignored.
     */
    public void pause() {
        Log.d(TAG, "pause: start");
        decoder.stopDecoding();

        playerState.paused = true;
        playerState.playing = false;
        playerState.buffering = true;

        playerState.totalBytes = 0;
        AudioPacket.resetTotalBytes();

        try {
            if (thread != null) {
                thread.interrupt();
                thread.join();
            }
        } catch (InterruptedException e) {
        }
        Log.d(TAG, "pause: end");
    }

    /**
     * Stops the decoder and drops queued packets, but leaves the playback thread and its flags
     * alone.
     */
    public void disconnect() {
        decoder.stopDecoding();
        audioQueue.clear();
    }

    /**
     * Starts a playback thread only when playing is set and paused is clear. It first computes the
     * minimum AudioTrack buffer size for the current sample rate, and both byte counters restart
     * at zero so the backlog is measured afresh.
     */
    public void play() {
        if (playerState.playing && !playerState.paused) {
            playerState.bufferSize = AudioTrack.getMinBufferSize(playerState.streamInfo.sampleRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);

            AudioPacket.resetTotalBytes();
            playerState.totalBytes = 0;

            playerState.playing = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public void run() {
        try {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    playerState.streamInfo.sampleRate,
                    (playerState.streamInfo.channelsPerFrame == 2) ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    playerState.bufferSize,
                    AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(playerState.gain, playerState.gain);
        } catch (Exception e) {
            playerState.playing = false;
            radioError = RadioError.RADIO_ERROR_FILE_STREAM_OPEN;
            setState(RadioState.RADIO_STATE_ERROR);
            Log.e(TAG, "run", e);
        }


        if (playerState.playing) {
            audioTrack.play();
        }

        while (playerState.playing) {
            // While the backlog is short, the state reads buffering and the thread checks again
            // every 250 ms. An interrupt that arrives after pause has cleared playing ends the
            // loop.
            if (bufferingNeeded()) {
                setState(RadioState.RADIO_STATE_BUFFERING);

                try {
                    Thread.sleep(250,0);
                } catch (InterruptedException e) {
                    if (playerState.playing) {
                        Log.e(TAG, "run", e);
                    } else {
                        break;
                    }
                }

            } else {
                AudioPacket packet = null;
                try {
                    // Blocks until a packet is queued.
                    packet = audioQueue.take();
                    if (packet == null)
                        continue;

                } catch (InterruptedException e) {
                    Log.e(TAG, "run", e);
                    continue;
                }

                setState(RadioState.RADIO_STATE_PLAYING);

                int length = packet.getLength();
                byte[] audioData = packet.getSamples();
                int startIndex = 0;
                int writeResult;
                // AudioTrack.write may accept fewer bytes than asked, so the rest is written from
                // the advanced offset. For example, a 4096-byte packet accepted as 2048 leaves
                // 2048 for the next call. A negative result abandons the rest of the packet.
                do {
                    writeResult = audioTrack.write(audioData, startIndex, length);

                    if (writeResult < 0)
                        break;

                    playerState.totalBytes += writeResult;

                    startIndex += writeResult;
                    length -= writeResult;

                } while (length > 0);
            }
        }


        // The track is stopped, flushed and released whenever the loop exits, and paused is set so
        // isPaused reports that playback ended.
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.flush();
            audioTrack.release();
            audioTrack = null;
        }

        playerState.paused = true;
    }

    @Override
    public void onDecoderDisconnect() {
        if (listener != null){
            listener.radioDisconnect();
        }
    }

}
