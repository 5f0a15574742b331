package com.braverex.radioonline2016.analytics.clarice;

import java.util.Date;

/**
 * One event as sent to the analytics service.
 */
public class EventEnvelope {
    public String uuid;
    public Date created_at;
    public Date updated_at;
    public String namespace;
    public String source;
    public EventData data;
}
