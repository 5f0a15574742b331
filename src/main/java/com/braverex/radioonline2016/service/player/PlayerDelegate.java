/*
 * Common contract implemented by the local stream player and the cast player. isCasting tells them
 * apart, and both implementations need attachService before any other call.
 */
package com.braverex.radioonline2016.service.player;

import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.service.RadioPlayerService;

public interface PlayerDelegate {

    void attachService(RadioPlayerService service);

    void play(Radio radio);

    void pause();

    void suspend();

    void reconnect(Radio radio);

    void setVolume(int level);

    void stop();

    void cancel();

    void release();

    boolean isCasting();
}
