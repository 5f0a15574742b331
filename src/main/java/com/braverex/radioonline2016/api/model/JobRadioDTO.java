/*
 * Serializable link that places a radio in a job at a position with a label. JobDTO turns each one
 * into a JobRadio using its radio_id, position and label.
 */
package com.braverex.radioonline2016.api.model;

import java.io.Serializable;

public class JobRadioDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public long job_id;

    public long radio_id;

    public int position;

    public String label;

    public JobRadioDTO() {
    }

    public JobRadioDTO(long jobId, long radioId, int position, String label) {
        this.job_id = jobId;
        this.radio_id = radioId;
        this.position = position;
        this.label = label;
    }

}
