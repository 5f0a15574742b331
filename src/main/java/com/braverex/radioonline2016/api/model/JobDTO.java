/*
 * Serializable job record exposed through IJobInfo. Its getters convert the nested image and radio
 * DTOs into the forms the interface asks for. getRadios builds one JobRadio per entry and tags
 * each with this job's id, while getRadioIds returns only the radio ids. Both return null rather
 * than an empty list when radios is null. getImage and getImageBig both return the large image
 * URL.
 */
package com.braverex.radioonline2016.api.model;

import com.braverex.radioonline2016.database.model.IJobInfo;
import com.braverex.radioonline2016.database.model.JobRadio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobDTO implements IJobInfo, Serializable {

    private static final long serialVersionUID = 1L;
    private static final String TAG = JobDTO.class.getCanonicalName();

    public long id;

    public JobImageDTO image;

    public String name;

    public String statement;

    public List<JobRadioDTO> radios;

    public int position;

    @Override
    public String toString() {
        return String.format("Job {id: %s, name: %s}", id, this.name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getStatement() {
        return this.statement;
    }

    @Override
    public String getImage() {
        return this.getImageBig();
    }

    @Override
    public String getImageBig() {
        // A missing image object yields null instead of throwing.
        return this.image != null ? this.image.big : null;
    }

    @Override
    public List<JobRadio> getRadios() {
        List<JobRadio> result = null;
        // A null radios list gives null, while an empty list gives an empty result, so callers
        // must handle both cases; hasRadios treats them the same.
        if (this.radios != null) {
            result = new ArrayList<JobRadio>();
            for (JobRadioDTO jobRadioDTO : this.radios) {
                // Each JobRadio gets this job's id plus the entry's radio_id, position and label;
                // the entry's own id and job_id are not used.
                result.add(new JobRadio(this.id, jobRadioDTO.radio_id, jobRadioDTO.position, jobRadioDTO.label));
            }
        }
        return result;
    }

    @Override
    public List<Long> getRadioIds() {
        List<Long> result = null;
        if (this.radios != null) {
            result = new ArrayList<Long>();
            for (JobRadioDTO jobRadioDTO : this.radios) {
                result.add(jobRadioDTO.radio_id);
            }
        }
        return result;
    }

    @Override
    public boolean hasRadios() {
        // True only when the list is non-null and holds at least one entry.
        return this.radios != null && !this.radios.isEmpty();
    }

    @Override
    public long getJobId() {
        return this.id;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

}
