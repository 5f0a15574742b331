/*
 * Declares job storage: list all jobs, replace them from DTOs, fetch one by id.
 */
package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.api.model.JobDTO;
import com.braverex.radioonline2016.database.model.Job;

import java.util.List;

public interface JobRepository {

    List<Job> getJobs();

    void storeJobs(List<JobDTO> jobs);

    Job getJob(long id);

}
