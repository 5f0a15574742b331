/*
 * Connects the app to a cast receiver through the media router and plays radio streams on it. init
 * registers a route callback with discovery. Selecting a route, either by the user or
 * automatically when the stored route id shows up again, leads to launchReceiver, which builds and
 * connects a GoogleApiClient; once connected, the receiver application is launched and the
 * RemoteMediaPlayer channel is attached. Status and load results reach the caller through
 * CastCallbacks. teardown disconnects, clears the session fields and the stored route id, and
 * schedules the route unselect; init must run before everything else.
 */
package com.braverex.radioonline2016.chromecast;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.database.model.Stream;

import java.io.IOException;

public class CastManager {

    final static String TAG = CastManager.class.getCanonicalName();
    /**
     * Built anew for each selected route in launchReceiver and set to null by teardown, so null
     * means there is no client, though a non-null client may still be connecting.
     */
    GoogleApiClient apiClient;
    MediaRouter mediaRouter;
    RemoteMediaPlayer remoteMediaPlayer;
    /**
     * Filled from a successful launch result and passed to stopApplication in teardown; it is null
     * when no launch has succeeded.
     */
    String sessionId;
    boolean sessionActive;

    /**
     * Set in launchReceiver and cleared by teardown; UnselectRunnable checks it to tell whether a
     * new selection arrived after the teardown was posted.
     */
    private MediaRouter.RouteInfo selectedRoute;
    /**
     * maxVolume is the device's music stream maximum; volumeStep is one local step on the
     * receiver's 0.0 to 1.0 scale, so 15 steps give a step of about 0.067.
     */
    private int maxVolume;
    private double volumeStep;
    private ConnectionCallbacks connectionCallbacks = new ConnectionCallbacks();
    private ConnectionFailedListener connectionFailedListener = new ConnectionFailedListener();
    private MessageListener messageListener;
    /**
     * Route id read from preferences in init; onRouteAdded reselects a discovered route with this
     * id, and teardown clears it so a torn-down route is not picked again.
     */
    private String savedRouteId;
    private MediaRouteSelector mediaRouteSelector;
    private RouteCallback routeCallback;
    private Context context;

    private CastDevice castDevice;
    /**
     * The Handler is bound to the looper of the thread that constructs this object, and teardown
     * posts the route unselect to it.
     */
    private Handler handler = new Handler();
    /**
     * When true at connection time, onConnected skips launching the receiver application and only
     * clears the flag; teardown also clears it.
     */
    private boolean resumePending;

    /**
     * Set by onRouteUnselected and cleared by launchReceiver; a launch result that arrives while
     * it is set is torn down instead of starting a session.
     */
    boolean unselected;

    CastCallbacks callbacks;

    /**
     * Receives session and playback events; the instance passed to init is called without null
     * checks.
     */
    public interface CastCallbacks {
        void onSessionStarted();
        void onStatusUpdated(MediaStatus mediaStatus);
        void onMediaChanged(String metadata, MediaStatus mediaStatus);
        void onSessionEnded();
        void onLoadFailed(MediaStatus mediaStatus);
    }

    /**
     * Passed into the CastOptions of each new client in launchReceiver; only a receiver disconnect
     * changes state, by tearing down, while the other two events just log when connected.
     */
    Cast.Listener castListener = new Cast.Listener() {

        @Override
        public void onApplicationStatusChanged() {
            if ((apiClient != null) && apiClient.isConnected()) {
                Log.d(TAG, "Cast.Listener onApplicationStatusChanged: " + Cast.CastApi.getApplicationStatus(apiClient));
            }
        }

        @Override
        public void onVolumeChanged() {
            if ((apiClient != null) && apiClient.isConnected()) {
                double volume = Cast.CastApi.getVolume(apiClient);
                Log.d(TAG, "Cast.Listener onVolumeChanged: " + volume);
            }
        }

        @Override
        public void onApplicationDisconnected(int statusCode) {
            Log.i(TAG, "Cast.Listener onApplicationDisconnected");
            teardown();
        }
    };


    class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

        @Override
        public void onConnected(Bundle connectionHint) {
            Log.i(TAG, "ConnectionCallbacks: onConnected");

            // With resumePending set, the connection keeps the receiver application that is
            // already running instead of launching it again.
            if (resumePending) {
                resumePending = false;
            } else {
                try {
                    // The launch continues asynchronously in LaunchResultCallback; an exception
                    // thrown by the call itself is only logged, leaving the client connected
                    // without a session.
                    Cast.CastApi.launchApplication(apiClient, "CC1AD845", false).setResultCallback(new LaunchResultCallback());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to launch application", e);
                }
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            Log.e(TAG, "onConnectionSuspended cause " + cause);
        }

        private class LaunchResultCallback implements ResultCallback<Cast.ApplicationConnectionResult> {

            @Override
            public void onResult(Cast.ApplicationConnectionResult applicationConnectionResult) {
                Status status = applicationConnectionResult.getStatus();
                Log.i(TAG, "ConnectionCallbacks: " + status);
                // apiClient is checked because teardown may have nulled it while the launch was in
                // flight, in which case even a successful result counts as inactive.
                sessionActive = apiClient != null && status.isSuccess();
                // A failed launch, or a route unselected while the launch was pending, tears down
                // the new client instead.
                if (sessionActive && !unselected) {
                    sessionId = applicationConnectionResult.getSessionId();
                    callbacks.onSessionStarted();

                    try {
                        // Registers remoteMediaPlayer for its own namespace so media messages
                        // reach StatusListener and MetadataListener; this comes before
                        // requestStatus because that reply arrives on the same channel.
                        Cast.CastApi.setMessageReceivedCallbacks(apiClient, remoteMediaPlayer.getNamespace(), remoteMediaPlayer);
                    } catch (IOException e) {
                        Log.e(TAG, "Exception while creating media channel", e);
                    }
                    // The result here is only logged; the status itself arrives through
                    // StatusListener.
                    remoteMediaPlayer.requestStatus(apiClient).setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {

                        @Override
                        public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
                            Log.i(TAG, "requestStatus: onResult -> " + result);
                        }
                    });
                } else {
                    teardown();
                }
            }
        }
    }

    private class RouteCallback extends MediaRouter.Callback {

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.i(TAG,"onRouteSelected");
            // User selection from the route chooser and the automatic reselect in onRouteAdded
            // both end up here.
            launchReceiver(route);
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.i(TAG, "onRouteUnselected");
            // The flag is set before teardown so that a launch still in flight ends in teardown
            // rather than in onSessionStarted.
            unselected = true;
            teardown();
            resume();
            // The caller hears of the end only after the local session state has been cleared.
            callbacks.onSessionEnded();
            castDevice = null;
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteAdded(router, route);
            Log.i(TAG, "onRouteAdded");
            // Automatic reconnect: each discovered route is compared with the stored id, and a
            // null savedRouteId never matches because equals returns false for null.
            if (route.getId().equals(savedRouteId)) {
                mediaRouter.selectRoute(route);
            }
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteChanged(router, route);
            Log.i(TAG, "onRouteChanged");
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteRemoved(router, route);
            Log.i(TAG, "onRouteRemoved");
        }

        @Override
        public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRoutePresentationDisplayChanged(router, route);
            Log.i(TAG, "onRoutePresentationDisplayChanged");
        }

        @Override
        public void onProviderAdded(MediaRouter router, MediaRouter.ProviderInfo provider) {
            super.onProviderAdded(router, provider);
            Log.i(TAG, "onProviderAdded");
        }

        @Override
        public void onProviderChanged(MediaRouter router, MediaRouter.ProviderInfo provider) {
            super.onProviderChanged(router, provider);
            Log.i(TAG, "onProviderChanged");
        }

        @Override
        public void onProviderRemoved(MediaRouter router, MediaRouter.ProviderInfo provider) {
            super.onProviderRemoved(router, provider);
            Log.i(TAG, "onProviderRemoved");
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteVolumeChanged(router, route);
            Log.i(TAG, "onRouteVolumeChanged");
        }
    }

    private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            Log.d(TAG, "ConnectionFailedListener:onConnectionFailed");
            // The route is unselected through teardown, which ends the session for the callbacks.
            teardown();
        }
    }

    /**
     * Messages on this custom namespace are only logged; teardown removes its callbacks when an
     * instance is held in messageListener.
     */
    class MessageListener implements Cast.MessageReceivedCallback {

        @Override
        public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
            Log.d(TAG, "onMessageReceived: " + message);
        }

        public String getNamespace() {
            return "urn:x-cast:com.braverex.radioonline2016.custom";
        }
    }

    /**
     * This must run before any other method, because context, callbacks, mediaRouter and
     * remoteMediaPlayer are used without null checks.
     */
    public void init(Context context, CastCallbacks callbacks) {
        Log.i(TAG, "init chromecast service");
        this.context = context;
        this.callbacks = callbacks;
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // With a maximum of 15, each local step moves the receiver volume by 1/15.
        volumeStep = 1.0d / maxVolume;

        mediaRouter = MediaRouter.getInstance(this.context);
        mediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845")).build();
        routeCallback = new RouteCallback();
        remoteMediaPlayer = new RemoteMediaPlayer();
        remoteMediaPlayer.setOnStatusUpdatedListener(new StatusListener());
        remoteMediaPlayer.setOnMetadataUpdatedListener(new MetadataListener());
        // The discovery flag keeps scanning active while the callback is registered, which is what
        // lets onRouteAdded find the stored route.
        mediaRouter.addCallback(mediaRouteSelector, routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

        // restore last route
        savedRouteId = this.context.getSharedPreferences("chromecast_preference", 0).
                getString("pref_chromecast_route_id", null);
    }

    class MetadataListener implements RemoteMediaPlayer.OnMetadataUpdatedListener {
        @Override
        public void onMetadataUpdated() {
            // Metadata updates are only logged; callers learn of media changes through
            // StatusListener instead.
            MediaInfo mediaInfo = remoteMediaPlayer.getMediaInfo();
            Log.i(TAG, "onMetadataUpdated " + mediaInfo);
            if (mediaInfo != null) {
                Log.i(TAG, "onMetadataUpdated info: " + mediaInfo.getMetadata());
            }
        }
    }

    class StatusListener implements RemoteMediaPlayer.OnStatusUpdatedListener {

        @Override
        public void onStatusUpdated() {
            MediaStatus mediaStatus = remoteMediaPlayer.getMediaStatus();
            MediaInfo mediaInfo = remoteMediaPlayer.getMediaInfo();
            Log.i(TAG,"onStatusUpdated "+mediaStatus);
            // Both must be present; the first argument of onMediaChanged is the content id, which
            // startPlaying sets to the stream URL.
            if (mediaStatus != null && mediaInfo != null) {
                Log.i(TAG,"onStatusUpdated player state "+mediaStatus.getPlayerState());

                callbacks.onMediaChanged(mediaInfo.getContentId(), mediaStatus);
            }
        }
    }

    public synchronized void teardown() {
        Log.d(TAG, "teardown");
        // Any api client is disconnected, also one whose launch failed or was still connecting.
        // The plain fields below are reset on every call, so calling teardown twice is harmless.
        if (apiClient != null) {
            if (apiClient.isConnected() || apiClient.isConnecting()) {
                try {
                    // Stopping and disconnecting sit in separate try blocks, so a failed stop is
                    // logged and the disconnect is still attempted.
                    Cast.CastApi.stopApplication(apiClient, sessionId);
                } catch (Exception e) {
                    Log.e(TAG, "Exception while removing channel", e);
                }

                try {
                    if (messageListener != null) {
                        Cast.CastApi.removeMessageReceivedCallbacks(apiClient, messageListener.getNamespace());
                        messageListener = null;
                    }
                    apiClient.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, "Exception while removing channel", e);
                }
            }
            sessionActive = false;
            apiClient = null;
        }
        castDevice = null;
        resumePending = false;
        sessionId = null;
        selectedRoute = null;
        savedRouteId = null;
        // The unselect is posted to the handler, so it runs after the current call returns instead
        // of re-entering the media router, for example from inside onRouteUnselected. A route
        // selected in the meantime, as when switching devices, stays selected.
        handler.post(new UnselectRunnable());
        // Clearing the stored id keeps onRouteAdded from reconnecting to this route later; commit
        // writes synchronously.
        context.getSharedPreferences("chromecast_preference", 0).
                edit().putString("pref_chromecast_route_id", null).commit();
    }

    class UnselectRunnable implements Runnable {
        @Override
        public void run() {
            if (selectedRoute == null) {
                mediaRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
            }
        }
    }

    private synchronized void launchReceiver(MediaRouter.RouteInfo selectedRoute) {
        Log.i(TAG,"launchReceiver");
        // Clearing the flag lets the result of this new launch start a session.
        unselected = false;
        this.selectedRoute = selectedRoute;
        castDevice = CastDevice.getFromBundle(selectedRoute.getExtras());

        // Saving the id lets init restore it after a restart so onRouteAdded can reselect the
        // route.
        context.getSharedPreferences("chromecast_preference", 0).
                edit().putString("pref_chromecast_route_id", selectedRoute.getId()).commit();
        Cast.CastOptions.Builder apiOptionsBuilder =
                Cast.CastOptions.builder(castDevice, castListener);


        // Each selection builds a new client wired to the shared connection callbacks and failure
        // listener.
        apiClient = new GoogleApiClient
                .Builder(this.context)
                .addApi(Cast.API, apiOptionsBuilder.build())
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener).build();

        // Connecting is asynchronous; the flow continues in onConnected or onConnectionFailed.
        apiClient.connect();
    }

    public void startPlaying(Radio radio) {
        Log.i(TAG, "Chromecast:startPlaying -> " + radio);
        // A null radio or an empty stream list sends nothing; otherwise only the first stream is
        // used.
        if (radio == null || radio.streams == null || radio.streams.size() == 0) {
            return;
        }
        Stream usefulStream = radio.streams.get(0);
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        metadata.putString(MediaMetadata.KEY_TITLE, radio.getName());
        metadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, radio.getLogoMedium());

        // The logo URL is also attached as the artwork image when it is non-null.
        if (radio.getLogoMedium() != null) {
            metadata.addImage(new WebImage(Uri.parse(radio.getLogoMedium())));
        }

        // The stream URL becomes the content id that StatusListener later reports, with the
        // stream's own content type and a buffered stream type.
        MediaInfo mediaInfo = new MediaInfo.Builder(usefulStream.url).
                setContentType(usefulStream.contentType).
                setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).
                setMetadata(metadata).build();
        try {
            // Autoplay is on; errors thrown by the call are logged here, while results reported
            // later go to LoadResultCallback.
            remoteMediaPlayer.load(apiClient, mediaInfo, true).setResultCallback(new LoadResultCallback());
        } catch (IllegalStateException e) {
            Log.e(TAG, "Problem occurred with media during loading", e);
        } catch (Exception e) {
            Log.e(TAG, "Problem opening media during loading", e);
        }
    }

    class LoadResultCallback implements ResultCallback<RemoteMediaPlayer.MediaChannelResult> {
        @Override
        public void onResult(RemoteMediaPlayer.MediaChannelResult mediaChannelResult) {
            // Either branch hands on the player's current media status, which may be null.
            if (mediaChannelResult.getStatus().isSuccess()) {
                Log.i(TAG,"ResultCallback successfully");
                callbacks.onStatusUpdated(remoteMediaPlayer.getMediaStatus());
            } else {
                Log.i(TAG,"ResultCallback fail");
                callbacks.onLoadFailed(remoteMediaPlayer.getMediaStatus());
            }
        }
    }

    public void resume() {
        // Play is sent only with a connected client and a known media status, so nothing is queued
        // before media has been loaded.
        if (apiClient != null && apiClient.isConnected()) {
            if (remoteMediaPlayer.getMediaStatus() != null) {
                remoteMediaPlayer.play(apiClient);
            }
        }
    }

    /**
     * Like resume, nothing is sent unless connected and a media status already exists.
     */
    public void pause() {
        if (apiClient != null && apiClient.isConnected()) {
            if (remoteMediaPlayer.getMediaStatus() != null) {
                remoteMediaPlayer.pause(apiClient);
            }
        }
    }

    public MediaRouteSelector getRouteSelector() {
        return mediaRouteSelector;
    }

    public boolean isConnected() {
        return apiClient != null && apiClient.isConnected();
    }

    public void volumeUp() {
        if (remoteMediaPlayer != null) {
            // The receiver volume is read on a 0.0 to 1.0 scale, and at 1.0 nothing is sent.
            double gain = Cast.CastApi.getVolume(apiClient);
            if (gain < 1.0d) {
                try {
                    // With gain 0.95 and 15 steps, 0.95 + 0.067 = 1.017 is clamped to 1.0, and the
                    // local stream is set to (int)(1.0 × 15) = 15.
                    gain = Math.min(gain + volumeStep, 1.0d);
                    Cast.CastApi.setVolume(apiClient, gain);

                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // The local music stream mirrors the receiver so the system volume UI shows
                    // the level; the cast to int truncates.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (gain * maxVolume), AudioManager.FLAG_SHOW_UI);
                } catch (Exception e) {
                    Log.e(TAG, "unable to set volume", e);
                }
            }
        } else {
            Log.e(TAG, "dispatchKeyEvent - volume up");
        }
    }

    public void volumeDown() {
        if (remoteMediaPlayer != null) {
            double gain = Cast.CastApi.getVolume(apiClient);
            // At 0.0 nothing is sent.
            if (gain > 0.0) {
                try {
                    // With gain 0.05 and 15 steps, 0.05 − 0.067 is clamped to 0.0, so both the
                    // receiver and the local stream go to zero.
                    gain = Math.max(gain - volumeStep, 0.0);
                    Cast.CastApi.setVolume(apiClient, gain);

                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (gain * maxVolume), AudioManager.FLAG_SHOW_UI);
                } catch (Exception e) {
                    Log.e(TAG, "unable to set volume", e);
                }
            }
        } else {
            Log.e(TAG, "dispatchKeyEvent - volume down");
        }
    }

    public void setVolume(int progress) {
        if (remoteMediaPlayer != null) {
            try {
                // progress is in local steps; only the lower bound is clamped, so progress 15 with
                // a maximum of 15 gives 1.0 and progress −3 gives 0.0.
                double gain = progress;
                gain = Math.max(gain / maxVolume, 0.0);
                Cast.CastApi.setVolume(apiClient, gain);

                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The receiver gain is converted back to local steps, roughly restoring progress,
                // with the int cast truncating any fraction.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (gain * maxVolume), AudioManager.FLAG_SHOW_UI);

            } catch (Exception e) {
                Log.e(TAG, "unable to set volume", e);
            }
        } else {
            Log.e(TAG, "dispatchKeyEvent - volume down");
        }
    }
}
