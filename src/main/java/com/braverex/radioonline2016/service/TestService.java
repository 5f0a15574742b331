/*
 * Plays each stream of a bundled list in turn through RadioPlayerService and logs whether it
 * reached playing or failed. Each start command reloads the name and stream arrays and toggles
 * playback of the first entry. States arrive as sticky SimpleRadioState events on the main thread.
 * Connecting and buffering wait on the current stream, while other states move on to the next
 * index. Past the last stream, both the player service and this service are stopped.
 */
package com.braverex.radioonline2016.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.api.ApiEndpoints;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.database.model.Stream;

import de.greenrobot.event.EventBus;

import java.net.URI;
import java.util.ArrayList;

public class TestService extends Service {

    private static final String TAG =
            TestService.class.getCanonicalName();

    /**
     * With a limit of 0, errorCount >= maxErrorsPerRadio always holds, so the first error already
     * moves on to the next stream.
     */
    private static final Integer maxErrorsPerRadio = 0;
    protected EventBus eventBus;
    private String[] radioNames;
    private String[] radioStreams;
    private int errorCount;
    private int currentIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        eventBus = EventBus.getDefault();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registered before starting, so the first state of the first stream is received. A second
        // start finds it registered.
        if (!eventBus.isRegistered(this)) {
            // Sticky registration delivers the last posted state at once, and that state is judged
            // against the current index.
            eventBus.registerSticky(this);
        }
        startTest();
        return START_STICKY;
    }

    private void startTest() {
        Log.d(TAG, "startTest");
        radioNames = getResources().getStringArray(R.array.radio_names_icecast_mp3);
        radioStreams = getResources().getStringArray(R.array.radio_streams_icecast_mp3);
        errorCount = 0;
        currentIndex = 0;
        playRadio(currentIndex);
    }

    private void playRadio(int index) {
        if (index < radioStreams.length) {
            Radio radio = new Radio();
            // The list index doubles as the radio id, so consecutive radios differ and
            // togglePlayback plays them instead of stopping them.
            radio.id = index;
            radio.name = radioNames[index];
            Stream stream = new Stream();
            // Each entry is resolved against ApiEndpoints.base: a relative entry becomes a full
            // URL, and an absolute one is kept as is.
            stream.url = URI.create(ApiEndpoints.base).resolve(radioStreams[index]).toString();
            radio.streams = new ArrayList<>();
            radio.streams.add(stream);
            RadioPlayerService.togglePlayback(this, radio);
        } else {
            // Reached once the index passes the end of the arrays, and right away when the arrays
            // are empty.
            stopService(new Intent(this, RadioPlayerService.class));
            stopSelf();
        }
    }

    /**
     * Called by EventBus on the main thread. move and error together decide whether to advance:
     * STOPPED, PAUSED and ERROR count as errors, and PLAYING counts as success.
     */
    public void onEventMainThread(SimpleRadioState state) {
        String status;
        boolean move = true;
        boolean error = false;
        switch (state.getRadioState()) {
            case RADIO_STATE_STOPPED:
                Log.d("RADIOCHECK", "ERROR|" +  radioStreams[currentIndex] + " Stopped");
                error = true;
                status = getString(R.string.status_stopped);
                break;
            case RADIO_STATE_PAUSED:
                Log.d("RADIOCHECK", "ERROR|" +  radioStreams[currentIndex] + " Stopped");
                error = true;
                status = getString(R.string.status_paused);
                break;
            case RADIO_STATE_PLAYING:
                Log.d("RADIOCHECK", "WORKS|" + radioStreams[currentIndex]);
                move = true;
                status = getString(R.string.status_playing);
                break;
            case RADIO_STATE_CONNECTING:
                // Intermediate states keep waiting on the same stream.
                move = false;
                status = getString(R.string.status_connecting);
                break;
            case RADIO_STATE_BUFFERING:
                move = false;
                status = getString(R.string.status_buffering);
                break;
            case RADIO_STATE_ERROR:
                error = true;
                Log.d("RADIOCHECK", "ERROR|" + radioStreams[currentIndex] + " Stopped");
                switch (state.getError()) {
                    case RADIO_ERROR_NETWORK_ERROR:
                        status = getString(R.string.status_network_error);
                        break;
                    case RADIO_ERROR_PLAYLIST_PARSING:
                        status = getString(R.string.status_playlist_parsing_error);
                        break;
                    case RADIO_ERROR_DECODING:
                        status = getString(R.string.status_decoding_error);
                        break;
                    case RADIO_ERROR_FILE_STREAM_OPEN:
                        status = getString(R.string.status_stream_open_error);
                        break;
                    default:
                        status = getString(R.string.status_error);
                        break;
                }
                break;
            default:
                status = getString(0);
                break;

        }
        if (error) {
            Log.e(TAG, state.getRadio().name + ": " + status);
        } else {
            try {
                Log.i(TAG, state.getRadio().name + ": " + status);
            } catch (NullPointerException e) {
                Log.e(TAG, "NULLPOINTER trying to get radio name and status!!!");
            }
        }

        if (move) {

            // Example: an ERROR for index 2 resets errorCount and plays index 3, and a PLAYING
            // report for index 2 also plays index 3.
            if (error) {
                if (errorCount >= maxErrorsPerRadio) {
                    errorCount = 0;
                    currentIndex += 1;
                } else {
                    errorCount += 1;
                }

            } else {
                currentIndex += 1;
            }
            playRadio(currentIndex);
        }

    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "TestService -> onDestroy");
        // Unregisters from the default bus, the same one onStartCommand registered on.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
