package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.api.model.JobDTO;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Raw Callable: the list must hold JobDTO objects, or the cast fails during iteration. It deletes
 * everything, then stores the jobs in list order.
 */
class JobSaveTask implements Callable {

    final List jobs;
    final JobRepositoryImpl repository;

    JobSaveTask(JobRepositoryImpl jobRepositoryImpl, List list) {
        this.repository = jobRepositoryImpl;
        this.jobs = list;
    }

    @Override
    public Object call() throws Exception {
        return replaceAllJobs();
    }


    public Void replaceAllJobs() throws Exception {
        repository.deleteAllJobs();
        for (JobDTO jobDto : (List<JobDTO>) jobs) {
            repository.storeJob(jobDto);
        }
        return null;
    }
}
