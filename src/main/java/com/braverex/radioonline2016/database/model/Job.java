/*
 * ORMLite row for the job table, paired with an in-memory list of its JobRadio links. That list is
 * not a column, so it has to be filled separately. createJob copies the scalar fields from any
 * IJobInfo but leaves radios null. The name and statement getters turn null into an empty string,
 * and getImage returns the big image.
 */
package com.braverex.radioonline2016.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "job")
public class Job implements IJobInfo, Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", id = true)
    public long id;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "statement")
    public String statement;

    @DatabaseField(columnName = "image_big")
    public String imageBig;

    @DatabaseField(columnName = "position")
    public int position;

    /**
     * Not annotated, so it is not stored with the row and stays null until assigned.
     */
    public List<JobRadio> radios;

    /**
     * Only getImageBig is copied; whatever the source returns from getImage is not kept.
     */
    public static Job createJob(IJobInfo jobData) {
        Job job = new Job();
        job.id = jobData.getJobId();
        job.name = jobData.getName();
        job.statement = jobData.getStatement();
        job.imageBig = jobData.getImageBig();
        job.position = jobData.getPosition();
        return job;
    }

    @Override
    public long getJobId() {
        return id;
    }

    @Override
    public String getName() {
        return name != null ? name : "";
    }

    @Override
    public String getStatement() {
        return statement != null ? statement : "";
    }

    @Override
    public String getImage() {
        return getImageBig();
    }

    @Override
    public String getImageBig() {
        return imageBig;
    }

    @Override
    public List<JobRadio> getRadios() {
        return radios;
    }

    @Override
    public boolean hasRadios() {
        return radios != null && !radios.isEmpty();
    }

    /**
     * Returns null when radios is unset but an empty list when radios is empty; the ids keep the
     * order of radios.
     */
    @Override
    public List<Long> getRadioIds() {
        List<Long> radioIds = null;
        if (radios != null) {
            radioIds = new ArrayList<>();
            for (JobRadio radio : radios) {
                radioIds.add(radio.radioId);
            }

        }
        return radioIds;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
