/*
 * Counts down a sleep period and, when it ends, asks RadioPlayerService to pause, while keeping
 * registered listeners updated with the remaining time. One java.util.Timer runs a SleepTask after
 * the duration. A second timer, the ticker, is started only when listeners are present and runs a
 * TickTask every second. Updates reach listeners as Runnables posted to a Handler.
 */
package com.braverex.radioonline2016.service;

import android.content.Context;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Times are kept in milliseconds. startTimeNanos alone holds a System.nanoTime() value.
 */
public class SleepTimer {
    private Timer sleepTimer;
    private long startTimeNanos;
    private long durationMillis;
    Context context;
    Handler handler;
    private SimpleDateFormat timeFormat;
    List<TimerListener> listeners;
    Timer tickTimer;

    public SleepTimer(Context context) {
        this.context = context;
        // new Handler() binds to the Looper of the constructing thread, so build this on a thread
        // that has one, such as the main thread.
        this.handler = new Handler();
        this.timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
        // GMT stops the formatter from adding a time-zone offset, so a Date built from a duration
        // prints that duration: 125000 ms gives 02:05.
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.listeners = new ArrayList<TimerListener>();
    }

    private synchronized void startSleepTimer(long durationMs) {
        if (durationMs < 0) {
            return;
        }
        // A running timer is replaced silently, and listeners get no onTimerStopped for the swap.
        this.stopSleepTimer(false, false);
        this.durationMillis = durationMs;
        this.sleepTimer = new Timer();
        this.sleepTimer.schedule(new SleepTask(this), this.durationMillis);
        this.startTimeNanos = System.nanoTime();
        // With no listeners no ticker runs; addListener starts it later if the timer is still
        // running.
        if (!this.listeners.isEmpty()) {
            this.notifyTimeChanged(this.getRemainingText());
            this.startTicker();
        }
    }

    synchronized void notifyTimeChanged(String time) {
        this.handler.post(new NotifyTimeTask(this, time));
    }

    private void notifyTimerStopped(boolean user) {
        this.handler.post(new NotifyStoppedTask(this, user));
    }

    public synchronized void addListener(TimerListener listener) {
        // Duplicates are ignored, and after this the list is never empty, so the branch below
        // turns on isRunning alone.
        if (this.listeners.indexOf(listener) < 0) {
            this.listeners.add(listener);
        }
        if (!this.listeners.isEmpty() && this.isRunning()) {
            // This first update is called directly on the caller's thread, not posted through the
            // handler.
            listener.onTimeChanged(this.getRemainingText());
            this.startTicker();
        } else {
            this.cancelTicker();
        }
    }

    public synchronized void removeListener(TimerListener listener) {
        this.listeners.remove(listener);
    }

    public void stop() {
        this.stopSleepTimer(true, true);
    }

    /**
     * notify matters only if a timer was running; user reaches onTimerStopped, true from stop()
     * and false from SleepTask on expiry.
     */
    public synchronized void stopSleepTimer(boolean notify, boolean user) {
        this.cancelTicker();
        if (this.sleepTimer != null) {
            this.sleepTimer.cancel();
            if (notify) {
                this.notifyTimerStopped(user);
            }
        }
        this.sleepTimer = null;
        this.startTimeNanos = 0;
        this.durationMillis = 0;
    }

    private void startTicker() {
        this.cancelTicker();
        this.tickTimer = new Timer();
        this.tickTimer.scheduleAtFixedRate(new TickTask(this), 1000, 1000);
    }

    final void cancelTicker() {
        if (this.tickTimer != null) {
            this.tickTimer.cancel();
        }
        // Cleared to null so that TickTask, which checks this field, posts nothing once it sees it
        // empty.
        this.tickTimer = null;
    }

    public boolean isRunning() {
        return this.sleepTimer != null;
    }

    public void addSleepMinutes(int minutes) {
        // Example: 15 minutes gives 900000 ms. The sum must stay below 21600000 ms, which is six
        // hours; with no timer running nothing remains.
        long duration = (long)minutes * 60000L;
        // total sleep time is capped below six hours
        if ((this.isRunning() ? this.getRemainingMillis() : 0) + duration >= 21600000L) {
            return;
        }
        // Example: 10 minutes left plus 15 added restarts a 25-minute timer from now.
        if (this.isRunning()) {
            duration += this.getRemainingMillis();
        }
        this.startSleepTimer(duration);
    }

    public long getRemainingMillis() {
        // Elapsed nanoseconds are cut to milliseconds: a duration of 900000 after 2.5 s elapsed
        // leaves 897500.
        return this.durationMillis - (System.nanoTime() - this.startTimeNanos) / 1000000L;
    }

    public String getRemainingText() {
        long remaining = this.getRemainingMillis();
        // From one hour up the hour field is shown, e.g. 3700000 ms prints 01:01:40; the six-hour
        // cap keeps HH below 24.
        String pattern = remaining < 3600000L ? "mm:ss" : "HH:mm:ss";
        this.timeFormat.applyPattern(pattern);
        return this.timeFormat.format(new Date(remaining));
    }

    public static interface TimerListener {
        public void onTimeChanged(String time);

        public void onTimerStopped(boolean user);
    }
}
