/*
 * Runs radio playback as a started service. Intents carrying play, stop, pause, cancel, suspend or
 * reconnect actions become RadioTasks placed in a single pending slot. A worker thread takes the
 * tasks one at a time and drives either the local stream player or the cast player. setNextTask
 * immediately posts a provisional SimpleRadioState and updates the foreground notification. The
 * players report real states back through onStateChanged, which posts them as sticky EventBus
 * events. A static instance gives other code the current radio, state and cast selector, and
 * static helpers build the intents that reach onStartCommand.
 */
package com.braverex.radioonline2016.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.media.MediaRouteSelector;
import android.util.Log;
import android.view.View;

import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.service.player.CastPlayer;
import com.braverex.radioonline2016.service.player.PlayerDelegate;
import com.braverex.radioonline2016.service.player.RadioStreamPlayer;
import com.braverex.radioonline2016.util.NotificationHelper;
import com.braverex.radioonline2016.util.RadioUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

@SuppressLint("NewApi")
public class RadioPlayerService extends Service {

    private static final String TAG =
            RadioPlayerService.class.getCanonicalName();


    @Inject
    protected AnalyticsTracker analytics;

    @Inject
    protected RadioRepository radioRepository;

    @Inject
    protected InterstitialAdController adsManager;

    /**
     * Set in onCreate; the static getters return null while it is unset.
     */
    private static RadioPlayerService instance;

    /**
     * True only while the last task handed to setNextTask was PLAY.
     */
    public boolean playRequested = false;
    /**
     * The task most recently executed, or the one created by publishCurrentState. Notification and
     * publishing decisions read its action.
     */
    public RadioTask currentTask;
    /**
     * A one-slot mailbox guarded by this object's monitor. setNextTask overwrites it and
     * takeNextTask empties it, so a task not yet taken is replaced by a newer one.
     */
    public ServiceBase pendingTask;

    /**
     * Non-null while a worker loop is alive. stopWorker clears it, so the next command starts a
     * new thread.
     */
    private Thread playerThread;
    private RadioStreamer streamer = null;
    private Handler handler;
    private SimpleRadioState radioState;
    private AppIndexer appIndexer;
    private ContentObserver volumeObserver;

    CastPlayer castPlayer;
    private PlayerDelegate streamPlayer;

    @Override
    public void onCreate() {
        super.onCreate();

//Inject
        SimpleRadioApplication.getAppComponent(this).inject(this);

        instance = this;
        handler = new Handler();
        volumeObserver = new VolumeObserver(this, handler);
        radioState = new SimpleRadioState();
        // castPlayer sends playback to a cast session. streamPlayer plays the stream locally.
        castPlayer = new CastPlayer();
        castPlayer.attachService(this);
        streamPlayer = new RadioStreamPlayer();
        streamPlayer.attachService(this);


        // Registered with notifyForDescendants set to true, so a change under any Settings.System
        // URI reaches VolumeObserver. It is unregistered in onDestroy.
        getContentResolver()
                .registerContentObserver(
                        Settings.System.CONTENT_URI,
                        true,
                        volumeObserver);
        appIndexer = new AppIndexer(this);
    }

    public static RadioPlayerService getInstance() {
        return instance;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // An intent without an action yields no task, and an unrecognised action becomes STOP.
            PlayerAction action = actionFromIntent(intent);
            if (action != null) {
                Radio radio = (Radio) intent
                        .getSerializableExtra("extra.selected.radio");
                // Without a radio extra, the radio last stored in radioState is reused; this is
                // how the pause, play, cancel and reconnect intents built below work without one.
                if (radio == null) {
                    radio = radioState.getRadio();
                }
                RadioTask task = new RadioTask(radio, action);
                setNextTask(task);
                // A worker is started only when none is alive; a running worker picks the task up
                // from pendingTask.
                if (playerThread == null) {
                    playerThread = new Thread(new PlayerRunnable());
                    playerThread.start();
                }
            }
        }
        // With START_STICKY the system may restart the service with a null intent, which the check
        // above ignores.
        return START_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d(TAG, "onTaskRemoved");
        // getCurrentRadio is null unless the current task is PLAY, so this CANCEL may carry no
        // radio; cancelPlayback does not read it.
        RadioTask task = new RadioTask(getCurrentRadio(), PlayerAction.CANCEL);
        setNextTask(task);
    }

    private PlayerAction actionFromIntent(Intent intent) {
        return actionFromString(intent.getAction());
    }

    private PlayerAction actionFromString(String action) {
        PlayerAction streamerAction = null;
        if (action != null) {
            switch (action) {
                case "com.streema.play":
                    streamerAction = PlayerAction.PLAY;
                    break;
                case "com.streema.stop":
                    streamerAction = PlayerAction.STOP;
                    break;
                case "com.streema.pause":
                    streamerAction = PlayerAction.PAUSE;
                    break;
                case "com.streema.cancel":
                    streamerAction = PlayerAction.CANCEL;
                    break;
                case "com.streema.suspend":
                    streamerAction = PlayerAction.SUSPEND;
                    break;
                case "com.streema.reconnect":
                    streamerAction = PlayerAction.RECONNECT;
                    break;
                default:
                    streamerAction = PlayerAction.STOP;
                    break;
            }
        }

        return streamerAction;
    }

    private void startRadio(Radio radio) {
        // When a cast session is active, the local stream is stopped and the cast player plays.
        // Otherwise any cast playback is cancelled and the stream plays locally, so only one
        // output runs.
        if (castPlayer.isCasting()) {
            streamPlayer.stop();
            castPlayer.play(radio);
        } else {
            castPlayer.cancel();
            streamPlayer.play(radio);
        }

        appIndexer.indexStartRadio(radio);
        analytics.trackLastPlayedRadio(radio);
    }

    private void suspendPlayback() {
        // Suspend calls only the local stream player, while pause below calls both players.
        streamPlayer.suspend();
        // PAUSED is published here directly instead of waiting for a player to report it.
        onStateChanged(RadioStreamer.RadioState.RADIO_STATE_PAUSED);
        appIndexer.indexStopRadio(radioState.getRadio());
    }


    private void pausePlayback() {
        streamPlayer.pause();
        castPlayer.pause();
        onStateChanged(RadioStreamer.RadioState.RADIO_STATE_PAUSED);
        appIndexer.indexStopRadio(radioState.getRadio());
    }

    private void stopPlayback() {
        streamPlayer.stop();
        castPlayer.stop();

        onStateChanged(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        // The stream may have published, and so shown the notification again, after the stop
        // command left the foreground; nothing is published for STOP, so it is left here.
        refreshNotification();
        appIndexer.indexStopRadio(radioState.getRadio());
    }

    /**
     * Cancel playback without cleaning up the current radio reference.
     */
    private void cancelPlayback() {
        streamPlayer.cancel();
        castPlayer.cancel();
    }

    public void onStateChanged(RadioStreamer.RadioState state) {
        // The error is read from streamer when it is set; otherwise the state is stored with a
        // null error.
        RadioStreamer.RadioError error = (streamer != null ? streamer
                .getRadioError() : null);
        radioState.setState(state, error);
        publishState();
    }

    /**
     * Posts only when the state is STOPPED or belongs to the same radio as currentTask, so a
     * report for another radio is dropped unless it is STOPPED. Nothing is posted while the
     * current action is STOP. A reconnecting state is shown as CONNECTING with no error.
     */
    public void publishState() {
        if ((radioState != null) && (currentTask != null)) {
            SimpleRadioState state = radioState.copy();
            if ((radioState.getRadioState() == RadioStreamer.RadioState.RADIO_STATE_STOPPED)
                    || isSameRadio(radioState.getRadio(), currentTask.radio)) {
                if (currentTask.currentAction != PlayerAction.STOP) {
                    if (radioState.isReConnecting()) {
                        state = new SimpleRadioState(radioState.getRadio(),
                                RadioStreamer.RadioState.RADIO_STATE_CONNECTING, null
                        );
                    }
                    EventBus.getDefault().postSticky(state);
                    refreshNotification();
                }
            }
        }
    }

    /**
     * Publishes the current radio state.
     */
    public void publishCurrentState() {
        if (radioState != null) {
            if (currentTask == null) {
                // With no task yet, a PLAY task for the stored radio is assumed, so
                // updateNotification shows the notification.
                currentTask = new RadioTask(radioState.getRadio(), PlayerAction.PLAY);
            }
            EventBus.getDefault().postSticky(radioState);
            refreshNotification();
        }
    }

    /**
     * Compares ids only; a null on either side counts as a different radio.
     */
    private boolean isSameRadio(Radio informationRadio, Radio currentRadio) {
        return ((informationRadio != null) && (currentRadio != null)
                && (informationRadio.id == currentRadio.id));
    }

    public void refreshNotification() {
        updateNotification(currentTask, radioState);
    }

    private void updateNotification(RadioTask radioTask,
                                    SimpleRadioState state) {
        Log.d(TAG, "updateNotification " + radioTask);
        Radio currentRadio = state.getRadio();
        // Foreground mode and its notification are dropped when there is no task, the action is
        // STOP or CANCEL, or there is no radio. Pause and suspend keep the service in the
        // foreground with a rebuilt notification.
        if ((radioTask == null)
                || (radioTask.currentAction == PlayerAction.STOP)
                || (radioTask.currentAction == PlayerAction.CANCEL)
                || (currentRadio == null)) {
            stopForeground(true);
        } else {
            Notification notification = NotificationHelper.buildNotification(this,
                    handler, state, 1337);
            // The same id is used for building and for startForeground, so each call replaces the
            // single notification.
            startForeground(1337, notification);
        }
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "RadioPlayerService -> onDestroy");
        // stop and release the Media Player, if it's available
        executeRadioTask(new RadioTask(getCurrentRadio(), PlayerAction.STOP));
        // A worker waiting for its next task takes this one, runs nothing and ends.
        setNextTask(new ServiceBase() { });
        // The stop above runs on the calling thread instead of on the worker, so the players are
        // stopped before they are released below.
        getContentResolver().unregisterContentObserver(volumeObserver);
        EventBus.getDefault().unregister(this);
        castPlayer.release();
        streamPlayer.release();
        appIndexer.disconnect();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private boolean isPlaying() {
        return (currentTask != null)
                && (currentTask.currentAction == PlayerAction.PLAY);
    }

    /**
     * currentTask is set before dispatching, so states the players publish during this call are
     * checked against this task. PLAY and RECONNECT without a radio change nothing beyond
     * currentTask.
     */
    public void executeRadioTask(RadioTask task) {
        Log.i(TAG, "executeRadioTask -> " + task);
        currentTask = task;
        switch (task.currentAction) {
            case PLAY:
                if (task.radio != null) {
                    startRadio(task.radio);
                }
                break;
            case SUSPEND:
                suspendPlayback();
                break;
            case PAUSE:
                pausePlayback();
                break;
            case STOP:
                stopPlayback();
                break;
            case CANCEL:
                cancelPlayback();
                break;
            case RECONNECT:
                if (task.radio != null) {
                    // Reconnect goes only to the local stream player.
                    streamPlayer.reconnect(task.radio);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The action strings here are the ones actionFromString maps. The pause, play and cancel
     * intents carry no radio, so onStartCommand falls back to the stored one.
     */
    public Intent createPauseIntent() {
        Intent intent = new Intent(this, RadioPlayerService.class);
        intent.setAction("com.streema.pause");
        return intent;
    }

    public Intent createPlayIntent() {
        Intent intent = new Intent(this, RadioPlayerService.class);
        intent.setAction("com.streema.play");
        return intent;
    }

    public Intent createCancelIntent() {
        Intent intent = new Intent(this, RadioPlayerService.class);
        intent.setAction("com.streema.cancel");
        return intent;
    }

    public static Intent createReconnectIntent(Context context) {
        Intent intent = new Intent(context, RadioPlayerService.class);
        intent.setAction("com.streema.reconnect");
        return intent;
    }

    /**
     * Sends suspend only while playing. resumeService below acts only after SUSPEND or RECONNECT
     * and sends PLAY with the stored radio.
     */
    public void suspendService() {
        if ((currentTask != null)
                && (currentTask.currentAction == PlayerAction.PLAY)) {
            Intent intent = new Intent(this, RadioPlayerService.class);
            intent.setAction("com.streema.suspend");
            startService(intent);
        }
    }

    public void resumeService() {
        if ((currentTask != null)
                && ((currentTask.currentAction == PlayerAction.SUSPEND) || (currentTask.currentAction == PlayerAction.RECONNECT))) {
            Intent intent = new Intent(this, RadioPlayerService.class);
            intent.putExtra("extra.selected.radio", radioState.getRadio());
            intent.setAction("com.streema.play");
            startService(intent);
        }
    }

    public boolean isCasting() {
        return castPlayer.isCasting();
    }

    public void castVolumeUp() {
        castPlayer.volumeUp();
    }

    public void disconnectCast() {
        castPlayer.disconnectCast();
    }


    /*****************************************
     * CLIENT INTERACTION MANAGEMENT
     ****************************************/

    public static Radio getCurrentRadio() {
        // Returns a radio only while the current task is PLAY.
        return ((instance != null) && (instance.isPlaying()) ? instance.currentTask.radio : null);
    }

    public static void togglePlayback(Context context, Radio radio) {
        // A radio in an active state is stopped; any other radio is played. Only an Activity's
        // player bar announces it.
        View bar = context instanceof Activity ? ((Activity) context).getWindow().getDecorView()
                .findViewById(R.id.player_controller) : null;
        // When no service instance exists yet, the radio is played and nothing is announced.
        String action = "com.streema.play";
        if (instance != null) {
            if (instance.isPlayingRadio(radio)) {
                action = "com.streema.stop";
                RadioUtils.announce(bar,
                        context.getString(R.string.announce_stop));
            } else {
                action = "com.streema.play";
                RadioUtils.announce(bar,
                        context.getString(R.string.announce_play));
            }
        }
        Intent intent = new Intent(context, RadioPlayerService.class);
        intent.setAction(action);
        // The radio is sent with both actions; for stop it feeds only the provisional state and
        // the task.
        intent.putExtra("extra.selected.radio", radio);
        context.startService(intent);
    }

    /**
     * Matches by id against the state's radio and counts BUFFERING, CONNECTING and PLAYING as
     * active. A PAUSED, STOPPED or ERROR state makes the toggle play again.
     */
    private boolean isPlayingRadio(Radio radio) {
        Radio currentRadio = radioState.getRadio();
        if ((currentRadio != null) && (radio != null)
                && (currentRadio.id == radio.id)) {
            return isActiveState(radioState.getRadioState());
        }
        return false;
    }

    private boolean isActiveState(RadioStreamer.RadioState state) {
        switch (state) {
            case RADIO_STATE_BUFFERING:
            case RADIO_STATE_CONNECTING:
            case RADIO_STATE_PLAYING:
                return true;
            default:
                return false;
        }
    }

    public static SimpleRadioState getRadioState() {
        return (instance != null ? instance.radioState : null);
    }

    /*****************************************
     * PLAYBACK MANAGEMENT
     ****************************************/

    public synchronized ServiceBase takeNextTask() {
        // Waits on this monitor until setNextTask stores a task and calls notifyAll. An
        // interruption is logged and the wait resumes, so the method returns only with a task.
        while (pendingTask == null) {
            Log.d(TAG, "getNextTask - waiting");
            try {
                wait();
            } catch (InterruptedException e) {
                Log.e(TAG, "getNextTask error:" , e);
            }

            Log.d(TAG, "getNextTask - wake up!");
        }
        ServiceBase task = pendingTask;
        Log.d(TAG, "getNextTask: " + task);
        // Emptying the slot lets stopWorker tell whether a newer task has arrived.
        pendingTask = null;
        return task;
    }

    /** Clears playerThread unless a task came while the worker was finishing, which it then runs. */
    private synchronized boolean stopWorker() {
        // Holds the same monitor as setNextTask, so a task stored before this check keeps the
        // worker looping to run it.
        if (pendingTask != null) {
            return false;
        }
        playerThread = null;
        return true;
    }

    public synchronized void setNextTask(ServiceBase task) {
        Log.d(TAG, "setNextTask");
        pendingTask = task;
        // Only RadioTasks post a provisional state; the bare ServiceBase from onDestroy only wakes
        // the worker.
        if (task instanceof RadioTask) {
            // This is the state shown before the worker runs the task: PLAY posts CONNECTING for
            // the requested radio and PAUSE posts PAUSED, both with no error.
            SimpleRadioState state = new SimpleRadioState(
                    ((RadioTask) task).radio,
                    stateForAction(task.currentAction),
                    null
            );
            EventBus.getDefault().postSticky(state);
            playRequested = task.currentAction == PlayerAction.PLAY;
            // STOP and PAUSE are reported to the interstitial ad controller as pause clicks.
            if (task.currentAction == PlayerAction.STOP || task.currentAction == PlayerAction.PAUSE) {
                adsManager.onPauseClick();
            }
            updateNotification((RadioTask) task, state);
        }
        // Wakes any worker blocked in takeNextTask.
        notifyAll();
    }

    public RadioStreamer.RadioState stateForAction(PlayerAction action) {
        // Any action not listed below falls back to STOPPED.
        RadioStreamer.RadioState newState = RadioStreamer.RadioState.RADIO_STATE_STOPPED;
        switch (action) {
            case PLAY:
            case RECONNECT:
                newState = RadioStreamer.RadioState.RADIO_STATE_CONNECTING;
                break;
            case SUSPEND:
            case PAUSE:
                newState = RadioStreamer.RadioState.RADIO_STATE_PAUSED;
                break;
            case STOP:
            case CANCEL:
                newState = RadioStreamer.RadioState.RADIO_STATE_STOPPED;
                break;
            default:
                break;
        }
        return newState;
    }

    public static MediaRouteSelector getCastSelector() {
        // Null before the service is first created.
        return (instance != null ? instance.castPlayer
                .getRouteSelector() : null);
    }

    public boolean isPlayRequested() {
        return playRequested;
    }

    /**
     * Always runs at least one task. It exits once the current task is anything but PLAY and no task
     * waits, so a later command must start a new thread.
     */
    private class PlayerRunnable implements Runnable {
        @Override
        public void run() {
            Log.d(TAG, "RadioPlayerRunnable - Start");
            // Example: after PLAY runs, isPlaying() is true, so the loop blocks for the next task.
            // A following STOP runs, isPlaying() becomes false, and stopWorker ends the thread
            // unless another task is already waiting.
            do {
                ServiceBase task = takeNextTask();
                if (task instanceof RadioTask) {
                    executeRadioTask((RadioTask) task);
                }
            } while (isPlaying() || !stopWorker());

            Log.d(TAG, "RadioPlayerRunnable - Stop");
        }

    }
}
