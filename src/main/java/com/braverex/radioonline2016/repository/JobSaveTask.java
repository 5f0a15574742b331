/*
 * A Callable for a database transaction that replaces every stored job and job radio with the
 * given list.
 */
package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.api.model.JobDTO;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * It deletes everything, then stores the jobs in list order.
 */
class JobSaveTask implements Callable<Void> {

    /**
     * Held by reference, so changes made to the list before call runs change what is stored.
     */
    final List<JobDTO> jobs;
    final JobRepositoryImpl repository;

    JobSaveTask(JobRepositoryImpl jobRepositoryImpl, List<JobDTO> list) {
        this.repository = jobRepositoryImpl;
        this.jobs = list;
    }

    @Override
    public Void call() throws Exception {
        return replaceAllJobs();
    }


    /**
     * Deletion comes first so only the given jobs remain; returns null because the Callable's type
     * is Void.
     */
    public Void replaceAllJobs() throws Exception {
        repository.deleteAllJobs();
        for (JobDTO jobDto : jobs) {
            repository.storeJob(jobDto);
        }
        return null;
    }
}
