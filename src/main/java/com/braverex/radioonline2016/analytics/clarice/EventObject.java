package com.braverex.radioonline2016.analytics.clarice;

/**
 * The thing an event is about, e.g. {"type":"radio","id":12}.
 */
public class EventObject {
    public String type;
    public long id;
}
