package com.brideria.radiostreams.core.radio;

import android.util.Log;

public class Decoder implements IDecoder, Runnable {

    static {
        // The native library is loaded once, when the class is first used, before any native
        // method can be called.
        System.loadLibrary("radiostreams");
    }

    private static final String TAG = Decoder.class.getCanonicalName();

    /**
     * This flag makes avInitialize run once per process, on the first Decoder built, not once per
     * instance.
     */
    private static boolean libInitialized = false;

    private volatile boolean decoding = false;
    private volatile boolean stopDecoding = false;
    private int audioStreamID;

    private String streamUrl;
    private DecoderListener mListener;

    private RadioStreamer radio = null;
    private Thread thread = null;

    /*
     * Native methods
     */
    public native void     avInitialize();
    public native int      avConnectStream(String streamUrl);
    public native void     avStartDecoding(int inAudioStreamID);
    public native void     avStopDecoding();
    public native void     avGetStreamInfo(RadioStreamer.StreamInfo streamInfo);

    public Decoder(RadioStreamer parent, DecoderListener listener) {
        if (!libInitialized) {
            libInitialized = true;
            initialize();
        }
        radio = parent;
        mListener = listener;
    }

    public void setDecoderListener(DecoderListener decoderListener) {
        this.mListener = decoderListener;
    }

    /**
     * Initialise the native decoder
     */
    @Override
    public void initialize() {
        avInitialize();
    }

    /**
     * Open the audio stream from the inURL and look up the info
     * @param inURL URL of audio to stream
     * @return negative value on error otherwise audio stream ID
     */
    @Override
    public int connectStream(String inURL){
        streamUrl = inURL;
        return avConnectStream(inURL);
    }

    /**
     * The audio decode thread is started
     * @param inAudioStreamID ID of stream to decode as found from connectStream
     */
    @Override
    public void startDecoding(int inAudioStreamID) {
        // A second call while the thread is still decoding is ignored.
        if (!decoding) {
            audioStreamID = inAudioStreamID;
            decoding = true;
            // This is cleared before the thread starts, so run can tell a requested stop from the
            // stream ending on its own.
            stopDecoding = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public void stopDecoding() {
        Log.d(TAG, "stopDecoding: start");
        // Set before the native stop so that run does not report the stop as a disconnect.
        stopDecoding = true;
        try {
            if (thread != null && Thread.currentThread() != thread) {
                // The native stop request is sent again every 300 ms until the decode thread has
                // ended. On the decode thread itself only the request is sent.
                while (thread.isAlive()) {
                    avStopDecoding();
                    Log.d(TAG, "stopDecoding: join");
                    thread.join(300);
                }
            } else {
                avStopDecoding();
            }
        } catch (InterruptedException ignored) { }
        Log.d(TAG, "stopDecoding: stop");
    }

    @Override
    public void handleAudioData(byte[] data, int len) {
        radio.handleAudioData(data, len);
    }

    @Override
    public void handleMetadata(final IcyMetadata metadata) {
        radio.handleMetadata(metadata);
    }

    @Override
    public void handleDecodeError() {
        radio.handleDecodeError();
    }

    @Override
    public void run() {
        Log.d(TAG, "run: start");
        // This blocks on the decode thread until decoding ends.
        avStartDecoding(audioStreamID);
        decoding = false;
        Log.d(TAG, "run: stop");

        // The stream ended without stopDecoding being called or a decode error, so the listener
        // is asked to reconnect.
        if (!stopDecoding && !radio.decodeError) {
            Log.d(TAG, "run: stop decoding try reconnect");
            mListener.onDecoderDisconnect();
            Log.d(TAG, "run: stop decoding reconnecting...");
        }
    }

    public interface DecoderListener {
        void onDecoderDisconnect();
    }
}
