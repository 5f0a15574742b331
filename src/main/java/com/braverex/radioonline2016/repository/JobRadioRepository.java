/*
 * Declares storage for the radios attached to a job: read by job id, store under a job id, clear
 * all.
 */
package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.api.model.JobRadioDTO;
import com.braverex.radioonline2016.database.model.JobRadio;

import java.util.List;

public interface JobRadioRepository {

    List<JobRadio> getJobRadios(long id);

    void storeJobRadios(long id, List<JobRadioDTO> jobRadios);

    void deleteAllJobRadios();

}
