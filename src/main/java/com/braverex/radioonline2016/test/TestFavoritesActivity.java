/*
 * Automated run through the favorite radios on top of MainActivity's screen and event handling. At
 * creation it reads the favorites from mRadioDao and toggles playback for the first one. Each
 * player state event on the main thread is logged with the current index and radio name. A PLAYING
 * or ERROR state moves currentIndex on and toggles playback for the next favorite, so each station
 * is tried until it plays or fails. The run stops once the index passes the end of the list.
 */
package com.braverex.radioonline2016.test;

import android.os.Bundle;
import android.util.Log;

import com.braverex.radioonline2016.MainActivity;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.service.RadioPlayerService;

import java.util.List;

public class TestFavoritesActivity extends MainActivity {

    private static final String TAG = TestFavoritesActivity.class.getCanonicalName();

    private List<Radio> radios;
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTest();
    }

    /**
     * Resets the index to zero, so starting again replays the favorites from the top.
     */
    private void startTest() {
        Log.d(TAG, "startTest");
        radios = mRadioDao.getFavorites();
        currentIndex = 0;
        playRadio(currentIndex);
    }

    private void playRadio(int position) {
        // Past the last favorite nothing is played, which ends the run; an empty favorites list
        // ends it at once.
        if (position < radios.size()) {
            Radio radio = radios.get(position);
            // The radio handed to the player is re-read from mRadioDao by its radio id, not the
            // favorites entry itself.
            RadioPlayerService.togglePlayback(this, mRadioDao.getRadio(radio.getRadioId()));
        }
    }

    /**
     * Maps the player state, and for errors the error kind, to a status string, then decides
     * whether the test advances.
     */
    @Override
    public void onEventMainThread(SimpleRadioState radioState) {
        boolean isSuccess = false;
        boolean isComplete = false;
        boolean isError = false;
        int resId = 0;
        switch (radioState.getRadioState()) {
            case RADIO_STATE_CONNECTING:
                resId = R.string.status_connecting;
                break;
            case RADIO_STATE_BUFFERING:
                resId = R.string.status_buffering;
                break;
            case RADIO_STATE_PLAYING:
                resId = R.string.status_playing;
                isSuccess = true;
                break;
            case RADIO_STATE_PAUSED:
                resId = R.string.status_paused;
                break;
            case RADIO_STATE_STOPPED:
                resId = R.string.status_stopped;
                isComplete = true;
                break;
            case RADIO_STATE_ERROR:
                isError = true;

                switch (radioState.getError()) {
                    case RADIO_ERROR_DECODING:
                        resId = R.string.status_decoding_error;
                        break;
                    case RADIO_ERROR_NETWORK_ERROR:
                        resId = R.string.status_network_error;
                        break;
                    case RADIO_ERROR_FILE_STREAM_OPEN:
                        resId = R.string.status_stream_open_error;
                        break;
                    case RADIO_ERROR_PLAYLIST_PARSING:
                        resId = R.string.status_playlist_parsing_error;
                        break;
                    default:
                        resId = R.string.status_error;
                        break;
                }
                break;
        }

        // STOPPED events are neither logged nor advance the test. CONNECTING, BUFFERING and PAUSED
        // are logged, then wait for a later event.
        if (!isComplete) {
            if (isError)
                Log.e(TAG, currentIndex + " Test - " + radioState.getRadio().name + ": " + getString(resId));
            else
                Log.i(TAG, currentIndex + " Test - " + radioState.getRadio().name + ": " + getString(resId));

            // Only an outcome advances the test: PLAYING counts as a pass and ERROR as a failure.
            // For example, an error at index 2 is logged at error level as "2 Test - <name>:
            // <status>", and index 3 plays next.
            if (isSuccess || isError) {
                currentIndex++;
                playRadio(currentIndex);
            }
        }
    }

}
