/*
 * ORMLite row for the favorite table, keyed by radio id so each radio has at most one row, plus a
 * list position and an added date.
 */
package com.braverex.radioonline2016.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favorite")
public class Favorite {

    @DatabaseField(columnName = "radio_id", id = true)
    public long radioId;

    @DatabaseField(columnName = "position")
    public int position;

    @DatabaseField(columnName = "added_date")
    public long addedDate;

}
