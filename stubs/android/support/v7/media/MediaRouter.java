// Stand-in for the media-router library's MediaRouter: discovery finds no route here.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;
    public static final int UNSELECT_REASON_DISCONNECTED = 1;
    private static MediaRouter instance;
    private final List<Callback> callbacks = new ArrayList<>();
    private RouteInfo selectedRoute;

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) instance = new MediaRouter();
        return instance;
    }

    /**
     * The selector and flags are ignored and a callback added twice is kept twice, unlike the
     * library, which matches by selector and updates an existing callback's flags.
     */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        callbacks.add(callback);
    }

    public void selectRoute(RouteInfo route) {
        selectedRoute = route;
        for (Callback callback : callbacks) callback.onRouteSelected(this, route);
    }

    public void unselect(int reason) {
        RouteInfo route = selectedRoute;
        selectedRoute = null;
        if (route != null) for (Callback callback : callbacks) callback.onRouteUnselected(this, route);
    }

    public static final class RouteInfo {
        private final String id;
        private final Bundle extras;

        RouteInfo(String id, Bundle extras) {
            this.id = id;
            this.extras = extras;
        }

        public String getId() {
            return id;
        }

        public Bundle getExtras() {
            return extras;
        }
    }

    public static final class ProviderInfo {
    }

    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRouteVolumeChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRoutePresentationDisplayChanged(MediaRouter router, RouteInfo route) {
        }

        public void onProviderAdded(MediaRouter router, ProviderInfo provider) {
        }

        public void onProviderRemoved(MediaRouter router, ProviderInfo provider) {
        }

        public void onProviderChanged(MediaRouter router, ProviderInfo provider) {
        }
    }
}
