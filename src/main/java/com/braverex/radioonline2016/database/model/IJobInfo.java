/*
 * Read-only view of a job and its linked radios; Job implements it, and Job.createJob copies its
 * data from any implementation.
 */
package com.braverex.radioonline2016.database.model;

import java.util.List;

public interface IJobInfo {

    public long getJobId();

    public String getName();

    public String getStatement();

    public String getImage();

    public String getImageBig();

    public List<JobRadio> getRadios();

    public boolean hasRadios();

    public List<Long> getRadioIds();

    public int getPosition();
}
