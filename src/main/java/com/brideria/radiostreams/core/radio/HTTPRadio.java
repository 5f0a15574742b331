package com.brideria.radiostreams.core.radio;

import android.util.Log;

import com.brideria.android.http.HttpGetRequest;
import com.brideria.android.http.HttpRequestCallback;
import com.brideria.radiostreams.core.parsers.IParser;
import com.brideria.radiostreams.core.parsers.M3UParser;
import com.brideria.radiostreams.core.parsers.PLSParser;
import com.brideria.radiostreams.core.parsers.XSPFParser;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Plays http and https URIs. Playlist URIs are downloaded and parsed first, and the stream URL
 * found there is then played.
 */
public class HTTPRadio extends RadioStreamer implements HttpRequestCallback {

    public enum HTTPState {
        HTTP_PLAYLIST_PARSING_STATE,
        HTTP_AUDIO_STREAMING_STATE
    }

    private HTTPState httpState;
    private IParser playListParser;
    private ByteArrayOutputStream playListData = new ByteArrayOutputStream(4096);
    private int httpTimeout = 30000;
    private String httpUserAgent;

    public HTTPRadio(URI uri) throws ProtocolException {
        super();

        if(!uri.getScheme().equalsIgnoreCase("http") && !uri.getScheme().equalsIgnoreCase("https")) {
            throw new ProtocolException("Not a valid http or https URI");
        }

        initWithURI(uri);

        httpState = HTTPState.HTTP_PLAYLIST_PARSING_STATE;

        // Suffix checks are case-sensitive. Any other path is taken to be the audio stream itself.
        if(uri.getPath().endsWith(".m3u")) {
            playListParser = new M3UParser();
        } else if(uri.getPath().endsWith(".pls")) {
            playListParser = new PLSParser();
        } else if(uri.getPath().endsWith(".xspf")) {
            playListParser = new XSPFParser();
        } else {
            httpState = HTTPState.HTTP_AUDIO_STREAMING_STATE;
        }

        this.uri = uri;
    }

    public void requestPlayList() {
        HttpGetRequest httpGetRequest = new HttpGetRequest(this);

        httpGetRequest.setHttpTimeout(httpTimeout);
        httpGetRequest.setHttpUserAgent(httpUserAgent);

        try {
            httpGetRequest.execute(new URL[]{this.uri.toURL()});
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void connect() {

        // A negative ID means the stream could not be opened.
        audioStreamID = decoder.connectStream(uri.toString());

        if (audioStreamID < 0) {
            radioError = RadioError.RADIO_ERROR_FILE_STREAM_OPEN;
            setState(RadioState.RADIO_STATE_ERROR);
        } else {
            connected = true;
            doPlay();
        }
    }

    public void doPlay() {
        decodeError = false;
        connectionError = false;
        bufferFailures = 0;
        waitingForReconnection = false;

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

                // The buffer holds about half a second of packets, with integer division at each
                // step. For example, 44100 / 1024 / 2 = 21 packets, times 4096 bytes is 86016.
                // framesPerPacket must not be zero.
                playerState.bufferSize = (playerState.streamInfo.sampleRate / playerState.streamInfo.framesPerPacket / 2) * playerState.streamInfo.bytesPerPacket;
                setupQueue();

                // The queue must be set up before the base play starts and before the decode
                // thread begins producing data.
                super.play();
                startDecoding();
            }
        }
    }

    @Override
    public void play() {
        // In the playlist state this only starts the download. Playback begins later in
        // onFinishLoading.
        if(httpState == HTTPState.HTTP_PLAYLIST_PARSING_STATE) {
            Log.i("RadioStreams","Parsing State: " + uri.getPath());
            requestPlayList();
        } else {
            doPlay();
        }
    }

    @Override
    public void pause() {
        if (!playerState.paused) {
            super.pause();
            playerState.playing = false;
            // The next doPlay reconnects through connect instead of reusing the open stream.
            connected = false;
            if (playerState.started) {
                playerState.started = false;
                playerState.totalBytes = 0;
            }
        }
    }

    public int getHttpTimeout() {
        return httpTimeout;
    }

    public void setHttpTimeout(int httpTimeout) {
        this.httpTimeout = httpTimeout;
    }

    public String getHttpUserAgent() {
        return httpUserAgent;
    }

    public void setHttpUserAgent(String httpUserAgent) {
        this.httpUserAgent = httpUserAgent;
    }

    @Override
    public void onReceiveResponse() {

        if(httpState == HTTPState.HTTP_AUDIO_STREAMING_STATE) {
            setState(RadioState.RADIO_STATE_BUFFERING);
        } else {
            setState(RadioState.RADIO_STATE_CONNECTING);
            // Clearing this keeps a repeated request from appending to an earlier playlist.
            playListData.reset();
        }
    }

    @Override
    public void onReceiveData(byte[] data, int length) {
        if(httpState == HTTPState.HTTP_PLAYLIST_PARSING_STATE) {
            // Data is buffered only while fetching a playlist. Streamed audio is not collected
            // here.
            playListData.write(data, 0, length);
        }
    }

    @Override
    public void onFinishLoading() {
        if(httpState == HTTPState.HTTP_AUDIO_STREAMING_STATE) {
            // The HTTP response has ended while streaming, so playback is paused.
            if (isPlaying()) {
                pause();
            }
        } else {

            URI streamUri = null;

            try {
                // A null URL from the parser raises NullPointerException, which is caught here
                // like a bad URI, leaving streamUri null.
                streamUri = playListParser.parseStreamUrl(playListData.toString()).toURI();
            } catch (URISyntaxException | NullPointerException ignored) {
            }

            if(streamUri != null) {
                uri = streamUri;
                // The state is switched before doPlay, so a later play goes straight to the stream
                // instead of fetching the playlist again.
                httpState = HTTPState.HTTP_AUDIO_STREAMING_STATE;

                doPlay();
            } else {
                radioError = RadioError.RADIO_ERROR_PLAYLIST_PARSING;
                setState(RadioState.RADIO_STATE_ERROR);
            }
        }
    }

    @Override
    public void onFailWithError(Throwable t) {

        if(httpState == HTTPState.HTTP_AUDIO_STREAMING_STATE) {
            if (isPlaying()) {
                // This is set before pause so that the failure counts as a connection error.
                connectionError = true;
                pause();
            }
        } else {
            radioError = RadioError.RADIO_ERROR_NETWORK_ERROR;
            setState(RadioState.RADIO_STATE_ERROR);
        }
    }
}
