/*
 * ORMLite row for one playback URL of a radio, linked by radio_id, with a generated row id and a
 * separate stream id. In its natural order, URLs starting with "rtmp" sort after all others.
 */
package com.braverex.radioonline2016.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "stream")
public class Stream implements Serializable, Comparable<Stream> {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "_id", generatedId = true)
    public long id;
    @DatabaseField(columnName = "radio_id")
    public long radioId;
    @DatabaseField(columnName = "url")
    public String url;
    @DatabaseField(columnName = "stream_id")
    public long streamId;
    @DatabaseField(columnName = "content_type")
    public String contentType;

    public Stream(long radioId, String url, long streamId, String contentType) {
        this.radioId = radioId;
        this.url = url;
        this.streamId = streamId;
        this.contentType = contentType;
    }

    public Stream() {
    }

    @Override
    public int compareTo(Stream another) {
        // The result is -1, 0 or 1. For example, an http URL against an rtmp URL gives 0 - 1 = -1,
        // so the http stream sorts first. A null url on either side throws NullPointerException.
        int a = url.startsWith("rtmp") ? 1 : 0;
        int b = another.url.startsWith("rtmp") ? 1 : 0;
        return a - b;
    }
}
