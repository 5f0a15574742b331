package com.braverex.radioonline2016.analytics.clarice;

/**
 * An event's namespace; rows store the constant's name, the server gets its code.
 */
public enum EventType {
    UI_EVENT("ui-event"),
    FAVORITE("favorite"),
    PAGEVIEW("pageview"),
    NATIVE_APP_LIFECYCLE("native-app-lifecycle"),
    TUNEIN("tunein");

    public final String code;

    EventType(String code) {
        this.code = code;
    }
}
