/*
 * Persistent record of one event, mapped by ORMLite to the clarice_event table. Each new instance
 * gets a random UUID string and a creation time in epoch milliseconds when it is constructed,
 * while the numeric id is assigned by the database on insert. The data_* fields carry optional
 * payload values. Integer and Long wrapper types let such a column stay null instead of defaulting
 * to zero.
 */
package com.braverex.radioonline2016.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.braverex.radioonline2016.analytics.clarice.EventType;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

@DatabaseTable(tableName = "clarice_event")
public class ClariceEvent {

    /**
     * Assigned by the database on insert because generatedId is set, so it stays 0 on an instance
     * that has not been saved.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public long id;
    @DatabaseField(columnName = "uuid")
    public String uuid;
    @DatabaseField(columnName = "sending")
    public boolean sending;
    @DatabaseField
    public long data_object_id;
    @DatabaseField
    public String data_object_type;
    /**
     * Stored as the enum constant's name, so the text in this column follows the constant names of
     * EventType.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING, columnName = "namespace")
    public EventType namespace;
    @DatabaseField
    public String data_label;
    @DatabaseField(columnName = "data_experiment")
    public String data_experiment;

    @DatabaseField
    public String data_action;

    @DatabaseField(columnName = "data_value")
    public String data_value;
    @DatabaseField
    public String data_plugin;
    @DatabaseField
    public String data_uri;
    @DatabaseField
    public String data_query;
    /**
     * Boxed so the column can hold null when no state applies; the other Integer and Long fields
     * below work the same way.
     */
    @DatabaseField
    public Integer data_state;
    @DatabaseField(columnName = "data_category")
    public String data_category;
    @DatabaseField
    public String data_url;
    @DatabaseField
    public Integer data_directorycount;
    @DatabaseField
    public Integer data_favoritescount;
    @DatabaseField
    public String data_radiosection;
    @DatabaseField
    public Integer data_radioindex;
    @DatabaseField
    public Long data_stream;
    @DatabaseField
    private long created_at; //timestamp unix in milliseconds
    /**
     * Nothing here sets this value, so it stays 0 until setUpdated_at is called.
     */
    @DatabaseField
    private long updated_at;

    /**
     * ORMLite also calls this constructor when loading rows, so the fresh UUID and creation time
     * are then replaced by the stored column values.
     */
    public ClariceEvent() {
        this(UUID.randomUUID().toString());
    }

    private ClariceEvent(final String uuid) {
        this.uuid = uuid;
        this.created_at = getGMT();
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Epoch milliseconds do not depend on the time zone, so the GMT calendar gives the same value
     * as the current system time in milliseconds.
     */
    public static long getGMT() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
    }
}
