/*
 * ORMLite link row that ties a radio to a job at a given position, with a label stored in column
 * field_a; the id is generated on insert.
 */
package com.braverex.radioonline2016.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "job_radio")
public class JobRadio implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", generatedId = true)
    public long id;

    @DatabaseField(columnName = "job_id")
    public long jobId;
    @DatabaseField(columnName = "radio_id")
    public long radioId;
    @DatabaseField(columnName = "position")
    public int position;
    @DatabaseField(columnName = "field_a")
    public String label;

    public JobRadio(long jobId, long radioId, int position, String label) {
        this.jobId = jobId;
        this.radioId = radioId;
        this.position = position;
        this.label = label;
    }

    /**
     * No-argument constructor that ORMLite uses to build instances when it reads rows.
     */
    public JobRadio() {
    }
}
