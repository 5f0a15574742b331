/*
 * Holds the payload fields of one analytics event, serialized by Gson as the data member of an
 * EventEnvelope.
 */
package com.braverex.radioonline2016.analytics.clarice;

import java.util.List;

/**
 * An event's payload; null fields are left out of the JSON.
 */
public class EventData {
    public String cohort;
    public String language;
    public String ua;
    public String user;
    public String[] experiments;
    public List<EventObject> objects;
    public String category;
    public String action;
    public String label;
    public String value;
    public String query;
    /**
     * Boxed numbers can stay null, so unset counts are left out rather than sent as 0.
     */
    public Integer directory_count;
    public Integer favorites_count;
    public Integer radio_index;
    public String radio_section;
    public String uri;
    public String url;
    public String plugin;
    public Integer state;
    public Long stream;
}
