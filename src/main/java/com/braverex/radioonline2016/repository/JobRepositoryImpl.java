/*
 * Keeps the job list in the database through an ORMLite DAO, while each job's radios are held by
 * the injected JobRadioRepository. storeJobs fills in missing positions, then
 * saveJobsInTransaction runs a JobSaveTask. That task calls back into deleteAllJobs and storeJob
 * to wipe every job and job radio and insert the given list. getJob attaches radios to a single
 * job, while getJobs returns rows ordered by position without radios.
 */
package com.braverex.radioonline2016.repository;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.model.JobDTO;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.database.model.Job;

import java.sql.SQLException;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class JobRepositoryImpl implements JobRepository {

    private final static String LOG_TAG = JobRepositoryImpl.class.getCanonicalName();

    private Dao<Job, Long> jobDao;

    ISimpleRadioDatabase database;
    private Context appContext;

    @Inject
    JobRadioRepository jobRadioRepository;

    @Inject
    public JobRepositoryImpl(Application application, ISimpleRadioDatabase simpleRadioDatabase) {
        this.database = simpleRadioDatabase;
        // Fills jobRadioRepository, which getJob, storeJob and deleteAllJobs all use.
        SimpleRadioApplication.getAppComponent(application).inject(this);
        this.jobDao = database.getJobDao();
        this.appContext = application.getApplicationContext();
    }

    @Override
    synchronized public List<Job> getJobs() {
        List<Job> jobs = null;
        try {
            jobs = jobDao.queryBuilder().orderBy("position", true).query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getJobs", e);
        }
        return jobs;
    }

    @Override
    public void storeJobs(List<JobDTO> jobDTOList) {
        // A null list does nothing, but an empty list still reaches saveJobsInTransaction and
        // deletes every stored job.
        if (jobDTOList != null) {
            Random random = new Random();
            for (JobDTO jobDTO : jobDTOList) {
                Job job = getJob(jobDTO.id);
                // Position -1 means unset. An already stored job keeps its old position, and a new
                // one gets a random value in [0, max(1, size-1)): 5 DTOs give 0 to 3, and 1 or 2
                // DTOs always give 0. Random positions can repeat.
                if (jobDTO.getPosition() == -1) {
                    if (job != null) {
                        jobDTO.position = job.getPosition();
                    } else {
                        jobDTO.position = random.nextInt(Math.max(1, jobDTOList.size() - 1));
                    }
                }
            }
            saveJobsInTransaction(jobDTOList);
        }

    }

    /**
     * Synchronized like getJobs, so on this instance getJobs waits while a replacement runs.
     * deleteAllJobs and storeJob log their SQL errors instead of throwing, so those failures do
     * not roll the transaction back.
     */
    synchronized public void saveJobsInTransaction(final List<JobDTO> list) {
        if (list != null) {
            try {
                TransactionManager.callInTransaction(database.getOrmConnectionSource(), new JobSaveTask(this, list));
            } catch (SQLException e) {
                Log.e(LOG_TAG, "saveJobs", e);
            }
        }
    }

    @Override
    public Job getJob(long id) {
        Job job = null;
        try {
            job = jobDao.queryForId(id);
            if (job != null) {
                job.radios = jobRadioRepository.getJobRadios(id);
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getJobs", e);
        }
        return job;
    }

    final void deleteAllJobs() {
        try {
            // Radios are cleared before jobs, and both deletes cover whole tables.
            jobRadioRepository.deleteAllJobRadios();

            DeleteBuilder<Job, Long> deleteBuilder = jobDao.deleteBuilder();
            deleteBuilder.delete();

        } catch (SQLException e) {
            Log.e(LOG_TAG, "deleteAllJobs", e);
        }
    }

    void storeJob(JobDTO jobDTO) {
        try {

            jobRadioRepository.storeJobRadios(jobDTO.getJobId(), jobDTO.radios);
            Job job = Job.createJob(jobDTO);

            // createOrUpdate updates a job that already has this id instead of failing on it.
            jobDao.createOrUpdate(job);

        } catch (SQLException e) {
            Log.e(LOG_TAG, "storeJobRadio", e);
        }
    }
}
